/*
 * Shows a list of orders as rows. Each row has a status line, up to two product rows and up to two
 * action buttons, chosen from the order's order_status and pay_status strings. The list arrives
 * through setItems and is read on every getView call and again when a button is tapped. Cancelling
 * an order and confirming receipt are not handled here: they go to the OnDeleteListener given to
 * the constructor, with an action string and the row position. Paying instead opens
 * OrderPayActivity directly with the order's id, date and total price.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.OrderPayActivity;
import com.norvatro.waimai.dialog.CancelOrderDialog;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class FoundOrderAdapter extends BaseAdapter {
    private Context context;
    private OnDeleteListener deleteListener;
    /**
     * Null until setItems is called. getCount reports 0 for null, and the list view asks getView
     * only for positions below getCount.
     */
    List<Items> items;

    public FoundOrderAdapter(Context context, OnDeleteListener onDeleteListener) {
        this.context = context;
        this.deleteListener = onDeleteListener;
    }

    /**
     * Only swaps the reference and calls nothing that redraws, so the caller must trigger
     * notifyDataSetChanged for the list view to show the new data.
     */
    public void setItems(List<Items> list) {
        this.items = list;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an order's id changes whenever rows before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. The holder is stored in the
        // view's tag so recycled rows skip the id lookups.
        if (view == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_found_order, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Pending payment means order_status "0" with pay_status anything but "1". Because the
        // constant comes first in the equals call, a null pay_status also lands here.
        if (this.items.get(i).order_status.equals("0") && !"1".equals(this.items.get(i).pay_status)) {
            viewHolder.mStatusTv.setText(R.string.订单待支付);
            viewHolder.mBottomLl.setVisibility(View.VISIBLE);
            viewHolder.mLeftBtn.setVisibility(View.VISIBLE);
            viewHolder.mRightBtn.setVisibility(View.VISIBLE);
            viewHolder.mLeftBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);
            viewHolder.mLeftBtn.setText(R.string.取消订单);
            viewHolder.mLeftBtn.setTextColor(this.context.getResources().getColor(R.color.title_color));
            viewHolder.mRightBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
            viewHolder.mRightBtn.setText(R.string.支付订单);
            viewHolder.mRightBtn.setTextColor(this.context.getResources().getColor(R.color.orange));
            // The position is stored on the button and read back on click, giving the position
            // this row was last bound to.
            viewHolder.mLeftBtn.setTag(Integer.valueOf(i));
            viewHolder.mLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Integer num = (Integer) view.getTag();
                    CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(FoundOrderAdapter.this.context);
                    cancelOrderDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                        @Override
                        public void onClick(String str) {
                            // The listener is called only from the dialog's positive callback, so
                            // cancelling needs confirmation in the dialog.
                            FoundOrderAdapter.this.deleteListener.delete("cancle", num.intValue(), str);
                        }
                    });
                    cancelOrderDialog.show();
                }
            });
            viewHolder.mRightBtn.setTag(Integer.valueOf(i));
            viewHolder.mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer num = (Integer) view.getTag();
                    Intent intent = new Intent();
                    intent.setClass(FoundOrderAdapter.this.context, OrderPayActivity.class);
                    intent.putExtra("from", "found_order");
                    // The order is looked up in items at tap time, so the extras come from
                    // whatever list is current when the button is pressed.
                    intent.putExtra("order_id", FoundOrderAdapter.this.items.get(num.intValue()).order_id);
                    intent.putExtra("dateline", FoundOrderAdapter.this.items.get(num.intValue()).dateline);
                    intent.putExtra("totalprice", FoundOrderAdapter.this.items.get(num.intValue()).total_price);
                    FoundOrderAdapter.this.context.startActivity(intent);
                }
            });
        } else if (!this.items.get(i).order_status.equals("0") || !this.items.get(i).pay_status.equals("1")) {
            // Shipped ("3") shows only the right button, restyled as confirm receipt.
            if (this.items.get(i).order_status.equals("3")) {
                viewHolder.mStatusTv.setText(R.string.订单已发货);
                viewHolder.mBottomLl.setVisibility(View.VISIBLE);
                viewHolder.mLeftBtn.setVisibility(View.GONE);
                viewHolder.mRightBtn.setVisibility(View.VISIBLE);
                viewHolder.mRightBtn.setBackgroundResource(R.drawable.bg_btn_theme_white);
                viewHolder.mRightBtn.setText(R.string.确认收货);
                viewHolder.mRightBtn.setTextColor(this.context.getResources().getColor(R.color.colorTheme));
                viewHolder.mRightBtn.setTag(Integer.valueOf(i));
                viewHolder.mRightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirming receipt passes null as the reason.
                        FoundOrderAdapter.this.deleteListener.delete("complete", ((Integer) view.getTag()).intValue(), null);
                    }
                });
            } else if (this.items.get(i).order_status.equals("8")) {
                viewHolder.mStatusTv.setText(R.string.订单已完成);
                viewHolder.mBottomLl.setVisibility(View.GONE);
            } else if (this.items.get(i).order_status.equals("-1")) {
                viewHolder.mStatusTv.setText(R.string.订单已取消);
                viewHolder.mBottomLl.setVisibility(View.GONE);
            }
        } else {
            // Reached only for order_status "0" with pay_status "1", meaning paid and awaiting
            // shipment. Only the right button shows, styled gray, and it offers cancelling through
            // the same dialog flow as the unpaid case.
            viewHolder.mStatusTv.setText(R.string.订单待发货);
            viewHolder.mBottomLl.setVisibility(View.VISIBLE);
            viewHolder.mLeftBtn.setVisibility(View.GONE);
            viewHolder.mRightBtn.setVisibility(View.VISIBLE);
            viewHolder.mRightBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);
            viewHolder.mRightBtn.setText(R.string.取消订单);
            viewHolder.mRightBtn.setTextColor(this.context.getResources().getColor(R.color.title_color));
            viewHolder.mRightBtn.setTag(Integer.valueOf(i));
            viewHolder.mRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Integer num = (Integer) view.getTag();
                    CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(FoundOrderAdapter.this.context);
                    cancelOrderDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                        @Override
                        public void onClick(String str) {
                            FoundOrderAdapter.this.deleteListener.delete("cancle", num.intValue(), str);
                        }
                    });
                    cancelOrderDialog.show();
                }
            });
        }
        // The date is passed to Utils.convertDate with the given pattern and shown after a leading
        // dash.
        viewHolder.mDateTv.setText("-" + Utils.convertDate(this.items.get(i).dateline, "yyyy-MM-dd HH:mm"));
        // At most two products are shown: a list of three or more shows only the first two, and an
        // empty list changes neither product row.
        if (this.items.get(i).product.size() == 1) {
            viewHolder.mFirstLl.setVisibility(View.VISIBLE);
            viewHolder.mSecondLl.setVisibility(View.GONE);
            // Each photo value is appended to Api.BASE_FILE_URL to build the address Glide loads
            // into the row's image view.
            Glide.with(this.context).load(Api.BASE_FILE_URL + this.items.get(i).product.get(0).photo).into(viewHolder.mFirstPicIv);
            viewHolder.mFirstTitleTv.setText(this.items.get(i).product.get(0).product_name);
            // The price text is the currency string resource followed by the raw price. The count
            // below is "x" plus the number, so product_number 2 gives "x2".
            viewHolder.mFirstPriceTv.setText(this.context.getString(R.string.¥) + this.items.get(i).product.get(0).product_price);
            viewHolder.mFirstJifenTv.setText(this.items.get(i).product.get(0).product_jifen);
            viewHolder.mFirstNumberTv.setText("x" + this.items.get(i).product.get(0).product_number);
        } else if (this.items.get(i).product.size() >= 2) {
            viewHolder.mFirstLl.setVisibility(View.VISIBLE);
            viewHolder.mSecondLl.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(Api.BASE_FILE_URL + this.items.get(i).product.get(0).photo).into(viewHolder.mFirstPicIv);
            viewHolder.mFirstTitleTv.setText(this.items.get(i).product.get(0).product_name);
            viewHolder.mFirstPriceTv.setText(this.context.getString(R.string.¥) + this.items.get(i).product.get(0).product_price);
            viewHolder.mFirstJifenTv.setText(this.items.get(i).product.get(0).product_jifen);
            viewHolder.mFirstNumberTv.setText("x" + this.items.get(i).product.get(0).product_number);
            Glide.with(this.context).load(Api.BASE_FILE_URL + this.items.get(i).product.get(1).photo).into(viewHolder.mSecondPicIv);
            viewHolder.mSecondTitleTv.setText(this.items.get(i).product.get(1).product_name);
            viewHolder.mSecondPriceTv.setText(this.context.getString(R.string.¥) + this.items.get(i).product.get(1).product_price);
            viewHolder.mSecondJifenTv.setText(this.items.get(i).product.get(1).product_jifen);
            viewHolder.mSecondNumberTv.setText("x" + this.items.get(i).product.get(1).product_number);
        }
        return view;
    }

    /**
     * The adapter changes no data itself, so after a cancel or a confirm the implementation must
     * update the list and refresh the view.
     */
    public interface OnDeleteListener {
        /**
         * type is the action ("cancle" or "complete"), position the row position, and reason the
         * CancelOrderDialog text for cancels or null for "complete".
         */
        void delete(String type, int position, String reason);
    }

    /**
     * One instance per inflated row, stored in the row's tag by getView.
     */
    static class ViewHolder {
        @BindView(R.id.order_bottom_ll)
        LinearLayout mBottomLl;
        @BindView(R.id.order_date_tv)
        TextView mDateTv;
        @BindView(R.id.order_delete_iv)
        ImageView mDeleteIv;
        @BindView(R.id.order_first_jifen_tv)
        TextView mFirstJifenTv;
        @BindView(R.id.order_first_ll)
        LinearLayout mFirstLl;
        @BindView(R.id.order_first_number_tv)
        TextView mFirstNumberTv;
        @BindView(R.id.order_first_pic_iv)
        ImageView mFirstPicIv;
        @BindView(R.id.order_first_price_tv)
        TextView mFirstPriceTv;
        @BindView(R.id.order_first_title_tv)
        TextView mFirstTitleTv;
        @BindView(R.id.order_left_btn)
        TextView mLeftBtn;
        @BindView(R.id.order_right_btn)
        TextView mRightBtn;
        @BindView(R.id.order_second_jifen_tv)
        TextView mSecondJifenTv;
        @BindView(R.id.order_second_ll)
        LinearLayout mSecondLl;
        @BindView(R.id.order_second_number_tv)
        TextView mSecondNumberTv;
        @BindView(R.id.order_second_pic_iv)
        ImageView mSecondPicIv;
        @BindView(R.id.order_second_price_tv)
        TextView mSecondPriceTv;
        @BindView(R.id.order_second_title_tv)
        TextView mSecondTitleTv;
        @BindView(R.id.order_status_tv)
        TextView mStatusTv;

        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields from the row view by their ids and fails
            // if a required id is missing from the layout.
            ButterKnife.bind(this, view);
        }
    }
}
