/*
 * Looks up three required views by id in the source view, casts each into the fragment's
 * springview, mOrderLv and progressWheel fields, and returns an unbinder. That unbinder keeps the
 * fragment until unbind, then nulls the same three fields and drops its reference. Calling unbind
 * a second time throws.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class OrderDealFragment$$ViewBinder<T extends com.norvatro.waimai.fragment.OrderDealFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the field, so a missing or wrongly typed view produces an error that points
    // at that field.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.deal_lv, "field 'mOrderLv'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.fragment.OrderDealFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call is what makes any later call hit the exception above.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.springview = null;
      target.mOrderLv = null;
      target.progressWheel = null;
    }
  }
}
