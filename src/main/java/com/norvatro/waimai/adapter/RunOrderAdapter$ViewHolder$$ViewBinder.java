/*
 * Binds each view field of a RunOrderAdapter.ViewHolder to its view in a row layout, and later
 * clears those fields again. bind looks up each id through the Finder, casts the view to the
 * field's type and stores it on the target. It then returns an InnerUnbinder that holds the same
 * target. Calling unbind on that object nulls every field that bind set and drops the target, so
 * only one unbind per bind is allowed.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class RunOrderAdapter$ViewHolder$$ViewBinder<T extends RunOrderAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each findRequiredView call passes a quoted field description that ButterKnife uses in its
   * error when the id is absent. A row layout missing any of the seventeen ids therefore fails
   * here, instead of leaving a null field to surface later in getView.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and keeps a reference to the same target whose
    // fields are filled below.
    RunOrderAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_type_iv, "field 'mTypeIv'");
    target.mTypeIv = finder.castView(view, R.id.order_type_iv, "field 'mTypeIv'");
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.order_status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.order_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.order_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.order_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.order_time_tip_tv, "field 'mTimeTipTv'");
    target.mTimeTipTv = finder.castView(view, R.id.order_time_tip_tv, "field 'mTimeTipTv'");
    view = finder.findRequiredView(source, R.id.order_date_tv, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.order_date_tv, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.order_time_ll, "field 'mTimeLl'");
    target.mTimeLl = finder.castView(view, R.id.order_time_ll, "field 'mTimeLl'");
    view = finder.findRequiredView(source, R.id.order_first_addr_tip_tv, "field 'mFirstAddrTipTv'");
    target.mFirstAddrTipTv = finder.castView(view, R.id.order_first_addr_tip_tv, "field 'mFirstAddrTipTv'");
    view = finder.findRequiredView(source, R.id.order_first_addr_tv, "field 'mFirstAddrTv'");
    target.mFirstAddrTv = finder.castView(view, R.id.order_first_addr_tv, "field 'mFirstAddrTv'");
    view = finder.findRequiredView(source, R.id.order_first_addr_ll, "field 'mFirstAddrLl'");
    target.mFirstAddrLl = finder.castView(view, R.id.order_first_addr_ll, "field 'mFirstAddrLl'");
    // The id here ends in _ll while the field is a TextView, so castView needs the layout's view
    // under order_second_addr_tip_ll to be a TextView.
    view = finder.findRequiredView(source, R.id.order_second_addr_tip_ll, "field 'mSecondAddrTipTv'");
    target.mSecondAddrTipTv = finder.castView(view, R.id.order_second_addr_tip_ll, "field 'mSecondAddrTipTv'");
    view = finder.findRequiredView(source, R.id.order_second_addr_tv, "field 'mSecondAddrTv'");
    target.mSecondAddrTv = finder.castView(view, R.id.order_second_addr_tv, "field 'mSecondAddrTv'");
    view = finder.findRequiredView(source, R.id.order_second_addr_ll, "field 'mSecondAddrLl'");
    target.mSecondAddrLl = finder.castView(view, R.id.order_second_addr_ll, "field 'mSecondAddrLl'");
    view = finder.findRequiredView(source, R.id.order_second_btn, "field 'mSecondBtn'");
    target.mSecondBtn = finder.castView(view, R.id.order_second_btn, "field 'mSecondBtn'");
    view = finder.findRequiredView(source, R.id.order_first_btn, "field 'mFirstBtn'");
    target.mFirstBtn = finder.castView(view, R.id.order_first_btn, "field 'mFirstBtn'");
    view = finder.findRequiredView(source, R.id.order_third_btn, "field 'mThirdBtn'");
    target.mThirdBtn = finder.castView(view, R.id.order_third_btn, "field 'mThirdBtn'");
    view = finder.findRequiredView(source, R.id.order_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.order_bottom_ll, "field 'mBottomLl'");
    return unbinder;
  }

  /**
   * Because this is a separate protected hook, a subclass can return its own InnerUnbinder
   * subclass that clears extra fields after calling the inherited unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind is called, then forgets it so the holder's views can be
   * released.
   */
  protected static class InnerUnbinder<T extends RunOrderAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first successful unbind, so a second call lands here and
      // throws rather than nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the seventeen fields assigned in bind, so the holder no longer keeps
     * references to the row's views.
     */
    protected void unbind(T target) {
      target.mTypeIv = null;
      target.mStatusTv = null;
      target.mTipTv = null;
      target.mPriceTv = null;
      target.mTimeTipTv = null;
      target.mDateTv = null;
      target.mTimeLl = null;
      target.mFirstAddrTipTv = null;
      target.mFirstAddrTv = null;
      target.mFirstAddrLl = null;
      target.mSecondAddrTipTv = null;
      target.mSecondAddrTv = null;
      target.mSecondAddrLl = null;
      target.mSecondBtn = null;
      target.mFirstBtn = null;
      target.mThirdBtn = null;
      target.mBottomLl = null;
    }
  }
}
