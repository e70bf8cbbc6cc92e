/*
 * Binds the seven view fields of a FoundItemAdapter.ViewHolder to views found by id in a source
 * object through a ButterKnife Finder, and returns an unbinder that later sets the same fields
 * back to null. bind must run before the holder's fields are read. The returned InnerUnbinder
 * holds the target until unbind is called; a second call throws.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class FoundItemAdapter$ViewHolder$$ViewBinder<T extends FoundItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each field takes two steps: findRequiredView looks the id up in source, and castView
    // converts the result to the field's declared type. The quoted text names the field in any
    // error.
    view = finder.findRequiredView(source, R.id.found_pic_iv, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.found_pic_iv, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.found_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.found_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.found_name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.found_name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.found_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.found_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.found_sub_iv, "field 'mSubIv'");
    target.mSubIv = finder.castView(view, R.id.found_sub_iv, "field 'mSubIv'");
    view = finder.findRequiredView(source, R.id.found_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.found_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.found_add_iv, "field 'mAddIv'");
    target.mAddIv = finder.castView(view, R.id.found_add_iv, "field 'mAddIv'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FoundItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call is rejected instead of passing
      // null on.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind assigns, so the holder keeps no views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.mPicIv = null;
      target.mPointTv = null;
      target.mNameTv = null;
      target.mPriceTv = null;
      target.mSubIv = null;
      target.mNumberTv = null;
      target.mAddIv = null;
    }
  }
}
