/*
 * Shows products with a quantity stepper each and keeps app-wide order totals in Global in step
 * with every tap. getView fills a row from its ProductInfo and installs subtract and add
 * listeners. These change the product's number, write the new count to Global.found_maps under
 * product_id, and move Global.number, Global.totalprice and Global.jifen by one unit of the
 * product. Each tap ends with a call to orderTips on the OnGoodsListener, and add taps also pass a
 * ball image and the tapped button's window coordinates.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.ProductInfo;
import com.bumptech.glide.Glide;

import java.util.List;

public class FoundAdapter extends BaseAdapter {
    Context context;
    /**
     * Null until setProductList runs; getCount treats null as empty, while getItem and getView
     * index it directly.
     */
    List<ProductInfo> productList;
    private OnGoodsListener goodsListener;
    public FoundAdapter(Context context,OnGoodsListener onGoodsListener) {
        this.context = context;
        this.goodsListener = onGoodsListener;
    }
    public void setProductList(List<ProductInfo> productList) {

        // Only the reference is replaced; nothing here calls notifyDataSetChanged, so the caller
        // decides when the list redraws.
        this.productList = productList;
    }
    @Override
    public int getCount() {
        return productList == null? 0:productList.size();
    }

    @Override
    public Object getItem(int i) {
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.adapter_found_commit, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{

            holder = (ViewHolder) view.getTag();
        }

        holder.mNameTv.setText(productList.get(i).title);
        holder.mPriceTv.setText(context.getString(R.string.¥)+productList.get(i).price);
        holder.mPointTv.setText(productList.get(i).jifen+"");
        holder.mAmountTv.setText(productList.get(i).sku);
        // An empty or null photo falls back to the default icon, which also replaces any image
        // left on a recycled row.
        if (!TextUtils.isEmpty(productList.get(i).photo)){
            Glide.with(context).load(Api.BASE_FILE_URL + productList.get(i).photo).into(holder.mPicIv);
        }else{
            holder.mPicIv.setImageResource(R.mipmap.icon_defult);
        }
        holder.mNumberTv.setText(productList.get(i).number +"");
        // holder is assigned in two branches, so it is copied to a final local that the anonymous
        // listeners may capture.
        final ViewHolder finalHolder = holder;
        holder.mSubIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count of 0 is the floor: the tap only shows a message and records 0 for the
                // product, leaving all totals unchanged.
                if(productList.get(i).number==0){
                    Toast.makeText(context, R.string.不能再减啦, Toast.LENGTH_SHORT).show();
                    Global.found_maps.put(productList.get(i).product_id,0);
                }else{
                    // For a price of "12.5" and jifen 3, a tap taking number from 2 to 1 lowers
                    // Global.number by 1, totalprice by 12.5 and Global.jifen by 3; a price that
                    // is not a number makes parseFloat throw.
                    Global.number--;
                    productList.get(i).number--;
                    Global.found_maps.put(productList.get(i).product_id, productList.get(i).number);
                    Global.totalprice-= Float.parseFloat(productList.get(i).price);
                    Global.jifen-=productList.get(i).jifen;
                    finalHolder.mNumberTv.setText(productList.get(i).number+"");
                }
                // Runs after both branches with null arguments, so the listener must accept a null
                // ball and null locations.
                goodsListener.orderTips(null,null);
            }
        });
        holder.mAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 99 is the cap; at the cap the count is rewritten unchanged and no totals move.
                if (productList.get(i).number==99){
                    Toast.makeText(context, R.string.不能再加啦, Toast.LENGTH_SHORT).show();
                    Global.found_maps.put(productList.get(i).product_id, productList.get(i).number);
                }
                else{
                    productList.get(i).number++;
                    Global.found_maps.put(productList.get(i).product_id,productList.get(i).number);
                    Global.totalprice+=Float.parseFloat(productList.get(i).price);
                    Global.number++;
                    Global.jifen+=productList.get(i).jifen;
                    finalHolder.mNumberTv.setText(productList.get(i).number+"");
                }
                // the ball image starts its animation at the clicked button's window position
                int windowLocation[];
                windowLocation = new int[2];
                view.getLocationInWindow(windowLocation);
                // A fresh, unattached ImageView is made on every tap, taps at the cap included.
                ImageView ballView = new ImageView(context);
                ballView.setImageResource(R.mipmap.icon_ball_anim);
                goodsListener.orderTips(ballView, windowLocation);
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.found_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.found_name_tv)
        TextView mNameTv;
        @BindView(R.id.found_price_tv)
        TextView mPriceTv;
        @BindView(R.id.found_point_tv)
        TextView mPointTv;
        @BindView(R.id.found_amount_tv)
        TextView mAmountTv;
        @BindView(R.id.found_sub_iv)
        ImageView mSubIv;
        @BindView(R.id.found_number_tv)
        TextView mNumberTv;
        @BindView(R.id.found_add_iv)
        ImageView mAddIv;
        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    public interface OnGoodsListener{
        void orderTips(ImageView ball,int[] locations);
    }
}
