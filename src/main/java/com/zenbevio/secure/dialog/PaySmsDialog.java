/*
 * Asks for the SMS code of a bank-card payment and confirms it. The bill number is the given
 * orderNo, or pay info's oidPaybill when orderNo is empty. That bill number and the token go with
 * every resend and submit. show builds the view once, then binds the countdown for key 3 and
 * requests a new code only when that countdown reports finished. smsInput and resendButton are
 * package-private so the listeners wired in buildView can reach them.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.form.NegativeDialogButton;
import com.zenbevio.secure.form.PositiveDialogButton;
import com.zenbevio.secure.form.SmsCodeView;
import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.SendSmsTimeCount.OnTimeTick;

import java.util.Locale;

public class PaySmsDialog {
    SessionData order;
    private Context context = null;
    private SdkDialog dialog = null;
    /**
     * Created with the instance, so it exists before show binds it to a timer.
     */
    OnTimeTick timeTickListener = new PayCountdownListener(this);
    private BankCard card;
    private TextView titleView;
    private TextView amountView;
    private String orderNo;
    private String token;
    InputSmsEditText smsInput;
    Button resendButton;
    private SendSmsTimeCount timeCount;

    public PaySmsDialog(Context context, SessionData order, BankCard card,
            String orderNo, String token) {
        this.context = context;
        this.order = order;
        this.card = card;
        // The fallback reads getPayInfo(), so pay info must be present when orderNo is null or
        // empty.
        if (!TextUtils.isEmpty(orderNo)) {
            this.orderNo = orderNo;
        } else {
            this.orderNo = this.order.getPayInfo().oidPaybill;
        }

        this.token = token;
    }

    /**
     * Inflates SmsCodeView, fills the input hint with the card's last four digits and the amount,
     * and titles the view with the masked bound phone. Cancel and confirm buttons are added before
     * prepare. Missing order info is tolerated here: the input gets a null amount and the amount
     * text is left unset.
     */
    private void buildView() {
        this.dialog = new SdkDialog(this.context);
        View view = new SmsCodeView(this.context);
        this.smsInput = (InputSmsEditText) view
                .findViewById(Ids.smsInput);
        this.smsInput.updateSmsInfo(
                UiResources.lastFourDigits(this.card.cardNo),
                this.order.getOrderInfo() == null ? null : this.order.getOrderInfo().amount);
        this.resendButton = (Button) view.findViewById(Ids.sendSmsButton);
        this.titleView = (TextView) view.findViewById(Ids.smsHintText);
        this.amountView = (TextView) view.findViewById(Ids.amountText);
        if (this.order.getOrderInfo() != null) {
            String amountHtml = "<font color='#fe5000'>¥"
                    + this.order.getOrderInfo().amount + "</font>";
            String amountText = String.format(Locale.getDefault(),
                    StringIds.payAmountFormat, amountHtml,
                            this.order.getOrderInfo().orderName);
            this.amountView.setText(Html.fromHtml(amountText));
        }

        String shownPhone = UiResources.maskPhoneNumber(this.card.bindMob);

        String title = String.format(Locale.getDefault(),
                StringIds.paySmsMobileFormat, shownPhone);
        this.titleView.setText(title);
        this.dialog.addButton(new CancelPayClickListener(this), StringIds.cancelButton,
                new NegativeDialogButton(this.context));
        this.dialog.addButton(new SubmitPayListener(this), StringIds.confirmButton,
                new PositiveDialogButton(this.context));
        this.resendButton.setOnClickListener(new ResendPayClickListener(this));
        this.dialog.prepare();
        this.dialog.setTitleText(StringIds.smsTitle);
        this.dialog.setTitleMode(0);
        this.dialog.setCloseButton(0, null);
        this.dialog.setBody(view);
        this.dialog.setOnCancelListener(new CancelPayListener(this));
    }

    /**
     * Trims the entered code and shows a toast if it is blank. Otherwise ConfirmPayTask runs with
     * bill number, token and code as its three arguments.
     */
    final void submit() {
        String smsCode = this.smsInput.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(this.context,
                    StringIds.smsCodeEmpty, Toast.LENGTH_SHORT).show();
        } else {
            new ConfirmPayTask(this, this.context, this.order,
                    this.card, StringIds.payingTip).execute(this.orderNo,
                    this.token, smsCode);
        }
    }

    /**
     * Sends an empty code to request a new SMS and starts the countdown immediately. timeCount is
     * only set in show, so show must run first.
     */
    final void resend() {
        new ResendPayTask(this, this.context, this.order,
                this.card, 0).execute(this.orderNo, this.token, "");
        this.timeCount.start();
    }

    public void show() {
        if (this.dialog == null) {
            this.buildView();
        }

        // This timer is fetched on every show. If isFinish reports false, because a countdown is
        // still running, no new code is requested. Otherwise resend sends one before the dialog
        // appears.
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
