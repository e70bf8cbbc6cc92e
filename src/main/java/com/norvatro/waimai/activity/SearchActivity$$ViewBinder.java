/*
 * Binds the search screen's views by resource id and stores each one on the target's fields.
 * Clicks on the back and search views are sent through a debouncing listener to target.onClick.
 * bind returns an InnerUnbinder that keeps those two clickable views, so unbind can detach their
 * listeners and null every bound field. An unbinder can be used once; a second unbind throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class SearchActivity$$ViewBinder<T extends com.norvatro.waimai.activity.SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder is protected so a subclass can supply its own InnerUnbinder subtype, and bind
    // still fills the same fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method in the error Finder raises when the id is
    // absent from the source.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Only back and search get listeners, so only their views are kept for unbind to clear.
    unbinder.backView = view;
    // The debouncing base class filters rapid repeated clicks before doClick forwards the view to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.input_shop, "field 'inputShop'");
    target.inputShop = finder.castView(view, R.id.input_shop, "field 'inputShop'");
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hot_search, "field 'hotSearch'");
    target.hotSearch = finder.castView(view, R.id.hot_search, "field 'hotSearch'");
    view = finder.findRequiredView(source, R.id.search_history_list, "field 'searchHistoryList'");
    target.searchHistoryList = finder.castView(view, R.id.search_history_list, "field 'searchHistoryList'");
    view = finder.findRequiredView(source, R.id.search_history_tip, "field 'searchHistoryTip'");
    target.searchHistoryTip = finder.castView(view, R.id.search_history_tip, "field 'searchHistoryTip'");
    view = finder.findRequiredView(source, R.id.no_search_layout, "field 'noSearchLayout'");
    target.noSearchLayout = finder.castView(view, R.id.no_search_layout, "field 'noSearchLayout'");
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = finder.castView(view, R.id.shop_list, "field 'shopList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.SearchActivity> implements Unbinder {
    private T target;

    View backView;

    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after the fields are cleared is what makes the next call hit the guard
      // above.
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the saved views because the target's fields are about to be
      // nulled.
      backView.setOnClickListener(null);
      target.back = null;
      target.inputShop = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.hotSearch = null;
      target.searchHistoryList = null;
      target.searchHistoryTip = null;
      target.noSearchLayout = null;
      target.shopList = null;
    }
  }
}
