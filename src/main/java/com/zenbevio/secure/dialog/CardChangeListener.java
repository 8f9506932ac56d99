/*
 * Lets PayDialog report a row tap: onAddCard for the trailing add row, onCardSelected for a bound
 * card.
 */
package com.zenbevio.secure.dialog;

import com.zenbevio.secure.model.BankCard;

interface CardChangeListener {
    void onAddCard();

    void onCardSelected(BankCard card);
}
