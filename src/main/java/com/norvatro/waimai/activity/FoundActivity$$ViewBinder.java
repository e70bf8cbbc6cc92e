/*
 * Binds FoundActivity's views, looked up by resource id, into its fields, and sends clicks on the
 * back icon, right title icon and commit button to its onClick. bind finds each view through the
 * Finder and casts it to the field's type. For the three clickable views it also keeps the view in
 * an InnerUnbinder, so the listener can be detached later. The returned unbinder nulls every bound
 * field and removes those listeners, and it can run only once.
 */
package com.norvatro.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class FoundActivity$$ViewBinder<T extends com.norvatro.waimai.activity.FoundActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails here if the id is not in the layout, and the description string only
    // names the field and method in that error. Every later lookup follows the same rule.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept in the unbinder so unbind can clear the listener from this view after the activity's
    // field has been nulled.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same target.onClick, which tells the buttons apart by
        // view id.
        target.onClick(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.found_gv, "field 'mFoundGv'");
    target.mFoundGv = finder.castView(view, R.id.found_gv, "field 'mFoundGv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.found_bottom_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.found_bottom_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.found_bottom_totalprice_tv, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.found_bottom_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.found_bottom_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.found_commit_tv, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.found_commit_tv, "field 'mSureBtn'");
    unbinder.commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned without castView because the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.main_darkview, "field 'darkView'");
    target.darkView = view;
    view = finder.findRequiredView(source, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can supply its own InnerUnbinder without changing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until the first unbind, plus the three views whose click listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.FoundActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleRightView;

    View commitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second call lands here and throws instead of
      // touching fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Reverses bind field by field and removes each listener, so the activity no longer holds any
     * view through these fields.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      titleRightView.setOnClickListener(null);
      target.mRightIv = null;
      target.mFoundGv = null;
      target.springview = null;
      target.mNumberTv = null;
      target.mTotalpriceTv = null;
      target.mPointTv = null;
      commitView.setOnClickListener(null);
      target.mSureBtn = null;
      target.darkView = null;
      target.mShopCarIv = null;
    }
  }
}
