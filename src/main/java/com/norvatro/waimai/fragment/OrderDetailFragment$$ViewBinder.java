/*
 * Binds the order detail fragment's views. bind looks up each required view by resource id in the
 * given source, casts it to the type of the matching field on the target and stores it there.
 * Three of these views (shop_layout, self_extract_layout, order_contact_iv) also get a click
 * listener that calls the target's single onClick method. bind returns an InnerUnbinder that keeps
 * those three views, so a later unbind can detach their listeners and null every bound field; each
 * binding can be unbound only once.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForListView;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Binder for OrderDetailFragment or any subclass of it, since T only has to extend that fragment.
 */
public class OrderDetailFragment$$ViewBinder<T extends OrderDetailFragment> implements ViewBinder<T> {
  /**
   * The source is the object the views are searched in. Every id listed here must exist in it with
   * a compatible type. If a lookup or cast fails, an exception is thrown part way through, leaving
   * the fields bound so far set and no unbinder returned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // One local is reused for every lookup; each value lives only until its field is assigned on
    // the next line.
    View view;
    // The quoted description is what ButterKnife puts in the error message when the view is
    // missing or has the wrong type, so it must name the field it fills.
    view = finder.findRequiredView(source, R.id.order_status, "field 'mStatusTv'");
    target.mStatusTv = (TextView) finder.castView(view, R.id.order_status, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mTimeTv'");
    target.mTimeTv = (TextView) finder.castView(view, R.id.order_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.order_tip, "field 'mTipTv'");
    target.mTipTv = (TextView) finder.castView(view, R.id.order_tip, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'mLogoIv'");
    target.mLogoIv = (ImageView) finder.castView(view, R.id.shop_logo, "field 'mLogoIv'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mNameTv'");
    target.mNameTv = (TextView) finder.castView(view, R.id.shop_name, "field 'mNameTv'");
    // The description names both the field and onClick because this view both fills a field and
    // triggers the handler.
    view = finder.findRequiredView(source, R.id.shop_layout, "field 'shopLayout' and method 'onClick'");
    target.shopLayout = (LinearLayout) finder.castView(view, R.id.shop_layout, "field 'shopLayout'");
    // Kept on the unbinder so unbind can remove the listener through this reference rather than
    // through the target's field.
    unbinder.shopLayoutView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All three clickable views pass themselves to the same target.onClick, which must tell
        // them apart by the clicked view, for example by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_goods_list, "field 'orderGoodsList'");
    target.orderGoodsList = (ListViewForListView) finder.castView(view, R.id.order_goods_list, "field 'orderGoodsList'");
    // discountLine is typed as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.discount_line, "field 'discountLine'");
    target.discountLine = view;
    view = finder.findRequiredView(source, R.id.first_discount_money, "field 'firstDiscountMoney'");
    target.firstDiscountMoney = (TextView) finder.castView(view, R.id.first_discount_money, "field 'firstDiscountMoney'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = (TextView) finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.discount_text, "field 'discountText'");
    target.discountText = (TextView) finder.castView(view, R.id.discount_text, "field 'discountText'");
    view = finder.findRequiredView(source, R.id.discount_price, "field 'discountPrice'");
    target.discountPrice = (TextView) finder.castView(view, R.id.discount_price, "field 'discountPrice'");
    view = finder.findRequiredView(source, R.id.final_price, "field 'finalPrice'");
    target.finalPrice = (TextView) finder.castView(view, R.id.final_price, "field 'finalPrice'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = (TextView) finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = (TextView) finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = (TextView) finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.self_extract_address, "field 'selfExtractAddress'");
    target.selfExtractAddress = (TextView) finder.castView(view, R.id.self_extract_address, "field 'selfExtractAddress'");
    // Second clickable view, wired the same way as shop_layout.
    view = finder.findRequiredView(source, R.id.self_extract_layout, "field 'selfExtractLayout' and method 'onClick'");
    target.selfExtractLayout = (LinearLayout) finder.castView(view, R.id.self_extract_layout, "field 'selfExtractLayout'");
    unbinder.selfExtractLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.self_extract_time, "field 'selfExtractTime'");
    target.selfExtractTime = (TextView) finder.castView(view, R.id.self_extract_time, "field 'selfExtractTime'");
    view = finder.findRequiredView(source, R.id.self_extract_time_layout, "field 'selfExtractTimeLayout'");
    target.selfExtractTimeLayout = (LinearLayout) finder.castView(view, R.id.self_extract_time_layout, "field 'selfExtractTimeLayout'");
    view = finder.findRequiredView(source, R.id.pay_way, "field 'payWay'");
    target.payWay = (TextView) finder.castView(view, R.id.pay_way, "field 'payWay'");
    view = finder.findRequiredView(source, R.id.intro, "field 'intro'");
    target.intro = (TextView) finder.castView(view, R.id.intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.again_order, "field 'againOrder'");
    target.againOrder = (TextView) finder.castView(view, R.id.again_order, "field 'againOrder'");
    // The field names here do not follow the ids: mLeftTv comes from cancel_order and mRightTv
    // from cui_dan. Renaming an id in the layout means updating both the lookup and the cast on
    // the matching line.
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mLeftTv'");
    target.mLeftTv = (TextView) finder.castView(view, R.id.cancel_order, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.cui_dan, "field 'mRightTv'");
    target.mRightTv = (TextView) finder.castView(view, R.id.cui_dan, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLl'");
    target.mBottomLl = (LinearLayout) finder.castView(view, R.id.bottom_layout, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.first_youhui_rl, "field 'mFirstYouhuiRl'");
    target.mFirstYouhuiRl = (RelativeLayout) finder.castView(view, R.id.first_youhui_rl, "field 'mFirstYouhuiRl'");
    view = finder.findRequiredView(source, R.id.address_info_tv, "field 'mAddressInfoTv'");
    target.mAddressInfoTv = (TextView) finder.castView(view, R.id.address_info_tv, "field 'mAddressInfoTv'");
    view = finder.findRequiredView(source, R.id.time_info_tv, "field 'mTimeInfoTv'");
    target.mTimeInfoTv = (TextView) finder.castView(view, R.id.time_info_tv, "field 'mTimeInfoTv'");
    view = finder.findRequiredView(source, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
    target.mZitiTipTv = (TextView) finder.castView(view, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
    view = finder.findRequiredView(source, R.id.discount_money, "field 'mYouHuiMoney'");
    target.mYouHuiMoney = (TextView) finder.castView(view, R.id.discount_money, "field 'mYouHuiMoney'");
    view = finder.findRequiredView(source, R.id.youhui_rl, "field 'mYouHuiRl'");
    target.mYouHuiRl = (RelativeLayout) finder.castView(view, R.id.youhui_rl, "field 'mYouHuiRl'");
    view = finder.findRequiredView(source, R.id.hongbao_money, "field 'mHongbaoMoney'");
    target.mHongbaoMoney = (TextView) finder.castView(view, R.id.hongbao_money, "field 'mHongbaoMoney'");
    view = finder.findRequiredView(source, R.id.hongbao_rl, "field 'mHongbaoRl'");
    target.mHongbaoRl = (RelativeLayout) finder.castView(view, R.id.hongbao_rl, "field 'mHongbaoRl'");
    view = finder.findRequiredView(source, R.id.juan_money, "field 'mJuanMoney'");
    target.mJuanMoney = (TextView) finder.castView(view, R.id.juan_money, "field 'mJuanMoney'");
    view = finder.findRequiredView(source, R.id.juan_rl, "field 'mJuanRl'");
    target.mJuanRl = (RelativeLayout) finder.castView(view, R.id.juan_rl, "field 'mJuanRl'");
    view = finder.findRequiredView(source, R.id.pei_money, "field 'mPeiMoney'");
    target.mPeiMoney = (TextView) finder.castView(view, R.id.pei_money, "field 'mPeiMoney'");
    view = finder.findRequiredView(source, R.id.pei_rl, "field 'mPeiRl'");
    target.mPeiRl = (RelativeLayout) finder.castView(view, R.id.pei_rl, "field 'mPeiRl'");
    view = finder.findRequiredView(source, R.id.bag_money, "field 'mBagMoney'");
    target.mBagMoney = (TextView) finder.castView(view, R.id.bag_money, "field 'mBagMoney'");
    view = finder.findRequiredView(source, R.id.bag_rl, "field 'mBagRl'");
    target.mBagRl = (RelativeLayout) finder.castView(view, R.id.bag_rl, "field 'mBagRl'");
    // Third and last clickable view, an ImageView, also routed to target.onClick.
    view = finder.findRequiredView(source, R.id.order_contact_iv, "field 'orderContactIv' and method 'onClick'");
    target.orderContactIv = (ImageView) finder.castView(view, R.id.order_contact_iv, "field 'orderContactIv'");
    unbinder.orderContactIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The target field is typed as SpringView, so the layout element with this id must be that
    // widget or a subclass.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = (SpringView) finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.pei_ll, "field 'mPeiLl'");
    target.mPeiLl = (LinearLayout) finder.castView(view, R.id.pei_ll, "field 'mPeiLl'");
    view = finder.findRequiredView(source, R.id.pei_infos, "field 'mPeiInfosTv'");
    target.mPeiInfosTv = (TextView) finder.castView(view, R.id.pei_infos, "field 'mPeiInfosTv'");
    // Despite its name, progressWheel is cast to LinearLayout, so the view with this id must be a
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = (LinearLayout) finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    // Only reached when every lookup and cast succeeded; the caller keeps this object to release
    // the bindings later.
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can return its own InnerUnbinder subclass with extra
   * teardown.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends OrderDetailFragment> implements Unbinder {
    /**
     * Package-private and filled in by bind; each is non-null once bind has returned.
     */
    View shopLayoutView;
    View selfExtractLayoutView;
    View orderContactIvView;
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only guard cannot be bypassed; subclasses extend teardown through
     * unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after teardown makes a second unbind throw instead of nulling the
      // fields again.
      target = null;
    }

    /**
     * Does the teardown for one target: detaches each stored view's listener and sets every field
     * that bind assigned back to null, in the same order as in bind.
     */
    protected void unbind(T target) {
      target.mStatusTv = null;
      target.mTimeTv = null;
      target.mTipTv = null;
      target.mLogoIv = null;
      target.mNameTv = null;
      // Removing the listener drops the anonymous listener, which holds a reference to the target,
      // from the view.
      shopLayoutView.setOnClickListener(null);
      target.shopLayout = null;
      target.orderGoodsList = null;
      target.discountLine = null;
      target.firstDiscountMoney = null;
      target.totalPrice = null;
      target.discountText = null;
      target.discountPrice = null;
      target.finalPrice = null;
      target.orderId = null;
      target.userName = null;
      target.userPhone = null;
      target.selfExtractAddress = null;
      selfExtractLayoutView.setOnClickListener(null);
      target.selfExtractLayout = null;
      target.selfExtractTime = null;
      target.selfExtractTimeLayout = null;
      target.payWay = null;
      target.intro = null;
      target.againOrder = null;
      target.mLeftTv = null;
      target.mRightTv = null;
      target.mBottomLl = null;
      target.mFirstYouhuiRl = null;
      target.mAddressInfoTv = null;
      target.mTimeInfoTv = null;
      target.mZitiTipTv = null;
      target.mYouHuiMoney = null;
      target.mYouHuiRl = null;
      target.mHongbaoMoney = null;
      target.mHongbaoRl = null;
      target.mJuanMoney = null;
      target.mJuanRl = null;
      target.mPeiMoney = null;
      target.mPeiRl = null;
      target.mBagMoney = null;
      target.mBagRl = null;
      // The last of the three listeners set in bind, cleared the same way.
      orderContactIvView.setOnClickListener(null);
      target.orderContactIv = null;
      target.springview = null;
      target.mPeiLl = null;
      target.mPeiInfosTv = null;
      target.progressWheel = null;
    }
  }
}
