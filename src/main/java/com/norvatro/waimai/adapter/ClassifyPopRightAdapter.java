/*
 * Lists sub-categories in adapter_choose_orderby rows and marks the chosen one with the selected
 * view and the theme colour. setData and setId each trigger a redraw.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.ShopCateChildrens;

import java.util.List;

/**
 * The sub-categories of the chosen category; the one whose cate_id equals id is marked.
 */
public class ClassifyPopRightAdapter extends BaseAdapter {
    Context context;
    List<ShopCateChildrens> data;
    /**
     * The default -1 marks no row unless some cate_id equals the text "-1".
     */
    int id = -1;

    public ClassifyPopRightAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShopCateChildrens> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_choose_orderby, viewGroup, false);
        }
        view.findViewById(R.id.orderby_img).setVisibility(View.GONE);
        TextView nameTv = (TextView) view.findViewById(R.id.orderby_name);
        nameTv.setText(data.get(i).title);
        // Matching is by text: setId(12) becomes "12" and marks only a row whose cate_id equals
        // that string exactly, so "012" or a non-string value would not match.
        boolean chosen = String.valueOf(id).equals(data.get(i).cate_id);
        // Visibility and colour are set in both cases so that recycled rows drop an earlier mark.
        view.findViewById(R.id.selected).setVisibility(chosen ? View.VISIBLE : View.GONE);
        nameTv.setTextColor(context.getResources().getColor(chosen ? R.color.colorTheme : R.color.second_txt_color));
        return view;
    }
}
