/*
 * Connects RunDealFragment to its inflated layout. bind looks up the list, the pull-to-refresh
 * container and the loading view by id and stores them in the fragment's fields. It also routes
 * list item clicks to OnItemClick, passing only the clicked position. The returned InnerUnbinder
 * keeps the list view so unbind can detach the click listener and null the fields, and it may run
 * only once.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class RunDealFragment$$ViewBinder<T extends RunDealFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mDealLv' and method 'OnItemClick'");
    target.mDealLv = finder.castView(view, R.id.deal_lv, "field 'mDealLv'");
    // Kept so that unbind can still reach the list view to clear its listener.
    unbinder.dealLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.OnItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RunDealFragment> implements Unbinder {
    private T target;

    View dealLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is cleared after the first call, so a second unbind throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) dealLvView).setOnItemClickListener(null);

      target.mDealLv = null;
      target.springview = null;
      target.progressWheel = null;
    }
  }
}
