/*
 * Draws a list of orders, each from an Items entry, in one of two row layouts: entries whose from
 * field is "waimai" use the shop-order layout, and all others use the errand layout.
 * getItemViewType picks the layout. getView inflates that layout once for each recycled view,
 * caches its child views in a holder stored as the view's tag, then fills the holder from the
 * entry at that position. The review buttons start ShopEvaluateActivity or RunCommentActivity and
 * pass order fields as intent extras. Delete and tip taps go to the OnDeleteListener given to the
 * constructor, with a type string and the row position.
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

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.RunCommentActivity;
import com.norvatro.waimai.activity.ShopEvaluateActivity;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForListView;
import com.bumptech.glide.Glide;

import java.util.List;

public class WaitEvaAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Backing list of rows; it stays null until setItems is called, and getCount then reports 0
     * rows.
     */
    List<Items> items;

    /**
     * Called directly from the delete and tip click handlers with no null check, so it must be
     * non-null whenever those buttons can be tapped.
     */
    private OnDeleteListener deleteListener;

    /**
     * Replaces only the reference, so the caller must call notifyDataSetChanged afterwards for the
     * list to redraw.
     */
    public void setItems(List<Items> items) {
        this.items = items;
    }

    /**
     * Child views of one shop-order row, looked up once when the row is inflated and reused on
     * every later bind.
     */
    private final class ViewHolderMarket {
        private TextView mZitiTv;
        private TextView mStatusTv;
        private ImageView mLogoIv;
        private TextView mTimeTv;
        private TextView mNameTv;
        private ListViewForListView mGoodsLv;
        private TextView mCountTv;
        private TextView mTotalpriceTv;
        private TextView mLeftTv;
        private TextView mRightTv;
        private LinearLayout mBottomLl;
        private ImageView mDeteleIv;

    }

    /**
     * Child views of one errand-order row, filled the same way as the shop-order holder but from
     * the run-order layout.
     */
    private final class ViewHolderRun {
        private ImageView mTypeIv ;
        private TextView mStatusTv;
        private TextView mTipTv;
        private TextView mPriceTv;
        private TextView mTimeTipTv;
        private TextView mDateTv;
        private LinearLayout mTimeLl;
        private TextView mFirstAddrTipTv;
        private TextView mFirstAddrTv;
        private TextView mSecondAddrTipTv;
        private LinearLayout mFirstAddrLl;
        private TextView mSecondAddrTv;
        private LinearLayout mSecondAddrLl;
        private TextView mSecondBtn;
        private TextView mFirstBtn;
        private TextView mThirdBtn;
        private LinearLayout mBottomLl;
    }


    public WaitEvaAdapter(Context c , OnDeleteListener listener) {
        context = c;
        deleteListener = listener;
        mInflater = LayoutInflater.from(c);
    }

    /**
     * The two type values must stay in the range 0 to getViewTypeCount() - 1, which BaseAdapter
     * requires for its recycle pools.
     */
    final int   TYPE_1          = 0;
    final int   TYPE_2          = 1;

    @Override
    public int getItemViewType(int position) {
        // Only an exact "waimai" match gives the shop layout; any other string falls through to
        // TYPE_2.
        if(items.get(position).from.equals("waimai")){
            return TYPE_1;
        }else{
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Reporting two types makes ListView keep a separate recycle pool for each, so a
        // convertView handed back always has the layout that matches its type.
        return 2;
    }




    @Override
    public int getCount() {
        return items == null? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id changes when items are inserted or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolderMarket marketHolder = null;
        ViewHolderRun runHolder = null;
        // Computed once and used for all three steps (inflation, holder lookup and binding), so
        // each step sees the same layout choice.
        int type = getItemViewType(position);

        if (convertView == null) {
            // 根据布局文件生成转换View对象
            switch (type){
                case TYPE_1:
                    convertView = mInflater.inflate(R.layout.adapter_order_item, null);
                    marketHolder = new ViewHolderMarket();
                    marketHolder.mZitiTv = (TextView)convertView.findViewById(R.id.order_ziti_tv);
                    marketHolder.mStatusTv = (TextView)convertView.findViewById(R.id.order_status);
                    marketHolder.mLogoIv = (ImageView)convertView.findViewById(R.id.shop_logo);
                    marketHolder.mTimeTv = (TextView)convertView.findViewById(R.id.order_time);
                    marketHolder.mNameTv = (TextView)convertView.findViewById(R.id.shop_name);
                    marketHolder.mGoodsLv = (ListViewForListView)convertView.findViewById(R.id.goods_list);

                    marketHolder.mCountTv = (TextView)convertView.findViewById(R.id.goods_count);
                    marketHolder.mTotalpriceTv = (TextView)convertView.findViewById(R.id.total_money);
                    marketHolder.mLeftTv = (TextView)convertView.findViewById(R.id.order_left_tv);
                    marketHolder.mRightTv = (TextView)convertView.findViewById(R.id.order_right_tv);
                    marketHolder.mBottomLl = (LinearLayout)convertView.findViewById(R.id.order_bottom_ll);
                    marketHolder.mDeteleIv = (ImageView) convertView.findViewById(R.id.order_delete);
                    // Storing the holder as the tag lets a recycled view skip the findViewById
                    // calls on later binds.
                    convertView.setTag(marketHolder);
                    break;
                case TYPE_2:
                    convertView = mInflater.inflate(R.layout.adapter_run_order, null);
                    runHolder = new ViewHolderRun();

                    runHolder.mTypeIv = (ImageView)convertView.findViewById(R.id.order_type_iv);
                    runHolder.mStatusTv = (TextView)convertView.findViewById(R.id.order_status_tv);
                    runHolder.mTipTv = (TextView)convertView.findViewById(R.id.order_tip_tv);
                    runHolder.mPriceTv = (TextView)convertView.findViewById(R.id.order_price_tv);
                    runHolder.mTimeTipTv = (TextView)convertView.findViewById(R.id.order_time_tip_tv);
                    runHolder.mDateTv = (TextView)convertView.findViewById(R.id.order_date_tv);
                    runHolder.mTimeLl = (LinearLayout)convertView.findViewById(R.id.order_time_ll);
                    runHolder.mFirstAddrTipTv = (TextView)convertView.findViewById(R.id.order_first_addr_tip_tv);
                    runHolder.mFirstAddrTv = (TextView)convertView.findViewById(R.id.order_first_addr_tv);
                    runHolder.mSecondAddrTipTv = (TextView)convertView.findViewById(R.id.order_second_addr_tip_ll);
                    runHolder.mFirstAddrLl = (LinearLayout)convertView.findViewById(R.id.order_first_addr_ll);
                    runHolder.mSecondAddrTv = (TextView)convertView. findViewById(R.id.order_second_addr_tv);
                    runHolder.mSecondAddrLl = (LinearLayout)convertView.findViewById(R.id.order_second_addr_ll);
                    runHolder.mSecondBtn = (TextView)convertView.findViewById(R.id.order_second_btn);
                    runHolder.mFirstBtn = (TextView)convertView.findViewById(R.id.order_first_btn);
                    runHolder.mThirdBtn = (TextView)convertView.findViewById(R.id.order_third_btn);
                    runHolder.mBottomLl = (LinearLayout)convertView.findViewById(R.id.order_bottom_ll);

                    convertView.setTag(runHolder);
                    break;
            }

           
        } else {
            // 若之前已经生成好View直接获取holder并更新
            switch (type) {
                case TYPE_1:
                    // This cast holds because the view came from the recycle pool for the same
                    // type.
                    marketHolder = (ViewHolderMarket) convertView.getTag();
                    break;
                case TYPE_2:
                    runHolder = (ViewHolderRun) convertView.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                // A pei_type of "3" shows the ziti label; the review click handler later applies
                // the same check to choose its "ziti" extra.
                if(items.get(position).pei_type.equals("3")){
                    marketHolder.mZitiTv.setVisibility(View.VISIBLE);
                }else{
                    marketHolder.mZitiTv.setVisibility(View.GONE);
                }
                marketHolder.mNameTv.setText(items.get(position).shop.title);
                // The logo is loaded from Api.BASE_FILE_URL plus the logo path only when the path
                // ends in png, jpg or jpeg. For example, "a/b.jpg" is loaded, while "a/b.gif" or
                // "a/b" shows the default icon. The match is case-sensitive, so "b.PNG" also gets
                // the default icon.
                if(items.get(position).shop.logo.endsWith("png") || items.get(position).shop.logo.endsWith("jpg") || items.get(position).shop.logo.endsWith("jpeg")){
                    Glide.with(context).load(Api.BASE_FILE_URL + items.get(position).shop.logo).into(marketHolder.mLogoIv);
                }else{
                    marketHolder.mLogoIv.setImageResource(R.mipmap.icon_defult);
                }
                marketHolder.mTimeTv.setText("-"+Utils.recentDate(items.get(position).dateline));
                // The position goes in the tag, and the listener reads it back when the button is
                // clicked. Every bind overwrites the tag, so a recycled view always reports the
                // row it currently shows.
                marketHolder.mDeteleIv.setTag(position);
                marketHolder.mDeteleIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer pos = (Integer) v.getTag();
                        // Shop-order deletes send the "waimai_delete" type with a null key, and
                        // the listener works out the order from the position.
                        deleteListener.delete("waimai_delete" ,pos , null);
                    }
                });
                // A review is offered only when order_status is "8" and comment_status is "0".
                // This branch sets the status text, styles the right button and hides the left
                // one.
                if(items.get(position).order_status.equals("8") && items.get(position).comment_status.equals("0")){
                    marketHolder.mStatusTv.setText(R.string.订单已完成);
                    marketHolder.mStatusTv.setTextColor(context.getResources().getColor(R.color.title_color));
                    marketHolder.mRightTv.setText(R.string.评价得积分);
                    marketHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.orange));
                    marketHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
                    marketHolder.mRightTv.setTag(position);

                    marketHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer pos = (Integer) v.getTag();
                            // These statics must be set before startActivity, because they are the
                            // only way this handler passes the staff and shop objects on; the
                            // intent carries only strings.
                            Global.staff = items.get(pos).staff;
                            Global.shop = items.get(pos).shop;
                            Intent i = new Intent();
                            i.setClass(context , ShopEvaluateActivity.class);
                            i.putExtra("type" , "eva");
                            i.putExtra("price" , items.get(pos).amount );
                            i.putExtra("order_id" , items.get(pos).order_id);
                            // The extras map as follows. "3" gives ziti=ziti with no pei_type. "0"
                            // gives ziti=waimai and pei_type=shop. "1" gives ziti=waimai and
                            // pei_type=staff. Any other value gives only ziti=waimai.
                            if(items.get(pos).pei_type.equals("3")){
                                i.putExtra("ziti" , "ziti");
                            }else{
                                i.putExtra("ziti" , "waimai");
                                if(items.get(pos).pei_type.equals("0")){
                                    i.putExtra("pei_type" , "shop");
                                }else if(items.get(pos).pei_type.equals("1")){
                                    i.putExtra("pei_type","staff");
                                }
                            }

                            context.startActivity(i);
                        }
                    });
                    marketHolder.mLeftTv.setVisibility(View.GONE);
                }
                // The currency symbol string is prepended to the amount exactly as the amount was
                // received.
                marketHolder.mTotalpriceTv.setText(context.getString(R.string.¥) + items.get(position).amount);

                // The quantity is the sum of each product's product_number, parsed as an int. For
                // example, products with "2" and "3" show 5. A non-numeric value makes parseInt
                // throw NumberFormatException.
                int count = 0;
                for(int m = 0 ; m < items.get(position).products.size() ;m++){
                    count += Integer.parseInt(items.get(position).products.get(m).product_number);
                }
                marketHolder.mCountTv.setText(count+"");
                // setProduct must run before setAdapter, so the row's own adapter holds this row's
                // products when the list attaches to it.
                PendingOrderGoodsItemAdapter goodsItemAdapter = new PendingOrderGoodsItemAdapter(context);
                goodsItemAdapter.setProduct(items.get(position).products);
                // The nested goods list is made unfocusable and disabled, so it neither takes
                // focus nor reacts to touches itself.
                marketHolder.mGoodsLv.setFocusable(false);
                marketHolder.mGoodsLv.setEnabled(false);
                marketHolder.mGoodsLv.setAdapter(goodsItemAdapter);
                break;
            case TYPE_2:
                // Three layouts are possible. "buy" shows one address, under the same label as the
                // time, and hides the second address. "song" shows both addresses, each with its
                // own label. Any other type hides the tip labels and the second address, and shows
                // only the first address.
                if (items.get(position).type.equals("buy")) {
                    runHolder.mTypeIv.setImageResource(R.mipmap.icon_order_buy);
                    runHolder.mTimeTipTv.setVisibility(View.VISIBLE);
                    runHolder.mFirstAddrTipTv.setVisibility(View.VISIBLE);
                    runHolder.mTimeTipTv.setText(R.string.收);
                    // pei_time is reformatted to month/day and 24-hour time, such as "03/07
                    // 14:05". The other branches use the same format.
                    runHolder.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
                    runHolder.mFirstAddrTipTv.setText(R.string.收);
                    // house and addr are joined with no separator, so any spacing must already be
                    // in the data.
                    runHolder.mFirstAddrTv.setText(items.get(position).house + items.get(position).addr);
                    runHolder.mSecondAddrLl.setVisibility(View.GONE);
                } else if (items.get(position).type.equals("song")) {
                    runHolder.mTypeIv.setImageResource(R.mipmap.icon_order_song);
                    runHolder.mTimeTipTv.setVisibility(View.VISIBLE);
                    runHolder.mFirstAddrTipTv.setVisibility(View.VISIBLE);
                    runHolder.mSecondAddrLl.setVisibility(View.VISIBLE);
                    runHolder.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
                    runHolder.mTimeTipTv.setText(R.string.取);
                    runHolder.mFirstAddrTipTv.setText(R.string.发);
                    runHolder.mFirstAddrTv.setText(items.get(position).house + items.get(position).addr);
                    runHolder.mSecondAddrTipTv.setText(R.string.收);
                    // The second address comes from the o_house and o_addr fields, and is used
                    // only for "song" orders.
                    runHolder.mSecondAddrTv.setText(items.get(position).o_house + items.get(position).o_addr);
                } else {
                    runHolder.mTypeIv.setImageResource(R.mipmap.icon_order_other);
                    runHolder.mTimeTipTv.setVisibility(View.GONE);
                    runHolder.mFirstAddrTipTv.setVisibility(View.GONE);
                    runHolder.mSecondAddrLl.setVisibility(View.GONE);
                    runHolder.mDateTv.setText(Utils.convertDate(items.get(position).pei_time, "MM/dd HH:mm"));
                    runHolder.mFirstAddrTv.setText(items.get(position).house + items.get(position).addr);
                }

                // This uses the same completed-but-unreviewed test as the shop rows. The first
                // button opens the comment screen, the second sends "run_tip" and the third sends
                // "run_delete".
                if (items.get(position).order_status.equals("8") && items.get(position).comment_status.equals("0")) {
                    runHolder.mStatusTv.setText(R.string.待评价);
                    runHolder.mFirstBtn.setText(R.string.去评价);
                    runHolder.mFirstBtn.setTextColor(context.getResources().getColor(R.color.orange));
                    runHolder.mFirstBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
                    runHolder.mSecondBtn.setText(R.string.打赏);
                    runHolder.mSecondBtn.setTextColor(context.getResources().getColor(R.color.orange));
                    runHolder.mSecondBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
                    runHolder.mThirdBtn.setText(R.string.删除订单);
                    runHolder.mThirdBtn.setTextColor(context.getResources().getColor(R.color.orange));
                    runHolder.mThirdBtn.setBackgroundResource(R.drawable.bg_btn_orange_white);
                    runHolder.mThirdBtn.setTag(position);
                    runHolder.mThirdBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer pos = (Integer) v.getTag();
                            deleteListener.delete("run_delete", pos, null);
                        }
                    });
                    // As with the delete button, each button's tag is rewritten on every bind, and
                    // each handler reads the position from its tag when clicked.
                    runHolder.mFirstBtn.setTag(position);
                    runHolder.mFirstBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer pos = (Integer) v.getTag();
                            Intent i = new Intent();
                            i.setClass(context, RunCommentActivity.class);
                            i.putExtra("type", "comment");
                            // Every staff detail the comment screen needs is passed as an extra
                            // and read from the staff object of the entry, not through Global.
                            i.putExtra("mobile", items.get(pos).staff.mobile);
                            i.putExtra("face", items.get(pos).staff.face);
                            i.putExtra("name", items.get(pos).staff.name);
                            i.putExtra("order_id", items.get(pos).order_id);
                            i.putExtra("staff_id", items.get(pos).staff.staff_id);
                            i.putExtra("total_price", items.get(pos).total_price);
                            context.startActivity(i);
                        }
                    });
                    runHolder.mSecondBtn.setTag(position);
                    runHolder.mSecondBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Integer pos = (Integer) v.getTag();
                            deleteListener.delete("run_tip", pos, null);
                        }
                    });
                }
                // These two lines run for every errand row whatever its status. The tip line joins
                // a dash, the relative order time and the 下单 string.
                runHolder.mPriceTv.setText(context.getString(R.string.¥)+ items.get(position).total_price);
                runHolder.mTipTv.setText("-"+Utils.recentDate(items.get(position).dateline)+context.getString(R.string.下单));
                break;
            default:
                break;
        }
        
        return convertView;
    }


    /**
     * Receives row actions as a type string ("waimai_delete", "run_delete" or "run_tip"), the row
     * position and a key; this adapter always passes null as the key.
     */
    public interface OnDeleteListener {
        void delete(String type , int position , String key);
    }
}
