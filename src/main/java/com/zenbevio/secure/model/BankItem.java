/*
 * One supported bank; suspendFlag and cardType default to "0", while the other fields default to
 * empty strings.
 */
package com.zenbevio.secure.model;

/**
 * 支持的银行
 */
public class BankItem {
    public String bankCode = "";
    public String bankName = "";
    public String suspendFlag = "0";
    public String bankParam = "";
    public String cardType = "0";
}
