/*
 * Connects the six views VerifyCodeDialog uses to their ids in the inflated layout. The refresh
 * row, cancel text and confirm text each get a debouncing click listener that forwards to the
 * dialog's onClick. The code input, tip text and image are bound as fields only. The unbinder
 * keeps the three clickable views so it can detach their listeners and then null every bound
 * field.
 */
package com.norvatro.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class VerifyCodeDialog$$ViewBinder<T extends VerifyCodeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be recorded as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The code input has no click handler, so only its field is set.
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = (EditText) finder.castView(view, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    // Each of these three clickable views is recorded in the unbinder right after its cast so its
    // listener can be removed later.
    view = finder.findRequiredView(source, R.id.refresh_ll, "field 'mRefreshLl' and method 'onClick'");
    target.mRefreshLl = (LinearLayout) finder.castView(view, R.id.refresh_ll, "field 'mRefreshLl'");
    unbinder.view2131559366 = view;
    // All three listeners call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = (TextView) finder.castView(view, R.id.cancle_tv, "field 'mCancleTv'");
    unbinder.view2131559368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = (TextView) finder.castView(view, R.id.sure_tv, "field 'mSureTv'");
    unbinder.view2131559369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tip text and the image are display-only and need no unbinder reference.
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'");
    target.mTipTv = (TextView) finder.castView(view, R.id.tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.verify_iv, "field 'mVerifyIv'");
    target.mVerifyIv = (ImageView) finder.castView(view, R.id.verify_iv, "field 'mVerifyIv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VerifyCodeDialog> implements Unbinder {
    private T target;

    View view2131559366;

    View view2131559368;

    View view2131559369;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before fields are cleared, and all six fields end up null after
      // unbinding.
      target.mVerifyCodeEt = null;

      view2131559366.setOnClickListener(null);
      target.mRefreshLl = null;

      view2131559368.setOnClickListener(null);
      target.mCancleTv = null;

      view2131559369.setOnClickListener(null);
      target.mSureTv = null;

      target.mTipTv = null;
      target.mVerifyIv = null;
    }
  }
}
