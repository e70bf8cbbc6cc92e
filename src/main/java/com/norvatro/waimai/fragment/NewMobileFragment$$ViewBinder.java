/*
 * Binds the change-number screen's five views into NewMobileFragment's fields by resource id and
 * sends clicks on the clear icon, the verify button and the confirm text to the fragment's
 * onClick. bind finds and casts each view through the Finder. For each clickable view it keeps the
 * view in the returned InnerUnbinder so the listener can be removed later. unbind clears all five
 * fields once, and a second call throws because the stored target is nulled after the first.
 */
package com.norvatro.waimai.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class NewMobileFragment$$ViewBinder<T extends com.norvatro.waimai.fragment.NewMobileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    com.norvatro.waimai.fragment.NewMobileFragment$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is missing from
    // fragment_change_mobile, so each id here must be present in that layout.
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.mobile_et, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.mobile_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = finder.castView(view, R.id.mobile_clear_iv, "field 'mClearIv'");
    // Kept on the unbinder so its listener can still be removed after unbind has nulled mClearIv.
    unbinder.mobileClearView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = finder.castView(view, R.id.mobile_verify_btn, "field 'mVerifyBtn'");
    unbinder.mobileVerifyView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile_verifycode_et, "field 'mVerifycodeEt'");
    target.mVerifycodeEt = finder.castView(view, R.id.mobile_verifycode_et, "field 'mVerifycodeEt'");
    view = finder.findRequiredView(source, R.id.mobile_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.mobile_sure_tv, "field 'mSureTv'");
    unbinder.mobileSureView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A subclass binder can override this factory to supply an InnerUnbinder subclass that clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.fragment.NewMobileFragment> implements Unbinder {
    private T target;

    View mobileClearView;

    View mobileVerifyView;

    View mobileSureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled only after the fields are cleared, so a second unbind fails here instead
      // of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields and removes the three listeners in bind order; the stored views are set
     * because bind assigned them before returning this unbinder.
     */
    protected void unbind(T target) {
      target.mMobileEt = null;
      mobileClearView.setOnClickListener(null);
      target.mClearIv = null;
      mobileVerifyView.setOnClickListener(null);
      target.mVerifyBtn = null;
      target.mVerifycodeEt = null;
      mobileSureView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
