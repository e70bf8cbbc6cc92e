/*
 * Feeds a single-choice list of recharge options with a radio-style button per row. With type 1,
 * rows show strings from infos and hide the picture; with type 2, they show titles and images and
 * hide the tip. Selection lives in current_pos and in the states map keyed by row index. A click
 * on any button reports its index to OnRechargeListener, marks that row checked and refreshes the
 * list.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;

import java.util.HashMap;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {


    List<String> infos;
    String[] titles;
    String[] tips;
    int[] imags;
    int type;

    private Context context;


    public RechargeAdapter(Context context, OnRechargeListener rechargeListener) {
        this.context = context;
        this.rechargeListener = rechargeListener;
    }

    public void setInfos(List<String> infos) {
        this.infos = infos;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setImags(int[] imags) {
        this.imags = imags;
    }

    public void setTips(String[] tips) {
        this.tips = tips;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int getCount() {
        if (type == 1) {
            return infos==null?0:infos.size();
        } else {
            // Unset data gives zero rows rather than an exception. Type 2 also reads tips and
            // imags at the same index, so both need at least titles.length entries.
            return titles==null?0:titles.length;
        }
    }

    @Override
    public Object getItem(int i) {
        if (type == 1) {
            return infos.get(i);
        } else {
            return titles[i];
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The key is String.valueOf(index) and the value is whether that row's button shows as
     * checked. Each row gets an entry the first time it is drawn.
     */
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();//用于记录第几个item被选中
    /**
     * The row to mark as checked when drawn. It is public and starts at 0.
     */
    public int current_pos;
    OnRechargeListener rechargeListener;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_recharge, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (type == 1) {
            holder.mTitleTv.setText(infos.get(i));
            holder.mPicIv.setVisibility(View.GONE);
        }
        if (type == 2) {
            holder.mTipTv.setVisibility(View.GONE);
            holder.mTitleTv.setText(titles[i]);
            holder.mTipTv.setText(tips[i]);
            holder.mPicIv.setImageResource(imags[i]);
        }

        final RadioButton radio = holder.mChooseRb;
        // The row index rides on the button's tag so the shared click handler can tell which row
        // was tapped after the view is recycled.
        holder.mChooseRb.setTag(i);


        Log.e("++++++++++++", "current_pos=" + current_pos);
        Log.e("++++++++++++", "i=" + i);
        boolean isTrue = (current_pos == i) ? true : false;

        Log.e("++++++++++++", "isTrue=" + isTrue);

        // Example: with current_pos 2, drawing row 2 sets every known key to false, puts "2" to
        // true and paints the checked background.
        if (current_pos == i) {
            for (String key : states.keySet()) {
                states.put(key, false);
            }
            states.put(String.valueOf(i), true);
            radio.setBackgroundResource(R.mipmap.radio_checked);
            notifyDataSetChanged();
        }

        holder.mChooseRb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer pos = (Integer) v.getTag();
                rechargeListener.selectePosition(pos);
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(pos), true);
                radio.setBackgroundResource(R.mipmap.radio_checked);
                notifyDataSetChanged();

            }

        });
        Log.e("+++++++++", String.valueOf(i));
        // Rows with no entry or a false entry get false stored and the unchecked background; a
        // checked row keeps the background set above or in the click handler.
        if (states.get(String.valueOf(i)) == null || states.get(String.valueOf(i)) == false) {
            Log.e("333333333", "33333333");
            states.put(String.valueOf(i), false);

            radio.setBackgroundResource(R.mipmap.radio_unchecked);
        } else {
            Log.e("44444444", "4444444");
        }


        return view;
    }

    class ViewHolder {
        @BindView(R.id.recharge_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.recharge_title_tv)
        TextView mTitleTv;
        @BindView(R.id.recharge_tip_tv)
        TextView mTipTv;
        @BindView(R.id.recharge_choose_rb)
        RadioButton mChooseRb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public interface OnRechargeListener {
        public void selectePosition(int pos);
    }

}
