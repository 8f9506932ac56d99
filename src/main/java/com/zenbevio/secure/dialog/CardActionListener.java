/*
 * Reacts to card-list events for a CardPayController by reading and changing its package-private
 * fields directly. Adding a card starts BaseActivity with the "PayMain" proxy extra. Choosing a
 * different card shows it and stops any running SMS countdown.
 */
package com.zenbevio.secure.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.model.BankCard;

class CardActionListener implements CardChangeListener {
    final CardPayController controller;

    CardActionListener(CardPayController controller) {
        this.controller = controller;
    }

    @Override
    public void onAddCard() {
        Intent intent = new Intent(this.controller.context,
                BaseActivity.class);
        intent.putExtra("activity_proxy", "PayMain");
        this.controller.context.startActivity(intent);
    }

    @Override
    public void onCardSelected(BankCard card) {
        // This is a reference comparison, so choosing the object already selected does nothing and
        // a running countdown keeps going.
        if (this.controller.selectedCard != card) {
            this.controller.showCard(card);
            // The hint holds the "code sent to" text set by CountdownSmsTask for the old card, so
            // it is hidden along with the stopped timer.
            if (!this.controller.timeCount.isFinish()) {
                this.controller.timeCount.finish();
                this.controller.hintView.setVisibility(View.INVISIBLE);
            }

        }
    }
}
