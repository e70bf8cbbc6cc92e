/*
 * Builds a menu from two parallel arrays set by the caller. The setters do not redraw, so the
 * values must be set before the adapter is attached, or be followed by notifyDataSetChanged.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvatro.waimai.R;

/**
 * A menu list of the Mine page: icon imags[i] with label infos[i]. In a type 1 list the first row
 * (待评价订单) carries the number as a badge while it is above 0.
 */
public class FunctionAdapter extends BaseAdapter {
    Context context;
    String[] infos;
    /**
     * Must hold at least as many icons as infos has labels, since the count comes from infos and
     * imags[i] is read for each row.
     */
    int[] imags;
    int type;
    /**
     * Badge count for the first row of a type 1 list; 0 or below hides the badge.
     */
    int number;

    public FunctionAdapter(Context context) {
        this.context = context;
    }

    public void setInfos(String[] infos) {
        this.infos = infos;
    }

    public void setImags(int[] imags) {
        this.imags = imags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getCount() {
        return infos == null ? 0 : infos.length;
    }

    @Override
    public Object getItem(int i) {
        return infos[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_function_item, viewGroup, false);
        }
        ((ImageView) view.findViewById(R.id.function_icon_iv)).setImageResource(imags[i]);
        ((TextView) view.findViewById(R.id.function_name_tv)).setText(infos[i]);
        TextView numberTv = (TextView) view.findViewById(R.id.function_number_tv);
        // With type 1 and number 3, row 0 shows "3"; number 0, any other row or any other type
        // hides the badge. The else branch also clears badges left on recycled rows.
        if (type == 1 && i == 0 && number > 0) {
            numberTv.setVisibility(View.VISIBLE);
            numberTv.setText(String.valueOf(number));
        } else {
            numberTv.setVisibility(View.GONE);
        }
        return view;
    }
}
