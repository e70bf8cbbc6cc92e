/*
 * Binds the three views that OrderFragment uses. bind looks up the two title TextViews and the
 * NoSlideViewPager by id in the source and assigns them to the target's fields. The returned
 * InnerUnbinder nulls those fields once. Unlike the order detail binder, no click listeners are
 * set here.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.NoSlideViewPager;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes the matching lookup or cast throw, with earlier
   * fields already assigned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.order_deal, "field 'mDealTv'");
    target.mDealTv = (TextView) finder.castView(view, R.id.order_deal, "field 'mDealTv'");
    view = finder.findRequiredView(source, R.id.order_complete, "field 'mCompleteTv'");
    target.mCompleteTv = (TextView) finder.castView(view, R.id.order_complete, "field 'mCompleteTv'");
    view = finder.findRequiredView(source, R.id.order_viewpager, "field 'mViewPager'");
    // The view with id order_viewpager must be a NoSlideViewPager for this cast to succeed.
    target.mViewPager = (NoSlideViewPager) finder.castView(view, R.id.order_viewpager, "field 'mViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The first call clears the fields and drops the target. A second call finds the target null
     * and throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * No listeners were set by bind, so teardown only nulls the three fields.
     */
    protected void unbind(T target) {
      target.mDealTv = null;
      target.mCompleteTv = null;
      target.mViewPager = null;
    }
  }
}
