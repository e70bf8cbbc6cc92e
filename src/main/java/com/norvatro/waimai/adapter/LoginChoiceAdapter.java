/*
 * Supplies a two-page pager whose fragments depend on the type given at construction: type 0 pairs
 * AccountFragment with MobileFragment, 1 pairs OldMobileFragment with NewMobileFragment, 2 pairs
 * RunDealFragment with RunCompleteFragment, and 3 pairs OrderDealFragment with
 * OrderCompleteFragment. Position 0 gets the first of the pair and every other position the
 * second.
 */
package com.norvatro.waimai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norvatro.waimai.fragment.AccountFragment;
import com.norvatro.waimai.fragment.MobileFragment;
import com.norvatro.waimai.fragment.NewMobileFragment;
import com.norvatro.waimai.fragment.OldMobileFragment;
import com.norvatro.waimai.fragment.OrderCompleteFragment;
import com.norvatro.waimai.fragment.OrderDealFragment;
import com.norvatro.waimai.fragment.RunCompleteFragment;
import com.norvatro.waimai.fragment.RunDealFragment;

public class LoginChoiceAdapter extends FragmentPagerAdapter {

    /**
     * Holds the fragment built by the latest getItem call. For a type outside 0 to 3 no branch
     * assigns it, so getItem returns whatever it last held, which is null if nothing was built
     * yet.
     */
    Fragment fragment;
    int type;

    public LoginChoiceAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {

        if (type == 0) {//登录
            if (position == 0) {//账号登录
                fragment = new AccountFragment();
            } else {//手机号登录
                fragment = new MobileFragment();
            }
        } else if (type == 1) {
            if (position == 0) {
                fragment = new OldMobileFragment();
            } else {
                fragment = new NewMobileFragment();
            }
        } else if (type == 2) {
            if (position == 0) {
                fragment = new RunDealFragment();
            } else {
                fragment = new RunCompleteFragment();
            }
        } else if (type == 3) {
            if (position == 0) {
                fragment = new OrderDealFragment();
            } else {
                fragment = new OrderCompleteFragment();
            }
        }


        return fragment;
    }


    @Override
    public int getCount() {
        // Fixed at two, so the pager only asks for positions 0 and 1.
        return 2;
    }
}
