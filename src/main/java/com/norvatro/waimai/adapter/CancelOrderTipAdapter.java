/*
 * Extends the one-line text list with a single highlighted row; setPosition redraws, so the
 * highlight moves at once.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvatro.waimai.R;

import java.util.ArrayList;

/**
 * Preset reasons; the one at position is drawn selected (theme text on the selected background).
 * -1 means none is selected.
 */
public class CancelOrderTipAdapter extends AddrTypeAdapter {
    /**
     * -1 matches no index, so nothing is highlighted until setPosition is called.
     */
    int position = -1;

    public CancelOrderTipAdapter(Context context) {
        super(context, new ArrayList<String>());
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        TextView tv = (TextView) view.findViewById(R.id.text_item_tv);
        // Both branches set background and colour, since a recycled row may still carry the
        // selected style of another position. After setPosition(2), for example, row 2 is
        // highlighted and every other row is reset.
        if (i == position) {
            tv.setBackgroundResource(R.drawable.comment_selected);
            tv.setTextColor(context.getResources().getColor(R.color.colorTheme));
        } else {
            tv.setBackgroundResource(R.drawable.comment_normal);
            tv.setTextColor(context.getResources().getColor(R.color.second_txt_color));
        }
        return view;
    }
}
