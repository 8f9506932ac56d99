/*
 * Groups three public-field holders for payment data with one factory, set_AliPay, which builds an
 * AlixPay_Info.
 */
package com.elnovex.zpay.info;

/**
 * 支付用到的对象:计费点的 key 与代码,支付宝订单
 */
public class ZPay_Object {

	public static class KeyID_Info {
		public String GNAME, CID, AKEY, AID, TYPE;
	}

	public static class Code_Info {
		public String CODE, CODE2, PRICE, TYPE;
	}

	public static class AlixPay_Info {
		public String price, subject, body;
	}

	/**
	 * The arguments map in order onto price, subject and body; AlixPay later quotes these three
	 * values into its order string.
	 */
	public AlixPay_Info set_AliPay(String price, String subject, String body) {
		AlixPay_Info info = new AlixPay_Info();
		info.price = price;
		info.subject = subject;
		info.body = body;
		return info;
	}
}
