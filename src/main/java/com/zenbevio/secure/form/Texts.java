/*
 * Fixed display strings for the pattern-lock, password, payment-failure and SMS screens,
 * referenced by constant name rather than looked up at run time.
 */
package com.zenbevio.secure.form;

public class Texts {
    public static final String LOCK_TIP = "请绘制手势密码";
    public static final String LOCK_BOTTOM_TEXT = "忘记手势密码";
    public static final String NEXT_STEP = "下一步";
    public static final String PASSWORD_LABEL = "身份证";
    public static final String PASSWORD_HINT = "请输入身份证号后4位";
    public static final String PAY_FAILURE = "支付失败";
    public static final String PAY_AGAIN = "重新支付";
    public static final String HELP_TEXT = "联系客服";
    public static final String SMS_CODE_HINT = "请输入短信验证码";
    public static final String GET_SMS_CODE = "获取验证码";
}
