/*
 * Assigns ShowPictureActivity's three view fields from the layout in source and clears them again
 * on unbind. Each id is required and no listeners are attached, so the unbinder holds only the
 * target.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvatro.waimai.R;

public class ShowPictureActivity$$ViewBinder<T extends ShowPictureActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first; createUnbinder can be overridden to return a subclass that
    // clears more fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.show_position, "field 'showPosition'");
    target.showPosition = finder.castView(view, R.id.show_position, "field 'showPosition'");
    view = finder.findRequiredView(source, R.id.show_total, "field 'showTotal'");
    target.showTotal = finder.castView(view, R.id.show_total, "field 'showTotal'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShowPictureActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.showPosition = null;
      target.showTotal = null;
      target.banner = null;
    }
  }
}
