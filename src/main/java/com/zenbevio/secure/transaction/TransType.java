/*
 * Lists the server transactions, each pairing a transaction code with an endpoint page name; tasks
 * pass a constant to RequestHelper.postRequest to choose the request.
 */
package com.zenbevio.secure.transaction;

/**
 * 
 * 类描述：通用交易码
 * 
 */
public enum TransType {

    /**
     * The declaration order does not follow the codes (6014 comes after 7001), so look values up
     * by constant, never by ordinal.
     */
    TRANS_PAYSDK_INIT("6001", "llwalletInit.htm"), // 服务端交易的类型
    TRANS_BANKCARD_REMOVE("6002", "bankcardRemove.htm"),

    TRANS_SIGNSPASSWD_SET("6003", "signsPasswdSet.htm"),

    TRANS_SIGNSPASSWD_VERIFY("6005", "signsPasswdVerify.htm"),
    TRANS_BANKCARD_PAY("7001", "bankcardPay.htm"),
    TRANS_BANKCARD_SIGN("6014", "bankcardSigned.htm"),
    TRANS_CARDNO_CHECK("6015", "cardnoCheck.htm"),
    TRANS_VERIFY_IDCARD("6010", "verifyIdCard.htm"),
    TRANS_WALLET_PAY("7002", "balancePay.htm"),
    TRANS_BANKCARD_SIGN_PAY("7003", "bankcardSignedPay.htm"),
    TRANS_VERIFYCODE_SEND("6008", "verifyCodeSend.htm"),
    TRANS_VERIFYCODE_CONFIRM("6009", "verifyCodeConfirm.htm");

    public final String code;
    public final String url;

    TransType(String code, String url) {
        this.code = code;
        this.url = url;
    }
}
