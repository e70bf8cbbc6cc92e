/*
 * Binds the four views of a RechargeAdapter row holder (image, title, tip text and radio button)
 * by id, and returns an unbinder that clears them again.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class RechargeAdapter$ViewHolder$$ViewBinder<T extends RechargeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the target, so unbind later nulls these
    // same four fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the row layout. castView then converts the
    // view to the field's declared type, and the string names the field in any error message.
    view = finder.findRequiredView(source, R.id.recharge_pic_iv, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.recharge_pic_iv, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.recharge_title_tv, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.recharge_title_tv, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.recharge_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.recharge_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.recharge_choose_rb, "field 'mChooseRb'");
    target.mChooseRb = finder.castView(view, R.id.recharge_choose_rb, "field 'mChooseRb'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RechargeAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so each binding can be unbound once and a second call
      // throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resets every field that bind assigned, including mChooseRb, leaving the holder with no
     * references into the row.
     */
    protected void unbind(T target) {
      target.mPicIv = null;
      target.mTitleTv = null;
      target.mTipTv = null;
      target.mChooseRb = null;
    }
  }
}
