/*
 * Connects each view field of a ShopActivity to the view with the matching id in the given source,
 * and returns an Unbinder that later clears the same fields. bind looks up every id with
 * findRequiredView and then casts the result to the field's declared type with castView;
 * peiTimeLine is assigned as a plain View with no cast. The returned InnerUnbinder keeps a
 * reference to the activity until unbind is called. Its first unbind call nulls every field that
 * bind assigned. A second call throws.
 */
package com.norvatro.waimai.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.RoundImageView;

public class ShopActivity$$ViewBinder<T extends com.norvatro.waimai.activity.ShopActivity> implements ViewBinder<T> {

  /**
   * All lookups run against the same source. The quoted description names the target field, so a
   * missing or wrongly typed view reports which field failed. The unbinder is created before any
   * lookup, so a failure partway through leaves earlier fields assigned.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, so
    // every field here is non-null after a successful bind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found View to the field's type. A layout view of a different class is
    // reported against the named field rather than failing later at first use.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.table_layout, "field 'tableLayout'");
    target.tableLayout = finder.castView(view, R.id.table_layout, "field 'tableLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
    target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.shop_status, "field 'shopStatus'");
    target.shopStatus = finder.castView(view, R.id.shop_status, "field 'shopStatus'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_star, "field 'shopStar'");
    target.shopStar = finder.castView(view, R.id.shop_star, "field 'shopStar'");
    view = finder.findRequiredView(source, R.id.month_sell_count, "field 'monthSellCount'");
    target.monthSellCount = finder.castView(view, R.id.month_sell_count, "field 'monthSellCount'");
    view = finder.findRequiredView(source, R.id.min_money, "field 'minMoney'");
    target.minMoney = finder.castView(view, R.id.min_money, "field 'minMoney'");
    view = finder.findRequiredView(source, R.id.pei_money, "field 'peiMoney'");
    target.peiMoney = finder.castView(view, R.id.pei_money, "field 'peiMoney'");
    view = finder.findRequiredView(source, R.id.pei_time, "field 'peiTime'");
    target.peiTime = finder.castView(view, R.id.pei_time, "field 'peiTime'");
    // Some ids differ from their field names: R.id.layout goes to shopInfoLayout and R.id.title
    // goes to titleShopName. Renaming a layout id means changing both the lookup and the cast
    // here.
    view = finder.findRequiredView(source, R.id.layout, "field 'shopInfoLayout'");
    target.shopInfoLayout = finder.castView(view, R.id.layout, "field 'shopInfoLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleShopName'");
    target.titleShopName = finder.castView(view, R.id.title, "field 'titleShopName'");
    view = finder.findRequiredView(source, R.id.shop_set_ll, "field 'mSetLl'");
    target.mSetLl = finder.castView(view, R.id.shop_set_ll, "field 'mSetLl'");
    // The field is declared as View, so the found view is assigned directly without a castView
    // step.
    view = finder.findRequiredView(source, R.id.pei_time_line, "field 'peiTimeLine'");
    target.peiTimeLine = view;
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.shop_background, "field 'shopBackground'");
    target.shopBackground = finder.castView(view, R.id.shop_background, "field 'shopBackground'");
    view = finder.findRequiredView(source, R.id.shop_announcement, "field 'shopAnnouncement'");
    target.shopAnnouncement = finder.castView(view, R.id.shop_announcement, "field 'shopAnnouncement'");
    view = finder.findRequiredView(source, R.id.announcement_layout, "field 'announcementLayout'");
    target.announcementLayout = finder.castView(view, R.id.announcement_layout, "field 'announcementLayout'");
    view = finder.findRequiredView(source, R.id.shop_contact, "field 'mContactIv'");
    target.mContactIv = finder.castView(view, R.id.shop_contact, "field 'mContactIv'");
    view = finder.findRequiredView(source, R.id.shop_search, "field 'mSearchIv'");
    target.mSearchIv = finder.castView(view, R.id.shop_search, "field 'mSearchIv'");
    view = finder.findRequiredView(source, R.id.shop_pin, "field 'mPinIv'");
    target.mPinIv = finder.castView(view, R.id.shop_pin, "field 'mPinIv'");
    view = finder.findRequiredView(source, R.id.shop_dian, "field 'mDianIv'");
    target.mDianIv = finder.castView(view, R.id.shop_dian, "field 'mDianIv'");
    view = finder.findRequiredView(source, R.id.shop_share, "field 'mShareIv'");
    target.mShareIv = finder.castView(view, R.id.shop_share, "field 'mShareIv'");
    view = finder.findRequiredView(source, R.id.shop_collect_iv, "field 'mCollectIv'");
    target.mCollectIv = finder.castView(view, R.id.shop_collect_iv, "field 'mCollectIv'");
    view = finder.findRequiredView(source, R.id.shop_car_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.shop_car_iv, "field 'mShopCarIv'");
    view = finder.findRequiredView(source, R.id.shop_count, "field 'mShopCountTv'");
    target.mShopCountTv = finder.castView(view, R.id.shop_count, "field 'mShopCountTv'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.total_price, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.shop_car_layout, "field 'mShopCarLl'");
    target.mShopCarLl = finder.castView(view, R.id.shop_car_layout, "field 'mShopCarLl'");
    view = finder.findRequiredView(source, R.id.choose_ok, "field 'mCommitBtn'");
    target.mCommitBtn = finder.castView(view, R.id.choose_ok, "field 'mCommitBtn'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own InnerUnbinder subclass that
   * clears extra fields while bind stays unchanged.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound activity and clears its view fields on request. Keeping the activity only
   * until unbind lets the views be released along with it.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.ShopActivity> implements Unbinder {
    /**
     * Non-null from construction until the first unbind. It also serves as the flag that tells
     * whether the bindings have been cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Because this method is final, the null check and the reset always wrap the field clearing,
     * even when a subclass overrides unbind(T). Calling it twice throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference makes any later call fail the check above, and the unbinder no
      // longer keeps the activity reachable.
      target = null;
    }

    /**
     * Clears the same fields that bind assigned. A field added to bind must also be nulled here,
     * or the activity keeps holding that view after unbind.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.tableLayout = null;
      target.viewPager = null;
      target.appBar = null;
      target.shopLogo = null;
      target.shopStatus = null;
      target.shopName = null;
      target.shopStar = null;
      target.monthSellCount = null;
      target.minMoney = null;
      target.peiMoney = null;
      target.peiTime = null;
      target.shopInfoLayout = null;
      target.titleShopName = null;
      target.mSetLl = null;
      target.peiTimeLine = null;
      target.progressWheel = null;
      target.shopBackground = null;
      target.shopAnnouncement = null;
      target.announcementLayout = null;
      target.mContactIv = null;
      target.mSearchIv = null;
      target.mPinIv = null;
      target.mDianIv = null;
      target.mShareIv = null;
      target.mCollectIv = null;
      target.mShopCarIv = null;
      target.mShopCountTv = null;
      target.mTotalPriceTv = null;
      target.mShopCarLl = null;
      target.mCommitBtn = null;
    }
  }
}
