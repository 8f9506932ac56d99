/*
 * Swaps which bank list the shared CardListDialog.adapter shows when the checked tab in a
 * RadioGroup changes.
 */
package com.zenbevio.secure.dialog;

import android.widget.RadioGroup;

import com.zenbevio.secure.form.Ids;

import java.util.List;

class BankCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final List defaultBanks;
    private final List alternateBanks;

    BankCheckListener(List defaultBanks, List alternateBanks) {
        this.defaultBanks = defaultBanks;
        this.alternateBanks = alternateBanks;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only Ids.defaultBankTab picks defaultBanks; any other id, including -1 when the group is
        // cleared, picks alternateBanks.
        CardListDialog.adapter.setItems(checkedId == Ids.defaultBankTab ? this.defaultBanks : this.alternateBanks);
    }
}
