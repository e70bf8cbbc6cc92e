/*
 * Binds the fragment's order list and its pull-to-refresh container from an inflated view, and
 * routes a tap on a list row to the fragment's item-click method with the row position. It returns
 * an unbinder that holds the list view. That unbinder later removes the click listener and clears
 * both fields.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class EvaRunFragment$$ViewBinder<T extends EvaRunFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error raised when the id is missing from the view
    // tree, so the layout must contain deal_lv.
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mDealLv' and method 'OnItemClick'");
    target.mDealLv = finder.castView(view, R.id.deal_lv, "field 'mDealLv'");
    // Kept on the unbinder so the click listener can still be removed once the fragment's field is
    // cleared.
    unbinder.dealLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is forwarded. The row view and row id are dropped.
        target.OnItemClick(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EvaRunFragment> implements Unbinder {
    private T target;

    View dealLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once per bind. A second call throws because the target has already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs before the target is nulled, so the hook below still receives a live fragment.
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed before the fields are cleared, and dealLvView is used here rather
     * than target.mDealLv.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) dealLvView).setOnItemClickListener(null);
      target.mDealLv = null;
      target.springview = null;
    }
  }
}
