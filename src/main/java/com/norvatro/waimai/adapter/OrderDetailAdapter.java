/*
 * Supplies the two tabs of an order's detail pager. Position 0 builds an OrderScheduleFragment and
 * any other position an OrderDetailFragment, and each is handed the order id given at
 * construction. getPageTitle labels the tabs from string resources read through the
 * application-wide BaseApplication.context.
 */
package com.norvatro.waimai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvatro.waimai.R;
import com.norvatro.waimai.fragment.OrderDetailFragment;
import com.norvatro.waimai.fragment.OrderScheduleFragment;
import com.norvatro.waimai.widget.BaseApplication;

/**
 * 订单详情viewPage的适配器
 */

public class OrderDetailAdapter extends FragmentPagerAdapter {

    String order_id;

    public OrderDetailAdapter(FragmentManager fm, String order_id) {
        super(fm);
        this.order_id = order_id;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is made per call; FragmentPagerAdapter calls getItem only when its
        // FragmentManager holds no fragment for that page yet.
        Fragment fragment;
        if (position == 0) {//订单状态
            fragment = new OrderScheduleFragment();
            ((OrderScheduleFragment) fragment).setOrder_id(order_id);
        } else {//订单详情
            fragment = new OrderDetailFragment();
            ((OrderDetailFragment) fragment).setOrder_id(order_id);
        }


        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {//订单状态
            return BaseApplication.context.getString(R.string.订单状态);
        } else {//订单详情
            return BaseApplication.context.getString(R.string.订单详情);
        }
    }
}
