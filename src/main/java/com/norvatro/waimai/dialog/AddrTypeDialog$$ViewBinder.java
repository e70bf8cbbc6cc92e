/*
 * Connects an AddrTypeDialog to its layout through Butterknife: bind looks up the type_select
 * list, stores it in mSelectLv and routes its item clicks to onChoiceType. It then returns an
 * unbinder that later detaches that listener and clears the field. bind must run after the
 * dialog's content view is set, since the lookup fails otherwise.
 */
package com.norvatro.waimai.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class AddrTypeDialog$$ViewBinder<T extends AddrTypeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.type_select, "field 'mSelectLv' and method 'onChoiceType'");
    target.mSelectLv = finder.castView(view, R.id.type_select, "field 'mSelectLv'");
    // Kept so unbind can remove the click listener from the same view it was set on.
    unbinder.typeSelectView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the row position is passed on; the dialog maps it to a label itself.
        target.onChoiceType(p2);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddrTypeDialog> implements Unbinder {
    private T target;

    View typeSelectView;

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
      ((AdapterView<?>) typeSelectView).setOnItemClickListener(null);
      target.mSelectLv = null;
    }
  }
}
