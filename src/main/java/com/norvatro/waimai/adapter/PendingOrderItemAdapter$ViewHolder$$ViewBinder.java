/*
 * Binds the thirteen widget fields of PendingOrderItemAdapter.ViewHolder to views found by id
 * under a source, and clears them again through the Unbinder it returns. bind looks up each view
 * with findRequiredView and casts it with castView into the matching holder field. InnerUnbinder
 * keeps the holder until unbind is called. unbind nulls the same thirteen fields and then drops
 * the holder, so each Unbinder can be used only once.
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
import com.norvatro.waimai.widget.ListViewForListView;

public class PendingOrderItemAdapter$ViewHolder$$ViewBinder<T extends PendingOrderItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a required view is missing, the exception
    // leaves bind before it returns, so the caller never receives an Unbinder for a half-bound
    // holder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair finds a required view by id and casts it to the field's type. The quoted field
    // name is only text for the error raised when the id is absent or the view has another type.
    view = finder.findRequiredView(source, R.id.order_ziti_tv, "field 'mZitiTv'");
    target.mZitiTv = finder.castView(view, R.id.order_ziti_tv, "field 'mZitiTv'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.order_status, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.order_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'mLogoIv'");
    target.mLogoIv = finder.castView(view, R.id.shop_logo, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.shop_name, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.goods_list, "field 'mGoodsLv'");
    target.mGoodsLv = finder.castView(view, R.id.goods_list, "field 'mGoodsLv'");
    view = finder.findRequiredView(source, R.id.goods_count, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.goods_count, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.total_money, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.order_left_tv, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.order_left_tv, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.order_right_tv, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.order_right_tv, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.order_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.order_bottom_ll, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.order_delete, "field 'mDeteleIv'");
    target.mDeteleIv = finder.castView(view, R.id.order_delete, "field 'mDeteleIv'");
    view = finder.findRequiredView(source, R.id.order_third_tv, "field 'mThirdTv'");
    target.mThirdTv = finder.castView(view, R.id.order_third_tv, "field 'mThirdTv'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PendingOrderItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an Unbinder that was already used, so a second unbind throws instead
      // of touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned; a field added to bind has to be cleared here
     * as well.
     */
    protected void unbind(T target) {
      target.mZitiTv = null;
      target.mStatusTv = null;
      target.mTimeTv = null;
      target.mLogoIv = null;
      target.mNameTv = null;
      target.mGoodsLv = null;
      target.mCountTv = null;
      target.mTotalpriceTv = null;
      target.mLeftTv = null;
      target.mRightTv = null;
      target.mBottomLl = null;
      target.mDeteleIv = null;
      target.mThirdTv = null;
    }
  }
}
