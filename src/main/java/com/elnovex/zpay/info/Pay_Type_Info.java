/*
 * Pairs a display string for a payment method with an int type code. The code reads 0 and the
 * string null until their setters run.
 */
package com.elnovex.zpay.info;

/**
 * 支付方式:名称与类型
 */
public class Pay_Type_Info {
	private String pay_Type_Info;
	private int pay_Type_Type;

	public String getPay_Type_Info() {
		return pay_Type_Info;
	}

	public void setPay_Type_Info(String pay_Type_Info) {
		this.pay_Type_Info = pay_Type_Info;
	}

	public int getPay_Type_Type() {
		return pay_Type_Type;
	}

	public void setPay_Type_Type(int pay_Type_Type) {
		this.pay_Type_Type = pay_Type_Type;
	}
}
