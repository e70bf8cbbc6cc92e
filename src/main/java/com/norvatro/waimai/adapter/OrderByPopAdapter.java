/*
 * Feeds a popup list of order-by choices, where each row shows an optional icon, a name and a
 * check mark. It keeps two data sources. With type 2, rows come from the items list and show only
 * each entry's title; otherwise rows pair nameData with imgData by index. The index stored through
 * setPosition marks the selected row, which is drawn with the check visible and theme-coloured
 * text. setData calls notifyDataSetChanged itself, while setType, setItems and setPosition do not.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Items;

import java.util.ArrayList;
import java.util.List;

public class OrderByPopAdapter extends BaseAdapter {
    List<String> nameData = new ArrayList<>();
    private List<Items> items;
    List<Integer> imgData = new ArrayList<>();
    Context context;
    /**
     * Selected row index. It starts at 0, so the first row shows as selected until setPosition
     * changes it.
     */
    int p;
    int type;//为2时显示items中的条目

    public OrderByPopAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setData(List<String> nameData, List<Integer> imgData) {
        this.nameData = nameData;
        this.imgData = imgData;
        notifyDataSetChanged();
    }

    public void setPosition(int p) {
        this.p = p;
    }

    public int getPosition() {
        return this.p;
    }

    @Override
    public int getCount() {
        if (type == 2) {
            return items == null ? 0 : items.size();
        } else {
            // Outside type 2 the row count follows nameData alone, so imgData needs at least as
            // many entries for getView to find an image for every row.
            return nameData.size();
        }

    }

    @Override
    public Object getItem(int i) {
        if (type == 2) {
            return items.get(i);
        } else {
            return nameData.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated only when none is passed in, and its holder is
        // stored in the tag so a reused view skips the id lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_choose_orderby, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (type == 2) {
            holder.orderbyImg.setVisibility(View.GONE);
            holder.orderbyName.setText(items.get(i).title);
        } else {
            holder.orderbyImg.setImageResource(imgData.get(i));
            holder.orderbyName.setText(nameData.get(i));
        }

        // Both branches set the check mark and the text colour, because a recycled view may still
        // carry the other row's state.
        if (p == i) {
            holder.selected.setVisibility(View.VISIBLE);
            holder.orderbyName.setTextColor(context.getResources().getColor(R.color.colorTheme));
        } else {
            holder.selected.setVisibility(View.GONE);
            holder.orderbyName.setTextColor(context.getResources().getColor(R.color.second_txt_color));
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.orderby_img)
        ImageView orderbyImg;
        @BindView(R.id.selected)
        ImageView selected;
        @BindView(R.id.orderby_name)
        TextView orderbyName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
