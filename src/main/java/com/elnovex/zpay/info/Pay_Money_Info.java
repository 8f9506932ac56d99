/*
 * Holds one normal payment panel as strings, plus the list of pay types offered for it.
 * pay_money_Ver and pay_money_Ld2 have setters but no getters, so nothing in this class reads them
 * back once set.
 */
package com.elnovex.zpay.info;

import java.util.ArrayList;

/**
 * 普通面板(money)
 */
public class Pay_Money_Info {
	private String pay_money_Ver;
	private String pay_money_Des;
	private String pay_money_Ld2;
	private String pay_money_Ld;
	private String pay_money_Price;
	private String pay_money_ST;
	/**
	 * Stays null until setType_list runs. getType_list returns this same list object, so a caller
	 * that adds to it changes this panel's list.
	 */
	private ArrayList<Pay_Type_Info> type_list;

	public void setPay_money_Ver(String pay_money_Ver) {
		this.pay_money_Ver = pay_money_Ver;
	}

	public String getPay_money_Des() {
		return pay_money_Des;
	}

	public void setPay_money_Des(String pay_money_Des) {
		this.pay_money_Des = pay_money_Des;
	}

	public void setPay_money_Ld2(String pay_money_Ld2) {
		this.pay_money_Ld2 = pay_money_Ld2;
	}

	public String getPay_money_Ld() {
		return pay_money_Ld;
	}

	public void setPay_money_Ld(String pay_money_Ld) {
		this.pay_money_Ld = pay_money_Ld;
	}

	public String getPay_money_Price() {
		return pay_money_Price;
	}

	public void setPay_money_Price(String pay_money_Price) {
		this.pay_money_Price = pay_money_Price;
	}

	public String getPay_money_ST() {
		return pay_money_ST;
	}

	public void setPay_money_ST(String pay_money_ST) {
		this.pay_money_ST = pay_money_ST;
	}

	public ArrayList<Pay_Type_Info> getType_list() {
		return type_list;
	}

	public void setType_list(ArrayList<Pay_Type_Info> type_list) {
		this.type_list = type_list;
	}
}
