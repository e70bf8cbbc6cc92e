/*
 * Binds five views of the change-password screen into activity fields, and gives three of them
 * (back, password row, SMS row) debounced click listeners that all call onClick(View) with the
 * clicked view, so the activity tells them apart by id. InnerUnbinder keeps those three views so
 * unbind can detach their listeners and null every field. A second unbind throws
 * IllegalStateException.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class ChangePassWordActivity$$ViewBinder<T extends ChangePassWordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Stored so unbind can remove this listener after the field is cleared.
    unbinder.titleBackView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so the shared onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.change_password_ll, "field 'mPasswordLl' and method 'onClick'");
    target.mPasswordLl = finder.castView(view, R.id.change_password_ll, "field 'mPasswordLl'");
    // The password row is both a field and a click target, so its view is kept for unbind as well.
    unbinder.passwordLlView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_sms_ll, "field 'mSmsLl' and method 'onClick'");
    target.mSmsLl = finder.castView(view, R.id.change_sms_ll, "field 'mSmsLl'");
    // Same for the SMS row: third and last view whose listener unbind must detach.
    unbinder.smsLlView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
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

  protected static class InnerUnbinder<T extends ChangePassWordActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View passwordLlView;

    View smsLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws if unbind runs twice, since target was nulled by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      // Listeners are cleared through the stored views because the fields are nulled alongside
      // them.
      passwordLlView.setOnClickListener(null);
      target.mPasswordLl = null;
      smsLlView.setOnClickListener(null);
      target.mSmsLl = null;
    }
  }
}
