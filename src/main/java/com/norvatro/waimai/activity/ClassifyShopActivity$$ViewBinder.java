/*
 * Connects ClassifyShopActivity to its layout for Butter Knife. bind looks up each required view
 * by id in the source, casts it to the target field's type and assigns it. For the four clickable
 * ids it also installs a debouncing click listener that forwards to target.onClick. Those four
 * views are kept in the returned InnerUnbinder, whose unbind later removes their listeners and
 * nulls every bound field. bind must run before unbind, and unbind may run only once.
 */
package com.norvatro.waimai.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.norvatro.waimai.widget.ListenerScrollView;

public class ClassifyShopActivity$$ViewBinder<T extends ClassifyShopActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method, and Butter Knife puts it in the
    // failure message when no view with this id exists.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept so that unbind can detach the listener later; this field holds a reference to the view,
    // not its id.
    unbinder.view2131558645 = view;
    // DebouncingOnClickListener passes clicks on to doClick. All four click listeners in this
    // method call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'titleTextTip'");
    target.titleTextTip = finder.castView(view, R.id.title_text_tip, "field 'titleTextTip'");
    view = finder.findRequiredView(source, R.id.classify, "field 'classify'");
    target.classify = finder.castView(view, R.id.classify, "field 'classify'");
    view = finder.findRequiredView(source, R.id.classify_layout, "field 'classifyLayout' and method 'onClick'");
    target.classifyLayout = finder.castView(view, R.id.classify_layout, "field 'classifyLayout'");
    unbinder.view2131558651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderby, "field 'orderby'");
    target.orderby = finder.castView(view, R.id.orderby, "field 'orderby'");
    view = finder.findRequiredView(source, R.id.orderby_layout, "field 'orderbyLayout' and method 'onClick'");
    target.orderbyLayout = finder.castView(view, R.id.orderby_layout, "field 'orderbyLayout'");
    unbinder.view2131558653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sift, "field 'sift'");
    target.sift = finder.castView(view, R.id.sift, "field 'sift'");
    view = finder.findRequiredView(source, R.id.sift_layout, "field 'siftLayout' and method 'onClick'");
    target.siftLayout = finder.castView(view, R.id.sift_layout, "field 'siftLayout'");
    unbinder.view2131558655 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = finder.castView(view, R.id.shop_list, "field 'shopList'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed here because the target field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * Protected hook so that a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ClassifyShopActivity> implements Unbinder {
    private T target;

    /**
     * Each of these four fields holds one clickable view from bind, in this order: title_back,
     * classify_layout, orderby_layout, sift_layout.
     */
    View view2131558645;

    View view2131558651;

    View view2131558653;

    View view2131558655;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that has already run, so a second call fails instead of
      // touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the overridable unbind(T) has run, so that method still receives the
      // live activity.
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the saved views, because the activity's fields are being
      // nulled here and could no longer reach them.
      view2131558645.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.titleTextTip = null;
      target.classify = null;
      view2131558651.setOnClickListener(null);
      target.classifyLayout = null;
      target.orderby = null;
      view2131558653.setOnClickListener(null);
      target.orderbyLayout = null;
      target.sift = null;
      view2131558655.setOnClickListener(null);
      target.siftLayout = null;
      target.shopList = null;
      target.line = null;
      target.scrollView = null;
      target.refreshLayout = null;
    }
  }
}
