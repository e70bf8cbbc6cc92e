/*
 * Connects a GetTicketActivity's view fields to the views in its layout by resource id, and routes
 * taps on the back view to the activity's onClick. bind looks up each required view, casts it to
 * the field's type and stores it on the target. It keeps the back view in the returned unbinder.
 * unbind undoes this once: it detaches the click listener and clears every bound field, and a
 * second call throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class GetTicketActivity$$ViewBinder<T extends GetTicketActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the back view can be stored on it as soon as it
    // is found. createUnbinder is the protected hook a subclass can override to return its own
    // unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // The debouncing listener turns a burst of rapid taps into a single doClick. doClick calls the
    // activity's onClick, so a double tap does not run it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.coupon_lv, "field 'mCouponLv'");
    target.mCouponLv = finder.castView(view, R.id.coupon_lv, "field 'mCouponLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GetTicketActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A target of null marks the bindings as already released, so a repeated unbind fails at
      // once instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are nulled so the back view no longer holds a
      // callback that reaches the released activity.
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mCouponLv = null;
      target.springview = null;
    }
  }
}
