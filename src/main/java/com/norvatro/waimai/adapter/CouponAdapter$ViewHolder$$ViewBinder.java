/*
 * Looks up six views by resource id inside the given source and stores each in the matching field
 * of a CouponAdapter.ViewHolder, then returns an Unbinder that can set those fields back to null.
 * bind creates the unbinder through createUnbinder before any lookup, and the unbinder keeps the
 * holder only until its first unbind call.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends com.norvatro.waimai.adapter.CouponAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CouponAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source, and castView fails when the view
    // does not fit the field's type; the quoted field name is the description those errors carry.
    view = finder.findRequiredView(source, R.id.coupon_pic, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.coupon_pic, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.coupon_shopname, "field 'mShopNameTv'");
    target.mShopNameTv = finder.castView(view, R.id.coupon_shopname, "field 'mShopNameTv'");
    view = finder.findRequiredView(source, R.id.coupon_amount, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.coupon_amount, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.coupon_use_data, "field 'mUseDataTv'");
    target.mUseDataTv = finder.castView(view, R.id.coupon_use_data, "field 'mUseDataTv'");
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.coupon_price, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.coupon_type, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.coupon_type, "field 'mTypeTv'");
    return unbinder;
  }

  /**
   * Kept as a protected hook so a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.adapter.CouponAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPicIv = null;
      target.mShopNameTv = null;
      target.mAmountTv = null;
      target.mUseDataTv = null;
      target.mPriceTv = null;
      target.mTypeTv = null;
    }
  }
}
