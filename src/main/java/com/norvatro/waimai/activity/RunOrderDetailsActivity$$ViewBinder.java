/*
 * Binds RunOrderDetailsActivity's layout views to the activity's fields and routes clicks from
 * four of them to the activity's onClick. bind looks up every view by id from the given source,
 * casts it to the field's type and stores it on the target, in one fixed sequence, and returns an
 * InnerUnbinder. The unbinder keeps its own references to the four clickable views so that unbind
 * can detach their listeners after the target's fields are cleared. bind must run before any field
 * is used, and unbind may run only once per bind.
 */
package com.norvatro.waimai.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

/**
 * Generic over T so a subclass of RunOrderDetailsActivity can be bound by the same code, since
 * every field is reached through the target reference.
 */
public class RunOrderDetailsActivity$$ViewBinder<T extends RunOrderDetailsActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView throws as soon as an id is missing from source, so bind either fills
   * every field or stops at the first missing view; the quoted description names the field, and
   * the method when one is bound, for that error message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it at the moment its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click binding, which is why the description
    // mentions both.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept on the unbinder rather than read back from the target, because unbind detaches the
    // listener through this reference whatever the target's field holds by then.
    unbinder.titleBackView = view;
    // The debouncing listener forwards to the activity's single onClick, which tells the four
    // clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    // Same pattern as the back button: the view is recorded for unbinding, then given a forwarding
    // listener.
    unbinder.rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.details_status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.details_order_tv, "field 'mOrderTv'");
    target.mOrderTv = finder.castView(view, R.id.details_order_tv, "field 'mOrderTv'");
    view = finder.findRequiredView(source, R.id.details_tip_tv, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.details_tip_tv, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.details_type_iv, "field 'mTypeIv'");
    target.mTypeIv = finder.castView(view, R.id.details_type_iv, "field 'mTypeIv'");
    view = finder.findRequiredView(source, R.id.details_type_tv, "field 'mTypeTv'");
    target.mTypeTv = finder.castView(view, R.id.details_type_tv, "field 'mTypeTv'");
    view = finder.findRequiredView(source, R.id.details_ordernumber_tv, "field 'mOrdernumberTv'");
    target.mOrdernumberTv = finder.castView(view, R.id.details_ordernumber_tv, "field 'mOrdernumberTv'");
    view = finder.findRequiredView(source, R.id.details_price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.details_price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.details_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.details_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.details_pei_time_tv, "field 'mPeiTimeTv'");
    target.mPeiTimeTv = finder.castView(view, R.id.details_pei_time_tv, "field 'mPeiTimeTv'");
    view = finder.findRequiredView(source, R.id.details_note_tv, "field 'mNoteTv'");
    target.mNoteTv = finder.castView(view, R.id.details_note_tv, "field 'mNoteTv'");
    view = finder.findRequiredView(source, R.id.details_first_iv, "field 'mFirstIv'");
    target.mFirstIv = finder.castView(view, R.id.details_first_iv, "field 'mFirstIv'");
    view = finder.findRequiredView(source, R.id.details_second_iv, "field 'mSecondIv'");
    target.mSecondIv = finder.castView(view, R.id.details_second_iv, "field 'mSecondIv'");
    view = finder.findRequiredView(source, R.id.details_third_iv, "field 'mThirdIv'");
    target.mThirdIv = finder.castView(view, R.id.details_third_iv, "field 'mThirdIv'");
    view = finder.findRequiredView(source, R.id.details_fourth_iv, "field 'mFourthIv'");
    target.mFourthIv = finder.castView(view, R.id.details_fourth_iv, "field 'mFourthIv'");
    view = finder.findRequiredView(source, R.id.details_orderinfo_cv, "field 'mOrderinfoCv'");
    target.mOrderinfoCv = finder.castView(view, R.id.details_orderinfo_cv, "field 'mOrderinfoCv'");
    view = finder.findRequiredView(source, R.id.details_delivery_name_tv, "field 'mDeliveryNameTv'");
    target.mDeliveryNameTv = finder.castView(view, R.id.details_delivery_name_tv, "field 'mDeliveryNameTv'");
    view = finder.findRequiredView(source, R.id.details_delivery_mobile_tv, "field 'mDeliveryMobileTv'");
    target.mDeliveryMobileTv = finder.castView(view, R.id.details_delivery_mobile_tv, "field 'mDeliveryMobileTv'");
    view = finder.findRequiredView(source, R.id.details_delivery_addr_tv, "field 'mDeliveryAddrTv'");
    target.mDeliveryAddrTv = finder.castView(view, R.id.details_delivery_addr_tv, "field 'mDeliveryAddrTv'");
    view = finder.findRequiredView(source, R.id.details_delivery_cv, "field 'mDeliveryCv'");
    target.mDeliveryCv = finder.castView(view, R.id.details_delivery_cv, "field 'mDeliveryCv'");
    view = finder.findRequiredView(source, R.id.details_receipt_name_tv, "field 'mReceiptNameTv'");
    target.mReceiptNameTv = finder.castView(view, R.id.details_receipt_name_tv, "field 'mReceiptNameTv'");
    view = finder.findRequiredView(source, R.id.details_receipt_mobile_tv, "field 'mReceiptMobileTv'");
    target.mReceiptMobileTv = finder.castView(view, R.id.details_receipt_mobile_tv, "field 'mReceiptMobileTv'");
    view = finder.findRequiredView(source, R.id.details_receipt_addr_tv, "field 'mReceiptAddrTv'");
    target.mReceiptAddrTv = finder.castView(view, R.id.details_receipt_addr_tv, "field 'mReceiptAddrTv'");
    view = finder.findRequiredView(source, R.id.details_receipt_cv, "field 'mReceiptCv'");
    target.mReceiptCv = finder.castView(view, R.id.details_receipt_cv, "field 'mReceiptCv'");
    view = finder.findRequiredView(source, R.id.details_orders_name_tv, "field 'mOrdersNameTv'");
    target.mOrdersNameTv = finder.castView(view, R.id.details_orders_name_tv, "field 'mOrdersNameTv'");
    view = finder.findRequiredView(source, R.id.details_orders_mobile_tv, "field 'mOrdersMobileTv'");
    target.mOrdersMobileTv = finder.castView(view, R.id.details_orders_mobile_tv, "field 'mOrdersMobileTv'");
    view = finder.findRequiredView(source, R.id.details_orders_fl, "field 'mOrdersFl'");
    target.mOrdersFl = finder.castView(view, R.id.details_orders_fl, "field 'mOrdersFl'");
    view = finder.findRequiredView(source, R.id.details_contact_btn, "field 'mContactBtn' and method 'onClick'");
    target.mContactBtn = finder.castView(view, R.id.details_contact_btn, "field 'mContactBtn'");
    // The contact button is the third clickable view; its reference goes into contactBtnView for
    // unbind.
    unbinder.contactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.details_photo_ll, "field 'mPhotoLl'");
    target.mPhotoLl = finder.castView(view, R.id.details_photo_ll, "field 'mPhotoLl'");
    view = finder.findRequiredView(source, R.id.details_delivery_tip_tv, "field 'mDeliveryTipTv'");
    target.mDeliveryTipTv = finder.castView(view, R.id.details_delivery_tip_tv, "field 'mDeliveryTipTv'");
    view = finder.findRequiredView(source, R.id.order_second_btn, "field 'mSecondBtn'");
    target.mSecondBtn = finder.castView(view, R.id.order_second_btn, "field 'mSecondBtn'");
    view = finder.findRequiredView(source, R.id.order_first_btn, "field 'mFirstBtn'");
    target.mFirstBtn = finder.castView(view, R.id.order_first_btn, "field 'mFirstBtn'");
    view = finder.findRequiredView(source, R.id.order_bottom_ll, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.order_bottom_ll, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.voice_time_tv, "field 'mVoiceTimeTv'");
    target.mVoiceTimeTv = finder.castView(view, R.id.voice_time_tv, "field 'mVoiceTimeTv'");
    view = finder.findRequiredView(source, R.id.voice_ll, "field 'mVoiceLl' and method 'onClick'");
    target.mVoiceLl = finder.castView(view, R.id.voice_ll, "field 'mVoiceLl'");
    // The voice row is the fourth clickable view; its listener later starts voice playback through
    // onClick.
    unbinder.voiceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.voice_anim, "field 'mVoiceAnim'");
    // Stored without castView because the target field is declared as a plain View.
    target.mVoiceAnim = view;
    view = finder.findRequiredView(source, R.id.staff_ll, "field 'mStaffLl'");
    target.mStaffLl = finder.castView(view, R.id.staff_ll, "field 'mStaffLl'");
    // The returned unbinder holds the target until unbind is called.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds what bind set up so it can be undone; one instance belongs to one bind call.
   */
  protected static class InnerUnbinder<T extends RunOrderDetailsActivity> implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private T target;

    /**
     * The four View fields mirror the clickable views in the order bind attached their listeners.
     */
    View titleBackView;

    View rightIvView;

    View contactBtnView;

    View voiceLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the one-call check and the clearing of target cannot be skipped by a subclass,
     * which overrides only unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the per-field work makes any later unbind throw instead of touching
      // cleared fields.
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are detached and fields nulled in the same order bind set them, so the activity
      // and its views no longer reference each other through these fields.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      rightIvView.setOnClickListener(null);
      target.mRightIv = null;
      target.mStatusTv = null;
      target.mOrderTv = null;
      target.mTipTv = null;
      target.mTypeIv = null;
      target.mTypeTv = null;
      target.mOrdernumberTv = null;
      target.mPriceTv = null;
      target.mHongbaoTv = null;
      target.mPeiTimeTv = null;
      target.mNoteTv = null;
      target.mFirstIv = null;
      target.mSecondIv = null;
      target.mThirdIv = null;
      target.mFourthIv = null;
      target.mOrderinfoCv = null;
      target.mDeliveryNameTv = null;
      target.mDeliveryMobileTv = null;
      target.mDeliveryAddrTv = null;
      target.mDeliveryCv = null;
      target.mReceiptNameTv = null;
      target.mReceiptMobileTv = null;
      target.mReceiptAddrTv = null;
      target.mReceiptCv = null;
      target.mOrdersNameTv = null;
      target.mOrdersMobileTv = null;
      target.mOrdersFl = null;
      contactBtnView.setOnClickListener(null);
      target.mContactBtn = null;
      target.mPhotoLl = null;
      target.mDeliveryTipTv = null;
      target.mSecondBtn = null;
      target.mFirstBtn = null;
      target.mBottomLl = null;
      target.mVoiceTimeTv = null;
      voiceLlView.setOnClickListener(null);
      target.mVoiceLl = null;
      target.mVoiceAnim = null;
      target.mStaffLl = null;
    }
  }
}
