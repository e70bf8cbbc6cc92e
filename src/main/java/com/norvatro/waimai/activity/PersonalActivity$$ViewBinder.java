/*
 * Binds PersonalActivity's view fields to views found by id in a source object and sends clicks on
 * six of them to the activity's single onClick. bind finds each view as required, casts it to the
 * field's type and stores it on the target. For each clickable view it also keeps the view on the
 * returned InnerUnbinder and attaches a DebouncingOnClickListener. The bindings are undone through
 * that unbinder: unbind clears the listeners and nulls the fields, and a second call throws
 * IllegalStateException.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.RoundImageView;

public class PersonalActivity$$ViewBinder<T extends PersonalActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is bound; createUnbinder is the protected hook a subclass can override to
    // supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView does not return null for a missing id; it fails and uses the quoted
    // description to say which field and method needed the view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.<ImageView>castView(view, R.id.title_back, "field 'mBackIv'");
    // The raw view is kept here so that unbind can still reach it to remove the listener after
    // target.mBackIv has been nulled.
    unbinder.backView = view;
    // Each click listener passes the clicked view to target.onClick, which tells the six views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click binding are only found and cast; the unbinder keeps no reference to
    // them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.<TextView>castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.<TextView>castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.personal_head_iv, "field 'mHeadIv'");
    target.mHeadIv = finder.<RoundImageView>castView(view, R.id.personal_head_iv, "field 'mHeadIv'");
    view = finder.findRequiredView(source, R.id.personal_head_rl, "field 'mHeadRl' and method 'onClick'");
    target.mHeadRl = finder.<RelativeLayout>castView(view, R.id.personal_head_rl, "field 'mHeadRl'");
    unbinder.headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arrow_into, "field 'arrowInto'");
    target.arrowInto = finder.<ImageView>castView(view, R.id.arrow_into, "field 'arrowInto'");
    view = finder.findRequiredView(source, R.id.personal_nickname_rl, "field 'mNickNameRl' and method 'onClick'");
    target.mNickNameRl = finder.<RelativeLayout>castView(view, R.id.personal_nickname_rl, "field 'mNickNameRl'");
    unbinder.nicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = finder.<TextView>castView(view, R.id.personal_phone_tv, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.personal_phone_rl, "field 'mPhoneRl' and method 'onClick'");
    target.mPhoneRl = finder.<LinearLayout>castView(view, R.id.personal_phone_rl, "field 'mPhoneRl'");
    unbinder.phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_bind_tv, "field 'mBindTv'");
    target.mBindTv = finder.<TextView>castView(view, R.id.personal_bind_tv, "field 'mBindTv'");
    view = finder.findRequiredView(source, R.id.personal_bind_rl, "field 'mBindRl' and method 'onClick'");
    target.mBindRl = finder.<LinearLayout>castView(view, R.id.personal_bind_rl, "field 'mBindRl'");
    unbinder.bindLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_passwd_rl, "field 'mPasswdRl' and method 'onClick'");
    target.mPasswdRl = finder.<LinearLayout>castView(view, R.id.personal_passwd_rl, "field 'mPasswdRl'");
    unbinder.passwdLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbinding; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends PersonalActivity> implements Unbinder {
    private T target;

    View backView;

    View headLayoutView;

    View nicknameLayoutView;

    View phoneLayoutView;

    View bindLayoutView;

    View passwdLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is single-use: after the first call target is null, so a repeat call throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The protected unbind(T) hook runs while target is still set, and target is nulled only
      // after it returns.
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed through the view saved on the unbinder, and the matching field on
     * the activity is nulled after it.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mHeadIv = null;
      headLayoutView.setOnClickListener(null);
      target.mHeadRl = null;
      target.arrowInto = null;
      nicknameLayoutView.setOnClickListener(null);
      target.mNickNameRl = null;
      target.mPhoneTv = null;
      phoneLayoutView.setOnClickListener(null);
      target.mPhoneRl = null;
      target.mBindTv = null;
      bindLayoutView.setOnClickListener(null);
      target.mBindRl = null;
      passwdLayoutView.setOnClickListener(null);
      target.mPasswdRl = null;
    }
  }
}
