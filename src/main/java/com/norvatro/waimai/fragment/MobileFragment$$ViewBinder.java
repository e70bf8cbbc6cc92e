/*
 * Binds the login screen's five views into MobileFragment's fields by resource id and sends clicks
 * on the verify, sign-in and WeChat views to the fragment's onClick. bind looks up each view
 * through the Finder and casts it into the target field. For each clickable view it keeps the view
 * in the returned InnerUnbinder so unbind can later remove the listener. Unbinding works once: the
 * unbinder clears its target reference afterwards, so a second call throws.
 */
package com.norvatro.waimai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class MobileFragment$$ViewBinder<T extends com.norvatro.waimai.fragment.MobileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    com.norvatro.waimai.fragment.MobileFragment$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is not in the inflated
    // layout, so each id listed here must exist in fragment_mobile.
    view = finder.findRequiredView(source, R.id.login_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.login_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify, "field 'mVerifyCodeBtn' and method 'onClick'");
    target.mVerifyCodeBtn = finder.castView(view, R.id.login_verify, "field 'mVerifyCodeBtn'");
    // The view is kept on the unbinder because unbind nulls the target's field and still needs
    // this reference to detach the click listener.
    unbinder.loginVerifyView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.login_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.login_sign_in, "field 'mSignInTv' and method 'onClick'");
    target.mSignInTv = finder.castView(view, R.id.login_sign_in, "field 'mSignInTv'");
    unbinder.loginSignInView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = finder.castView(view, R.id.login_wechat, "field 'mWechatLl'");
    unbinder.loginWechatView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to return its own InnerUnbinder subclass that
   * clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.fragment.MobileFragment> implements Unbinder {
    private T target;

    View loginVerifyView;

    View loginSignInView;

    View loginWechatView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null only after all fields are cleared, so this check turns a repeated
      // unbind into an IllegalStateException instead of a second clearing pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Works through the views in the same order as bind, nulling each field and removing each
     * stored listener; the three stored views are non-null only because bind assigned them before
     * returning this unbinder.
     */
    protected void unbind(T target) {
      target.mMobileEt = null;
      loginVerifyView.setOnClickListener(null);
      target.mVerifyCodeBtn = null;
      target.mVerifyCodeEt = null;
      loginSignInView.setOnClickListener(null);
      target.mSignInTv = null;
      loginWechatView.setOnClickListener(null);
      target.mWechatLl = null;
    }
  }
}
