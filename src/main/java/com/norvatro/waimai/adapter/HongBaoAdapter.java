/*
 * Supplies rows for a list of Items with a title, amount, minimum spend, validity dates and a used
 * marker. type 1 shows the usable style, and any other type greys the title, price and unit texts.
 * For type 1 with isChoose on, a selection icon is shown: the row at position gets the selected
 * image, unless tag is "checked", in which case every row shows the normal image. setItems(),
 * setType(), setTag() and isChoose() only store values, while setPosition() also redraws the list.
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
import com.norvatro.waimai.util.Utils;

import java.util.List;

public class HongBaoAdapter extends BaseAdapter {

    private Context context;
    int type; //决定了是可用和是已使用已过期的红包
    private boolean isChoose = false;
    /**
     * -1 matches no row index, so no row is marked selected until setPosition() is called.
     */
    private int position = -1;
    /**
     * Read only when type is 1 and isChoose is true, so it must be set before such rows are drawn.
     */
    private String tag;

    private List<Items> items;

    public HongBaoAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void isChoose(boolean isChoose) {
        this.isChoose = isChoose;

    }

    public void setPosition(int pos) {
        position = pos;
        // Redraws the list so the selected image moves to the new row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_hongbao, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == 1) { //可用红包
            if (isChoose) {
                holder.mHongbaoImgIv.setVisibility(View.VISIBLE);
                // A tag of "checked" overrides position and shows the normal image on every row.
                if(tag.equals("checked"))
                {
                    holder.mHongbaoImgIv.setImageResource(R.mipmap.report_nomal);
                }
                else
                {
                    // Example: after setPosition(2), only index 2 gets report_selected and the
                    // other rows get report_nomal.
                    if (position == index) {
                        holder.mHongbaoImgIv.setImageResource(R.mipmap.report_selected);
                    } else {
                        holder.mHongbaoImgIv.setImageResource(R.mipmap.report_nomal);
                    }
                }
            } else {
                // With isChoose off, the selection icon is hidden, including on recycled rows.
                holder.mHongbaoImgIv.setVisibility(View.GONE);
            }
        } else { //不可用和已使用
            // type is the same for every row of this adapter, so recycled rows never need these
            // colours reset.
            holder.mTypeTv.setTextColor(context.getResources().getColor(R.color.third_txt_color));
            holder.mPriceTv.setTextColor(context.getResources().getColor(R.color.third_txt_color));
            holder.mUnitTv.setTextColor(context.getResources().getColor(R.color.third_txt_color));
        }
        //used_time 使用时间
        if (items.get(index).used_time.equals("0")) {
            //没有使用时间为0
            holder.mUsedIv.setVisibility(View.GONE);
        } else {
            // A used_time of "0" hides the used marker, and any other value shows it.
            holder.mUsedIv.setVisibility(View.VISIBLE);
        }

        holder.mTypeTv.setText(items.get(index).title);
        // Builds the minimum-spend text by placing min_amount between two string resources.
        holder.mAmountTv.setText(context.getString(R.string.满) + items.get(index).min_amount + context.getString(R.string.元可用));
        holder.mPriceTv.setText(items.get(index).amount);
        // Both timestamps are formatted with Utils.convertDate using "yyyy-MM-dd" and joined by a
        // string resource.
        holder.mUseDataTv.setText(Utils.convertDate(items.get(index).stime, "yyyy-MM-dd") + context.getString(R.string.至) + Utils.convertDate(items.get(index).ltime, "yyyy-MM-dd"));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.hongbao_price)
        TextView mPriceTv;
        @BindView(R.id.hongbao_type)
        TextView mTypeTv;
        @BindView(R.id.hongbao_amount)
        TextView mAmountTv;
        @BindView(R.id.hongbao_use_data)
        TextView mUseDataTv;
        @BindView(R.id.choose_hongbao_img)
        ImageView mHongbaoImgIv;
        @BindView(R.id.choose_used)
        ImageView mUsedIv;
        @BindView(R.id.unit)
        TextView mUnitTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
