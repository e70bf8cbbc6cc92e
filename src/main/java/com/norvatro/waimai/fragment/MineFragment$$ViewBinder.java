/*
 * Connects MineFragment's annotated fields and handlers to the views of an inflated layout, and
 * returns an object that can later undo that wiring. bind looks up each required view by id
 * through the Finder and casts it into the matching fragment field. For clickable views it also
 * attaches a listener that forwards to OnClick or to one of the three item-click methods, and it
 * records each such view in a field of InnerUnbinder. InnerUnbinder.unbind later detaches those
 * listeners and nulls the fragment fields, and it may be called only once per bind.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.norvatro.waimai.widget.PullToZoomScrollView;
import com.norvatro.waimai.widget.RoundImageView;

/**
 * It must stay in the same package as MineFragment because it writes the fragment's
 * package-private fields and calls its package-private handlers directly; the type bound lets the
 * same wiring serve any MineFragment subclass.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking one of these ids makes binding fail
   * with the description text naming the field and method, instead of leaving a null field;
   * castView reports a view of the wrong type with the same text. The unbinder is created first so
   * each listener-bearing view can be recorded as soon as it is wired.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.mine_message, "field 'mMessageIv' and method 'OnClick'");
    target.mMessageIv = finder.castView(view, R.id.mine_message, "field 'mMessageIv'");
    // The view itself is kept, not just the fragment field, so unbind can still reach it to clear
    // the listener after the field has been nulled.
    unbinder.view2131559389 = view;
    // DebouncingOnClickListener drops further clicks that arrive before its re-enable step runs on
    // the main thread, so a rapid double tap reaches OnClick once; every click listener here
    // funnels into that single OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_set, "field 'mSetIv' and method 'OnClick'");
    target.mSetIv = finder.castView(view, R.id.mine_set, "field 'mSetIv'");
    unbinder.view2131559394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_contact, "field 'mContactIv' and method 'OnClick'");
    target.mContactIv = finder.castView(view, R.id.mine_contact, "field 'mContactIv'");
    unbinder.view2131559393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The scroll view gets no listener, so it is only assigned and no unbinder field records it.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.mine_headimg, "field 'mHeadimgIv' and method 'OnClick'");
    target.mHeadimgIv = finder.castView(view, R.id.mine_headimg, "field 'mHeadimgIv'");
    unbinder.view2131559392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_top_headimg, "field 'mTopHeadimgIv'");
    target.mTopHeadimgIv = finder.castView(view, R.id.mine_top_headimg, "field 'mTopHeadimgIv'");
    view = finder.findRequiredView(source, R.id.mine_login, "field 'mLogin' and method 'OnClick'");
    target.mLogin = finder.castView(view, R.id.mine_login, "field 'mLogin'");
    unbinder.view2131559395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // For the three lists, an item-click listener is attached through an AdapterView cast, and
    // only the position argument p2 is passed on; tapping the second row, for example, calls
    // onFirstItemClik(1).
    view = finder.findRequiredView(source, R.id.mine_first_lv, "field 'mFirstLv' and method 'onFirstItemClik'");
    target.mFirstLv = finder.castView(view, R.id.mine_first_lv, "field 'mFirstLv'");
    unbinder.view2131559404 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onFirstItemClik(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_second_lv, "field 'mSecondLv' and method 'onSecondItemClik'");
    target.mSecondLv = finder.castView(view, R.id.mine_second_lv, "field 'mSecondLv'");
    unbinder.view2131559405 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSecondItemClik(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_third_lv, "field 'mThirdLv' and method 'onThirdItemClik'");
    target.mThirdLv = finder.castView(view, R.id.mine_third_lv, "field 'mThirdLv'");
    unbinder.view2131559406 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onThirdItemClik(p2);
      }
    });
    // The text views that only display figures are bound without listeners; the container views
    // bound next to them carry the clicks.
    view = finder.findRequiredView(source, R.id.mine_purse_tv, "field 'mPurseTv'");
    target.mPurseTv = finder.castView(view, R.id.mine_purse_tv, "field 'mPurseTv'");
    view = finder.findRequiredView(source, R.id.mine_purse_ll, "field 'mPurseLl' and method 'OnClick'");
    target.mPurseLl = finder.castView(view, R.id.mine_purse_ll, "field 'mPurseLl'");
    unbinder.view2131559396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_hongbao_tv, "field 'mHongbaoTv'");
    target.mHongbaoTv = finder.castView(view, R.id.mine_hongbao_tv, "field 'mHongbaoTv'");
    view = finder.findRequiredView(source, R.id.mine_hongbao_ll, "field 'mHongbaoLl' and method 'OnClick'");
    target.mHongbaoLl = finder.castView(view, R.id.mine_hongbao_ll, "field 'mHongbaoLl'");
    unbinder.view2131559398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_coupon_tv, "field 'mCouponTv'");
    target.mCouponTv = finder.castView(view, R.id.mine_coupon_tv, "field 'mCouponTv'");
    view = finder.findRequiredView(source, R.id.mine_coupon_ll, "field 'mCouponLl' and method 'OnClick'");
    target.mCouponLl = finder.castView(view, R.id.mine_coupon_ll, "field 'mCouponLl'");
    unbinder.view2131559400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.mine_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.mine_point_ll, "field 'mPointLl' and method 'OnClick'");
    target.mPointLl = finder.castView(view, R.id.mine_point_ll, "field 'mPointLl'");
    unbinder.view2131559402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // mMsgIv is the last binding and has no listener, so unbind only nulls its field.
    view = finder.findRequiredView(source, R.id.msg_iv, "field 'mMsgIv'");
    target.mMsgIv = finder.castView(view, R.id.msg_iv, "field 'mMsgIv'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears extra bindings,
   * since bind always obtains its unbinder through here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps its own references to every view that received a listener, because the listeners must be
   * removed from the views themselves, not from the fragment fields that unbind clears.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Set to null after the first unbind; that null is what the public unbind checks to reject a
     * second call.
     */
    private T target;

    View view2131559389;

    View view2131559394;

    View view2131559393;

    View view2131559392;

    View view2131559395;

    View view2131559404;

    View view2131559405;

    View view2131559406;

    View view2131559396;

    View view2131559398;

    View view2131559400;

    View view2131559402;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check cannot be skipped; subclasses extend the protected unbind(T)
     * instead. A second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * For each view, the listener is removed before the matching fragment field is nulled, so the
     * view no longer calls back into the fragment. The three lists need the AdapterView cast again
     * to clear their item-click listener.
     */
    protected void unbind(T target) {
      view2131559389.setOnClickListener(null);
      target.mMessageIv = null;
      view2131559394.setOnClickListener(null);
      target.mSetIv = null;
      view2131559393.setOnClickListener(null);
      target.mContactIv = null;
      target.scrollView = null;
      view2131559392.setOnClickListener(null);
      target.mHeadimgIv = null;
      target.mTopHeadimgIv = null;
      view2131559395.setOnClickListener(null);
      target.mLogin = null;
      ((AdapterView<?>) view2131559404).setOnItemClickListener(null);
      target.mFirstLv = null;
      ((AdapterView<?>) view2131559405).setOnItemClickListener(null);
      target.mSecondLv = null;
      ((AdapterView<?>) view2131559406).setOnItemClickListener(null);
      target.mThirdLv = null;
      target.mPurseTv = null;
      view2131559396.setOnClickListener(null);
      target.mPurseLl = null;
      target.mHongbaoTv = null;
      view2131559398.setOnClickListener(null);
      target.mHongbaoLl = null;
      target.mCouponTv = null;
      view2131559400.setOnClickListener(null);
      target.mCouponLl = null;
      target.mPointTv = null;
      view2131559402.setOnClickListener(null);
      target.mPointLl = null;
      target.mMsgIv = null;
    }
  }
}
