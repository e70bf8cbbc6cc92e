/*
 * Fills the seven view fields of HongBaoAdapter.ViewHolder from views found by id in the source,
 * and returns an unbinder that sets them back to null. Each field is looked up as a required view,
 * then cast to its declared type. The field name is the text used if the lookup or cast fails.
 * createUnbinder() chooses the unbinder instance, and InnerUnbinder clears the fields at most
 * once.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class HongBaoAdapter$ViewHolder$$ViewBinder<T extends HongBaoAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // Created first, so the returned unbinder refers to the same target these assignments fill.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is fetched and then cast with the same id and field description, so any failure
    // names the field involved.
    view = finder.findRequiredView(source, R.id.hongbao_price, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.hongbao_price, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.hongbao_type, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.hongbao_type, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.hongbao_amount, "field 'mAmountTv'");
    target.mAmountTv = finder.castView(view, R.id.hongbao_amount, "field 'mAmountTv'");
    view = finder.findRequiredView(source, R.id.hongbao_use_data, "field 'mUseDataTv'");
    target.mUseDataTv = finder.castView(view, R.id.hongbao_use_data, "field 'mUseDataTv'");
    view = finder.findRequiredView(source, R.id.choose_hongbao_img, "field 'mHongbaoImgIv'");
    target.mHongbaoImgIv = finder.castView(view, R.id.choose_hongbao_img, "field 'mHongbaoImgIv'");
    view = finder.findRequiredView(source, R.id.choose_used, "field 'mUsedIv'");
    target.mUsedIv = finder.castView(view, R.id.choose_used, "field 'mUsedIv'");
    view = finder.findRequiredView(source, R.id.unit, "field 'mUnitTv'");
    target.mUnitTv = finder.castView(view, R.id.unit, "field 'mUnitTv'");
    return unbinder;
  }

  /**
   * Creates the unbinder represented by {@code T}. Override to return a subtype if needed.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HongBaoAdapter.ViewHolder> implements Unbinder {
    /**
     * Holds the target until unbind() clears it; null marks bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind() throws instead of touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the seven fields bind() set; a subclass may override this to clear more.
     */
    protected void unbind(T target) {
      target.mPriceTv = null;
      target.mTypeTv = null;
      target.mAmountTv = null;
      target.mUseDataTv = null;
      target.mHongbaoImgIv = null;
      target.mUsedIv = null;
      target.mUnitTv = null;
    }
  }
}
