/*
 * Wires the fragment's layout views into its fields and returns an object that later undoes the
 * wiring. bind looks up each required view by id in the given source, casts it to the field's type
 * and assigns it. The type grid also gets an item-click listener that calls the fragment's
 * handler. The returned InnerUnbinder keeps the target and that grid, so unbind can detach the
 * listener and clear every field, and it may run only once.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.GridViewForScrollView;
import com.liaoinstan.springview.widget.SpringView;

public class FoundFragment$$ViewBinder<T extends FoundFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the grid view found below can be stored in it
    // for later listener removal.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.found_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.found_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.found_point_tv, "field 'mPointTv'");
    target.mPointTv = finder.castView(view, R.id.found_point_tv, "field 'mPointTv'");
    view = finder.findRequiredView(source, R.id.found_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.found_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    // The description names both the field and the click handler, so a missing view id reports
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.found_type_gv, "field 'mTypeGv' and method 'onTypeItemClik'");
    target.mTypeGv = finder.castView(view, R.id.found_type_gv, "field 'mTypeGv'");
    // Kept so unbind can reach the same grid after the fragment's field has been cleared.
    unbinder.typeGridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is forwarded; the parent, row view and row id are ignored.
          target.onTypeItemClik(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.found_goods_gv, "field 'mGoodsGv'");
    target.mGoodsGv = finder.castView(view, R.id.found_goods_gv, "field 'mGoodsGv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.found_shopcar_iv, "field 'mShopCarIv'");
    view = finder.findRequiredView(source, R.id.found_order_ll, "field 'mOrderLl'");
    target.mOrderLl = finder.castView(view, R.id.found_order_ll, "field 'mOrderLl'");
    return unbinder;
  }

  /**
   * Overridable hook that supplies the unbinder returned by bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FoundFragment> implements Unbinder {
    private T target;

    View typeGridView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks a finished unbind, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clears each bound field and detaches the grid's click listener, so the grid no longer
      // reaches the fragment through the anonymous listener.
      target.banner = null;
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mPointTv = null;
      target.mNumberTv = null;
      target.mRightTv = null;
      ((AdapterView<?>) typeGridView).setOnItemClickListener(null);
      target.mTypeGv = null;
      target.mGoodsGv = null;
      target.springview = null;
      target.mShopCarIv = null;
      target.mOrderLl = null;
    }
  }
}
