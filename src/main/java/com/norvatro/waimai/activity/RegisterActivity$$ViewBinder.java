/*
 * Binds the registration screen's views into a RegisterActivity. bind looks up each of thirteen
 * views in source by ID, casts it into the matching field of the target, and gives five of them a
 * click listener that forwards to target.onClick. The returned InnerUnbinder keeps those five
 * views so that unbind can remove their listeners and null every bound field. bind must run before
 * the fields are used, and unbind can succeed only once.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Each lookup and cast passes a description string so that a failure can name the field, and the
   * click method where there is one, involved.
   */
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // view is reused for every lookup, so each clickable view is copied into the unbinder before
    // view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Keeping this view lets unbind remove its listener independently of the target's mBackIv
    // field.
    unbinder.view2131558645 = view;
    // Clicks pass through the debouncing wrapper before reaching target.onClick, which switches on
    // the view ID to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only cast and assigned; the unbinder keeps no reference to
    // them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    unbinder.view2131558648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_mobile, "field 'mMobileEt'");
    target.mMobileEt = finder.castView(view, R.id.register_mobile, "field 'mMobileEt'");
    view = finder.findRequiredView(source, R.id.login_verify, "field 'mVerifyCodeBtn' and method 'onClick'");
    target.mVerifyCodeBtn = finder.castView(view, R.id.login_verify, "field 'mVerifyCodeBtn'");
    unbinder.view2131558935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_verify_code, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.register_verify_code, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.register_passwd, "field 'mPasswdEt'");
    target.mPasswdEt = finder.castView(view, R.id.register_passwd, "field 'mPasswdEt'");
    view = finder.findRequiredView(source, R.id.register_next_passwd, "field 'mNextPasswdEt'");
    target.mNextPasswdEt = finder.castView(view, R.id.register_next_passwd, "field 'mNextPasswdEt'");
    view = finder.findRequiredView(source, R.id.register_invitation_code, "field 'mInvitationCodeEt'");
    target.mInvitationCodeEt = finder.castView(view, R.id.register_invitation_code, "field 'mInvitationCodeEt'");
    view = finder.findRequiredView(source, R.id.register_hongbao, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.register_hongbao, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.register_apply, "field 'mApplyTv' and method 'onClick'");
    target.mApplyTv = finder.castView(view, R.id.register_apply, "field 'mApplyTv'");
    unbinder.view2131558700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.register_checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.register_xieyi, "field 'mXieyiTv' and method 'onClick'");
    target.mXieyiTv = finder.castView(view, R.id.register_xieyi, "field 'mXieyiTv'");
    unbinder.view2131558942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own InnerUnbinder subtype before any view is
   * bound.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five clicked views from bind until unbind clears them.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View view2131558645;

    View view2131558648;

    View view2131558935;

    View view2131558700;

    View view2131558942;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: once it is null, any further call throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target only after unbind(target) returns makes a second call fail at the check
      // above.
      target = null;
    }

    /**
     * Listeners are removed through the saved views rather than the target fields, then each field
     * is set to null so the activity no longer holds the views.
     */
    protected void unbind(T target) {
      view2131558645.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      view2131558648.setOnClickListener(null);
      target.mRightTv = null;
      target.mMobileEt = null;
      view2131558935.setOnClickListener(null);
      target.mVerifyCodeBtn = null;
      target.mVerifyCodeEt = null;
      target.mPasswdEt = null;
      target.mNextPasswdEt = null;
      target.mInvitationCodeEt = null;
      target.mHongbaoTv = null;
      view2131558700.setOnClickListener(null);
      target.mApplyTv = null;
      target.mCheckbox = null;
      view2131558942.setOnClickListener(null);
      target.mXieyiTv = null;
    }
  }
}
