/*
 * Connects the view fields of RunCommentActivity to views in its layout, and sends clicks on the
 * back button, the submit text and the four photo slots to the activity's single onClick. bind
 * looks up each id, casts the view to the field's type and assigns it. Every view that gets a
 * click listener is also kept in an InnerUnbinder. That unbinder later undoes the work by
 * detaching those listeners and nulling all bound fields. bind runs once after the layout exists,
 * and unbind may run at most once afterwards.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.CustomRatingBar;
import com.norvatro.waimai.widget.TagLayout;

public class RunCommentActivity$$ViewBinder<T extends com.norvatro.waimai.activity.RunCommentActivity> implements ViewBinder<T> {
  /**
   * source is what the finder searches for the ids. findRequiredView fails with an exception
   * carrying the description string when an id is absent, and castView fails the same way when the
   * view is not of the field's type. A layout change that drops or retypes one of these ids
   * therefore breaks binding as soon as bind runs.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept in the unbinder because unbind nulls the target field, yet the listener still has to be
    // removed from this same view.
    unbinder.titleBackView = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls onClick once; onClick then tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener, so the unbinder does not need to remember them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.comment_jifen_tv, "field 'mJifenTv'");
    target.mJifenTv = finder.castView(view, R.id.comment_jifen_tv, "field 'mJifenTv'");
    view = finder.findRequiredView(source, R.id.comment_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = finder.castView(view, R.id.comment_commit_tv, "field 'mCommitTv'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_servicer_iv, "field 'mServicerIv'");
    target.mServicerIv = finder.castView(view, R.id.comment_servicer_iv, "field 'mServicerIv'");
    view = finder.findRequiredView(source, R.id.comment_servicerinfos_tv, "field 'mServicerinfosTv'");
    target.mServicerinfosTv = finder.castView(view, R.id.comment_servicerinfos_tv, "field 'mServicerinfosTv'");
    // Cast to the custom rating widget, whose star state and listener the activity sets directly.
    view = finder.findRequiredView(source, R.id.staff_rating, "field 'staffRating'");
    target.staffRating = finder.castView(view, R.id.staff_rating, "field 'staffRating'");
    // The four photo slots share onClick, which uses the slot's id and the number of stored paths
    // to decide whether to open the photo chooser.
    view = finder.findRequiredView(source, R.id.comment_first_iv, "field 'mFirstIv' and method 'onClick'");
    target.mFirstIv = finder.castView(view, R.id.comment_first_iv, "field 'mFirstIv'");
    unbinder.firstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_second_iv, "field 'mSecondIv' and method 'onClick'");
    target.mSecondIv = finder.castView(view, R.id.comment_second_iv, "field 'mSecondIv'");
    unbinder.secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_third_iv, "field 'mThirdIv' and method 'onClick'");
    target.mThirdIv = finder.castView(view, R.id.comment_third_iv, "field 'mThirdIv'");
    unbinder.thirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_fourth_iv, "field 'mFourthIv' and method 'onClick'");
    target.mFourthIv = finder.castView(view, R.id.comment_fourth_iv, "field 'mFourthIv'");
    unbinder.fourthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_eva_et, "field 'mEvaEt'");
    target.mEvaEt = finder.castView(view, R.id.comment_eva_et, "field 'mEvaEt'");
    view = finder.findRequiredView(source, R.id.comment_mark_ll, "field 'mMarkLl'");
    target.mMarkLl = finder.castView(view, R.id.comment_mark_ll, "field 'mMarkLl'");
    view = finder.findRequiredView(source, R.id.comment_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.comment_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.comment_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.comment_bottom_ll, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.comment_reply_tv, "field 'mReplyTv'");
    target.mReplyTv = finder.castView(view, R.id.comment_reply_tv, "field 'mReplyTv'");
    view = finder.findRequiredView(source, R.id.comment_reply_time_tv, "field 'mReplyTimeTv'");
    target.mReplyTimeTv = finder.castView(view, R.id.comment_reply_time_tv, "field 'mReplyTimeTv'");
    view = finder.findRequiredView(source, R.id.comment_reply_ll, "field 'mReplyLl'");
    target.mReplyLl = finder.castView(view, R.id.comment_reply_ll, "field 'mReplyLl'");
    view = finder.findRequiredView(source, R.id.comment_eva_ll, "field 'mEvaLl'");
    target.mEvaLl = finder.castView(view, R.id.comment_eva_ll, "field 'mEvaLl'");
    view = finder.findRequiredView(source, R.id.pic_ll, "field 'mPicLl'");
    target.mPicLl = finder.castView(view, R.id.pic_ll, "field 'mPicLl'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder subtype that
   * carries extra views.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the six views that carry click listeners; a null target marks the
   * bindings as cleared.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.RunCommentActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View commitView;

    View firstView;

    View secondView;

    View thirdView;

    View fourthView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled only after the fields are cleared, so a second unbind throws rather than
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored listener, then nulls every field that bind assigned; the activity must
     * not use these fields after this runs.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.mJifenTv = null;
      commitView.setOnClickListener(null);
      target.mCommitTv = null;
      target.mServicerIv = null;
      target.mServicerinfosTv = null;
      target.staffRating = null;
      firstView.setOnClickListener(null);
      target.mFirstIv = null;
      secondView.setOnClickListener(null);
      target.mSecondIv = null;
      thirdView.setOnClickListener(null);
      target.mThirdIv = null;
      fourthView.setOnClickListener(null);
      target.mFourthIv = null;
      target.mEvaEt = null;
      target.mMarkLl = null;
      target.mTipTv = null;
      target.mBottomLl = null;
      target.mReplyTv = null;
      target.mReplyTimeTv = null;
      target.mReplyLl = null;
      target.mEvaLl = null;
      target.mPicLl = null;
    }
  }
}
