/*
 * Looks up the five views of one cart row by resource id, casts each to the holder's field type
 * and stores it there, then returns an unbinder that clears those same five fields. bind must run
 * before the holder's fields are read, and unbind may run only once per bind.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class ShopCarAdapter$ViewHolder$$ViewBinder<T extends ShopCarAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and keeps the target, so a later unbind nulls exactly the
    // fields assigned below.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the row, and the
    // quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.shop_dishes, "field 'mDishesTv'");
    target.mDishesTv = finder.castView(view, R.id.shop_dishes, "field 'mDishesTv'");
    view = finder.findRequiredView(source, R.id.shop_dishes_price, "field 'mDishesPriceTv'");
    target.mDishesPriceTv = finder.castView(view, R.id.shop_dishes_price, "field 'mDishesPriceTv'");
    view = finder.findRequiredView(source, R.id.shop_dishes_sub, "field 'mDishesSubIv'");
    target.mDishesSubIv = finder.castView(view, R.id.shop_dishes_sub, "field 'mDishesSubIv'");
    view = finder.findRequiredView(source, R.id.shop_dishes_number, "field 'mDishesNumberTv'");
    target.mDishesNumberTv = finder.castView(view, R.id.shop_dishes_number, "field 'mDishesNumberTv'");
    view = finder.findRequiredView(source, R.id.shop_dishes_add, "field 'mDishesAddIv'");
    target.mDishesAddIv = finder.castView(view, R.id.shop_dishes_add, "field 'mDishesAddIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ShopCarAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mDishesTv = null;
      target.mDishesPriceTv = null;
      target.mDishesSubIv = null;
      target.mDishesNumberTv = null;
      target.mDishesAddIv = null;
    }
  }
}
