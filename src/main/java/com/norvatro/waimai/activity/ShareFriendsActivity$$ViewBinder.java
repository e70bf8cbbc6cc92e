/*
 * Binds the share screen's views to the fields of a ShareFriendsActivity and routes clicks on
 * three of them to its onClick method. bind looks up each required view by id, casts it into the
 * matching field, and returns an InnerUnbinder that remembers the three clickable views. Calling
 * unbind on that object later detaches those listeners and nulls every bound field. It can be
 * called only once.
 */
package com.norvatro.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class ShareFriendsActivity$$ViewBinder<T extends ShareFriendsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source. The description string names the
    // field and method that needed the view, so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The view is kept here as well as in the target field, because unbind nulls the field but
    // still needs the view to clear its listener.
    unbinder.titleBackView = view;
    // The debouncing wrapper drops clicks that arrive in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display-only views get no listener, so only the target field holds them and the
    // unbinder does not track them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.share_people_tv, "field 'mPeopleTv'");
    target.mPeopleTv = finder.castView(view, R.id.share_people_tv, "field 'mPeopleTv'");
    view = finder.findRequiredView(source, R.id.share_money_tv, "field 'mMoneyTv'");
    target.mMoneyTv = finder.castView(view, R.id.share_money_tv, "field 'mMoneyTv'");
    view = finder.findRequiredView(source, R.id.share_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.share_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.tv_song_money, "field 'mSongMoneyTv'");
    target.mSongMoneyTv = finder.castView(view, R.id.tv_song_money, "field 'mSongMoneyTv'");
    view = finder.findRequiredView(source, R.id.tv_get_money, "field 'mGetMoneyTv'");
    target.mGetMoneyTv = finder.castView(view, R.id.tv_get_money, "field 'mGetMoneyTv'");
    view = finder.findRequiredView(source, R.id.share_detail_tv, "field 'mDetailTv' and method 'onClick'");
    target.mDetailTv = finder.castView(view, R.id.share_detail_tv, "field 'mDetailTv'");
    unbinder.shareDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_friends_btn, "field 'mFriendsBtn' and method 'onClick'");
    target.mFriendsBtn = finder.castView(view, R.id.share_friends_btn, "field 'mFriendsBtn'");
    unbinder.shareFriendsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a protected factory so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs. A null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ShareFriendsActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View shareDetailView;

    View shareFriendsBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws instead of touching views that were
      // already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the per-field work succeeds, so the guard above trips on any later
      // call.
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed through the saved view rather than the target field, so the click
      // no longer calls back into the activity.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;
      target.mRightTv = null;
      target.mPeopleTv = null;
      target.mMoneyTv = null;
      target.mHongbaoTv = null;
      target.mSongMoneyTv = null;
      target.mGetMoneyTv = null;
      shareDetailView.setOnClickListener(null);
      target.mDetailTv = null;
      shareFriendsBtnView.setOnClickListener(null);
      target.mFriendsBtn = null;
    }
  }
}
