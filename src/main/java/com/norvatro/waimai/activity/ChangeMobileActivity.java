/*
 * Screen for changing the bound mobile number in two steps, old number and new number, shown as
 * pages of a NoSlideViewPager fed by LoginChoiceAdapter. Tapping either header row moves the pager
 * to its fixed page and titleStatus recolors the labels and swaps the icons to mark that step. The
 * starting page comes from Global.Tag: "Second" opens page 1, any other value opens page 0.
 * onCreate must set the layout and bind views before initView, since initView uses the bound
 * fields.
 */
package com.norvatro.waimai.activity;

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
import com.norvatro.waimai.adapter.LoginChoiceAdapter;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.widget.NoSlideViewPager;

/**
 * 更改手机号
 */
public class ChangeMobileActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.change_old_mobile_ll)
    LinearLayout mOldMobileLl;
    @BindView(R.id.change_new_mobile_ll)
    LinearLayout mNewMobileLl;
    @BindView(R.id.change_viewpager)
    NoSlideViewPager mViewPager;

    @BindView(R.id.mobile_first_chioce_iv)
    ImageView mFirstChioceIv;
    @BindView(R.id.mobile_first_chioce_tv)
    TextView mFirstChioceTv;
    @BindView(R.id.mobile_second_chioce_iv)
    ImageView mSecondChioceIv;
    @BindView(R.id.mobile_second_chioce_tv)
    TextView mSecondChioceTv;

    /**
     * Index of the page shown first; stays 0 unless initView finds Global.Tag equal to "Second",
     * then becomes 1.
     */
    private int NUM = 0;//默认

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile);
        // Binding needs the layout already inflated by setContentView, and initView needs the
        // fields this call fills.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.换绑手机);
        mRightTv.setVisibility(View.GONE);

        mViewPager.setAdapter(new LoginChoiceAdapter(getSupportFragmentManager(),1));

        // Each header row carries its own fixed page index, 0 for the old number and 1 for the new
        // one.
        mOldMobileLl.setOnClickListener(new OnTitleClickListener(0));
        mNewMobileLl.setOnClickListener(new OnTitleClickListener(1));

        // Example: Global.Tag is "Second", so NUM becomes 1, the pager opens on page 1, and
        // titleStatus(1) highlights the second step.
        if (Global.Tag.equals("Second")){
            NUM = 1;//动态改变
            mViewPager.setCurrentItem(NUM);
        }else {
            mViewPager.setCurrentItem(NUM);
        }

        // Brings the header highlight in line with the starting page chosen above.
        titleStatus(NUM);
    }

    public class OnTitleClickListener implements View.OnClickListener {
        private int index = NUM;

        public OnTitleClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            // The page is changed and the header restyled together so the two never disagree after
            // a tap.
            mViewPager.setCurrentItem(index);
            titleStatus(index);
        }
    }

    /**
     * Only 0 selects the first step; every other value, not just 1, is styled as the second step.
     */
    private void titleStatus(int num) {
        if (num == 0) {
            mFirstChioceTv.setTextColor(getResources().getColor(R.color.title_color));
            mSecondChioceTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mFirstChioceIv.setImageResource(R.mipmap.icon_first_choice);
            mSecondChioceIv.setImageResource(R.mipmap.icon_second_unchoice);
        } else {
            mFirstChioceTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mSecondChioceTv.setTextColor(getResources().getColor(R.color.title_color));
            mFirstChioceIv.setImageResource(R.mipmap.icon_first_unchoice);
            mSecondChioceIv.setImageResource(R.mipmap.icon_second_choice);
        }
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
