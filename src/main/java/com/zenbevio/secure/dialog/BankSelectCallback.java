/*
 * Receives the BankItem picked in the bank list; BankItemClickListener calls it after dismissing
 * its dialog.
 */
package com.zenbevio.secure.dialog;

import com.zenbevio.secure.model.BankItem;

public interface BankSelectCallback {
    void onBankSelected(BankItem bank);
}
