/*
 * Binds LoginActivity's six views to their fields by resource id. Only the back and title-tip
 * views get debouncing listeners, and both forward to the activity's onClick. The returned
 * InnerUnbinder keeps those two views. Its unbind removes both listeners and nulls all six fields,
 * and a second call throws IllegalStateException.
 */
package com.norvatro.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class LoginActivity$$ViewBinder<T extends com.norvatro.waimai.activity.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Stored so unbind can later remove the listener set on the next line.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The pager and the two login tabs get no listener here; the activity attaches its own tab
    // listeners in initView.
    view = finder.findRequiredView(source, R.id.login_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.login_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.login_account, "field 'mAccountTv'");
    target.mAccountTv = finder.castView(view, R.id.login_account, "field 'mAccountTv'");
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileTv'");
    target.mMobileTv = finder.castView(view, R.id.login_mobile, "field 'mMobileTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.LoginActivity> implements Unbinder {
    View titleBackView;

    View titleTextTipView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a repeated call fails here instead of
      // acting on null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each of the two clickable views, the listener is removed before its field is nulled.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;

      titleTextTipView.setOnClickListener(null);
      target.mRightTv = null;

      target.mViewPager = null;

      target.mAccountTv = null;

      target.mMobileTv = null;

    }
  }
}
