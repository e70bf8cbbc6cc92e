/*
 * Connects the row views of one order-log list item to the fields of OrderLogAdapter.ViewHolder.
 * bind finds each of the six views by id in source and assigns them to the holder. The four image
 * and text views are cast to their field types. The two connector lines are stored as plain Views.
 * None of them gets a click listener, so the returned InnerUnbinder keeps only the target and
 * unbind just nulls the six fields. unbind may run once; a repeat call throws
 * IllegalStateException.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class OrderLogAdapter$ViewHolder$$ViewBinder<T extends com.norvatro.waimai.activity.OrderLogAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every view here is required, so a row layout lacking any of these ids fails at bind time
    // instead of later in getView.
    view = finder.findRequiredView(source, R.id.order_pic_iv, "field 'orderPicIv'");
    target.orderPicIv = finder.castView(view, R.id.order_pic_iv, "field 'orderPicIv'");
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'orderStatusTv'");
    target.orderStatusTv = finder.castView(view, R.id.order_status_tv, "field 'orderStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'orderTimeTv'");
    target.orderTimeTv = finder.castView(view, R.id.order_time_tv, "field 'orderTimeTv'");
    view = finder.findRequiredView(source, R.id.order_tip_tv, "field 'orderTipTv'");
    target.orderTipTv = finder.castView(view, R.id.order_tip_tv, "field 'orderTipTv'");
    view = finder.findRequiredView(source, R.id.upline, "field 'upline'");
    // No cast needed because the field's declared type is View itself.
    target.upline = view;
    view = finder.findRequiredView(source, R.id.downline, "field 'downline'");
    target.downline = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds no views, since no listeners were attached and nothing beyond the fields needs clearing.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.OrderLogAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this guard rejects a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.orderPicIv = null;
      target.orderStatusTv = null;
      target.orderTimeTv = null;
      target.orderTipTv = null;
      target.upline = null;
      target.downline = null;
    }
  }
}
