/*
 * Plain holder for one bound bank card. Every field starts as an empty string, so readers see ""
 * rather than null unless something assigns null.
 */
package com.zenbevio.secure.model;

/**
 * 用户绑定的银行卡
 */
public class BankCard {
    public String agreementNo = "";
    public String bankCode = "";
    public String bankName = "";
    public String bindMob = "";
    public String cardNo = "";
    public String cardType = "";
    public String recentlyUsed = "";
    public String flagVdate = "";
    public String acctName = "";
    public String validate = "";
    public String cvv2 = "";
    public String idNo = "";
    public String status = "";
}
