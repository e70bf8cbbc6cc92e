/*
 * Connects the login fragment's layout views to its fields and click handler, and later undoes
 * that link. bind looks up five views by id, each required, and casts them into the fragment's
 * fields. The three clickable views also get a debouncing listener that forwards to the fragment's
 * onClick. The unbinder holds those three views so unbind can detach their listeners when it
 * clears the fragment fields.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class AccountFragment$$ViewBinder<T extends com.norvatro.waimai.fragment.AccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as it is bound;
    // createUnbinder is the hook a subclass can override to supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the source view,
    // so a layout without one of these ids breaks binding rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.login_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'mSignInTv' and method 'onClick'");
    target.mSignInTv = finder.castView(view, R.id.login_sign_in, "field 'mSignInTv'");
    // Kept so unbind can remove this view's click listener; the fragment's own field is nulled
    // separately.
    unbinder.signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget_password, "field 'mForgetTv' and method 'onClick'");
    target.mForgetTv = finder.castView(view, R.id.login_forget_password, "field 'mForgetTv'");
    unbinder.forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = finder.castView(view, R.id.login_wechat, "field 'mWechatLl'");
    unbinder.wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.fragment.AccountFragment> implements Unbinder {
    private T target;

    View signInView;

    View forgetView;

    View wechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder is rejected, because the first call set target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mMobileEt = null;
      target.mVerifyCodeEt = null;
      signInView.setOnClickListener(null);
      target.mSignInTv = null;
      forgetView.setOnClickListener(null);
      target.mForgetTv = null;
      wechatView.setOnClickListener(null);
      target.mWechatLl = null;
    }
  }
}
