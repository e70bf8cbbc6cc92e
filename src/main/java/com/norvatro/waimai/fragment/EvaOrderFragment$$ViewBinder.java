/*
 * Binds the SpringView and the ListView of the pending-review order screen into EvaOrderFragment's
 * fields by id, and clears both fields on unbind. Each view is required, so a layout missing
 * either id fails at bind time instead of leaving a null field. unbind can run only once; a second
 * call throws because target is already null.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class EvaOrderFragment$$ViewBinder<T extends com.norvatro.waimai.fragment.EvaOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.deal_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.deal_lv, "field 'mOrderLv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.fragment.EvaOrderFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.springview = null;
      target.mOrderLv = null;
    }
  }
}
