/*
 * Butter Knife binder for CouponActivity: it finds each required view in the source by id, casts
 * it into the matching field on the target, and wires the back and right-title views to the
 * target's onClick through debouncing listeners. Those two views are kept on the returned unbinder
 * so that unbind can detach their listeners and null every bound field. The unbinder works once; a
 * second unbind throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class CouponActivity$$ViewBinder<T extends CouponActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded on it as
    // binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is absent, findRequiredView fails, and the description string names the field and
    // method in the error Butter Knife reports.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // The debouncing listener drops clicks that arrive before the previous click's reset has run,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title view gets no listener, so it is not stored on the unbinder and unbind only nulls
    // its field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    unbinder.titleTextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.coupon_lv, "field 'mCouponLv'");
    target.mCouponLv = finder.castView(view, R.id.coupon_lv, "field 'mCouponLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The unbinder holds the target until the first unbind, plus the views whose click listeners
   * must be removed.
   */
  protected static class InnerUnbinder<T extends CouponActivity> implements Unbinder {
    private T target;

    View titleBackView;
    View titleTextTipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a repeated call lands here instead of
      // touching fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleTextTipView.setOnClickListener(null);
      target.mRightTv = null;
      target.mCouponLv = null;
      target.springview = null;
    }
  }
}
