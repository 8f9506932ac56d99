/*
 * Plain holder for a gift panel: an amount, a pay type, and the gift_PayYD, gift_PayLT and
 * gift_PayDX values. All fields are ints, so an unset field reads as 0 rather than null, and the
 * setters accept any value without checks.
 */
package com.elnovex.zpay.info;

/**
 * 赠送面板:金额与各运营商的支付类型
 */
public class Pay_Gift_Info {
	private int gift_Money;
	private int gift_PayType;
	private int gift_PayYD;
	private int gift_PayLT;
	private int gift_PayDX;

	public int getGift_Money() {
		return gift_Money;
	}

	public void setGift_Money(int gift_Money) {
		this.gift_Money = gift_Money;
	}

	public int getGift_PayType() {
		return gift_PayType;
	}

	public void setGift_PayType(int gift_PayType) {
		this.gift_PayType = gift_PayType;
	}

	public int getGift_PayYD() {
		return gift_PayYD;
	}

	public void setGift_PayYD(int gift_PayYD) {
		this.gift_PayYD = gift_PayYD;
	}

	public int getGift_PayLT() {
		return gift_PayLT;
	}

	public void setGift_PayLT(int gift_PayLT) {
		this.gift_PayLT = gift_PayLT;
	}

	public int getGift_PayDX() {
		return gift_PayDX;
	}

	public void setGift_PayDX(int gift_PayDX) {
		this.gift_PayDX = gift_PayDX;
	}
}
