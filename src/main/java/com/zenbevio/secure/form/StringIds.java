/*
 * Holds fixed UI texts and String.format patterns as constants; a few texts appear under two
 * names.
 */
package com.zenbevio.secure.form;

public class StringIds {
    public static final String ADD_CARD = "添加银行卡";
    public static final String BANK_SELECT_TITLE = "选择银行";
    public static final String CARD_UNSUPPORTED = "暂不支持";
    public static final String CREDIT_CARD = "信用卡";
    public static final String DEBIT_CARD = "储蓄卡";
    public static final String POPUP_TITLE = "选择银行卡";
    public static final String SEND_SMS = "获取";
    public static final String SMS_CODE_HINT = "短信验证码";

    public static final String cancelButton = "取消";
    public static final String confirmButton = "确定";
    public static final String payButton = "确认支付";
    public static final String payingTip = "正在支付，请稍候...";
    public static final String smsCodeEmpty = "请输入短信验证码";
    public static final String smsTitle = "短信验证";

    /**
     * Positional pattern: format(cardInfoFormat, "BankA", "储蓄卡", "1234") gives "BankA
     * 储蓄卡(尾号1234)".
     */
    public static final String cardInfoFormat = "%1$s %2$s(尾号%3$s)";
    /**
     * %d needs an integer argument: 30 gives "30秒", while a String argument throws
     * IllegalFormatConversionException.
     */
    public static final String countdownFormat = "%d秒";
    /**
     * Takes two arguments separated by a space; "¥" and "10.00" give "支付金额：¥ 10.00".
     */
    public static final String payAmountFormat = "支付金额：%1$s %2$s";
    /**
     * This and the next two patterns each take one %s argument, inserted as given.
     */
    public static final String paySmsMobileFormat = "验证码已发送至手机%s";
    public static final String smsMobileFormat = "请输入手机%s收到的验证码";
    public static final String smsSentFormat = "验证码已发送至%s";

    /**
     * These repeat the texts of DEBIT_CARD and CREDIT_CARD as separate constants, so changing one
     * of a pair does not change the other.
     */
    public static final String cardTypeDefaultLabel = "储蓄卡";
    public static final String cardTypeOneLabel = "信用卡";

    public static final String patternLockPrompt = "为了您的支付安全，请设置手势密码";
    public static final String patternLockButton = "去设置";

    public static final String formTitle = "请填写银行卡信息";
    public static final String formTitleAction = "支持银行";
    public static final String headerMiddle = "¥";
    public static final String cardNumberLabel = "卡号";
    public static final String cardNumberHint = "请输入银行卡号";
    public static final String holderNameLabel = "持卡人";
    public static final String holderNameHint = "持卡人姓名";
    public static final String idCardLabel = "身份证";
    public static final String idCardHint = "请输入身份证号";
    public static final String bankLabel = "银行";
    public static final String cvvLabel = "CVV2";
    public static final String cvvHint = "卡背面后3位";
    public static final String phoneLabel = "手机号";
    public static final String phoneHint = "银行预留手机号";
    public static final String smsLabel = "验证码";
    public static final String smsHint = "短信验证码";
    public static final String smsButtonText = "获取验证码";
    public static final String submitText = "下一步";
    public static final String warningText = "该银行暂停服务，请更换其他银行卡";
}
