/*
 * Looks up each view the feedback screen needs by its resource id, casts it into the matching
 * field of the activity, and gives the six clickable views a listener that forwards to the
 * activity's onClick. The returned InnerUnbinder keeps those six views so that unbind can later
 * detach their listeners and null every bound field. It works once, and a second call throws.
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

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The view is kept in the unbinder as well as on the activity, so unbind can clear its
    // listener without going through the activity's fields.
    unbinder.view2131558645 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, the text field and the counter get no listener, so they are not recorded in the
    // unbinder.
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
    view = finder.findRequiredView(source, R.id.feedback_content_et, "field 'mContentEt'");
    target.mContentEt = finder.castView(view, R.id.feedback_content_et, "field 'mContentEt'");
    view = finder.findRequiredView(source, R.id.feedback_count_tv, "field 'mCountTv'");
    target.mCountTv = finder.castView(view, R.id.feedback_count_tv, "field 'mCountTv'");
    view = finder.findRequiredView(source, R.id.feedback_imag_first, "field 'mImagFirstIv' and method 'onClick'");
    target.mImagFirstIv = finder.castView(view, R.id.feedback_imag_first, "field 'mImagFirstIv'");
    unbinder.view2131558691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_imag_second, "field 'mImagSecondIv' and method 'onClick'");
    target.mImagSecondIv = finder.castView(view, R.id.feedback_imag_second, "field 'mImagSecondIv'");
    unbinder.view2131558692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_imag_third, "field 'mImagThirdIv' and method 'onClick'");
    target.mImagThirdIv = finder.castView(view, R.id.feedback_imag_third, "field 'mImagThirdIv'");
    unbinder.view2131558693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_imag_fourth, "field 'mImagFourthIv' and method 'onClick'");
    target.mImagFourthIv = finder.castView(view, R.id.feedback_imag_fourth, "field 'mImagFourthIv'");
    unbinder.view2131558694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.FeedBackActivity> implements Unbinder {
    private T target;

    View view2131558645;

    View view2131558648;

    View view2131558691;

    View view2131558692;

    View view2131558693;

    View view2131558694;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before the target reference is dropped, so the overridable unbind(T)
      // still receives the activity.
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are cleared along with the fields because each anonymous listener captures the
      // activity; leaving them on the views would keep the activity reachable after unbinding.
      view2131558645.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      view2131558648.setOnClickListener(null);
      target.mRightTv = null;
      target.mContentEt = null;
      target.mCountTv = null;
      view2131558691.setOnClickListener(null);
      target.mImagFirstIv = null;
      view2131558692.setOnClickListener(null);
      target.mImagSecondIv = null;
      view2131558693.setOnClickListener(null);
      target.mImagThirdIv = null;
      view2131558694.setOnClickListener(null);
      target.mImagFourthIv = null;
    }
  }
}
