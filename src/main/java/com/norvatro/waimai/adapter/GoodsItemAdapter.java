/*
 * Supplies the rows of a goods list, each showing name, price, sales count, image and an add/minus
 * quantity control. getView() fills a recycled row from the Items list and reads the current
 * quantity from Global.shop_maps, keyed by product_id. Its click handlers keep several shared
 * Global structures in step: shop_maps, the number field inside Global.productsList, the running
 * shop_totalprice and shop_number, and per-category counts in Global.selectedProduct.
 * shop_type_maps and shop_goods_maps translate cate_id and product_id into the section and
 * position indexes used with productsList. setItems() must come before the list is shown, and
 * setGoodsListener() before any add or minus click, because both handlers call the listener.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.GoodsDetailActivity;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class GoodsItemAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read string resources, load images with Glide and start the detail
     * screen.
     */
    Context context;
    /**
     * A null list counts as empty in getCount().
     */
    List<Items> items;

    /**
     * Gets a ball image and window coordinates after an add click, and null for both after a minus
     * click.
     */
    private OnGoodsListener goodsListener;

    //定义一个 GoodsListener 接口
    public interface OnGoodsListener {
        void orderTips(ImageView imageView, int[] location);
    }

    public GoodsItemAdapter(Context context) {
        super();
        this.context = context;
    }

    //对外提供一个 set 方法
    public void setGoodsListener(OnGoodsListener goodsListener) {
        this.goodsListener = goodsListener;
    }

    /**
     * Only replaces the reference and does not notify the list, so the caller has to trigger a
     * redraw.
     */
    public void setItems(List<Items> items) {
        this.items = items;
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
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and given a holder as its tag; a recycled row reuses its holder,
        // so every view state below is set explicitly in both branches.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_goods_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The price and sales texts are built by joining string resources with the raw fields, for
        // example a prefix resource followed by price "12.5".
        holder.goodsMoney.setText(context.getString(R.string.¥) + items.get(index).price);
        holder.goodsName.setText(items.get(index).title);
        holder.goodsSellCount.setText(context.getString(R.string.售出) + items.get(index).sales + context.getString(R.string.no份));
        // The image URL is Api.BASE_FILE_URL followed by the item's photo path. The source is
        // cached on disk, and shop_default is shown if loading fails.
        Glide.with(context).load(Api.BASE_FILE_URL + items.get(index).photo)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.shop_default)
                .into(holder.goodsImg);

        //根据是否有规格显示不同控件
        if (items.get(index).is_spec.equals("1")) {
            // An is_spec of "1" shows the choose-spec control and hides goodsAddLayout; any other
            // value does the reverse.
            holder.chooseSpec.setVisibility(View.VISIBLE);
            holder.goodsAddLayout.setVisibility(View.GONE);
        } else {
            holder.goodsAddLayout.setVisibility(View.VISIBLE);
            holder.chooseSpec.setVisibility(View.GONE);
        }
        //显示被选中的产品数量
        final String productId = items.get(index).product_id;
        // Only a missing shop_maps entry hides the minus and count. An entry of 0 is still
        // non-null, so it shows both, with "0" as the text.
        if (Global.shop_maps.get(productId) == null) {
            holder.goodsReduce.setVisibility(View.GONE);
            holder.selectedCount.setVisibility(View.GONE);
        } else {
            holder.goodsReduce.setVisibility(View.VISIBLE);
            holder.selectedCount.setVisibility(View.VISIBLE);
            holder.selectedCount.setText("" + String.valueOf(Global.shop_maps.get(productId)));
        }
        //点击图片进入商品详情
        holder.goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the product_id, the section and position indexes from
                // the global maps, and a key of "shop_" followed by shop_id.
                Intent goodsI = new Intent(context, GoodsDetailActivity.class);
                goodsI.putExtra("product_id", items.get(index).product_id);
                goodsI.putExtra("position", Global.shop_goods_maps.get(items.get(index).product_id));
                goodsI.putExtra("section", Global.shop_type_maps.get(items.get(index).cate_id));
                goodsI.putExtra("key", "shop_" + items.get(index).shop_id);
                context.startActivity(goodsI);
            }
        });
        //单点加号
        holder.goodsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Unboxing into int requires both ids to be present in shop_type_maps and
                // shop_goods_maps.
                final int section = Global.shop_type_maps.get(items.get(index).cate_id); //获取所在的大分类在 productList 中的位置
                final int position = Global.shop_goods_maps.get(items.get(index).product_id);  //获取所在的小分类在 productList 中的位置
                Log.e("+++++++++++++++", "section=" + section);
                Log.e("+++++++++++++++", "position=" + position);
                Log.e("+++++++++++++++", "number=" + Global.productsList.get(section).product.get(position).number);

                // The quantity stored in shop_maps is copied into productsList before
                // incrementing, so the two stay equal.
                Integer storedCount = Global.shop_maps.get(productId);
                // At 99 the click only shows a toast and writes 99 again; totals and the product
                // number are left unchanged.
                if (storedCount != null && storedCount == 99) {  //数量限制：限制总数不能超过99
                    Toast.makeText(context, R.string.不能再加啦, Toast.LENGTH_SHORT).show();
                    Global.shop_maps.put(items.get(index).product_id, 99);
                } else {
                    // Example: a stored 2 sets number to 2, which becomes 3; shop_maps gets 3,
                    // shop_totalprice grows by the parsed price (10.0 + 12.5 = 22.5), and
                    // shop_number rises by one. With no entry, number starts at 0 and becomes 1.
                    Global.productsList.get(section).product.get(position).number = storedCount == null ? 0 : storedCount;
                    Global.productsList.get(section).product.get(position).number++;
                    Global.shop_maps.put(items.get(index).product_id, Global.productsList.get(section).product.get(position).number);
                    float shop_totalprice = Global.shop_totalprice;
                    Global.shop_totalprice = Float.parseFloat(items.get(index).price) + shop_totalprice;
                    Global.shop_number ++;
                    holder.selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
                }
                // Visibility follows the product number, so the minus and count appear after the
                // first successful add.
                if (Global.productsList.get(section).product.get(position).number == 0) {
                    holder.goodsReduce.setVisibility(View.GONE);
                    holder.selectedCount.setVisibility(View.GONE);
                } else {
                    holder.goodsReduce.setVisibility(View.VISIBLE);
                    holder.selectedCount.setVisibility(View.VISIBLE);
                    holder.selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
                }
                /*
                下面开始处理 加号 点击事件产生的小球动画
                 */
                int[] addLocation = new int[2];
                // Fills addLocation with the add button's x,y in window coordinates, which becomes
                // the start point handed to the listener.
                v.getLocationInWindow(addLocation); // 获取点击加号在屏幕上 x,y 坐标
                // 初始化一个用来运动的小球图片
                ImageView ball = new ImageView(context);
                ball.setImageResource(R.mipmap.icon_ball_anim);
                // The 60x60 ball is not added to any layout here; it is only passed to
                // orderTips().
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(60, 60);
                ball.setLayoutParams(params);
                // 得到点击加号在屏幕上 x,y 坐标，然后将其传入 orderTips() 方法
                goodsListener.orderTips(ball, addLocation);
                //left_menu_view
                if (Global.selectedProduct.containsKey(Global.productsList.get(section).cate_id)) { //如果该商品种类已被加进已选商品中
                    // The category's count in selectedProduct is raised by one, starting at 1 when
                    // the category is absent; LeftAdapter reads these counts for its badges.
                    int m = Global.selectedProduct.get(Global.productsList.get(section).cate_id);  //查询该商品种类被选择的个数
                    Global.selectedProduct.put(Global.productsList.get(section).cate_id, m + 1);
                } else {
                    Global.selectedProduct.put(Global.productsList.get(section).cate_id, 1);
                }
            }
        });

        holder.goodsReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Same index lookup as the add handler; both ids must map to an index.
                final int section = Global.shop_type_maps.get(items.get(index).cate_id); //获取所在的大分类在 productList 中的位置
                final int position = Global.shop_goods_maps.get(items.get(index).product_id);  //获取所在的小分类在 productList 中的位置

                //当该商品被选中的个数为 0 时，提示商品已经不能再减啦
                if (Global.productsList.get(section).product.get(position).number == 0) {
                    // At zero the click only toasts and writes 0 to shop_maps, so the entry stays
                    // present.
                    Toast.makeText(context, R.string.不能再减啦,  Toast.LENGTH_SHORT).show();
                    Global.shop_maps.put(items.get(index).product_id, 0);
                } else {      //否则，使被选中的个数 maps 和 商品的个数 list 对应的减一
                    // Example: number 3 becomes 2, shop_maps gets 2, the parsed price is
                    // subtracted from shop_totalprice, and shop_number drops by one.
                    Global.productsList.get(section).product.get(position).number --;
                    Global.shop_maps.put(items.get(index).product_id, Global.productsList.get(section).product.get(position).number);
                    Global.shop_totalprice -= Float.parseFloat(items.get(index).price);
                    Global.shop_number --;
                    holder.selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
                }

                //如果该商品被选中的个数为0，则隐藏其 '-' 和显示框
                if (Global.productsList.get(section).product.get(position).number == 0) {
                    // Reaching 0 hides the minus and count again.
                    Log.d("112233", "no");
                    holder.goodsReduce.setVisibility(View.GONE);
                    holder.selectedCount.setVisibility(View.GONE);
                } else {
                    Log.d("112233", "ok");
                    holder.goodsReduce.setVisibility(View.VISIBLE);
                    holder.selectedCount.setVisibility(View.VISIBLE);
                    holder.selectedCount.setText("" + Global.productsList.get(section).product.get(position).number);
                }
                //通知监听器刷新
                goodsListener.orderTips(null, null);

                //left_menu_view
                if (Global.selectedProduct.containsKey(Global.productsList.get(section).cate_id)) { //如果该商品种类已被加进已选商品中
                    // The category count is lowered by one per click, but an entry already at 0 is
                    // removed instead, and a missing entry is left alone. For example, 1 becomes 0
                    // and stays in the map, and the next click removes it.
                    int m = Global.selectedProduct.get(Global.productsList.get(section).cate_id);  //查询该商品种类被选择的个数
                    if (m == 0) {
                        Global.selectedProduct.remove(Global.productsList.get(section).cate_id);
                    } else {
                        Global.selectedProduct.put(Global.productsList.get(section).cate_id, m - 1);
                    }
                }
            }
        });
        // The same row view is returned so the list can recycle it through its tag.
        return convertView;

    }

    /**
     * Holds one row's views; the constructor binds the annotated fields to the inflated row with
     * ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.goods_img)
        ImageView goodsImg;
        @BindView(R.id.goods_name)
        TextView goodsName;
        @BindView(R.id.goods_sell_count)
        TextView goodsSellCount;
        @BindView(R.id.goods_money)
        TextView goodsMoney;
        @BindView(R.id.choose_specification)
        TextView chooseSpec;
        @BindView(R.id.goods_reduce)
        ImageView goodsReduce;
        @BindView(R.id.selected_count)
        TextView selectedCount;
        @BindView(R.id.goods_add)
        ImageView goodsAdd;
        @BindView(R.id.goods_add_layout)
        LinearLayout goodsAddLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
