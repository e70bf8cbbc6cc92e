/*
 * Binds RunOrderActivity's five view fields from a layout source and routes taps on the back view
 * to the activity's onClick(), returning an unbinder that undoes all of it. bind looks up each id
 * with findRequiredView, casts the view into the matching field on the target, and records the
 * back view on the unbinder so its listener can be detached later. The unbinder works once: unbind
 * nulls the fields, clears the listener and then drops its target, so a second call throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.NoSlideViewPager;

public class RunOrderActivity$$ViewBinder<T extends com.norvatro.waimai.activity.RunOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookups so the clickable view can be stored on it while
    // binding proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.run_deal_tv, "field 'mDealTv'");
    target.mDealTv = finder.castView(view, R.id.run_deal_tv, "field 'mDealTv'");
    view = finder.findRequiredView(source, R.id.run_complete_tv, "field 'mCompleteTv'");
    target.mCompleteTv = finder.castView(view, R.id.run_complete_tv, "field 'mCompleteTv'");
    view = finder.findRequiredView(source, R.id.run_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.run_viewpager, "field 'mViewPager'");
    // The description names both the field and the method because this one view feeds mBackIv and
    // also triggers onClick().
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept only so unbind can remove the listener; the target's field will already be null by
    // then.
    unbinder.titleBackView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first one is
    // handled, so a fast double tap calls finish() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.RunOrderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target doubles as the "still bound" flag; after the first unbind it is null and any
      // further call fails fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleTv = null;
      target.mDealTv = null;
      target.mCompleteTv = null;
      target.mViewPager = null;
      // Removing the listener breaks the view's reference to the anonymous class, which captures
      // the target activity.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
    }
  }
}
