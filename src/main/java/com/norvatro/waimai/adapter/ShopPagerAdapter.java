/*
 * Supplies the three tabs of the shop pager in a fixed order: products, comments, then shop
 * details. Each tab's title comes from string resources read through BaseApplication.context.
 * getCount fixes the page count at 3, so the pager only asks for positions 0 to 2.
 */
package com.norvatro.waimai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.norvatro.waimai.R;
import com.norvatro.waimai.fragment.ShopCommentFragment;
import com.norvatro.waimai.fragment.ShopDetailFragment;
import com.norvatro.waimai.fragment.ShopProductFragment;
import com.norvatro.waimai.widget.BaseApplication;

public class ShopPagerAdapter extends FragmentPagerAdapter {

    public ShopPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 2. Those positions are not requested while
        // getCount returns 3.
        Fragment fragment = null;
        Log.e("++++++++++++++","position="+position);

        // The case order sets the tab order. It must match the title cases in getPageTitle.
        switch (position) {

            case 0:

                fragment=new ShopProductFragment();

                break;

            case 1:

                fragment=new ShopCommentFragment();

                break;

            case 2:

                fragment=new ShopDetailFragment();

                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence charSequence=null;
        switch (position)
        {
            case 0:
                // Reads through the static BaseApplication.context, so that field must be set
                // before the pager asks for titles.
                charSequence= BaseApplication.context.getString(R.string.菜单);
                break;
            case 1:
                charSequence=BaseApplication.context.getString(R.string.评价);
                break;
            case 2:
                charSequence=BaseApplication.context.getString(R.string.商家);
                break;
            default:
                // Positions without their own title fall back to the superclass behaviour.
                charSequence=super.getPageTitle(position);
                break;
        }
        return charSequence;
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases handled in getItem and getPageTitle.
        return 3;
    }
}
