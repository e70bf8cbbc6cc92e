/*
 * Backs the shopping-cart list: each row shows a selected product's title, price and count, with
 * minus and plus buttons that change that count. Counts live in shared Global state: the matching
 * item in Global.productsList, the per-product map Global.shop_maps, the running
 * Global.shop_totalprice and Global.shop_number, and per-category totals in
 * Global.selectedProduct. The three setters must be called before the list is shown, because
 * getView indexes all three lists by row. After a tap that changes a count,
 * orderListener.orderTips() is called so the owner can refresh its summary.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Product;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import java.util.List;

/**
 * Rows come from selectedProducts. mCateList and mPosList must have the same length and order,
 * because row i uses them to find its model item in Global.productsList.
 */
public class ShopCarAdapter extends BaseAdapter {

    private Context context;
    /**
     * Called only when a tap actually changes a count.
     */
    public OnOrderListener orderListener;
    List<Integer> mCateList;//购物车商品所在集合位置集合
    List<Integer> mPosList;//购物车商品在list集合位置
    List<Product> selectedProducts;

    public ShopCarAdapter(Context context, OnOrderListener orderListener) {
        this.context = context;
        this.orderListener = orderListener;
    }

    public interface OnOrderListener {
        public void orderTips();
    }

    public void setmCateList(List<Integer> mCateList) {
        this.mCateList = mCateList;
    }

    public void setmPosList(List<Integer> mPosList) {
        this.mPosList = mPosList;
    }

    public void setSelectedProducts(List<Product> selectedProducts) {
        this.selectedProducts = selectedProducts;
    }
    @Override
    public int getCount() {
        // Returns 0 while no list has been set, so the list renders empty instead of failing.
        return selectedProducts == null ? 0 : selectedProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shop_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder saved in the tag, so the views are not looked up
            // again.
            holder = (ViewHolder) convertView.getTag();
        }


        //切换订单状态之后，商品数量替换为Global.shop_maps中保存的
        if(Global.shop_maps.get(selectedProducts.get(i).product_id) == null){
            Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).number = 0;
        }else {
            int Order_number = Global.shop_maps.get(selectedProducts.get(i).product_id);
            Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).number = Order_number;
        }



        holder.mDishesTv.setText(selectedProducts.get(i).title);
        // The price string is appended to the currency prefix resource as is, with no number
        // formatting.
        holder.mDishesPriceTv.setText(context.getString(R.string.¥)+selectedProducts.get(i).price);
        // The count text comes from the selectedProducts entry, not from the Global.productsList
        // item updated just above.
        holder.mDishesNumberTv.setText(selectedProducts.get(i).number+"");



        // The row index is stored in the tag because convertView is reused; each getView also
        // installs a new listener, so a recycled row does not act on a previous row's position.
        holder.mDishesSubIv.setTag(i);
        //购物车商品-1
        holder.mDishesSubIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int)v.getTag();
                boolean isReduce = false;
                int posItem = mPosList.get(pos);

                // A product_id such as "12_3" splits into two parts and names spec 3 of the
                // product; an id with no underscore gives one part, and any other part count
                // changes nothing.
                String[] ary = selectedProducts.get(i).product_id.split("_");

                if (ary.length==1) {
                    // 规格为单份
                    int number = Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).number;
                    // At zero the tap is refused: shop_maps is set to 0 and the price and item
                    // totals stay unchanged.
                    if (number == 0) {
                        ToastUtil.show(context, R.string.不能再减啦);
                        isReduce = false;
                        Global.shop_maps.put(selectedProducts.get(pos).product_id,0);
                    } else {
                        isReduce = true;
                        Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).number--;
                        Global.shop_maps.put(selectedProducts.get(pos).product_id,Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).number);
                        // The total moves by one unit price per tap, so two taps on an item priced
                        // 12.5 lower it by 25.
                        Global.shop_totalprice -= Float.parseFloat(selectedProducts.get(pos).price);
                        Global.shop_number--;

                    }
                    holder.mDishesNumberTv.setText(Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).number + "");
                } else if (ary.length==2) {
                    // 规格不为单份
                    int number = Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).spec.get(Integer.parseInt(ary[1])).number;

                    if (number == 0) {
                        ToastUtil.show(context, R.string.不能再减啦);
                        isReduce = false;
                        Global.shop_maps.put(selectedProducts.get(pos).product_id,0);
                    } else {
                        isReduce = true;
                        Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).spec.get(Integer.parseInt(ary[1])).number--;
                        Global.shop_maps.put(selectedProducts.get(pos).product_id,Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).spec.get(Integer.parseInt(ary[1])).number);
                        Global.shop_totalprice -= Float.parseFloat(selectedProducts.get(pos).price);
                        Global.shop_number--;
                    }
                    holder.mDishesNumberTv.setText(Global.productsList.get(mCateList.get(i)).product.get(mPosList.get(i)).spec.get(Integer.parseInt(ary[1])).number + "");
                }

                if (isReduce) {
                    // 记录分类记数
                    if (Global.selectedProduct.containsKey(Global.productsList.get(mCateList.get(i)).cate_id)) {
                        int num = Global.selectedProduct.get(Global.productsList.get(mCateList.get(i)).cate_id);
                        if(num == 0){
                            Global.selectedProduct.remove(Global.productsList.get(mCateList.get(i)).cate_id);
                        }else {
                            Global.selectedProduct.put(Global.productsList.get(mCateList.get(i)).cate_id, --num);
                        }
                    }
                    // Fired only after a real change, so a refused tap at zero leaves the owner's
                    // summary as it was.
                    orderListener.orderTips();
                }
            }
        });



        holder.mDishesAddIv.setTag(i);
        //购物车商品+1
        holder.mDishesAddIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int pos = (int)v.getTag();
                boolean isAdd = false;
                String[] ary = selectedProducts.get(i).product_id.split("_");
                Log.e("++++++++++++","product_id="+selectedProducts.get(i).product_id);
                // cate and posItem locate the product inside Global.productsList: category cate,
                // product posItem within it.
                int posItem = mPosList.get(pos);
                int cate = mCateList.get(pos);


                if (ary.length==1) {
                    // 规格为单份
                    float stock = Utils.toFloat(Global.productsList.get(cate).product.get(posItem).stock);
                    if (Global.productsList.get(cate).product.get(posItem).number == stock){
                        //不能大于总库存

                        ToastUtil.show(context, R.string.不能再加啦);
                        isAdd = false;
                        // On refusal shop_maps is set to the stock value, which equals the count
                        // already reached.
                        Global.shop_maps.put(selectedProducts.get(pos).product_id,(int)stock);
                    }else {
                        isAdd = true;
                        Global.productsList.get(cate).product.get(posItem).number++;
                        Global.shop_maps.put(selectedProducts.get(pos).product_id,Global.productsList.get(cate).product.get(posItem).number);
                        Global.shop_totalprice += Float.parseFloat(selectedProducts.get(pos).price);
                        Global.shop_number++;
                    }
                    holder.mDishesNumberTv.setText(Global.productsList.get(cate).product.get(posItem).number + "");
                } else if (ary.length==2){
                    // For spec items the limit is the spec's sale_sku, capped at 99: a sale_sku of
                    // 150 lets the count reach 99, while one of 40 stops it at 40.
                    float sale_sku = Utils.toFloat(Global.productsList.get(cate).product.get(posItem).spec.get(Integer.parseInt(ary[1])).sale_sku);
                    if (sale_sku > 99) {
                        sale_sku = 99;
                    }
                    if (Global.productsList.get(cate).product.get(posItem).spec.get(Integer.parseInt(ary[1])).number == sale_sku) {
                        ToastUtil.show(context, R.string.不能再加啦);
                        isAdd = false;
                        Global.shop_maps.put(selectedProducts.get(pos).product_id,(int)sale_sku);
                    } else {
                        isAdd = true;
                        Global.productsList.get(cate).product.get(posItem).spec.get(Integer.parseInt(ary[1])).number++;
                        Global.shop_maps.put(selectedProducts.get(pos).product_id,Global.productsList.get(cate).product.get(posItem).spec.get(Integer.parseInt(ary[1])).number);
                        Global.shop_totalprice += Float.parseFloat(selectedProducts.get(pos).price);
                        Global.shop_number++;
                    }
                    holder.mDishesNumberTv.setText(Global.productsList.get(cate).product.get(posItem).spec.get(Integer.parseInt(ary[1])).number + "");
                }


                if (isAdd) {

                    // 记录分类记数
                    if (Global.selectedProduct.containsKey(Global.productsList.get(cate).cate_id)) {
                        int num = Global.selectedProduct.get(Global.productsList.get(cate).cate_id);
                        Global.selectedProduct.put(Global.productsList.get(cate).cate_id, ++num);
                    } else {
                        Global.selectedProduct.put(Global.productsList.get(cate).cate_id, 1);
                    }
                    orderListener.orderTips();
                }


            }




        });



        return convertView;
    }




    /**
     * Holds one row's five views; the constructor's ButterKnife.bind call fills them through the
     * ViewBinder class.
     */
    static class ViewHolder {
        @BindView(R.id.shop_dishes)
        TextView mDishesTv;
        @BindView(R.id.shop_dishes_price)
        TextView mDishesPriceTv;
        @BindView(R.id.shop_dishes_sub)
        ImageView mDishesSubIv;
        @BindView(R.id.shop_dishes_number)
        TextView mDishesNumberTv;
        @BindView(R.id.shop_dishes_add)
        ImageView mDishesAddIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
