/*
 * Runs the card-payment dialog. It shows the order amount and the chosen card, lets the user
 * request an SMS code with a countdown on the send button, and submits the entered code. show
 * builds the view lazily once, then fetches and binds a countdown timer on every call. buildView
 * preselects a card when the session carries pay info. Listener and task classes in this package
 * read and change the package-private fields (selectedCard, hintView, sendSmsButton, timeCount),
 * so they only work after show has run.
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
import com.zenbevio.secure.form.PositiveDialogButton;
import com.zenbevio.secure.form.SmsInputView;
import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.util.BankSupportStore;
import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.InputSmsEditText;
import com.zenbevio.secure.widget.SendSmsTimeCount;
import com.zenbevio.secure.widget.SendSmsTimeCount.OnTimeTick;

import java.util.List;
import java.util.Locale;

public class CardPayController {
    Context context = null;
    private SdkDialog dialog = null;
    PayDialog payDialog = null;

    /**
     * Handles add-card and card-selected events by reaching back into this controller.
     */
    CardChangeListener cardListener;

    /**
     * One listener instance is rebound to every timer fetched in show, so ticks always update this
     * controller's send button.
     */
    OnTimeTick timeTickListener = new CountdownListener(this);
    SessionData order;
    /**
     * This stays null until showCard runs. confirmSms, resendSms and the card listener all read
     * it, so a card must be shown before they are triggered.
     */
    BankCard selectedCard;
    TextView hintView;
    InputSmsEditText smsInput;
    Button sendSmsButton;
    private View cardSelectArea;
    private TextView cardInfoView;
    private TextView amountView;
    /**
     * Assigned in show, not in buildView. resendSms and CardActionListener use it, so both need
     * show to have been called first.
     */
    SendSmsTimeCount timeCount;

    public CardPayController(Context context, SessionData order) {
        this.cardListener = new CardActionListener(this);
        this.context = context;
        this.order = order;
    }

    /**
     * Records the card as selected and writes bank name, type label and the last four digits into
     * the info text. A cardType of "1" picks its own label; any other value gets the default
     * label. For example, cardNo "12345678" shows as "5678", and a number shorter than four
     * characters is shown whole. This needs cardInfoView, so buildView must have run.
     */
    final void showCard(BankCard card) {
        this.selectedCard = card;
        String typeLabel = StringIds.cardTypeDefaultLabel;
        if (this.selectedCard.cardType.equals("1")) {
            typeLabel = StringIds.cardTypeOneLabel;
        }

        String cardNo = this.selectedCard.cardNo;
        cardNo = cardNo.length() >= 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        String info = String.format(Locale.getDefault(),
                StringIds.cardInfoFormat, this.selectedCard.bankName,
                        typeLabel, cardNo);
        this.cardInfoView.setText(info);
    }

    /**
     * Inflates SmsInputView, looks up its widgets, fills in the amount, wires the pay button, the
     * card area and the send button, and configures the SdkDialog. show only calls it while dialog
     * is null, so this runs once per controller.
     */
    private void buildView() {
        this.dialog = new SdkDialog(this.context);
        View view = new SmsInputView(this.context);
        this.amountView = (TextView) view.findViewById(Ids.amountText);
        this.cardSelectArea = view.findViewById(Ids.cardSelectArea);
        this.cardInfoView = (TextView) view.findViewById(Ids.cardInfoText);
        this.smsInput = (InputSmsEditText) view.findViewById(Ids.smsInput);
        this.sendSmsButton = (Button) view.findViewById(Ids.sendSmsButton);
        this.hintView = (TextView) view.findViewById(Ids.smsHintText);
        // The amount is wrapped in font markup so that Html.fromHtml renders it in colour inside
        // the formatted pay text.
        String amountHtml = "<font color='#fe5000'>¥"
                + this.order.getOrderInfo().amount + "</font>";
        String amountText = String.format(Locale.getDefault(),
                StringIds.payAmountFormat, amountHtml,
                        this.order.getOrderInfo().orderName);
        this.amountView.setText(Html.fromHtml(amountText));
        // Without pay info there is no card list to choose from, so no card is preselected.
        if (this.order.getPayInfo() != null) {
            this.selectDefaultCard();
        }

        this.dialog.addButton(new ConfirmCardListener(this), StringIds.payButton,
                new PositiveDialogButton(this.context));
        this.cardSelectArea.setOnClickListener(new ShowPayDialogClickListener(this));
        this.sendSmsButton.setOnClickListener(new SendSmsClickListener(this));
        this.dialog.prepare();
        this.dialog.setTitleText(UiResources.getStringConfig(
                this.context, "ll_title"));
        this.dialog.setTitleIcon(UiResources.getDrawableFromAssets(
                this.context, "ll_dialog_logo"));
        this.dialog.setCloseButton(UiResources.getDrawableById(this.context, 300114),
                new CloseDialogListener(this));
        this.dialog.setBody(view);
        this.dialog.setOnCancelListener(new PayCancelListener(this));
    }

    // prefers the last usable card with status "0", otherwise the first usable card
    private void selectDefaultCard() {
        List cards = this.order.getPayInfo().bankCards;
        BankCard preferred = null;
        BankCard fallback = null;

        // Worked example: usable cards A (status "1"), B (status "0") and C (status "1"). The loop
        // meets C first and sets fallback to C, then meets B, which matches status "0", and
        // breaks, so B is shown. If A and B are both status "1", fallback ends on A and A is
        // shown.
        for (int i = cards.size() - 1; i >= 0; --i) {
            BankCard card = (BankCard) cards.get(i);
            if (!BankSupportStore.isUnsupportedCard(card) &&
                    !BankSupportStore.isBankSuspended(
                            this.order.getPayInfo(), card)) {
                fallback = card;
                if (card.status.equals("0")) {
                    preferred = card;
                    break;
                }
            }
        }

        // When no card is usable, nothing is shown and selectedCard keeps whatever it held before.
        if (preferred != null) {
            this.showCard(preferred);
        } else if (fallback != null) {
            this.showCard(fallback);
        }

    }

    /**
     * Trims the entered code and shows a toast if it is blank. Otherwise it runs SendSmsTask with
     * the bill id from pay info, an empty second argument and the code. Pay info must therefore be
     * non-null.
     */
    final void confirmSms() {
        BankCard card = this.selectedCard;
        String smsCode = this.smsInput.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            Toast.makeText(this.context,
                    StringIds.smsCodeEmpty, Toast.LENGTH_SHORT).show();
        } else {
            new SendSmsTask(this, this.context, this.order, card,
                    StringIds.payingTip).execute(this.order
                    .getPayInfo().oidPaybill, "", smsCode);
        }
    }

    /**
     * Refreshes the input's card-digits and amount hint, then asks for a new code through
     * CountdownSmsTask with mode 0 and the masked phone. The countdown starts at once without
     * waiting for the request. CountdownSmsTask stops it again if the request comes back with a
     * code.
     */
    final void resendSms() {
        BankCard card = this.selectedCard;
        String maskedPhone = UiResources.maskPhoneNumber(card.bindMob);
        this.smsInput.updateSmsInfo(
                UiResources.lastFourDigits(card.cardNo),
                this.order.getOrderInfo().amount);
        new CountdownSmsTask(this, this.context,
                this.order, card, 0, maskedPhone)
                .execute(this.order.getPayInfo().oidPaybill, "", "");
        this.timeCount.start();
    }

    public void show() {
        if (this.dialog == null) {
            this.buildView();
        }

        // This fetch and rebind happen on every show, even when the view was already built
        // earlier.
        this.timeCount = SendSmsTimeCount.getTimeCount(1);
        this.timeCount.setTimeTickListener(this.timeTickListener);
        this.dialog.show();
    }

    public void dismissAll() {
        UiResources.dismissQuietly(this.dialog);
        UiResources.dismissQuietly(this.payDialog);
    }

    /**
     * Returns false before the first show, because the dialog is created lazily.
     */
    public boolean isShowing() {
        return this.dialog != null ? this.dialog.isShowing()
                : false;
    }

    /**
     * Checks by agreementNo whether the selected card is still in pay info's card list. If it has
     * gone and the list is not empty, a default card is picked again. Nothing happens when no card
     * is selected or pay info is missing.
     */
    public void refreshCards() {
        if (this.selectedCard != null && this.order.getPayInfo() != null) {
            List cards = this.order.getPayInfo().bankCards;
            BankCard match = null;

            // The loop has no break, so the last card with a matching agreementNo is kept,
            // although only whether any match exists is used.
            for (int i = 0; i < cards.size(); ++i) {
                match = ((BankCard) cards.get(i)).agreementNo
                        .equals(this.selectedCard.agreementNo) ? (BankCard) cards
                        .get(i) : match;
            }

            // If the list is empty, the stale selection is left as it is.
            if (match == null && !cards.isEmpty()) {
                this.selectDefaultCard();
            }

        }
    }
}
