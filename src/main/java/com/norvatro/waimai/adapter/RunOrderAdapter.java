/*
 * Fills a list of errand orders, one row per WaiMaiItems. Each row shows a type icon, a time, one
 * or two addresses, the price, the order time and a status label, plus up to two action buttons.
 * The label and buttons are picked from the order_status, pay_status and comment_status strings.
 * setItems only swaps the list reference, so the caller must still refresh the list. getView
 * reuses rows through ViewHolder, resets what an earlier order may have changed, and then fills
 * the row. Button clicks either start RunMapActivity, OrderPayActivity or RunCommentActivity, or
 * report an action name and row position back through OnDeleteListener for the owner to act on.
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
import com.norvatro.waimai.activity.RunCommentActivity;
import com.norvatro.waimai.activity.RunMapActivity;
import com.norvatro.waimai.dialog.CancelOrderDialog;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.WaiMaiItems;
import com.norvatro.waimai.util.Utils;

import java.util.List;

public class RunOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-private and null until setItems runs; getCount treats null as an empty list, so
     * getView is not reached before then.
     */
    List<WaiMaiItems> items;
    private OnDeleteListener deleteListener;

    public RunOrderAdapter(Context context, OnDeleteListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
    }

    public void setItems(List<WaiMaiItems> items) {
        this.items = items;
    }

    /**
     * The adapter calls delete with the action strings "cancle", "tip" and "complete" and the row
     * position. reason carries the dialog text only for "cancle" and is null for the other two.
     */
    public interface OnDeleteListener {
        void delete(String type, int position, String reason);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Unlike getCount, this does not check for a null list, so it relies on setItems having been
     * called with a list that holds this position.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_run_order, null);
            holder = new ViewHolder(convertView);
            // Storing the holder as the row's tag lets a recycled convertView skip the view
            // lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // reset state left over from a recycled row
        holder.mTimeTipTv.setVisibility(View.VISIBLE);
        holder.mFirstAddrTipTv.setVisibility(View.VISIBLE);
        holder.mSecondAddrLl.setVisibility(View.VISIBLE);
        holder.mBottomLl.setVisibility(View.VISIBLE);
        holder.mSecondBtn.setVisibility(View.VISIBLE);
        // Clearing both listeners matters because some status branches below attach none. Without
        // it, a reused row would keep the previous order's click handler, with that order's
        // position still in the button tag.
        holder.mFirstBtn.setOnClickListener(null);
        holder.mSecondBtn.setOnClickListener(null);
        // The order type decides the address layout. For "buy" the row shows a single address,
        // addr followed by house, and hides the second address row. For "song" it shows addr+house
        // as the first address and o_addr+o_house as the second. Any other type hides both tip
        // labels and the second row and puts house before addr. For example, addr "Main St" and
        // house "5B" give "Main St5B" for buy or song, and "5BMain St" otherwise.
        if (items.get(position).type.equals("buy")) {
            holder.mTypeIv.setImageResource(R.mipmap.icon_order_buy);
            holder.mTimeTipTv.setText(R.string.收);
            holder.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
            holder.mFirstAddrTipTv.setText(R.string.收);
            holder.mFirstAddrTv.setText(items.get(position).addr + items.get(position).house);
            holder.mSecondAddrLl.setVisibility(View.GONE);
        } else if (items.get(position).type.equals("song")) {
            holder.mTypeIv.setImageResource(R.mipmap.icon_order_song);
            holder.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
            holder.mTimeTipTv.setText(R.string.取);
            holder.mFirstAddrTipTv.setText(R.string.发);
            holder.mFirstAddrTv.setText(items.get(position).addr + items.get(position).house);
            holder.mSecondAddrTipTv.setText(R.string.收);
            holder.mSecondAddrTv.setText(items.get(position).o_addr + items.get(position).o_house);
        } else {
            holder.mTypeIv.setImageResource(R.mipmap.icon_order_other);
            holder.mTimeTipTv.setVisibility(View.GONE);
            holder.mFirstAddrTipTv.setVisibility(View.GONE);
            holder.mSecondAddrLl.setVisibility(View.GONE);
            holder.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
            holder.mFirstAddrTv.setText(items.get(position).house + items.get(position).addr);
        }

        // Conditions are tested top to bottom and the first match wins. Most of them pair
        // order_status with pay_status, but the two order_status "8" cases test comment_status
        // instead. A combination such as order_status "5" matches no branch, so only the price and
        // order-time lines at the end are set for that row.
        if (items.get(position).order_status.equals("-1") && items.get(position).pay_status.equals("0")) {
            holder.mStatusTv.setText(R.string.已取消);
            holder.mFirstBtn.setText(R.string.重新派活);
            holder.mFirstBtn.setTextColor(context.getResources().getColor(R.color.colorTheme));
            holder.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_theme_white);
            holder.mSecondBtn.setVisibility(View.GONE);
            holder.mThirdBtn.setVisibility(View.GONE);

            // The position is stored in the button tag, and each listener reads it back with
            // getTag at click time. Every branch that sets a listener writes the tag just before
            // doing so, so the tag and the handler always belong to the same order.
            holder.mFirstBtn.setTag(position);
            holder.mFirstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer i = (Integer) view.getTag();
                    Intent intent = new Intent();
                    // Re-dispatching starts RunMapActivity with a type extra of "buy", "song" or
                    // "other". Any type other than the first two maps to "other", in the same way
                    // as the icon choice above.
                    if(items.get(i).type.equals("buy")){
                        intent.setClass(context, RunMapActivity.class);
                        intent.putExtra("type","buy");
                        context.startActivity(intent);
                    } else if(items.get(i).type.equals("song")){
                        intent.setClass(context, RunMapActivity.class);
                        intent.putExtra("type","song");
                        context.startActivity(intent);
                    } else {
                        intent.setClass(context, RunMapActivity.class);
                        intent.putExtra("type","other");
                        context.startActivity(intent);
                    }
                }
            });
        } else if (items.get(position).order_status.equals("-1") && items.get(position).pay_status.equals("1")) {
            holder.mStatusTv.setText(R.string.已退款);
            // A refunded order hides the whole bottom bar, so no button is visible. The listeners
            // cleared at the top also stay unset.
            holder.mBottomLl.setVisibility(View.GONE);
        } else if (items.get(position).order_status.equals("0") && items.get(position).pay_status.equals("0")) {
            holder.mStatusTv.setText(R.string.待支付_run);
            holder.mSecondBtn.setText(R.string.取消订单);
            holder.mSecondBtn.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.mSecondBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);
            holder.mFirstBtn.setText(R.string.去支付);
            holder.mFirstBtn.setTextColor(context.getResources().getColor(R.color.orange));
            holder.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
            holder.mThirdBtn.setVisibility(View.GONE);

            holder.mFirstBtn.setTag(position);
            holder.mFirstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer i = (Integer) view.getTag();
                    Intent intent = new Intent();
                    intent.setClass(context, OrderPayActivity.class);
                    // The extras carry the order's id, dateline and amount, with the amount under
                    // the key "totalprice", and mark the source as "run_order".
                    intent.putExtra("from", "run_order");
                    intent.putExtra("order_id", items.get(i).order_id);
                    intent.putExtra("dateline", items.get(i).dateline);
                    intent.putExtra("totalprice", items.get(i).amount);
                    context.startActivity(intent);
                }
            });
            holder.mSecondBtn.setTag(position);
            holder.mSecondBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is declared final because the dialog's positive listener captures it
                    // and runs only later, when the user confirms.
                    final Integer i = (Integer) view.getTag();
                    CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                    cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                        @Override
                        public void onClick(String reason) {
                            // The adapter does not remove the row itself. It hands the action
                            // "cancle", the tapped position and the dialog's reason to the owner.
                            deleteListener.delete("cancle", i, reason);
                        }
                    });
                    cancelDialog.show();
                }
            });
        } else if (items.get(position).order_status.equals("0") && items.get(position).pay_status.equals("1")) {
            holder.mStatusTv.setText(R.string.待接单);
            holder.mSecondBtn.setText(R.string.取消订单);
            holder.mSecondBtn.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.mSecondBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);
            holder.mFirstBtn.setText(R.string.追加小费);
            holder.mFirstBtn.setTextColor(context.getResources().getColor(R.color.orange));
            holder.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
            holder.mThirdBtn.setVisibility(View.GONE);

            holder.mFirstBtn.setTag(position);
            holder.mFirstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer i = (Integer) view.getTag();
                    // The "tip" action comes from two states: this unpaid-acceptance branch and
                    // the second button of the uncommented order_status "8" branch. The listener
                    // cannot tell them apart by action name alone.
                    deleteListener.delete("tip", i, null);
                }
            });

            holder.mSecondBtn.setTag(position);
            holder.mSecondBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Integer i = (Integer) view.getTag();
                    CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                    cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                        @Override
                        public void onClick(String reason) {
                            deleteListener.delete("cancle", i, reason);
                        }
                    });
                    cancelDialog.show();
                }
            });
        } else if ((items.get(position).order_status.equals("1") && items.get(position).pay_status.equals("1"))
                || (items.get(position).order_status.equals("2") && items.get(position).pay_status.equals("1"))) {
            holder.mStatusTv.setText(R.string.已接单);
            holder.mFirstBtn.setText(R.string.待服务);
            holder.mFirstBtn.setTextColor(context.getResources().getColor(R.color.third_txt_color));
            holder.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);
            holder.mSecondBtn.setVisibility(View.GONE);
            holder.mThirdBtn.setVisibility(View.GONE);
        } else if ((items.get(position).order_status.equals("3") && items.get(position).pay_status.equals("1"))
                || (items.get(position).order_status.equals("4") && items.get(position).pay_status.equals("1"))) {
            holder.mStatusTv.setText(R.string.服务中);
            holder.mFirstBtn.setText(R.string.确认完成);
            holder.mFirstBtn.setTextColor(context.getResources().getColor(R.color.orange));
            holder.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
            holder.mSecondBtn.setVisibility(View.GONE);
            holder.mThirdBtn.setVisibility(View.GONE);

            holder.mFirstBtn.setTag(position);
            holder.mFirstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer i = (Integer) view.getTag();
                    deleteListener.delete("complete", i, null);
                }
            });
        } else if (items.get(position).order_status.equals("8") && items.get(position).comment_status.equals("0")) {
            holder.mStatusTv.setText(R.string.待评价);
            holder.mFirstBtn.setText(R.string.去评价);
            holder.mFirstBtn.setTextColor(context.getResources().getColor(R.color.orange));
            holder.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
            holder.mSecondBtn.setText(R.string.打赏);
            holder.mSecondBtn.setTextColor(context.getResources().getColor(R.color.orange));
            holder.mSecondBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
            holder.mThirdBtn.setVisibility(View.GONE);

            holder.mFirstBtn.setTag(position);
            holder.mFirstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer i = (Integer) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(context, RunCommentActivity.class);
                    intent.putExtra("type", "comment");
                    // This reads several fields from staff, so an order in this state needs a
                    // non-null staff object, or the click throws.
                    intent.putExtra("mobile", items.get(i).staff.mobile);
                    intent.putExtra("face", items.get(i).staff.face);
                    intent.putExtra("name", items.get(i).staff.name);
                    intent.putExtra("order_id", items.get(i).order_id);
                    intent.putExtra("staff_id", items.get(i).staff.staff_id);
                    intent.putExtra("total_price", items.get(i).total_price);
                    context.startActivity(intent);
                }
            });

            holder.mSecondBtn.setTag(position);
            holder.mSecondBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer i = (Integer) view.getTag();
                    deleteListener.delete("tip", i, null);
                }
            });
        } else if (items.get(position).order_status.equals("8") && items.get(position).comment_status.equals("1")) {
            holder.mStatusTv.setText(R.string.已评价);
            holder.mFirstBtn.setText(R.string.查看评价);
            holder.mFirstBtn.setTextColor(context.getResources().getColor(R.color.title_color));
            holder.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_gray_white);
            holder.mThirdBtn.setVisibility(View.GONE);
            holder.mSecondBtn.setVisibility(View.GONE);

            holder.mFirstBtn.setTag(position);
            holder.mFirstBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer i = (Integer) v.getTag();
                    Intent intent = new Intent();
                    intent.setClass(context, RunCommentActivity.class);
                    intent.putExtra("type", "eva");
                    // The staff, comment and photo data pass through static fields on Global
                    // instead of intent extras. They stay there after the activity starts until
                    // the next such click overwrites them.
                    Global.staff = items.get(i).staff;
                    Global.comment = items.get(i).comment;
                    Global.commentphoto = items.get(i).commentphoto;
                    context.startActivity(intent);
                }
            });
        }
        // The price line is the ¥ string resource followed by amount exactly as stored, with no
        // number formatting. The next line is "-", then Utils.recentDate of dateline, then the 下单
        // string resource.
        holder.mPriceTv.setText(context.getString(R.string.¥) + items.get(position).amount);
        holder.mTipTv.setText("-" + Utils.recentDate(items.get(position).dateline) + context.getString(R.string.下单));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.order_type_iv)
        ImageView mTypeIv;
        @BindView(R.id.order_status_tv)
        TextView mStatusTv;
        @BindView(R.id.order_tip_tv)
        TextView mTipTv;
        @BindView(R.id.order_price_tv)
        TextView mPriceTv;
        @BindView(R.id.order_time_tip_tv)
        TextView mTimeTipTv;
        @BindView(R.id.order_date_tv)
        TextView mDateTv;
        @BindView(R.id.order_time_ll)
        LinearLayout mTimeLl;
        @BindView(R.id.order_first_addr_tip_tv)
        TextView mFirstAddrTipTv;
        @BindView(R.id.order_first_addr_tv)
        TextView mFirstAddrTv;
        @BindView(R.id.order_first_addr_ll)
        LinearLayout mFirstAddrLl;
        @BindView(R.id.order_second_addr_tip_ll)
        TextView mSecondAddrTipTv;
        @BindView(R.id.order_second_addr_tv)
        TextView mSecondAddrTv;
        @BindView(R.id.order_second_addr_ll)
        LinearLayout mSecondAddrLl;
        @BindView(R.id.order_second_btn)
        TextView mSecondBtn;
        @BindView(R.id.order_first_btn)
        TextView mFirstBtn;
        @BindView(R.id.order_third_btn)
        TextView mThirdBtn;
        @BindView(R.id.order_bottom_ll)
        LinearLayout mBottomLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
