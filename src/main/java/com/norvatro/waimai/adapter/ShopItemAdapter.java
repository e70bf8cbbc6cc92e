/*
 * Shows one list row per shop Items entry. getView inflates adapter_shop_item only when no
 * recycled row is given, and it keeps the ViewHolder in the row's tag. It then rewrites every text
 * and every visibility from the current item, so nothing from the item that last used the row
 * carries over. Each optional section, such as coupon, online pay, first-order offer, badge, open
 * status and divider, is set to shown or hidden in both branches for that same reason. setData
 * swaps in a new list and asks the list view to redraw.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShopItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setData is called.
     */
    List<Items> data;

    public ShopItemAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, not a copy. It must not be null, since getCount calls size
     * on it.
     */
    public void setData(List<Items> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order and not the shop.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so the inflate and bind cost is
        // paid only for new rows.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        Items subData = data.get(position);
        //图片
        Glide.with(context).load(Api.BASE_FILE_URL + subData.logo).error(R.mipmap.shop_default).into(holder.shopLogo);
        holder.shopName.setText(subData.title);
        holder.sellCount.setText(context.getString(R.string.月售) + subData.orders + context.getString(R.string.no份));
        // Keeps only the text before the first dot. For example, a min_amount of "20.00" becomes
        // "20", shown after the ¥ text.
        holder.qiMoney.setText(context.getString(R.string.¥) + subData.min_amount.substring(0, subData.min_amount.indexOf(".")));
        // Utils.toFloat turns freight_price into a number. "0.00" gives 0, so the free text is
        // shown; "3.5" is shown as the ¥ text followed by "3.5", unchanged.
        if (Utils.toFloat(subData.freight_price) == 0) {
            holder.peiMoney.setText(R.string.免);
        } else {
            holder.peiMoney.setText(context.getString(R.string.¥) + subData.freight_price);
        }
        //juli distance
        holder.distance.setText(subData.juli + "/");
        //配送时间
        holder.pei_time.setText(subData.pei_time + context.getString(R.string.分钟));
        //满减
        isDiscount(holder.manjian, holder.manjianLayout, subData.youhui_title);
        //评分
        holder.shopStar.setRating(Float.parseFloat(subData.score));
        //优惠券
        if (TextUtils.isEmpty(subData.coupon_title)) {
            holder.quanLayout.setVisibility(View.GONE);
        } else {
            holder.quanLayout.setVisibility(View.VISIBLE);
            holder.quan.setText(context.getString(R.string.商家) + subData.coupon_title + context.getString(R.string.优惠券可领));
        }
        //在线支付 online_pay
        if (!subData.online_pay.equals("1")) {
            holder.linePayLayout.setVisibility(View.GONE);
        } else {
            holder.linePayLayout.setVisibility(View.VISIBLE);
        }
        if (subData.is_new.equals("1") && subData.online_pay.equals("1")) {
            holder.linePayLayout.setVisibility(View.VISIBLE);
        }
        //首单立减first_amount
        if (subData.first_amount.equals("0.00")) {
            holder.newUserLayout.setVisibility(View.GONE);
        } else {
            holder.newUserLayout.setVisibility(View.VISIBLE);
            holder.firstDistance.setText(context.getString(R.string.新用户首单优惠) + subData.first_amount + context.getResources().getString(R.string.元));
        }
        // The badge is made visible again first, because this row may last have shown an item with
        // no badge.
        holder.tag.setVisibility(View.VISIBLE);
        if (subData.is_new.equals("1")) {
            holder.tag.setImageResource(R.mipmap.new_shop);
        } else if (subData.is_new.equals("2")) {
            holder.tag.setImageResource(R.mipmap.shop_pinpai);
        } else {
            holder.tag.setVisibility(View.GONE);
        }
        //shop_status 营业状态
        holder.shopStatus.setVisibility(View.VISIBLE);
        if(subData.yy_status.equals("0")){
            holder.shopStatus.setText(R.string.打烊了);
            holder.shopStatus.setBackgroundResource(R.drawable.shop_logo_text_bg);
        }else if(subData.yy_status.equals("2")){
            holder.shopStatus.setText(R.string.繁忙中);
            holder.shopStatus.setBackgroundColor(context.getResources().getColor(R.color.transparent_orange_80));
        }else{
            holder.shopStatus.setVisibility(View.GONE);
        }

        // The divider is hidden only when there is no first-order amount, no youhui_title, no
        // coupon_title, and online_pay is exactly "0".
        if(subData.first_amount.equals("0.00")&&TextUtils.isEmpty(subData.youhui_title)&&TextUtils.isEmpty(subData.coupon_title)&&subData.online_pay.equals("0")){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Shows l with str as the text of tv when str is non-empty. Otherwise it hides l and leaves
     * tv's old text in place.
     */
    private void isDiscount(TextView tv, LinearLayout l, String str) {
        if (TextUtils.isEmpty(str)) {
            l.setVisibility(View.GONE);
        } else {
            l.setVisibility(View.VISIBLE);
            tv.setText(str);
        }
    }

    static class ViewHolder {
        @BindView(R.id.shop_logo)
        ImageView shopLogo;
        @BindView(R.id.shop_status)
        TextView shopStatus;
        @BindView(R.id.shop)
        FrameLayout shop;
        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.qi_money)
        TextView qiMoney;
        @BindView(R.id.qi)
        TextView qi;
        @BindView(R.id.shop_star)
        RatingBar shopStar;
        @BindView(R.id.sell_count)
        TextView sellCount;
        @BindView(R.id.pei_money)
        TextView peiMoney;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.first_distance)
        TextView firstDistance;
        @BindView(R.id.new_user_layout)
        LinearLayout newUserLayout;
        @BindView(R.id.manjian)
        TextView manjian;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.manjian_layout)
        LinearLayout manjianLayout;
        @BindView(R.id.line_pay)
        TextView linePay;
        @BindView(R.id.line_pay_layout)
        LinearLayout linePayLayout;
        @BindView(R.id.quan)
        TextView quan;
        @BindView(R.id.pei_time)
        TextView pei_time;
        @BindView(R.id.quan_layout)
        LinearLayout quanLayout;
        @BindView(R.id.distance_layout)
        LinearLayout distanceLayout;

        /**
         * ButterKnife.bind fills every annotated field from view. Each id must be present in the
         * inflated layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
