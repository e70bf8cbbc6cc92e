/*
 * A login screen with two pages in a NoSlideViewPager. The account and mobile tabs switch between
 * the pages through OnTitleClickListener, which also swaps the tabs' colours. Both the title back
 * button and the system back key check Global.Tag: "Order" opens MainActivity before finishing,
 * and any other value is reset to empty. The title-tip view opens RegisterActivity.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.LoginChoiceAdapter;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.widget.NoSlideViewPager;

/**
 * 登录界面
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Index of the page shown first.
     */
    private int NUM = 0;

    @BindView(R.id.title_back)
    ImageView mBackIv;                      //返回
    @BindView(R.id.title_name)
    TextView mTitleTv;                      //标题
    @BindView(R.id.title_text_tip)
    TextView mRightTv;                      //右上角注册
    @BindView(R.id.login_viewpager)
    NoSlideViewPager mViewPager;            //viewPager，可登录不同的界面
    @BindView(R.id.login_account)
    TextView mAccountTv;                    //账号登录
    @BindView(R.id.login_mobile)
    TextView mMobileTv;                     //手机号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        mTitleTv.setText(R.string.登录);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.注册);                                            //右上角注册
        mRightTv.setPadding(10, 10, 10, 10);

        mViewPager.setAdapter(new LoginChoiceAdapter(getSupportFragmentManager(),0));          //添加适配器
        // The account tab starts selected, matching page 0.
        mViewPager.setCurrentItem(NUM);                                               //默认显示第一个界面

        // Each listener's index is both the page shown and the tab highlighted: 0 for account, 1
        // for mobile.
        mAccountTv.setOnClickListener(new OnTitleClickListener(0));            //账号登录点击事件
        mMobileTv.setOnClickListener(new OnTitleClickListener(1));             //手机登录点击事件
    }

    @OnClick({R.id.title_back, R.id.title_text_tip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // Only the "Order" tag opens MainActivity. The tag is left as it is in that case
                // and is cleared only on a plain exit.
                if (Global.Tag.equals("Order")) {                               //如果是从订单界面的登录点击的返回会回到到首页界面
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Global.Tag = "";
                    finish();
                }
                break;
            case R.id.title_text_tip:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the same Global.Tag check as the title back button
        // runs.
        super.onBackPressed();
        if (Global.Tag.equals("Order")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Global.Tag = "";
            finish();
        }
    }

    /**
     * 登录菜单的点击事件
     */
    public class OnTitleClickListener implements View.OnClickListener {
        /**
         * Fixed at construction. 0 selects the account page and tab; any other value selects the
         * mobile ones.
         */
        private int index = 0;

        public OnTitleClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
            // The selected tab gets a white background and title_color text, and the other tab
            // gets backgroundGray with gray text.
            if (index == 0) {
                mAccountTv.setBackgroundResource(R.color.white);
                mMobileTv.setBackgroundResource(R.color.backgroundGray);
                mAccountTv.setTextColor(getResources().getColor(R.color.title_color));
                mMobileTv.setTextColor(getResources().getColor(R.color.gray));
            } else {
                mAccountTv.setBackgroundResource(R.color.backgroundGray);
                mMobileTv.setBackgroundResource(R.color.white);
                mAccountTv.setTextColor(getResources().getColor(R.color.gray));
                mMobileTv.setTextColor(getResources().getColor(R.color.title_color));
            }
        }
    }
}
