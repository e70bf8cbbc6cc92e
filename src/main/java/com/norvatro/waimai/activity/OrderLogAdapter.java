/*
 * Supplies the rows of an order's status timeline to a list view. setItems swaps in the list, and
 * getCount reports 0 while none has been set. getView reuses a recycled row through the ViewHolder
 * kept in its tag. The first row gets a coloured icon and hides the connector line above it, and
 * later rows get grey icons with both lines shown. The last row hides the line below it. Each
 * row's icon is chosen by the entry's from value, and its text shows the log message and the
 * dateline formatted as date and time.
 */
package com.norvatro.waimai.activity;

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
import com.norvatro.waimai.model.LogInfos;
import com.norvatro.waimai.util.Utils;

import java.util.List;

public class OrderLogAdapter extends BaseAdapter {
    Context context;
    List<LogInfos> items;

    public OrderLogAdapter(Context c) {
        this.context = c;
    }

    /**
     * Only stores the reference; the list redraws with it after the caller notifies the adapter of
     * the change.
     */
    public void setItems(List<LogInfos> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if ( view == null) {
            // A recycled row comes back with its holder in the tag, so inflating and binding run
            // only for brand-new rows.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_logs,null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        // 第一条
        if (i==0){
            holder.upline.setVisibility(View.INVISIBLE);
            holder.downline.setVisibility(View.VISIBLE);
            // "shop", "payment" and "member" each have their own icon, and any other value gets
            // the rider icon.
            if (items.get(i).from.equals("shop")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_jiedan);
            }else if (items.get(i).from.equals("payment")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_pay);
            }else if (items.get(i).from.equals("member")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_complete);
            }else {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_qishou);
            }
        }else {// 灰色
            holder.upline.setVisibility(View.VISIBLE);
            holder.downline.setVisibility(View.VISIBLE);
            if (items.get(i).from.equals("shop")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_jiedan_gray);
            }else if (items.get(i).from.equals("payment")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_pay_gray);
            }else if (items.get(i).from.equals("member")){
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_commit);
            }else {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_qishou_gray);
            }
        }
        //最后一条
        if (i==items.size()-1){
            holder.downline.setVisibility(View.INVISIBLE);
        }
        holder.orderStatusTv.setText(items.get(i).log);
        // dateline is passed to Utils.convertDate with this pattern, so the row shows the date and
        // time in the form year-month-day hours:minutes:seconds.
        holder.orderTimeTv.setText(Utils.convertDate(items.get(i).dateline,"yyyy-MM-dd HH:mm:ss"));
        return view;
    }


    /**
     * The fields are filled by the generated binder when the constructor runs, so they are all set
     * before getView uses them.
     */
    static class ViewHolder{
        @BindView(R.id.order_pic_iv)
        ImageView orderPicIv;
        @BindView(R.id.order_status_tv)
        TextView orderStatusTv;
        @BindView(R.id.order_time_tv)
        TextView orderTimeTv;
        @BindView(R.id.order_tip_tv)
        TextView orderTipTv;
        @BindView(R.id.upline)
        View upline;
        @BindView(R.id.downline)
        View downline;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
