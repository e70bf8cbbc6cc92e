/*
 * Connects FoundCommitOrderActivity's annotated fields to views in a layout, and later undoes that
 * link. bind looks up each required view by resource id in source, casts it to the field's type
 * and stores it on the target. The back arrow, confirm button and address row also get click
 * listeners that forward to target.onClick. Those three views are kept on the unbinder so that
 * unbind can detach their listeners before it nulls every field.
 */
package com.norvatro.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForScrollView;

public class FoundCommitOrderActivity$$ViewBinder<T extends com.norvatro.waimai.activity.FoundCommitOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is bound.
    // It is returned to the caller, which must call unbind once when the views are no longer used.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception that names the description text if the id is absent
    // from source, so every view listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing listener collapses rapid repeated taps into one call. All three listeners
    // share target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_number_tv, "field 'mBottomNumberTv'");
    target.mBottomNumberTv = finder.castView(view, R.id.found_bottom_number_tv, "field 'mBottomNumberTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_totalprice_tv, "field 'mBottomTotalpriceTv'");
    target.mBottomTotalpriceTv = finder.castView(view, R.id.found_bottom_totalprice_tv, "field 'mBottomTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_point_tv, "field 'mBottomPointTv'");
    target.mBottomPointTv = finder.castView(view, R.id.found_bottom_point_tv, "field 'mBottomPointTv'");
    view = finder.findRequiredView(source, R.id.found_sure_btn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.found_sure_btn, "field 'mSureBtn'");
    unbinder.sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_userinfo_tv, "field 'mUserinfoTv'");
    target.mUserinfoTv = finder.castView(view, R.id.found_userinfo_tv, "field 'mUserinfoTv'");
    view = finder.findRequiredView(source, R.id.found_addr_tv, "field 'mAddrTv'");
    target.mAddrTv = finder.castView(view, R.id.found_addr_tv, "field 'mAddrTv'");
    view = finder.findRequiredView(source, R.id.found_choose_addr_ll, "field 'mChooseAddrLl' and method 'onClick'");
    target.mChooseAddrLl = finder.castView(view, R.id.found_choose_addr_ll, "field 'mChooseAddrLl'");
    unbinder.chooseAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_lv, "field 'mFoundLv'");
    target.mFoundLv = finder.castView(view, R.id.found_lv, "field 'mFoundLv'");
    view = finder.findRequiredView(source, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    return unbinder;
  }

  /**
   * bind records the clickable views on whatever this returns, so an override must return an
   * InnerUnbinder whose unbind clears the same views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.FoundCommitOrderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View sureBtnView;

    View chooseAddrView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the still-bound flag: it is set to null after the first unbind, so a
      // second call throws instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches the three listeners kept during bind, so their anonymous classes stop holding the
     * activity, and nulls every field that bind set.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mBottomNumberTv = null;
      target.mBottomTotalpriceTv = null;
      target.mBottomPointTv = null;
      sureBtnView.setOnClickListener(null);
      target.mSureBtn = null;
      target.mUserinfoTv = null;
      target.mAddrTv = null;
      chooseAddrView.setOnClickListener(null);
      target.mChooseAddrLl = null;
      target.mFoundLv = null;
      target.mShopCarIv = null;
    }
  }
}
