/*
 * Wires HomeFragment's layout into its fields. bind looks up each required view in source by id,
 * casts it to the field's type and assigns it. For the address, search and more-shop views it also
 * installs a click listener that forwards to the fragment's onClick. The returned InnerUnbinder
 * keeps those three clickable views so that unbind can detach their listeners and then null every
 * bound field. bind must run before any bound field is used, and unbind may run only once per
 * bind.
 */
package com.norvatro.waimai.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.GridViewForScrollView;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.norvatro.waimai.widget.ListenerScrollView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The text argument only names the field in the error raised when the id is missing or the
    // view has another type; the lookup itself goes by id.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ConvenientBanner) finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ListenerScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = (RelativeLayout) finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.title_gv, "field 'titleGv'");
    target.titleGv = (GridViewForScrollView) finder.castView(view, R.id.title_gv, "field 'titleGv'");
    view = finder.findRequiredView(source, R.id.address, "field 'address' and method 'onClick'");
    target.address = (TextView) finder.castView(view, R.id.address, "field 'address'");
    // Kept in the unbinder so unbind can reach this same view later to detach its listener.
    unbinder.addressView = view;
    // The debouncing listener filters rapid repeat clicks, then passes the view to the fragment's
    // shared onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = (ImageView) finder.castView(view, R.id.search, "field 'search'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    // Assigned without a cast because the field is declared as a plain View.
    target.view = view;
    view = finder.findRequiredView(source, R.id.shop_list, "field 'shopList'");
    target.shopList = (ListViewForScrollView) finder.castView(view, R.id.shop_list, "field 'shopList'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.more_shop, "field 'moreShop' and method 'onClick'");
    target.moreShop = (TextView) finder.castView(view, R.id.more_shop, "field 'moreShop'");
    unbinder.moreShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_empty_view, "field 'homeEmptyView'");
    target.homeEmptyView = (LinearLayout) finder.castView(view, R.id.home_empty_view, "field 'homeEmptyView'");
    return unbinder;
  }

  /**
   * Overridable factory; bind calls it first so the unbinder exists before the clickable views are
   * recorded in it.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View addressView;

    View searchView;

    View moreShopView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.banner = null;
      target.scrollView = null;
      target.titleLayout = null;
      target.titleGv = null;
      // Listeners are removed through the views saved at bind time, because the unbinder holds no
      // other reference to them.
      addressView.setOnClickListener(null);
      target.address = null;
      searchView.setOnClickListener(null);
      target.search = null;
      target.view = null;
      target.shopList = null;
      target.refreshLayout = null;
      moreShopView.setOnClickListener(null);
      target.moreShop = null;
      target.homeEmptyView = null;
    }
  }
}
