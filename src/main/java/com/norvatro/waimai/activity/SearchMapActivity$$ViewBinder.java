/*
 * Looks up each view of the search-map screen by resource id, casts it and stores it in the
 * matching field of the activity. It also routes clicks on the back arrow, the search text and the
 * clear icon to the activity's single onClick method through debounced listeners. The returned
 * InnerUnbinder keeps those three clickable views, so that unbind can detach their listeners and
 * then null every bound field. An unbinder works once: a second unbind finds its target cleared
 * and throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class SearchMapActivity$$ViewBinder<T extends SearchMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id below
    // must exist in the layout that the activity has already set.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.view2131558645 = view;
    // The listener only forwards to onClick, which tells the three clickable views apart by their
    // ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_search_tv, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = finder.castView(view, R.id.title_search_tv, "field 'mSearchTv'");
    unbinder.view2131559019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search field, title bar, both lists, the map and its container get no listener, so the
    // unbinder keeps no reference to them.
    view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_view, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.map_clear_iv, "field 'mClearIv' and method 'onClick'");
    target.mClearIv = finder.castView(view, R.id.map_clear_iv, "field 'mClearIv'");
    unbinder.view2131559021 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.listView2, "field 'listView2'");
    target.listView2 = finder.castView(view, R.id.listView2, "field 'listView2'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.listView1, "field 'listView1'");
    target.listView1 = finder.castView(view, R.id.listView1, "field 'listView1'");
    view = finder.findRequiredView(source, R.id.maplinear, "field 'maplinear'");
    target.maplinear = finder.castView(view, R.id.maplinear, "field 'maplinear'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until it is unbound, plus the three views whose click listeners must be
   * removed.
   */
  protected static class InnerUnbinder<T extends SearchMapActivity> implements Unbinder {
    private T target;

    View view2131558645;

    View view2131559019;

    View view2131559021;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that was already used, so a repeated unbind throws instead
      // of touching stale fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the saved views rather than through the target's fields, so
     * each view lets go of its listener before the field is nulled.
     */
    protected void unbind(T target) {
      view2131558645.setOnClickListener(null);
      target.mBackIv = null;

      view2131559019.setOnClickListener(null);
      target.mSearchTv = null;
      target.mSearchEt = null;

      view2131559021.setOnClickListener(null);
      target.mClearIv = null;

      target.title = null;
      target.listView2 = null;
      target.mapView = null;
      target.listView1 = null;
      target.maplinear = null;

    }
  }
}
