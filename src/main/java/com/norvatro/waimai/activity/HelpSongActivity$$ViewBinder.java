/*
 * Wires HelpSongActivity's layout views into its fields and sends twelve clickable views to its
 * single onClick method, then returns an unbinder that undoes all of it. bind finds each view by
 * id in source through the Finder, casts it to the field's type and assigns it. For each clickable
 * view it also records the view in InnerUnbinder and attaches a debouncing click listener. unbind
 * must be called at most once after bind: it detaches those listeners through the recorded views,
 * nulls each bound field, and throws on a second call.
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
import com.norvatro.waimai.widget.RecordButton;

/**
 * Typed on any subtype of HelpSongActivity. The activity fields it writes have no access modifier,
 * which is why this class sits in the same package.
 */
public class HelpSongActivity$$ViewBinder<T extends com.norvatro.waimai.activity.HelpSongActivity> implements ViewBinder<T> {
  /**
   * Runs once per target, after the layout has been set. When called through
   * ButterKnife.bind(this), source is the activity itself.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be recorded in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local holds each looked-up view in turn, so every view is stored or given a listener
    // before the next lookup replaces it.
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the bound
    // layout. Every id listed here must therefore exist, or bind throws before the activity can
    // use any view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    // castView converts to the field's declared type, ImageView here, and reports the same
    // description if the view's type does not match.
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept so unbind can still reach this view to detach its listener after mBackIv has been
    // nulled.
    unbinder.titleBackView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled on the
    // main thread. A fast double tap therefore cannot run onClick twice, for example finishing the
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same onClick, which tells the views apart by view.getId().
        target.onClick(p0);
      }
    });
    // Display-only views like this one are only assigned: they get no listener and no unbinder
    // field.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.song_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.song_youhui_tv, "field 'mYouhuiTv'");
    target.mYouhuiTv = finder.castView(view, R.id.song_youhui_tv, "field 'mYouhuiTv'");
    // The submit button. Debouncing keeps a fast double tap from starting requestCommit twice.
    view = finder.findRequiredView(source, R.id.song_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = finder.castView(view, R.id.song_commit_tv, "field 'mCommitTv'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.song_bottom_ll, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.song_buy_addr_tv, "field 'mBuyAddrTv'");
    target.mBuyAddrTv = finder.castView(view, R.id.song_buy_addr_tv, "field 'mBuyAddrTv'");
    view = finder.findRequiredView(source, R.id.song_buy_addr_ll, "field 'mBuyAddrLl' and method 'onClick'");
    target.mBuyAddrLl = finder.castView(view, R.id.song_buy_addr_ll, "field 'mBuyAddrLl'");
    unbinder.buyAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_buy_floor_et, "field 'mBuyFloorEt'");
    target.mBuyFloorEt = finder.castView(view, R.id.song_buy_floor_et, "field 'mBuyFloorEt'");
    view = finder.findRequiredView(source, R.id.song_buy_name_et, "field 'mBuyNameEt'");
    target.mBuyNameEt = finder.castView(view, R.id.song_buy_name_et, "field 'mBuyNameEt'");
    view = finder.findRequiredView(source, R.id.song_buy_phone_et, "field 'mBuyPhoneEt'");
    target.mBuyPhoneEt = finder.castView(view, R.id.song_buy_phone_et, "field 'mBuyPhoneEt'");
    view = finder.findRequiredView(source, R.id.song_addr_ll, "field 'mAddrLl' and method 'onClick'");
    target.mAddrLl = finder.castView(view, R.id.song_addr_ll, "field 'mAddrLl'");
    unbinder.addrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_addr_tv, "field 'mAddrTv'");
    target.mAddrTv = finder.castView(view, R.id.song_addr_tv, "field 'mAddrTv'");
    view = finder.findRequiredView(source, R.id.song_search_addr_ll, "field 'mSearchAddrLl' and method 'onClick'");
    target.mSearchAddrLl = finder.castView(view, R.id.song_search_addr_ll, "field 'mSearchAddrLl'");
    unbinder.searchAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_floor_et, "field 'mFloorEt'");
    target.mFloorEt = finder.castView(view, R.id.song_floor_et, "field 'mFloorEt'");
    view = finder.findRequiredView(source, R.id.song_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.song_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.song_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.song_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.song_exchange_iv, "field 'mExchangeIv' and method 'onClick'");
    target.mExchangeIv = finder.castView(view, R.id.song_exchange_iv, "field 'mExchangeIv'");
    unbinder.exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.song_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.song_time_ll, "field 'mTimeLl' and method 'onClick'");
    target.mTimeLl = finder.castView(view, R.id.song_time_ll, "field 'mTimeLl'");
    unbinder.timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.song_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.song_hongbao_ll, "field 'mHongbaoLl' and method 'onClick'");
    target.mHongbaoLl = finder.castView(view, R.id.song_hongbao_ll, "field 'mHongbaoLl'");
    unbinder.hongbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.song_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.song_tip_price_tv, "field 'mTipPriceTv'");
    target.mTipPriceTv = finder.castView(view, R.id.song_tip_price_tv, "field 'mTipPriceTv'");
    view = finder.findRequiredView(source, R.id.song_tips_ll, "field 'mTipsLl' and method 'onClick'");
    target.mTipsLl = finder.castView(view, R.id.song_tips_ll, "field 'mTipsLl'");
    unbinder.tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_note_et, "field 'mNoteEt'");
    target.mNoteEt = finder.castView(view, R.id.song_note_et, "field 'mNoteEt'");
    // The record button is bound as a field only. Its save path and finish callback are set by the
    // activity in initView and Recording.
    view = finder.findRequiredView(source, R.id.song_voice_iv, "field 'mVoiceIv'");
    target.mVoiceIv = finder.castView(view, R.id.song_voice_iv, "field 'mVoiceIv'");
    view = finder.findRequiredView(source, R.id.song_take_photo_iv, "field 'mTakePhotoIv' and method 'onClick'");
    target.mTakePhotoIv = finder.castView(view, R.id.song_take_photo_iv, "field 'mTakePhotoIv'");
    unbinder.takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_first_iv, "field 'mFirstIv'");
    target.mFirstIv = finder.castView(view, R.id.song_first_iv, "field 'mFirstIv'");
    view = finder.findRequiredView(source, R.id.song_second_iv, "field 'mSecondIv'");
    target.mSecondIv = finder.castView(view, R.id.song_second_iv, "field 'mSecondIv'");
    view = finder.findRequiredView(source, R.id.song_third_iv, "field 'mThirdIv'");
    target.mThirdIv = finder.castView(view, R.id.song_third_iv, "field 'mThirdIv'");
    view = finder.findRequiredView(source, R.id.song_fourth_iv, "field 'mFourthIv'");
    target.mFourthIv = finder.castView(view, R.id.song_fourth_iv, "field 'mFourthIv'");
    // The field is a plain View, so no cast is needed. The activity later swaps this view's
    // background to play the voice animation.
    view = finder.findRequiredView(source, R.id.song_voice_anim, "field 'mVoiceAnim'");
    target.mVoiceAnim = view;
    view = finder.findRequiredView(source, R.id.song_voice_time_tv, "field 'mVoiceTimeTv'");
    target.mVoiceTimeTv = finder.castView(view, R.id.song_voice_time_tv, "field 'mVoiceTimeTv'");
    view = finder.findRequiredView(source, R.id.song_close_voice_iv, "field 'mCloseVoiceIv' and method 'onClick'");
    target.mCloseVoiceIv = finder.castView(view, R.id.song_close_voice_iv, "field 'mCloseVoiceIv'");
    unbinder.closeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.song_voice_ll, "field 'mVoiceLl'");
    target.mVoiceLl = finder.castView(view, R.id.song_voice_ll, "field 'mVoiceLl'");
    // The caller must keep this object to call unbind later.
    return unbinder;
  }

  /**
   * Overridable hook that lets a subclass binder supply its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the twelve clickable views so the bindings can be undone exactly once.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.HelpSongActivity> implements Unbinder {
    /**
     * Becomes null after the first unbind, which is how a second call is detected.
     */
    private T target;

    /**
     * Each View field below mirrors one clickable view and exists only so its listener can be
     * cleared.
     */
    View titleBackView;

    View titleRightView;

    View commitView;

    View buyAddrView;

    View addrView;

    View searchAddrView;

    View exchangeView;

    View timeView;

    View hongbaoView;

    View tipsView;

    View takePhotoView;

    View closeVoiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding twice throws: the first call nulls target, and the next call hits the
     * IllegalStateException.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The clearing itself happens in the overridable unbind(T), while the guard stays final
      // here.
      unbind(target);
      // Dropped last, so this unbinder no longer references the activity.
      target = null;
    }

    /**
     * Follows the same order as bind. Listeners are removed through the recorded views, and every
     * field bind set is nulled, so the activity no longer holds view references.
     */
    protected void unbind(T target) {
      // Clearing the listener goes through the recorded view, because mBackIv is nulled on the
      // next line.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleRightView.setOnClickListener(null);
      target.mRightIv = null;
      target.mPriceTv = null;
      target.mYouhuiTv = null;
      commitView.setOnClickListener(null);
      target.mCommitTv = null;
      target.mBottomLl = null;
      target.mBuyAddrTv = null;
      buyAddrView.setOnClickListener(null);
      target.mBuyAddrLl = null;
      target.mBuyFloorEt = null;
      target.mBuyNameEt = null;
      target.mBuyPhoneEt = null;
      addrView.setOnClickListener(null);
      target.mAddrLl = null;
      target.mAddrTv = null;
      searchAddrView.setOnClickListener(null);
      target.mSearchAddrLl = null;
      target.mFloorEt = null;
      target.mNameEt = null;
      target.mPhoneEt = null;
      exchangeView.setOnClickListener(null);
      target.mExchangeIv = null;
      target.mTimeTv = null;
      timeView.setOnClickListener(null);
      target.mTimeLl = null;
      target.mHongbaoTv = null;
      hongbaoView.setOnClickListener(null);
      target.mHongbaoLl = null;
      target.mTipTv = null;
      target.mTipPriceTv = null;
      tipsView.setOnClickListener(null);
      target.mTipsLl = null;
      target.mNoteEt = null;
      target.mVoiceIv = null;
      takePhotoView.setOnClickListener(null);
      target.mTakePhotoIv = null;
      target.mFirstIv = null;
      target.mSecondIv = null;
      target.mThirdIv = null;
      target.mFourthIv = null;
      target.mVoiceAnim = null;
      target.mVoiceTimeTv = null;
      closeVoiceView.setOnClickListener(null);
      target.mCloseVoiceIv = null;
      target.mVoiceLl = null;
    }
  }
}
