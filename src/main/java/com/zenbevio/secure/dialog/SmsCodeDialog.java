/*
 * Asks for an SMS verification code for a card and submits it through ConfirmSmsTask. The bill
 * number comes from the constructor, or from pay info when that argument is empty. The token is
 * passed unchanged to both the confirm and resend requests. show builds the centered input view
 * once, binds the countdown timer for key 3 to SmsCountdownListener, and requests a code only when
 * that countdown reports finished.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.form.CenteredSmsInputView;
import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.form.PositiveDialogButton;
import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.SendSmsTimeCount.OnTimeTick;

import java.util.Locale;

public class SmsCodeDialog {
    Context context = null;
    private SdkDialog dialog = null;
    /**
     * Created with the instance so show can bind it to whichever timer it fetches.
     */
    OnTimeTick timeTickListener = new SmsCountdownListener(this);
    private SessionData order;
    private BankCard card;
    private TextView titleView;
    private String orderNo;
    private String token;
    InputSmsEditText smsInput;
    Button resendButton;
    private SendSmsTimeCount timeCount;

    public SmsCodeDialog(Context context, SessionData order, BankCard card,
            String orderNo, String token) {
        this.context = context;
        this.order = order;
        this.card = card;
        // Pay info must exist when orderNo is null or empty, because the fallback reads oidPaybill
        // from it.
        if (!TextUtils.isEmpty(orderNo)) {
            this.orderNo = orderNo;
        } else {
            this.orderNo = this.order.getPayInfo().oidPaybill;
        }

        this.token = token;
    }

    /**
     * Builds a view with only a confirm button, a resend button and a close icon; there is no
     * cancel button and no cancel listener. Order info must be present, since its amount is read
     * directly for the input hint.
     */
    private void buildView() {
        this.dialog = new SdkDialog(this.context);
        View view = new CenteredSmsInputView(this.context);
        this.smsInput = (InputSmsEditText) view
                .findViewById(Ids.smsInput);
        this.smsInput.updateSmsInfo(
                UiResources.lastFourDigits(this.card.cardNo),
                this.order.getOrderInfo().amount);
        this.resendButton = (Button) view.findViewById(Ids.sendSmsButton);
        this.titleView = (TextView) view.findViewById(Ids.smsHintText);
        String shownPhone = UiResources.maskPhoneNumber(this.card.bindMob);

        String title = String.format(Locale.getDefault(),
                StringIds.smsMobileFormat, shownPhone);
        this.titleView.setText(title);
        this.dialog.addButton(new SubmitSmsListener(this), StringIds.confirmButton,
                new PositiveDialogButton(this.context));
        this.resendButton.setOnClickListener(new ResendSmsClickListener(this));
        this.dialog.prepare();
        this.dialog.setTitleText(StringIds.smsTitle);
        this.dialog.setTitleMode(0);
        this.dialog.setCloseButton(UiResources.getDrawableById(this.context, 300114),
                new SmsCloseListener(this));
        this.dialog.setBody(view);
    }

    /**
     * Trims the code and shows a toast when it is blank. Otherwise ConfirmSmsTask runs with bill
     * number, token and code in that order.
     */
    final void submit() {
        String smsCode = this.smsInput.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(this.context,
                    StringIds.smsCodeEmpty, Toast.LENGTH_SHORT).show();
        } else {
            new ConfirmSmsTask(this, this.context, this.order,
                    this.card, StringIds.payingTip).execute(this.orderNo,
                    this.token, smsCode);
        }
    }

    /**
     * Requests a new code by passing an empty code, then starts the countdown at once. timeCount
     * must already have been set by show.
     */
    final void resend() {
        new ResendSmsTask(this, this.context, this.order,
                this.card, 0).execute(this.orderNo, this.token, "");
        this.timeCount.start();
    }

    public void show() {
        if (this.dialog == null) {
            this.buildView();
        }

        // Fetched again on every show. A countdown that has not finished keeps show from sending a
        // second SMS.
        this.timeCount = SendSmsTimeCount.getTimeCount(3);
        this.timeCount.setTimeTickListener(this.timeTickListener);
        if (this.timeCount.isFinish()) {
            this.resend();
        }

        this.dialog.show();
    }

    public void dismiss() {
        UiResources.dismissQuietly(this.dialog);
    }
}
