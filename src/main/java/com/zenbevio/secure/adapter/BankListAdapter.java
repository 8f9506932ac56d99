/*
 * Shows the supported banks in a list, one TextPairRowView per BankItem, with the bank name on the
 * left and a not-supported note on the right. Banks whose suspendFlag is "1" are disabled, greyed
 * out and cannot be picked. The row whose bankCode matches the item given to setSelectedItem is
 * drawn as selected.
 */
package com.zenbevio.secure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenbevio.secure.form.Ids;
import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.form.TextPairRowView;
import com.zenbevio.secure.model.BankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持银行的列表,暂停服务的银行不可选
 */
public class BankListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list of BankItem; getView and isEnabled cast each element, so every element must be a
     * BankItem.
     */
    private List items = new ArrayList();
    private BankItem selectedItem;

    public BankListAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedItem(BankItem item) {
        this.selectedItem = item;
    }

    public void setItems(List items) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        // notifyDataSetChanged makes the list view rebuild its rows.
        this.items = items == null ? new ArrayList() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the exact string "1" disables a row; a null or any other suspendFlag leaves it
        // enabled.
        return !"1".equals(((BankItem) items.get(position)).suspendFlag);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only when it is a TextPairRowView; any other recycled view is
        // replaced with a new row.
        View row = convertView instanceof TextPairRowView ? convertView : new TextPairRowView(context);
        BankItem item = (BankItem) items.get(position);
        TextView name = (TextView) row.findViewById(Ids.ROW_LEFT_TEXT);
        TextView suspend = (TextView) row.findViewById(Ids.ROW_RIGHT_TEXT);
        name.setText(item.bankName);
        name.setEnabled(isEnabled(position));
        // The match is on bankCode, not object identity, so an equal code from a reloaded list
        // still shows as selected.
        name.setSelected(selectedItem != null && selectedItem.bankCode.equals(item.bankCode));
        // Enabled rows clear the right text, so a reused row never keeps an old not-supported
        // note.
        suspend.setText(isEnabled(position) ? "" : StringIds.CARD_UNSUPPORTED);
        return row;
    }
}
