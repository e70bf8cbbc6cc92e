/*
 * Change-password menu with a title, a hidden right-hand tip and two rows: one opens
 * PassWordActivity, the other SMSActivity, and the back arrow finishes the screen. All three
 * clicks meet in one onClick that switches on the view id.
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

/**
 * 修改密码
 */
public class ChangePassWordActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_password_ll)
    LinearLayout mPasswordLl;
    @BindView(R.id.change_sms_ll)
    LinearLayout mSmsLl;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Fields must be bound before initView uses mTitleTv and mRightTv.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.修改密码);
        mRightTv.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_back, R.id.change_password_ll, R.id.change_sms_ll})
    public void onClick(View view) {
        // One Intent is built up front; only the two row cases give it a target class, and the
        // back case leaves it unused.
        Intent intent = new Intent();
        // Any id other than the three listed falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.change_password_ll:
                intent.setClass(this, PassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.change_sms_ll:
                intent.setClass(this, SMSActivity.class);
                startActivity(intent);
                break;
        }
    }

}
