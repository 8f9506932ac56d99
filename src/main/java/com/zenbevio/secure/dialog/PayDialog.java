/*
 * Bottom-anchored popup that lists the session's bound cards plus one trailing add-card row. The
 * inline adapter maps each position to a card, or to null past the last card. The click listener
 * dismisses the popup, then branches on that null to call onAddCard or onCardSelected on the
 * CardChangeListener. A tap on the overlay itself just dismisses, with no callback.
 */
package com.zenbevio.secure.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.secure.form.BankCardItemView;
import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.form.PopupOverlayView;
import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.model.BankCard;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.util.BankSupportStore;
import com.zenbevio.secure.util.UiResources;

import java.util.List;
import java.util.Locale;

/**
 * 从底部弹出的银行卡列表:选择已绑定的卡或添加新卡
 */
public class PayDialog extends Dialog {

    /**
     * order must carry pay info whose bankCards list is non-null, because getCount calls size on
     * it.
     */
    public PayDialog(Context context, SessionData order, final CardChangeListener listener) {
        super(context);
        UiResources.setupTransparentDialog(this);
        View popup = new PopupOverlayView(context);
        ((TextView) popup.findViewById(Ids.TITLE_TEXT)).setText(StringIds.POPUP_TITLE);
        // The adapter reads this same list reference, so it shows the cards present in the list
        // each time it is drawn.
        final List cards = order.getPayInfo().bankCards;
        final SessionData session = order;
        ListView list = (ListView) popup.findViewById(Ids.BANK_LIST);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra row for adding a card. Example: with 2 cards the count is 3, and
                // position 2 is the add row.
                return cards.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                // Null marks the add row; both getView and the click listener branch on it.
                return position < cards.size() ? cards.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every call builds a new BankCardItemView; convertView is never reused.
                View row = new BankCardItemView(parent.getContext());
                BankCard card = (BankCard) getItem(position);
                TextView name = (TextView) row.findViewById(Ids.CARD_NAME);
                boolean unusable = false;
                if (card == null) {
                    name.setText(StringIds.ADD_CARD);
                } else {
                    // Only a cardType of "1" gets cardTypeOneLabel; every other value gets the
                    // default label.
                    String typeLabel = card.cardType.equals("1") ? StringIds.cardTypeOneLabel
                            : StringIds.cardTypeDefaultLabel;
                    // Fills StringIds.cardInfoFormat with the bank name, the type label and what
                    // UiResources.lastFourDigits returns for cardNo.
                    name.setText(String.format(Locale.getDefault(), StringIds.cardInfoFormat, card.bankName,
                            typeLabel, UiResources.lastFourDigits(card.cardNo)));
                    // A card is flagged when BankSupportStore reports it unsupported or its bank
                    // suspended for the session's pay info. The add row is never flagged.
                    unusable = BankSupportStore.isUnsupportedCard(card)
                            || BankSupportStore.isBankSuspended(session.getPayInfo(), card);
                }
                row.findViewById(Ids.UNSUPPORT_TIP).setVisibility(unusable ? View.VISIBLE : View.GONE);
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the
                // same width.
                row.findViewById(Ids.CARD_SELECT_ICON).setVisibility(View.INVISIBLE);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // getItemAtPosition goes through the adapter's getItem, so the add row arrives
                // here as null.
                BankCard card = (BankCard) parent.getItemAtPosition(position);
                if (card == null) {
                    listener.onAddCard();
                } else {
                    listener.onCardSelected(card);
                }
            }
        });
        // Clicks on list rows go to the list's own listener; this one fires only for taps on the
        // overlay outside them.
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(popup);
        // Pins the window to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
