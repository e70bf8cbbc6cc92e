/*
 * Supplies list rows for ProductInfo items, each showing a picture, points, name, price and a
 * quantity with minus and plus buttons. setProduct provides the list, and getCount reports 0 until
 * then. getView reuses rows through a ViewHolder stored as the view tag. It attaches click
 * handlers that change the item's number and the shared Global counters (number, totalprice,
 * jifen, found_maps), then call the OnGoodsListener. Tapping the picture opens
 * FoundGoodsDetailsActivity with the product's id.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.norvatro.waimai.activity.FoundGoodsDetailsActivity;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.ProductInfo;
import com.norvatro.waimai.util.Utils;
import com.bumptech.glide.Glide;

import java.util.List;

public class FoundItemAdapter extends BaseAdapter {
    private Context context;
    private OnGoodsListener goodsListener;
    private List<ProductInfo> product;
    private int type;

    /**
     * The product list is not set here, so it stays null until setProduct runs.
     */
    public FoundItemAdapter(Context context, OnGoodsListener goodsListener) {
        this.context=context;
        this.goodsListener=goodsListener;
    }

    public void setGoodsListener(OnGoodsListener goodsListener) {
        this.goodsListener = goodsListener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setProduct(List<ProductInfo> product) {
        this.product = product;
    }


    @Override
    public int getCount() {
        return product==null?0:product.size();
    }

    @Override
    public Object getItem(int position) {
        // No null check, unlike getCount, so this needs a list that has been set.
        return product.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder saved in
        // the tag is reused, so every later line has to overwrite all of that row's content.
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_found,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        //图片
        Glide.with(context)
                .load(Api.BASE_FILE_URL+product.get(position).photo)
                .error(R.mipmap.icon_defult)
                .into(holder.mPicIv);
        holder.mPointTv.setText(Utils.setFormat("#", product.get(position).jifen+"")+context.getString(R.string.积分));
        //名称
        holder.mNameTv.setText(product.get(position).title);
        holder.mNumberTv.setText(product.get(position).number+"");
        // Listeners are set again on every getView call so they capture the current position.
        // Without this, a recycled row would act on the item it showed before.
        holder.mPicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, FoundGoodsDetailsActivity.class);
                intent.putExtra("product_id",product.get(position).product_id);
                context.startActivity(intent);
            }
        });
        holder.mPriceTv.setText(context.getString(R.string.¥)+product.get(position).price);
        //减号
        final ViewHolder clickHolder=holder;
        holder.mSubIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 0 nothing is decremented. found_maps records 0 for the product, and the
                // listener is still called with null arguments.
                if (product.get(position).number==0){
                    Toast.makeText(context,R.string.不能再减啦,Toast.LENGTH_SHORT).show();
                    Global.found_maps.put(product.get(position).product_id,0);
                }else {
                    Global.number--;
                    product.get(position).number--;
                    Global.found_maps.put(product.get(position).product_id,product.get(position).number);
                    // The price string is parsed on each click. For example, price "12.5" with
                    // number going from 2 to 1 takes 12.5 from totalprice and the item's jifen
                    // from Global.jifen.
                    Global.totalprice-=Float.parseFloat(product.get(position).price);
                    Global.jifen-=product.get(position).jifen;
                    clickHolder.mNumberTv.setText(""+product.get(position).number);
                }
                goodsListener.orderTips(null,null);
            }
        });
        holder.mAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is capped at 99. At the cap, found_maps is set to 99 and no totals
                // change.
                if (product.get(position).number==99){
                    Toast.makeText(context,R.string.不能再加啦,Toast.LENGTH_SHORT).show();
                    Global.found_maps.put(product.get(position).product_id,99);
                }else {
                    product.get(position).number++;
                    Global.found_maps.put(product.get(position).product_id,product.get(position).number);
                    Global.totalprice+=Float.parseFloat(product.get(position).price);
                    Global.number++;
                    Global.jifen+=product.get(position).jifen;
                    clickHolder.mNumberTv.setText(""+product.get(position).number);
                }
                // The plus button's window coordinates and a new ImageView holding icon_ball_anim
                // go to the listener. This runs even when the cap stopped the increment.
                int[] location=new int[2];
                view.getLocationInWindow(location);
                ImageView pic=new ImageView(context);
                pic.setImageResource(R.mipmap.icon_ball_anim);
                goodsListener.orderTips(pic,location);
            }
        });
        return convertView;
    }
    /**
     * The fields are filled by ButterKnife.bind in the constructor, which runs once for each
     * inflated row.
     */
    class ViewHolder{
        @BindView(R.id.found_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.found_point_tv)
        TextView mPointTv;
        @BindView(R.id.found_name_tv)
        TextView mNameTv;
        @BindView(R.id.found_price_tv)
        TextView mPriceTv;
        @BindView(R.id.found_sub_iv)
        ImageView mSubIv;
        @BindView(R.id.found_number_tv)
        TextView mNumberTv;
        @BindView(R.id.found_add_iv)
        ImageView mAddIv;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
    /**
     * orderTips receives nulls after a minus click and an image with window coordinates after a
     * plus click, so implementations must handle both.
     */
    public interface OnGoodsListener{
        void orderTips(ImageView pic,int[] location);
    }
}
