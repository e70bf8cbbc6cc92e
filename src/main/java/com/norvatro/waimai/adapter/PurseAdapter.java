/*
 * Shows purse log entries in a list. The caller hands in a list through setItems, and each row
 * shows its title, its dateline formatted by Utils.convertDate with the pattern yyyy-MM-dd HH:mm,
 * and its amount text as sent.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.util.Utils;

import java.util.List;

/**
 * Balance or points log lines: what happened (title), when (dateline) and the signed change
 * (amount, e.g. "+20.00" or "-5").
 */
public class PurseAdapter extends BaseAdapter {
    Context context;
    List<Items> items;

    public PurseAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Counts zero until setItems has been called, so the list asks for no rows while items is
        // null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused when the list passes one, and a new row is inflated only when
        // view is null; attachToRoot is false because the ListView adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_purse_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.purse_title_tv)).setText(items.get(i).title);
        ((TextView) view.findViewById(R.id.purse_date_tv)).setText(Utils.convertDate(items.get(i).dateline, "yyyy-MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.purse_amount_tv)).setText(items.get(i).amount);
        return view;
    }
}
