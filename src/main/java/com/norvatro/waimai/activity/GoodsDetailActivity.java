/*
 * Shows one shop-menu product and lets the user add or remove pieces of it, or of one of its
 * specs, in the shop cart. onCreate takes the product and its category id out of
 * Global.productsList by the section and position extras. It builds spec chips when is_spec is "1"
 * and calls show to draw the price and count. A chip tap changes spec and redraws. change checks
 * the bounds, updates the count on the product or spec object, Global.shop_maps, the totals and
 * Global.selectedProduct; save then persists them under the key extra, and show redraws.
 */
package com.norvatro.waimai.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.SpecificationItemAdapter;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.FoundGoods;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Product;
import com.norvatro.waimai.model.ShopNumberCache;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One product of the shop menu (Global.productsList, category "section", index "position"). A spec
 * product is put in the cart one spec at a time, chosen from the spec chips. The cart is kept the
 * way the menu keeps it: counts in Global.shop_maps (key product_id, or product_id + "_" + spec
 * index), the totals, the per-category count, saved under "key"; the menu redraws from them.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    Product product;
    /**
     * The category id, used as the key of the per-category count in Global.selectedProduct.
     */
    String cate_id;
    /**
     * The cache entry name from the intent; save writes or clears it.
     */
    String key;
    /**
     * True only when is_spec is "1"; price, count and stock then come from product.spec.get(spec).
     */
    boolean isSpec;
    /**
     * Index of the chosen spec.
     */
    int spec = 0;
    TextView mPriceTv;
    TextView mCountTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        int section = getIntent().getIntExtra("section", 0);
        int position = getIntent().getIntExtra("position", 0);
        key = getIntent().getStringExtra("key");
        // Both indexes default to 0, and the menu data must already be in Global.productsList.
        product = Global.productsList.get(section).product.get(position);
        cate_id = Global.productsList.get(section).cate_id;
        isSpec = "1".equals(product.is_spec);

        mPriceTv = (TextView) findViewById(R.id.goods_detail_price_tv);
        mCountTv = (TextView) findViewById(R.id.goods_detail_count_tv);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.goods_detail_add_tv).setOnClickListener(this);
        findViewById(R.id.goods_detail_reduce_tv).setOnClickListener(this);
        findViewById(R.id.goods_detail_info_tv).setVisibility(View.GONE);
        Glide.with(this).load(Api.BASE_FILE_URL + product.photo).error(R.mipmap.shop_default)
                .into((ImageView) findViewById(R.id.goods_detail_img));
        ((TextView) findViewById(R.id.goods_detail_title_tv)).setText(product.title);
        ((TextView) findViewById(R.id.goods_detail_sales_tv)).setText(getString(R.string.售出) + product.sales + getString(R.string.no份));

        RecyclerView specRv = (RecyclerView) findViewById(R.id.goods_detail_spec_rv);
        // The chips list the spec names in product.spec order, so a chip's position is also its
        // spec index.
        if (isSpec) {
            List<String> names = new ArrayList<>();
            for (Product.Spec s : product.spec) {
                names.add(s.spec_name);
            }
            final SpecificationItemAdapter specAdapter = new SpecificationItemAdapter(this);
            specRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            specRv.setAdapter(specAdapter);
            specAdapter.setData(names);
            // The first spec starts as the chosen one.
            specAdapter.setPosition(spec);
            specAdapter.setOnItemClickListener(new SpecificationItemAdapter.onItemClickListener() {
                @Override
                public void onClick(View v, int position) {
                    spec = position;
                    specAdapter.setPosition(position);
                    show();
                }
            });
        } else {
            specRv.setVisibility(View.GONE);
        }
        show();
    }

    /**
     * Reads the count from the shared product or spec object, not from Global.shop_maps.
     */
    private void show() {
        if (isSpec) {
            mPriceTv.setText(getString(R.string.¥) + product.spec.get(spec).price);
            mCountTv.setText(String.valueOf(product.spec.get(spec).number));
        } else {
            mPriceTv.setText(getString(R.string.¥) + product.price);
            mCountTv.setText(String.valueOf(product.number));
        }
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
     * Adds (step 1) or removes (step -1) one piece of the product or of the chosen spec. The count
     * stays between 0 and the stock (sale_sku for a spec), which counts as at most 99.
     */
    private void change(int step) {
        int number = isSpec ? product.spec.get(spec).number : product.number;
        // The stock string goes through Utils.toFloat and the limit is capped. For example, stock
        // "150" gives 99, and stock "3" refuses a fourth piece.
        float max = Utils.toFloat(isSpec ? product.spec.get(spec).sale_sku : product.stock);
        if (max > 99) {
            max = 99;
        }
        // The >= check also stops a count that already stands above the limit from growing.
        if (step > 0 && number >= max) {
            ToastUtil.show(this, R.string.不能再加啦);
            return;
        }
        if (step < 0 && number == 0) {
            ToastUtil.show(this, R.string.不能再减啦);
            return;
        }
        number += step;
        String price;
        if (isSpec) {
            product.spec.get(spec).number = number;
            // For example, product_id "42" with spec 1 is stored under "42_1".
            Global.shop_maps.put(product.product_id + "_" + spec, number);
            price = product.spec.get(spec).price;
        } else {
            product.number = number;
            Global.shop_maps.put(product.product_id, number);
            price = product.price;
        }
        // The cart total moves by one piece at the price of the chosen spec, or at the product
        // price.
        Global.shop_totalprice += step * Float.parseFloat(price);
        Global.shop_number += step;
        Integer count = Global.selectedProduct.get(cate_id);
        // A category with no entry yet starts from 0.
        Global.selectedProduct.put(cate_id, (count == null ? 0 : count) + step);
        save();
        show();
    }

    private void save() {
        // When the whole shop cart is empty, the cache entry is removed and shop_totalprice is set
        // to exactly 0.
        if (Global.shop_number != 0) {
            // An existing saved object is reused, so fields not set here keep their saved values.
            FoundGoods foundGoods = ShopNumberCache.getInstance().isExist(key)
                    ? ShopNumberCache.getInstance().loadAccount(key) : new FoundGoods();
            foundGoods.maps = Global.shop_maps;
            foundGoods.number = Global.shop_number;
            foundGoods.totalprice = Global.shop_totalprice;
            foundGoods.selectedProduct = Global.selectedProduct;
            ShopNumberCache.getInstance().saveAccount(foundGoods, key);
        } else {
            Global.shop_totalprice = 0;
            ShopNumberCache.getInstance().clearAccount(key);
        }
    }
}
