/*
 * Connects NickNameActivity's view fields to the views in its inflated layout and routes its two
 * clickable views to the activity's onClick. bind looks up each view by id in source, casts it
 * into the matching field on target, and gives the back and confirm views a debouncing click
 * listener that forwards to target.onClick. Those two views are kept in the returned
 * InnerUnbinder. Its unbind can then detach their listeners and null every bound field. unbind
 * works once per bind; a second call throws IllegalStateException.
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

public class NickNameActivity$$ViewBinder<T extends com.norvatro.waimai.activity.NickNameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept here because unbind must clear this listener, and the field holds only the cast view.
    unbinder.titleBackView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.nickname_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.nickname_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.nickname_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.nickname_sure_tv, "field 'mSureTv'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.NickNameActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View sureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already released, so the second and any later unbind fails
      // loudly instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listeners come off the stored views before the fields are nulled, so no click can reach
     * the activity after unbinding.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mNameEt = null;
      sureView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
