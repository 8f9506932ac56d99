/*
 * Handles a tap on a bank list row: closes the dialog first, then hands the BankItem at the tapped
 * position to the callback.
 */
package com.zenbevio.secure.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.zenbevio.secure.model.BankItem;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    private final BankSelectCallback callback;
    private final SdkDialog dialog;

    BankItemClickListener(BankSelectCallback callback, SdkDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        // The item is read from CardListDialog's static adapter rather than from parent, and it
        // must be a BankItem or the cast throws.
        this.callback.onBankSelected((BankItem) CardListDialog.adapter.getItem(position));
    }
}
