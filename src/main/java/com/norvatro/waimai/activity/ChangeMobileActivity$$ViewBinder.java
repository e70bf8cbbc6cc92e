/*
 * Looks up each required view of the change-mobile screen in the given source, casts it and stores
 * it in the matching field of the activity, and hooks a debounced click on the back view to the
 * activity's no-argument onClick. bind returns an InnerUnbinder that remembers the back view, so
 * that unbind can later detach that listener and null every bound field. Each unbinder may be
 * unbound only once; a second call throws IllegalStateException.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.NoSlideViewPager;

public class ChangeMobileActivity$$ViewBinder<T extends ChangeMobileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the back view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this id, so a missing view in
    // the layout is reported in terms of the activity's members.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // The raw view is kept on the unbinder so its listener can still be cleared in unbind after
    // the activity field has been nulled.
    unbinder.titleBackView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining nine views are only cast and assigned; none of them gets a listener here, so
    // unbind has nothing to detach for them.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.change_old_mobile_ll, "field 'mOldMobileLl'");
    target.mOldMobileLl = finder.castView(view, R.id.change_old_mobile_ll, "field 'mOldMobileLl'");
    view = finder.findRequiredView(source, R.id.change_new_mobile_ll, "field 'mNewMobileLl'");
    target.mNewMobileLl = finder.castView(view, R.id.change_new_mobile_ll, "field 'mNewMobileLl'");
    view = finder.findRequiredView(source, R.id.change_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.change_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.mobile_first_chioce_iv, "field 'mFirstChioceIv'");
    target.mFirstChioceIv = finder.castView(view, R.id.mobile_first_chioce_iv, "field 'mFirstChioceIv'");
    view = finder.findRequiredView(source, R.id.mobile_first_chioce_tv, "field 'mFirstChioceTv'");
    target.mFirstChioceTv = finder.castView(view, R.id.mobile_first_chioce_tv, "field 'mFirstChioceTv'");
    view = finder.findRequiredView(source, R.id.mobile_second_chioce_iv, "field 'mSecondChioceIv'");
    target.mSecondChioceIv = finder.castView(view, R.id.mobile_second_chioce_iv, "field 'mSecondChioceIv'");
    view = finder.findRequiredView(source, R.id.mobile_second_chioce_tv, "field 'mSecondChioceTv'");
    target.mSecondChioceTv = finder.castView(view, R.id.mobile_second_chioce_tv, "field 'mSecondChioceTv'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass can supply its own unbinder that overrides unbind(T) to clear
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChangeMobileActivity> implements Unbinder {
    /**
     * Nulled after the first unbind and doubles as the already-cleared flag checked in unbind().
     */
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise dereference a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed through the stored view rather than through mBackIv, which is set
      // to null on the next line.
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mOldMobileLl = null;
      target.mNewMobileLl = null;
      target.mViewPager = null;
      target.mFirstChioceIv = null;
      target.mFirstChioceTv = null;
      target.mSecondChioceIv = null;
      target.mSecondChioceTv = null;
    }
  }
}
