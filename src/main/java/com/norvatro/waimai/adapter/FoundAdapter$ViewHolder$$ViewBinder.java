/*
 * Looks up eight views by resource id in the given source and assigns each to the matching field
 * of a FoundAdapter.ViewHolder, returning an Unbinder that later sets those fields back to null.
 * The unbinder is made through createUnbinder before any lookup and holds the holder only until
 * its first unbind call.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class FoundAdapter$ViewHolder$$ViewBinder<T extends com.norvatro.waimai.adapter.FoundAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FoundAdapter$ViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source and castView fails when the view
    // does not fit the field's type; the quoted field name is the description those errors carry.
    view = finder.findRequiredView(source, R.id.found_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.found_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.found_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.found_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.found_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.found_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.found_amount_tv, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.found_amount_tv, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.found_sub_iv, "field 'mSubIv'");
    target.mSubIv = finder.castView(view, R.id.found_sub_iv, "field 'mSubIv'");
    view = finder.findRequiredView(source, R.id.found_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.found_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.found_add_iv, "field 'mAddIv'");
    target.mAddIv = finder.castView(view, R.id.found_add_iv, "field 'mAddIv'");
    view = finder.findRequiredView(source, R.id.found_pic_iv, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.found_pic_iv, "field 'mPicIv'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.adapter.FoundAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeat call throws rather than running the
      // clearing step again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that drops every reference bind assigned, so the holder no longer points at
     * the row's views.
     */
    protected void unbind(T target) {
      target.mNameTv = null;
      target.mPriceTv = null;
      target.mPointTv = null;
      target.mAmountTv = null;
      target.mSubIv = null;
      target.mNumberTv = null;
      target.mAddIv = null;
      target.mPicIv = null;
    }
  }
}
