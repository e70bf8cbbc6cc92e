/*
 * Connects a ShopProductFragment to its inflated layout. bind finds four required views and stores
 * them in the fragment's fields, then sends clicks on the cart bar and the confirm button to the
 * fragment's onClick through debouncing listeners. The returned InnerUnbinder keeps those two
 * click views, so unbind can later null the fields and remove the listeners. Each bind can be
 * undone only once.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.PinnedHeaderListView;

public class ShopProductFragment$$ViewBinder<T extends ShopProductFragment>
    implements ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field or method description if its id is missing
   * from source. Every id used here must therefore exist in the layout that is passed in.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.no_goods_layout, "field 'noGoodsLayout'");
    target.noGoodsLayout = finder.castView(view, R.id.no_goods_layout, "field 'noGoodsLayout'");
    view = finder.findRequiredView(source, R.id.order_leftlist, "field 'mLeftLv'");
    target.mLeftLv = finder.castView(view, R.id.order_leftlist, "field 'mLeftLv'");
    view = finder.findRequiredView(source, R.id.order_rightlist, "field 'mRightLv'");
    target.mRightLv = finder.castView(view, R.id.order_rightlist, "field 'mRightLv'");
    view = finder.findRequiredView(source, R.id.shop_car_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.shop_car_iv, "field 'mShopCarIv'");
    // The two click views are kept on the unbinder, not on the fragment, because unbind needs them
    // to clear their listeners.
    view = finder.findRequiredView(source, R.id.shop_car_layout, "method 'onClick'");
    unbinder.shopCarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_ok, "method 'onClick'");
    unbinder.chooseOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ShopProductFragment> implements Unbinder {
    private T target;

    View shopCarLayout;

    View chooseOk;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This method is final so the null check always runs. target is cleared after the first call,
     * so a second call throws instead of touching the fragment again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.noGoodsLayout = null;
      target.mLeftLv = null;
      target.mRightLv = null;
      target.mShopCarIv = null;

      shopCarLayout.setOnClickListener(null);
      chooseOk.setOnClickListener(null);
    }
  }
}
