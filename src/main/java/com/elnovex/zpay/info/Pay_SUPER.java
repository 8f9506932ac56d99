/*
 * Holds one special panel: its price and settings as strings, an int val2, and the pay types
 * offered. Only rmb, val2 and type_list can be read back. st, kefu, coin, coindes, cointype, idx
 * and val are set-only in this class.
 */
package com.elnovex.zpay.info;

import java.util.ArrayList;

/**
 * 特殊面板(opmoney)
 */
public class Pay_SUPER {
	private String rmb;
	private String st;
	private String kefu;
	private String coin;
	private String coindes;
	private String cointype;
	private String idx;
	private String val;
	/**
	 * The only numeric field, so it reads 0 until setVal2 runs, while the string fields read null.
	 */
	private int val2;
	private ArrayList<Pay_Type_Info> type_list;

	public String getRmb() {
		return rmb;
	}

	public void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public void setKefu(String kefu) {
		this.kefu = kefu;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public void setCoindes(String coindes) {
		this.coindes = coindes;
	}

	public void setCointype(String cointype) {
		this.cointype = cointype;
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public int getVal2() {
		return val2;
	}

	public void setVal2(int val2) {
		this.val2 = val2;
	}

	public ArrayList<Pay_Type_Info> getType_list() {
		return type_list;
	}

	public void setType_list(ArrayList<Pay_Type_Info> type_list) {
		this.type_list = type_list;
	}
}
