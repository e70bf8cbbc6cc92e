/*
 * Connects RunMapActivity's annotated fields to the views in its layout and sends clicks on the
 * back button, the search row and the commit button to the activity's onClick. bind looks up each
 * id in source, casts the view and stores it in the matching field. For each of the three
 * clickable views, it records the view in an InnerUnbinder and attaches a debouncing click
 * listener. The returned unbinder later removes those listeners and nulls every bound field, and
 * can be used only once.
 */
package com.norvatro.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class RunMapActivity$$ViewBinder<T extends com.norvatro.waimai.activity.RunMapActivity>
implements ViewBinder<T> {
@Override
public Unbinder bind(final Finder finder, final T target, Object source) {
  // The unbinder is created before any lookup so each clickable view can be recorded in it as soon
  // as it is found.
  InnerUnbinder<T> unbinder = createUnbinder(target);
  android.view.View view;
  // findRequiredView fails with the given description if the id is absent, so the layout must
  // contain every id bound here.
  view = finder.findRequiredView(source, R.id.map_run_mv, "field 'mRunMv'");
  target.mRunMv = finder.castView(view, R.id.map_run_mv, "field 'mRunMv'");
  view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
  target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
  // The view is kept only so unbind can remove its listener later, since the field alone would be
  // nulled.
  unbinder.titleBackView = view;
  // ButterKnife's debouncing listener drops rapid repeat clicks; the view is passed on so onClick
  // can switch on its id.
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override public void doClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  });
  view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
  target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
  view = finder.findRequiredView(source, R.id.map_server_number_tv, "field 'mServerNumberTv'");
  target.mServerNumberTv = finder.castView(view, R.id.map_server_number_tv, "field 'mServerNumberTv'");
  view = finder.findRequiredView(source, R.id.map_tip_iv, "field 'mTipIv'");
  target.mTipIv = finder.castView(view, R.id.map_tip_iv, "field 'mTipIv'");
  view = finder.findRequiredView(source, R.id.map_addr_tv, "field 'mAddrTv'");
  target.mAddrTv = finder.castView(view, R.id.map_addr_tv, "field 'mAddrTv'");
  view = finder.findRequiredView(source, R.id.icon_search_ll, "field 'mSearchLl' and method 'onClick'");
  target.mSearchLl = finder.castView(view, R.id.icon_search_ll, "field 'mSearchLl'");
  unbinder.iconSearchView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override public void doClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  });
  view = finder.findRequiredView(source, R.id.map_commit_tv, "field 'mCommitTv' and method 'onClick'");
  target.mCommitTv = finder.castView(view, R.id.map_commit_tv, "field 'mCommitTv'");
  unbinder.mapCommitView = view;
  view.setOnClickListener(new DebouncingOnClickListener() {
    @Override public void doClick(
      android.view.View p0
    ) {
      target.onClick(p0);
    }
  });
  return unbinder;
}

/**
 * Subclasses can override this to return their own InnerUnbinder.
 */
protected InnerUnbinder<T> createUnbinder(T target) {
  return new InnerUnbinder<T>(target);
}

protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.RunMapActivity> implements Unbinder {
  private T target;

  View titleBackView;

  View iconSearchView;

  View mapCommitView;

  protected InnerUnbinder(T target) {
    this.target = target;
  }

  @Override
  public final void unbind() {
    // A second unbind call throws, because target is nulled after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    // Cleared only after unbind(target) returns, so an exception there leaves the bindings marked
    // as still set.
    target = null;
  }

  /**
   * Each clickable view has its listener removed before its field is nulled, so no click can reach
   * the target once unbinding ends.
   */
  protected void unbind(T target) {
    target.mRunMv = null;
    titleBackView.setOnClickListener(null);
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mServerNumberTv = null;
    target.mTipIv = null;
    target.mAddrTv = null;
    iconSearchView.setOnClickListener(null);
    target.mSearchLl = null;
    mapCommitView.setOnClickListener(null);
    target.mCommitTv = null;
  }
}
}
