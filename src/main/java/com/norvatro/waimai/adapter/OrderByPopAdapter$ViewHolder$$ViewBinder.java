/*
 * Binds the three views of an OrderByPopAdapter row holder by id and returns an unbinder that
 * later clears them. bind looks up orderby_img, orderby_name and selected in the source, casts
 * each view to its field type and assigns it to the holder. findRequiredView fails when an id is
 * absent and names the field in its message.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class OrderByPopAdapter$ViewHolder$$ViewBinder<T extends OrderByPopAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.orderby_img, "field 'orderbyImg'");
    target.orderbyImg = finder.castView(view, R.id.orderby_img, "field 'orderbyImg'");
    view = finder.findRequiredView(source, R.id.orderby_name, "field 'orderbyName'");
    target.orderbyName = finder.castView(view, R.id.orderby_name, "field 'orderbyName'");
    view = finder.findRequiredView(source, R.id.selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.selected, "field 'selected'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderByPopAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled only after unbind(target) clears the holder's fields, so a second call
      // throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Sets each bound view field back to null so the holder no longer references the row's views.
     */
    protected void unbind(T target) {
      target.orderbyImg = null;
      target.orderbyName = null;
      target.selected = null;
    }
  }
}
