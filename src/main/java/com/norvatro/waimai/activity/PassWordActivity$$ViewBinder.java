/*
 * Binds PassWordActivity's title bar, its two password fields with their clear icons, and its
 * confirm text to the activity's fields, for use by ButterKnife.bind. bind looks up each view by
 * id, casts it and assigns it. The back button, both clear icons and the confirm text also get a
 * debouncing click listener that forwards to the activity's onClick, and those four views are
 * stored on an InnerUnbinder. Calling unbind on that object detaches the listeners and nulls all
 * eight fields, and it throws if called again.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class PassWordActivity$$ViewBinder<T extends com.norvatro.waimai.activity.PassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted description appears only in the exception thrown when the id is missing from the
    // layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    // The right-hand title text is bound but gets no listener.
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.change_old_passwd_et, "field 'mOldPasswdEt'");
    target.mOldPasswdEt = finder.castView(view, R.id.change_old_passwd_et, "field 'mOldPasswdEt'");
    view = finder.findRequiredView(source, R.id.change_clear_old_iv, "field 'mClearOldIv' and method 'onClick'");
    target.mClearOldIv = finder.castView(view, R.id.change_clear_old_iv, "field 'mClearOldIv'");
    unbinder.clearOldIvView = view;
    // Each listener captures the final target, so clicks reach onClick as long as the listener
    // stays attached; unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_new_passwd_et, "field 'mNewPasswdEt'");
    target.mNewPasswdEt = finder.castView(view, R.id.change_new_passwd_et, "field 'mNewPasswdEt'");
    view = finder.findRequiredView(source, R.id.change_clear_new_iv, "field 'mClearNewIv' and method 'onClick'");
    target.mClearNewIv = finder.castView(view, R.id.change_clear_new_iv, "field 'mClearNewIv'");
    unbinder.clearNewIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.change_sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps references to the four clickable views because unbind must reach them to clear their
   * listeners.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.PassWordActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View clearOldIvView;

    View clearNewIvView;

    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this guard makes a repeat call fail fast.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listener removal and field clearing go in pairs per view, so a new binding needs an entry
      // in this list as well.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mOldPasswdEt = null;
      clearOldIvView.setOnClickListener(null);
      target.mClearOldIv = null;
      target.mNewPasswdEt = null;
      clearNewIvView.setOnClickListener(null);
      target.mClearNewIv = null;
      sureTvView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
