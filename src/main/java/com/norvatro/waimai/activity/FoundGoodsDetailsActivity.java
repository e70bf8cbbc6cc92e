/*
 * Shows one mall product with its photo, sales, stock, text and a price in money plus points, and
 * lets the user change how many of it are in the mall cart. onCreate finds the product in
 * Global.productList by id and reads its current count from Global.found_maps. change then updates
 * the matching product entries, the map and the global count, money and points totals together,
 * and persists them through FoundNumberCache.
 */
package com.norvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.FoundGoods;
import com.norvatro.waimai.model.FoundNumberCache;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.ProductInfo;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

/**
 * One mall product ("product_id", one of those listed so far in Global.productList). +/- change
 * the mall cart as the mall lists do: Global.found_maps, the count, money and points totals, saved
 * under "found_number".
 */
public class FoundGoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The cache entry under which the mall cart is saved and cleared.
     */
    static final String KEY = "found_number";
    ProductInfo product;
    /**
     * The product's count in the mall cart.
     */
    int number;
    TextView mCountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        String productId = getIntent().getStringExtra("product_id");
        // The id must be in Global.productList; the last matching entry is used.
        for (ProductInfo p : Global.productList) {
            if (p.product_id.equals(productId)) {
                product = p;
            }
        }
        // A product with no entry in the map counts as 0 in the cart.
        Integer count = Global.found_maps.get(productId);
        number = count == null ? 0 : count;
        mCountTv = (TextView) findViewById(R.id.goods_detail_count_tv);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.goods_detail_add_tv).setOnClickListener(this);
        findViewById(R.id.goods_detail_reduce_tv).setOnClickListener(this);
        // The spec chips are hidden: this page has no spec choice.
        findViewById(R.id.goods_detail_spec_rv).setVisibility(View.GONE);
        // The stored photo path is appended to Api.BASE_FILE_URL.
        Glide.with(this).load(Api.BASE_FILE_URL + product.photo).error(R.mipmap.icon_defult)
                .into((ImageView) findViewById(R.id.goods_detail_img));
        ((TextView) findViewById(R.id.goods_detail_title_tv)).setText(product.title);
        ((TextView) findViewById(R.id.goods_detail_sales_tv)).setText(getString(R.string.月售) + product.sales
                + "  " + getString(R.string.库存) + product.sku);
        ((TextView) findViewById(R.id.goods_detail_info_tv)).setText(product.info);
        ((TextView) findViewById(R.id.goods_detail_price_tv)).setText(getString(R.string.¥) + product.price
                + " + " + Utils.setFormat("#", product.jifen + "") + getString(R.string.积分));
        mCountTv.setText(String.valueOf(number));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.goods_detail_add_tv:
                change(1);
                break;
            case R.id.goods_detail_reduce_tv:
                change(-1);
                break;
        }
    }

    /**
     * One piece more (step 1) or less (step -1); the count stays between 0 and 99. Every listed
     * copy of the product gets the new count.
     */
    private void change(int step) {
        // At a bound the toast is the only effect: no count, total or cache changes.
        if (step > 0 && number == 99) {
            ToastUtil.show(this, R.string.不能再加啦);
            return;
        }
        if (step < 0 && number == 0) {
            ToastUtil.show(this, R.string.不能再减啦);
            return;
        }
        number += step;
        for (ProductInfo p : Global.productList) {
            if (p.product_id.equals(product.product_id)) {
                p.number = number;
            }
        }
        Global.found_maps.put(product.product_id, number);
        // Each total moves by one piece. For example, price "12.5", jifen 10 and step -1 give
        // totalprice -12.5, number -1 and jifen -10.
        Global.totalprice += step * Float.parseFloat(product.price);
        Global.number += step;
        Global.jifen += step * product.jifen;
        mCountTv.setText(String.valueOf(number));
        // Global.number is the whole cart's count, not this product's. When it reaches 0, the
        // saved entry is removed instead of being saved empty.
        if (Global.number != 0) {
            // The saved object is reused when one exists, so fields not set here keep their saved
            // values; the four cart fields are then overwritten.
            FoundGoods account = FoundNumberCache.getInstance().isExist(KEY)
                    ? FoundNumberCache.getInstance().loadAccount(KEY) : new FoundGoods();
            account.maps = Global.found_maps;
            account.number = Global.number;
            account.totalprice = Global.totalprice;
            account.jifen = Global.jifen;
            FoundNumberCache.getInstance().saveAccount(account, KEY);
        } else {
            FoundNumberCache.getInstance().clearAccount(KEY);
        }
    }
}
