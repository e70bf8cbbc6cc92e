/*
 * Connects the help-buy screen's widgets to the fields of a HelpBuyActivity. bind finds each
 * required view in source by its layout id, casts it to the field's type and stores it on the
 * target. For the ten tappable views it also installs a debouncing click listener that calls
 * target.onClick, and keeps each of those views in an InnerUnbinder slot. Later, unbind can detach
 * the listeners even though it nulls the activity fields. bind must run after the layout is
 * inflated, and the returned Unbinder can clear the bindings only once.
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
 * Generic over T so a subclass of HelpBuyActivity can reuse these bindings; every field written
 * here is package-visible on the activity, which is why this binder lives in the same package.
 */
public class HelpBuyActivity$$ViewBinder<T extends HelpBuyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be stored in it as soon as it is found;
    // createUnbinder is the hook a subclass binder can override to supply its own holder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The local only carries one widget from lookup to cast to listener setup; after bind returns,
    // views survive only in the target fields and the unbinder slots.
    View view;
    // findRequiredView fails with an error quoting this description if the id is absent from
    // source, so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    // castView casts to the field's declared type, ImageView here, and fails naming the field if
    // the layout holds a widget of another type.
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept so unbind can clear this listener later; the activity field cannot serve for that,
    // because unbind nulls the fields.
    unbinder.view1 = view;
    // Butter Knife's debouncing listener drops further taps that arrive right after one has been
    // accepted, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same target.onClick, which tells the views apart by their id.
        target.onClick(p0);
      }
    });
    // Display-only fields get neither a listener nor an unbinder slot; unbind just nulls them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.buy_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.buy_youhui_tv, "field 'mYouhuiTv'");
    target.mYouhuiTv = finder.castView(view, R.id.buy_youhui_tv, "field 'mYouhuiTv'");
    view = finder.findRequiredView(source, R.id.buy_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = finder.castView(view, R.id.buy_commit_tv, "field 'mCommitTv'");
    unbinder.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_note_et, "field 'mNoteEt'");
    target.mNoteEt = finder.castView(view, R.id.buy_note_et, "field 'mNoteEt'");
    view = finder.findRequiredView(source, R.id.buy_take_photo_iv, "field 'mTakePhotoIv' and method 'onClick'");
    target.mTakePhotoIv = finder.castView(view, R.id.buy_take_photo_iv, "field 'mTakePhotoIv'");
    unbinder.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_addr_tv, "field 'mAddrTv'");
    target.mAddrTv = finder.castView(view, R.id.buy_addr_tv, "field 'mAddrTv'");
    view = finder.findRequiredView(source, R.id.buy_search_addr_ll, "field 'mSearchAddrLl' and method 'onClick'");
    target.mSearchAddrLl = finder.castView(view, R.id.buy_search_addr_ll, "field 'mSearchAddrLl'");
    unbinder.view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_floor_et, "field 'mFloorEt'");
    target.mFloorEt = finder.castView(view, R.id.buy_floor_et, "field 'mFloorEt'");
    view = finder.findRequiredView(source, R.id.buy_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.buy_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.buy_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.buy_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.buy_addr_ll, "field 'mAddrLl' and method 'onClick'");
    target.mAddrLl = finder.castView(view, R.id.buy_addr_ll, "field 'mAddrLl'");
    unbinder.view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.buy_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.buy_time_ll, "field 'mTimeLl' and method 'onClick'");
    target.mTimeLl = finder.castView(view, R.id.buy_time_ll, "field 'mTimeLl'");
    unbinder.view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.buy_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.buy_hongbao_ll, "field 'mHongbaoLl' and method 'onClick'");
    target.mHongbaoLl = finder.castView(view, R.id.buy_hongbao_ll, "field 'mHongbaoLl'");
    unbinder.view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.buy_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.buy_tip_price_tv, "field 'mTipPriceTv'");
    target.mTipPriceTv = finder.castView(view, R.id.buy_tip_price_tv, "field 'mTipPriceTv'");
    view = finder.findRequiredView(source, R.id.buy_tips_ll, "field 'mTipsLl' and method 'onClick'");
    target.mTipsLl = finder.castView(view, R.id.buy_tips_ll, "field 'mTipsLl'");
    unbinder.view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_first_iv, "field 'mFirstIv'");
    target.mFirstIv = finder.castView(view, R.id.buy_first_iv, "field 'mFirstIv'");
    view = finder.findRequiredView(source, R.id.buy_second_iv, "field 'mSecondIv'");
    target.mSecondIv = finder.castView(view, R.id.buy_second_iv, "field 'mSecondIv'");
    view = finder.findRequiredView(source, R.id.buy_third_iv, "field 'mThirdIv'");
    target.mThirdIv = finder.castView(view, R.id.buy_third_iv, "field 'mThirdIv'");
    view = finder.findRequiredView(source, R.id.buy_fourth_iv, "field 'mFourthIv'");
    target.mFourthIv = finder.castView(view, R.id.buy_fourth_iv, "field 'mFourthIv'");
    view = finder.findRequiredView(source, R.id.buy_voice_anim, "field 'mVoiceAnim'");
    // mVoiceAnim is declared as a plain View, so it is stored without a cast.
    target.mVoiceAnim = view;
    view = finder.findRequiredView(source, R.id.buy_voice_time_tv, "field 'mVoiceTimeTv'");
    target.mVoiceTimeTv = finder.castView(view, R.id.buy_voice_time_tv, "field 'mVoiceTimeTv'");
    view = finder.findRequiredView(source, R.id.buy_close_voice_iv, "field 'mCloseVoiceIv' and method 'onClick'");
    target.mCloseVoiceIv = finder.castView(view, R.id.buy_close_voice_iv, "field 'mCloseVoiceIv'");
    unbinder.view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_voice_ll, "field 'mVoiceLl'");
    target.mVoiceLl = finder.castView(view, R.id.buy_voice_ll, "field 'mVoiceLl'");
    // The record widget must be a RecordButton in the layout, or castView fails here.
    view = finder.findRequiredView(source, R.id.song_voice_iv, "field 'mVoiceIv'");
    target.mVoiceIv = finder.castView(view, R.id.song_voice_iv, "field 'mVoiceIv'");
    // The returned unbinder owns the target reference until unbind is called.
    return unbinder;
  }

  /**
   * Returns the holder for target; the raw constructor call is unchecked but yields the
   * InnerUnbinder<T> that bind then fills in.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and the ten views that received click listeners, so unbinding can reach them
   * after the fields are gone.
   */
  protected static class InnerUnbinder<T extends HelpBuyActivity> implements Unbinder {
    /**
     * Nulled at the end of unbind(); a null target marks the bindings as already cleared.
     */
    private T target;

    /**
     * view1 to view10 are filled by bind in this order: back, right icon, commit, take photo,
     * search address, address, time, hongbao, tips, close voice.
     */
    View view1;

    View view2;

    View view3;

    View view4;

    View view5;

    View view6;

    View view7;

    View view8;

    View view9;

    View view10;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first one nulled target, so bindings are cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Delegates to the overridable unbind(T) before dropping the target reference.
      unbind(target);
      target = null;
    }

    /**
     * Detaches each stored listener and nulls every bound field in bind order; it relies on bind
     * having filled all ten view slots.
     */
    protected void unbind(T target) {
      view1.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      view2.setOnClickListener(null);
      target.mRightIv = null;
      target.mPriceTv = null;
      target.mYouhuiTv = null;
      view3.setOnClickListener(null);
      target.mCommitTv = null;
      target.mNoteEt = null;
      view4.setOnClickListener(null);
      target.mTakePhotoIv = null;
      target.mAddrTv = null;
      view5.setOnClickListener(null);
      target.mSearchAddrLl = null;
      target.mFloorEt = null;
      target.mNameEt = null;
      target.mPhoneEt = null;
      view6.setOnClickListener(null);
      target.mAddrLl = null;
      target.mTimeTv = null;
      view7.setOnClickListener(null);
      target.mTimeLl = null;
      target.mHongbaoTv = null;
      view8.setOnClickListener(null);
      target.mHongbaoLl = null;
      target.mTipTv = null;
      target.mTipPriceTv = null;
      view9.setOnClickListener(null);
      target.mTipsLl = null;
      target.mFirstIv = null;
      target.mSecondIv = null;
      target.mThirdIv = null;
      target.mFourthIv = null;
      target.mVoiceAnim = null;
      target.mVoiceTimeTv = null;
      view10.setOnClickListener(null);
      target.mCloseVoiceIv = null;
      target.mVoiceLl = null;
      target.mVoiceIv = null;
    }
  }
}
