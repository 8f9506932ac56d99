/*
 * Shows a dialog for picking a bank from two tabbed lists, a default list and an alternate list,
 * inside a BankSelectView. A click on a list item goes to BankItemClickListener, which gets the
 * caller's callback and the dialog. Switching tabs goes to BankCheckListener, which holds both
 * lists. The adapter lives in a static field that each call replaces.
 */
package com.zenbevio.secure.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zenbevio.secure.adapter.BankListAdapter;
import com.zenbevio.secure.form.BankSelectView;
import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.model.BankItem;

import java.util.List;

public class CardListDialog {
    /**
     * This static field is overwritten on every call to show, so it always refers to the adapter
     * of the most recently shown dialog.
     */
    static BankListAdapter adapter;

    public static void show(Context context, List defaultBanks, List alternateBanks, BankItem selectedItem,
            BankSelectCallback callback) {
        View selectView = new BankSelectView(context);
        RadioGroup bankTypeGroup = (RadioGroup) selectView.findViewById(Ids.bankTypeGroup);
        ListView bankListView = (ListView) selectView.findViewById(Ids.bankList);
        SdkDialog dialog = new SdkDialog(context);
        adapter = new BankListAdapter(context);
        adapter.setSelectedItem(selectedItem);
        bankListView.setAdapter(adapter);

        bankListView.setOnItemClickListener(new BankItemClickListener(callback, dialog));
        bankTypeGroup.setOnCheckedChangeListener(new BankCheckListener(defaultBanks, alternateBanks));
        // an item of type "0" opens the alternate list; the tabs are hidden when only one list has entries
        if ((selectedItem != null) && (selectedItem.cardType.equals("0"))) {
            adapter.setItems(alternateBanks);
            bankTypeGroup.check(Ids.alternateBankTab);
            if ((defaultBanks != null) && (defaultBanks.size() == 0))
                bankTypeGroup.setVisibility(View.GONE);
        } else if ((defaultBanks != null) && (defaultBanks.size() == 0) && (alternateBanks != null)
                && (alternateBanks.size() > 0)) {
            // Reached when no type "0" item is selected, the default list is empty and the
            // alternate list has entries. A null default list does not come here and falls to the
            // else branch.
            adapter.setItems(alternateBanks);
            bankTypeGroup.setVisibility(View.GONE);
        } else {
            // This branch also covers a null selectedItem and a null or empty alternate list. The
            // default list itself may be null here and is handed to the adapter unchanged.
            adapter.setItems(defaultBanks);
            bankTypeGroup.check(Ids.defaultBankTab);
        }

        dialog.setBody(selectView);
        dialog.setTitleIcon(0);
        dialog.show();
    }
}
