/*
 * Shows a two-tab order screen. onCreateView inflates the layout, binds the title views and the
 * pager, and then calls initData. initData gives each title an OnTitleClickListener with a fixed
 * page index, installs the pager adapter and selects the start page. A click on a title switches
 * the pager to that title's page and swaps the background and text colour of both titles so that
 * only the clicked one looks selected.
 */
package com.norvatro.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.LoginChoiceAdapter;
import com.norvatro.waimai.widget.NoSlideViewPager;

public class OrderFragment extends Fragment {
    @BindView(R.id.order_complete)
    TextView mCompleteTv;
    @BindView(R.id.order_deal)
    TextView mDealTv;
    @BindView(R.id.order_viewpager)
    NoSlideViewPager mViewPager;
    FragmentManager fragmentManager;
    PendingOrderFragment pendingFragment;
    private int NUM = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent; the returned view is the one the fragment
        // framework attaches to the container.
        View view = inflater.inflate(R.layout.fragment_order,null);
        // Binding has to run before initData, because the bound fields are null until then.
        ButterKnife.bind(this,view);

        initData();
        return view;
    }

    private void initData() {

        // Index 0 is the mDealTv title and index 1 is mCompleteTv; OnTitleClickListener uses these
        // numbers both as the page to show and to choose the styling.
        mDealTv.setOnClickListener(new OnTitleClickListener(0));
        mCompleteTv.setOnClickListener(new OnTitleClickListener(1));
        // The child fragment manager is scoped to this fragment, and the number 3 is passed to the
        // adapter along with it.
        mViewPager.setAdapter(new LoginChoiceAdapter(getChildFragmentManager(),3));
        // NUM starts at 0 and is not changed here, so the pager opens on page 0.
        mViewPager.setCurrentItem(NUM);

    }


    /**
     * Inner, non-static class, so it can reach this fragment's views and resources.
     */
    public class OnTitleClickListener implements View.OnClickListener{
        private int index = 0;

        public OnTitleClickListener(int position){
            index = position;
        }

        @Override
        public void onClick(View view) {
            // The page switches first and the titles are restyled afterwards. Index 0 selects the
            // deal title; any other value, such as 1, takes the else branch and selects the
            // complete title.
            mViewPager.setCurrentItem(index);
            if(index==0) {
                mDealTv.setBackgroundResource(R.drawable.order_left_selected_bg);
                mCompleteTv.setBackgroundResource(R.drawable.order_right_nomal_bg);
                // getResources needs the fragment to be attached, which holds while its views
                // receive clicks.
                mDealTv.setTextColor(getResources().getColor(R.color.white));
                mCompleteTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            }else {
                mDealTv.setBackgroundResource(R.drawable.order_left_nomal_bg);
                mCompleteTv.setBackgroundResource(R.drawable.order_right_selected_bg);
                mDealTv.setTextColor(getResources().getColor(R.color.third_txt_color));
                mCompleteTv.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }
}
