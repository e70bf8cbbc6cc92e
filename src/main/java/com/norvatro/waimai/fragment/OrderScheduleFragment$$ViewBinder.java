/*
 * Binds each view field of the fragment to a view in its inflated layout and routes taps on the
 * contact icon to the fragment's onClick. bind looks up every id with findRequiredView and casts
 * the result with castView, so a missing id or a wrong view type throws, and the error message
 * names the field. The InnerUnbinder it returns holds the target and the contact view. Its unbind
 * removes that view's click listener and sets every field that bind filled back to null.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.MapView;
import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.liaoinstan.springview.widget.SpringView;

public class OrderScheduleFragment$$ViewBinder<T extends OrderScheduleFragment> implements ViewBinder<T> {
  /**
   * source is whatever the fragment passed to ButterKnife.bind, here the root view it inflated,
   * and each lookup searches it by id. Each view is looked up and cast before the next one, so the
   * first bad binding stops the rest.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_status, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.order_status, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'mTimeTv'");
    target.mTimeTv = finder.castView(view, R.id.order_time, "field 'mTimeTv'");
    view = finder.findRequiredView(source, R.id.order_tip, "field 'mTipTv'");
    target.mTipTv = finder.castView(view, R.id.order_tip, "field 'mTipTv'");
    view = finder.findRequiredView(source, R.id.order_first_pic_iv, "field 'mFirstPicIv'");
    target.mFirstPicIv = finder.castView(view, R.id.order_first_pic_iv, "field 'mFirstPicIv'");
    view = finder.findRequiredView(source, R.id.order_first_status_tv, "field 'mFirstStatusTv'");
    target.mFirstStatusTv = finder.castView(view, R.id.order_first_status_tv, "field 'mFirstStatusTv'");
    view = finder.findRequiredView(source, R.id.order_first_time_tv, "field 'mFirstTimeTv'");
    target.mFirstTimeTv = finder.castView(view, R.id.order_first_time_tv, "field 'mFirstTimeTv'");
    view = finder.findRequiredView(source, R.id.order_first_tip_tv, "field 'mFirstTipTv'");
    target.mFirstTipTv = finder.castView(view, R.id.order_first_tip_tv, "field 'mFirstTipTv'");
    view = finder.findRequiredView(source, R.id.order_peisong_map, "field 'mPeisongMap'");
    target.mPeisongMap = finder.castView(view, R.id.order_peisong_map, "field 'mPeisongMap'");
    view = finder.findRequiredView(source, R.id.order_first_tip_ll, "field 'mFirstTipLl'");
    target.mFirstTipLl = finder.castView(view, R.id.order_first_tip_ll, "field 'mFirstTipLl'");
    // The description names both the field and the method, so a failed lookup reports both
    // bindings that depend on this view.
    view = finder.findRequiredView(source, R.id.order_contact_iv, "field 'mContactIv' and method 'onClick'");
    target.mContactIv = finder.castView(view, R.id.order_contact_iv, "field 'mContactIv'");
    // The view is kept on the unbinder so that unbind can still reach it and detach its listener
    // after the target's field is nulled.
    unbinder.contactIvView = view;
    // ButterKnife's debouncing listener drops taps that arrive while an earlier tap is still being
    // handled, then passes the view to the fragment's onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.again_order, "field 'mThirdTv'");
    target.mThirdTv = finder.castView(view, R.id.again_order, "field 'mThirdTv'");
    view = finder.findRequiredView(source, R.id.cancel_order, "field 'mLeftTv'");
    target.mLeftTv = finder.castView(view, R.id.cancel_order, "field 'mLeftTv'");
    view = finder.findRequiredView(source, R.id.cui_dan, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.cui_dan, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.bottom_layout, "field 'mBottomLl'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.log_lv, "field 'mLogLv'");
    target.mLogLv = finder.castView(view, R.id.log_lv, "field 'mLogLv'");
    view = finder.findRequiredView(source, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
    target.mZitiTipTv = finder.castView(view, R.id.ziti_tip_tv, "field 'mZitiTipTv'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder subclass with extra fields
   * to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderScheduleFragment> implements Unbinder {
    private T target;

    View contactIvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first call, so a second unbind throws instead of touching
     * the fragment again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mStatusTv = null;
      target.mTimeTv = null;
      target.mTipTv = null;
      target.mFirstPicIv = null;
      target.mFirstStatusTv = null;
      target.mFirstTimeTv = null;
      target.mFirstTipTv = null;
      target.mPeisongMap = null;
      target.mFirstTipLl = null;
      // The listener is cleared on the stored view rather than through target.mContactIv, because
      // that field is set to null on the next line.
      contactIvView.setOnClickListener(null);
      target.mContactIv = null;
      target.mThirdTv = null;
      target.mLeftTv = null;
      target.mRightTv = null;
      target.mBottomLl = null;
      target.springview = null;
      target.mLogLv = null;
      target.mZitiTipTv = null;
      target.progressWheel = null;
    }
  }
}
