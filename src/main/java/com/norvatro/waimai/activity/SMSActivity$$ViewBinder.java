/*
 * Binds SMSActivity's nine view fields from a layout source, and for four of them also installs
 * click listeners that forward to the activity's onClick(View). bind walks the ids in order: it
 * finds each required view, casts it into its field, and for clickable views stores the view on
 * InnerUnbinder before attaching a debouncing listener. Every listener passes the clicked view
 * through, so one activity method tells the sources apart by id. unbind reverses each step in the
 * same order and may be called only once.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class SMSActivity$$ViewBinder<T extends com.norvatro.waimai.activity.SMSActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This view supplies both mBackIv and a click route, so the description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through because onClick(View) switches on its id to pick the
        // action.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    // The title-tip view is bound into mRightTv; only the field is set, with no listener.
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.sms_mobile_et, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.sms_mobile_et, "field 'mMobileEt'");
    // The clear icon is one of the four clickable views, so it is both cast into mClearIv and kept
    // for unbinding.
    view = finder.findRequiredView(source, R.id.sms_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = finder.castView(view, R.id.sms_clear_iv, "field 'mClearIv'");
    unbinder.clearIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The verify button is bound the same way; its click sends the SMS request through the
    // activity.
    view = finder.findRequiredView(source, R.id.sms_verify_btn, "field 'mVerifyBtn' and method 'onClick'");
    target.mVerifyBtn = finder.castView(view, R.id.sms_verify_btn, "field 'mVerifyBtn'");
    unbinder.verifyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_verifycode_et, "field 'mVerifycodeEt'");
    target.mVerifycodeEt = finder.castView(view, R.id.sms_verifycode_et, "field 'mVerifycodeEt'");
    // The confirm label is the last clickable view; its click submits the code and new password.
    view = finder.findRequiredView(source, R.id.sms_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.sms_sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sms_tips_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.sms_tips_tv, "field 'mTipTv'");
    // The returned unbinder holds the four clickable views and the target until unbind is called.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.SMSActivity> implements Unbinder {
    private T target;

    /**
     * These four views are kept solely so their listeners can be removed; they line up with the
     * four listeners set in bind.
     */
    View titleBackView;
    View clearIvView;
    View verifyBtnView;
    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeat call throws instead of touching
      // released fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The order mirrors bind; clearing each listener before nulling its field leaves no listener
     * holding the activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mMobileEt = null;
      clearIvView.setOnClickListener(null);
      target.mClearIv = null;
      verifyBtnView.setOnClickListener(null);
      target.mVerifyBtn = null;
      target.mVerifycodeEt = null;
      sureTvView.setOnClickListener(null);
      target.mSureTv = null;
      target.mTipTv = null;
    }
  }
}
