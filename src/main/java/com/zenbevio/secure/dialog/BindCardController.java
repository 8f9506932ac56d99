/*
 * Package-private holder of the card for a bind-card payment, kept in bindCard.
 */
package com.zenbevio.secure.dialog;

import com.zenbevio.secure.model.BankCard;

/**
 * 绑卡支付:服务端要求支付密码时的回调对象
 */
class BindCardController {
    BankCard bindCard;

    void requestPassword(BankCard card, String typePasswd, String extra) {
    }
}
