/*
 * Renders coupon rows for an AdapterView, reusing each row's views through a ViewHolder kept in
 * the row's tag. Items come from setItems and the display mode from setType, and getView reads
 * both on every bind. In mode 1 a row shows a fixed status and the dateline-to-ltime range.
 * Otherwise it shows the stime-to-ltime range plus either the item's own status label or a
 * clickable action that reports the row position to the OnCouponListener.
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
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Stays null until setItems is called; getCount then reports 0, but getItem and getView index
     * it directly.
     */
    List<Items> items;
    /**
     * Only the value 1 selects the first display branch in getView; every other value, including
     * the default 0, selects the second.
     */
    int type;
    OnCouponListener couponListener;
    public CouponAdapter(Context context,OnCouponListener couponListener) {
        this.context = context;
        this.couponListener = couponListener;
    }
    public void setItems(List<Items> items) {
        this.items = items;
    }
    public void setType(int type) {
        this.type = type;
    }
    @Override
    public int getCount() {
        return items == null? 0:items.size();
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
        ViewHolder holder;
        // A null view means no row is available to reuse, so the layout is inflated and its holder
        // stored as the tag; later calls read the holder back instead of looking the views up
        // again.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_coupon, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{

            holder = (ViewHolder) view.getTag();
        }
        // The image is loaded only when the logo path ends in png, jpg or jpeg, and a null logo
        // throws here.
        if(items.get(i).logo.endsWith("png") || items.get(i).logo.endsWith("jpg") || items.get(i).logo.endsWith("jpeg")){
            Glide.with(context).load(Api.BASE_FILE_URL + items.get(i).logo ).into(holder.mPicIv);
        }
        holder.mShopNameTv.setText(items.get(i).title);
        // Joins two string resources around order_amount, so an order_amount of 50 sits between
        // the prefix text and the suffix text.
        holder.mAmountTv.setText(context.getString(R.string.满) + items.get(i).order_amount
                + context.getString(R.string.元可用));
        holder.mPriceTv.setText(items.get(i).coupon_amount);
        if(type==1){
            holder.mTypeTv.setText(R.string.未使用);
            holder.mUseDataTv.setText(Utils.convertDate(items.get(i).dateline, "yyyy-MM-dd") +
                                      context.getString(R.string.至) + Utils.convertDate(items.get(i).ltime,
                                                                                        "yyyy-MM-dd"));
        }else{
            holder.mUseDataTv.setText(Utils.convertDate(items.get(i).stime, "yyyy-MM-dd") +
                                      context.getString(R.string.至) + Utils.convertDate(items.get(i).ltime,
                                                                                        "yyyy-MM-dd"));
            // Compares against a fixed literal, so the item's own label is shown, greyed and
            // unclickable only on an exact match; a null status_label throws.
            if(items.get(i).status_label.equals("已领取")){
                holder.mTypeTv.setText(items.get(i).status_label);
                holder.mTypeTv.setTextColor(context.getResources().getColor(R.color.third_txt_color));
                // Removing the listener matters because a recycled row may still carry the click
                // handler set for an earlier position.
                holder.mTypeTv.setOnClickListener(null);
            }else{
                holder.mTypeTv.setText(R.string.立即领取);
                holder.mTypeTv.setTextColor(context.getResources().getColor(R.color.colorTheme));
                // The position is stored on the view so the listener reads it at click time;
                // tapping the action in row 3 calls selecteCoupon(3).
                holder.mTypeTv.setTag(i);
                holder.mTypeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Integer pos = (Integer) view.getTag();
                        couponListener.selecteCoupon(pos);
                    }
                });
            }
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.coupon_pic)
        ImageView mPicIv;
        @BindView(R.id.coupon_shopname)
        TextView mShopNameTv;
        @BindView(R.id.coupon_amount)
        TextView mAmountTv;
        @BindView(R.id.coupon_use_data)
        TextView mUseDataTv;
        @BindView(R.id.coupon_price)
        TextView mPriceTv;
        @BindView(R.id.coupon_type)
        TextView mTypeTv;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    public interface OnCouponListener{
        void selecteCoupon(int position);
    }
}
