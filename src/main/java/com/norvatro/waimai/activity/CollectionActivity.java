/*
 * Shows the favourites menu with a back icon and two rows: the merchant row opens
 * MerchantCollectionActivity, and the group row opens TuanActivity with a URL built from
 * Api.API_URL. Field binding and click wiring happen in ButterKnife.bind, so the views can be used
 * only after it runs.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Api;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.title_back)ImageView mBackIv;
    @BindView(R.id.title_name)TextView mTitleTv;
    @BindView(R.id.title_text_tip)TextView mRightTv;
    @BindView(R.id.collect_merchant_ll)LinearLayout mMerchantLl;
    @BindView(R.id.collect_group_ll)LinearLayout mGroupLl;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);//id绑定
        mTitleTv.setText(R.string.我的收藏);
        // The title bar's right-side text is hidden on this screen.
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back,R.id.collect_merchant_ll,R.id.collect_group_ll})
    public void onClick(View view) {
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.collect_merchant_ll://商家收藏
                intent.setClass(CollectionActivity.this,MerchantCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.collect_group_ll://拼团收藏
                intent.setClass(CollectionActivity.this,TuanActivity.class);
                // TuanActivity receives the group-favourites page address under the "url" extra.
                intent.putExtra("url",Api.API_URL+"/ucenter/collect/pin_items.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
