/*
 * Binds each view of a HelpOtherActivity layout to its field on the activity. bind() finds every
 * view by id through the Finder, casts it to the field's type and assigns it. For the ten views
 * that also take clicks, it keeps the view in an InnerUnbinder and attaches a
 * DebouncingOnClickListener that calls the activity's onClick. The returned unbinder later
 * reverses all of this and may be used only once.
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
 * T is bounded by HelpOtherActivity so the binder can write that activity's package-visible view
 * fields directly.
 */
public class HelpOtherActivity$$ViewBinder<T extends HelpOtherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception if the id is missing from the layout, and the
    // quoted description names the field and method in that message; castView does the same when
    // the view's class does not fit the field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The view is kept in the unbinder as well as in the field, so unbind can remove its listener
    // through the stored reference.
    unbinder.titleBackView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been processed, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener in this binder forwards to the same target.onClick, which tells the
        // views apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    view = finder.findRequiredView(source, R.id.other_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.other_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.other_youhui_tv, "field 'mYouhuiTv'");
    target.mYouhuiTv = finder.castView(view, R.id.other_youhui_tv, "field 'mYouhuiTv'");
    // The commit button gets both a field and a click listener, like the back button above.
    view = finder.findRequiredView(source, R.id.other_commit_tv, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = finder.castView(view, R.id.other_commit_tv, "field 'mCommitTv'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_type_tv, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.other_type_tv, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.other_type_ll, "field 'mTypeLl' and method 'onClick'");
    target.mTypeLl = finder.castView(view, R.id.other_type_ll, "field 'mTypeLl'");
    unbinder.typeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_note_et, "field 'mNoteEt'");
    target.mNoteEt = finder.castView(view, R.id.other_note_et, "field 'mNoteEt'");
    view = finder.findRequiredView(source, R.id.other_take_photo_iv, "field 'mTakePhotoIv' and method 'onClick'");
    target.mTakePhotoIv = finder.castView(view, R.id.other_take_photo_iv, "field 'mTakePhotoIv'");
    unbinder.takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_addr_tv, "field 'mAddrTv'");
    target.mAddrTv = finder.castView(view, R.id.other_addr_tv, "field 'mAddrTv'");
    view = finder.findRequiredView(source, R.id.other_search_addr_ll, "field 'mSearchAddrLl' and method 'onClick'");
    target.mSearchAddrLl = finder.castView(view, R.id.other_search_addr_ll, "field 'mSearchAddrLl'");
    unbinder.searchAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_floor_et, "field 'mFloorEt'");
    target.mFloorEt = finder.castView(view, R.id.other_floor_et, "field 'mFloorEt'");
    view = finder.findRequiredView(source, R.id.other_name_et, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.other_name_et, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.other_phone_et, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.other_phone_et, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.other_addr_ll, "field 'mAddrLl' and method 'onClick'");
    target.mAddrLl = finder.castView(view, R.id.other_addr_ll, "field 'mAddrLl'");
    unbinder.addrLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_time_tv, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.other_time_tv, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.other_time_ll, "field 'mTimeLl' and method 'onClick'");
    target.mTimeLl = finder.castView(view, R.id.other_time_ll, "field 'mTimeLl'");
    unbinder.timeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.other_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.other_hongbao_ll, "field 'mHongbaoLl' and method 'onClick'");
    target.mHongbaoLl = finder.castView(view, R.id.other_hongbao_ll, "field 'mHongbaoLl'");
    unbinder.hongbaoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.other_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.other_tip_price_tv, "field 'mTipPriceTv'");
    target.mTipPriceTv = finder.castView(view, R.id.other_tip_price_tv, "field 'mTipPriceTv'");
    view = finder.findRequiredView(source, R.id.other_tips_ll, "field 'mTipsLl' and method 'onClick'");
    target.mTipsLl = finder.castView(view, R.id.other_tips_ll, "field 'mTipsLl'");
    unbinder.tipsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_first_iv, "field 'mFirstIv'");
    target.mFirstIv = finder.castView(view, R.id.other_first_iv, "field 'mFirstIv'");
    view = finder.findRequiredView(source, R.id.other_second_iv, "field 'mSecondIv'");
    target.mSecondIv = finder.castView(view, R.id.other_second_iv, "field 'mSecondIv'");
    view = finder.findRequiredView(source, R.id.other_third_iv, "field 'mThirdIv'");
    target.mThirdIv = finder.castView(view, R.id.other_third_iv, "field 'mThirdIv'");
    view = finder.findRequiredView(source, R.id.other_fourth_iv, "field 'mFourthIv'");
    target.mFourthIv = finder.castView(view, R.id.other_fourth_iv, "field 'mFourthIv'");
    view = finder.findRequiredView(source, R.id.other_voice_anim, "field 'mVoiceAnim'");
    // mVoiceAnim is declared as a plain View, so the found view is assigned with no castView step.
    target.mVoiceAnim = view;
    view = finder.findRequiredView(source, R.id.other_voice_time_tv, "field 'mVoiceTimeTv'");
    target.mVoiceTimeTv = finder.castView(view, R.id.other_voice_time_tv, "field 'mVoiceTimeTv'");
    view = finder.findRequiredView(source, R.id.other_close_voice_iv, "field 'mCloseVoiceIv' and method 'onClick'");
    target.mCloseVoiceIv = finder.castView(view, R.id.other_close_voice_iv, "field 'mCloseVoiceIv'");
    unbinder.closeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.other_voice_ll, "field 'mVoiceLl'");
    target.mVoiceLl = finder.castView(view, R.id.other_voice_ll, "field 'mVoiceLl'");
    view = finder.findRequiredView(source, R.id.other_voice_iv, "field 'mVoiceIv'");
    target.mVoiceIv = finder.castView(view, R.id.other_voice_iv, "field 'mVoiceIv'");
    // The unbinder now holds the ten clickable views; the other views are reachable only through
    // the target's fields.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder subclass, which bind then
   * fills in the same way.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and each view that received a click listener, so that unbind can
   * reverse bind.
   */
  protected static class InnerUnbinder<T extends HelpOtherActivity> implements Unbinder {
    /**
     * Set to null once unbinding has run; the public unbind() uses that to refuse a second call.
     */
    private T target;

    /**
     * These ten fields line up one-to-one with the views given click listeners in bind; each is
     * non-null after bind returns.
     */
    View titleBackView;

    View commitView;

    View typeLlView;

    View takePhotoView;

    View searchAddrView;

    View addrLlView;

    View timeLlView;

    View hongbaoLlView;

    View tipsLlView;

    View closeVoiceView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of clearing the fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the reference after unbind(target) releases the activity and arms the check
      // above.
      target = null;
    }

    /**
     * Removes each listener through the stored view and then nulls the matching field. Every field
     * set in bind is nulled here, so the activity's views must not be used after this runs.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightIv = null;
      target.mPriceTv = null;
      target.mYouhuiTv = null;
      commitView.setOnClickListener(null);
      target.mCommitTv = null;
      target.mTypeTv = null;
      typeLlView.setOnClickListener(null);
      target.mTypeLl = null;
      target.mNoteEt = null;
      takePhotoView.setOnClickListener(null);
      target.mTakePhotoIv = null;
      target.mAddrTv = null;
      searchAddrView.setOnClickListener(null);
      target.mSearchAddrLl = null;
      target.mFloorEt = null;
      target.mNameEt = null;
      target.mPhoneEt = null;
      addrLlView.setOnClickListener(null);
      target.mAddrLl = null;
      target.mTimeTv = null;
      timeLlView.setOnClickListener(null);
      target.mTimeLl = null;
      target.mHongbaoTv = null;
      hongbaoLlView.setOnClickListener(null);
      target.mHongbaoLl = null;
      target.mTipTv = null;
      target.mTipPriceTv = null;
      tipsLlView.setOnClickListener(null);
      target.mTipsLl = null;
      target.mFirstIv = null;
      target.mSecondIv = null;
      target.mThirdIv = null;
      target.mFourthIv = null;
      target.mVoiceAnim = null;
      target.mVoiceTimeTv = null;
      closeVoiceView.setOnClickListener(null);
      target.mCloseVoiceIv = null;
      target.mVoiceLl = null;
      target.mVoiceIv = null;
    }
  }
}
