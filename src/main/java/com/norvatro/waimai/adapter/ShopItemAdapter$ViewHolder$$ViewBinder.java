/*
 * Binds each view field of ShopItemAdapter.ViewHolder to its view in the row layout, and returns
 * an Unbinder that sets those fields back to null. bind looks up one id at a time with
 * findRequiredView. The description string it passes, such as "field 'shopLogo'", names the field
 * for the error raised when that id is not found. castView then converts each view to the field's
 * declared type. createUnbinder supplies the InnerUnbinder that bind returns, so a subclass can
 * swap in its own. The returned unbinder works once: it drops its target after clearing the
 * fields.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

/**
 * Binds views for any ViewHolder subtype T, so the same lookups also fill fields that a subclass
 * inherits.
 */
public class ShopItemAdapter$ViewHolder$$ViewBinder<T extends ShopItemAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * source is the row view that the holder passes in. The unbinder is created before any lookup
   * runs, and it is returned only after all twenty-two fields are set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is followed straight away by its cast into the target field. Reusing the local
    // view this way means only one view reference is held at a time.
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
    target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.shop_status, "field 'shopStatus'");
    target.shopStatus = finder.castView(view, R.id.shop_status, "field 'shopStatus'");
    view = finder.findRequiredView(source, R.id.shop, "field 'shop'");
    target.shop = finder.castView(view, R.id.shop, "field 'shop'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.qi_money, "field 'qiMoney'");
    target.qiMoney = finder.castView(view, R.id.qi_money, "field 'qiMoney'");
    view = finder.findRequiredView(source, R.id.qi, "field 'qi'");
    target.qi = finder.castView(view, R.id.qi, "field 'qi'");
    view = finder.findRequiredView(source, R.id.shop_star, "field 'shopStar'");
    target.shopStar = finder.castView(view, R.id.shop_star, "field 'shopStar'");
    view = finder.findRequiredView(source, R.id.sell_count, "field 'sellCount'");
    target.sellCount = finder.castView(view, R.id.sell_count, "field 'sellCount'");
    view = finder.findRequiredView(source, R.id.pei_money, "field 'peiMoney'");
    target.peiMoney = finder.castView(view, R.id.pei_money, "field 'peiMoney'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.first_distance, "field 'firstDistance'");
    target.firstDistance = finder.castView(view, R.id.first_distance, "field 'firstDistance'");
    view = finder.findRequiredView(source, R.id.new_user_layout, "field 'newUserLayout'");
    target.newUserLayout = finder.castView(view, R.id.new_user_layout, "field 'newUserLayout'");
    view = finder.findRequiredView(source, R.id.manjian, "field 'manjian'");
    target.manjian = finder.castView(view, R.id.manjian, "field 'manjian'");
    // line is declared as a plain View, so the found view is stored as it is, with no castView
    // step.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.manjian_layout, "field 'manjianLayout'");
    target.manjianLayout = finder.castView(view, R.id.manjian_layout, "field 'manjianLayout'");
    view = finder.findRequiredView(source, R.id.line_pay, "field 'linePay'");
    target.linePay = finder.castView(view, R.id.line_pay, "field 'linePay'");
    view = finder.findRequiredView(source, R.id.line_pay_layout, "field 'linePayLayout'");
    target.linePayLayout = finder.castView(view, R.id.line_pay_layout, "field 'linePayLayout'");
    view = finder.findRequiredView(source, R.id.quan, "field 'quan'");
    target.quan = finder.castView(view, R.id.quan, "field 'quan'");
    view = finder.findRequiredView(source, R.id.pei_time, "field 'pei_time'");
    target.pei_time = finder.castView(view, R.id.pei_time, "field 'pei_time'");
    view = finder.findRequiredView(source, R.id.quan_layout, "field 'quanLayout'");
    target.quanLayout = finder.castView(view, R.id.quan_layout, "field 'quanLayout'");
    view = finder.findRequiredView(source, R.id.distance_layout, "field 'distanceLayout'");
    target.distanceLayout = finder.castView(view, R.id.distance_layout, "field 'distanceLayout'");
    // The unbinder holds the target so that unbind can later null these same fields.
    return unbinder;
  }

  /**
   * Override point: a subclass returns an InnerUnbinder subclass whose unbind(T) clears any extra
   * fields it binds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps the single target that bind filled. It clears that target's view fields once, on
   * request.
   */
  protected static class InnerUnbinder<T extends ShopItemAdapter.ViewHolder> implements Unbinder {
    /**
     * Set to null after the first unbind, which marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call arrives with target already null and throws, rather than clearing
      // anything twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Releasing the reference lets this unbinder no longer keep the holder, and its views,
      // reachable.
      target = null;
    }

    /**
     * Nulls the same fields that bind set, including line. Any field added to bind needs a
     * matching line here.
     */
    protected void unbind(T target) {
      target.shopLogo = null;
      target.shopStatus = null;
      target.shop = null;
      target.tag = null;
      target.shopName = null;
      target.qiMoney = null;
      target.qi = null;
      target.shopStar = null;
      target.sellCount = null;
      target.peiMoney = null;
      target.distance = null;
      target.firstDistance = null;
      target.newUserLayout = null;
      target.manjian = null;
      target.line = null;
      target.manjianLayout = null;
      target.linePay = null;
      target.linePayLayout = null;
      target.quan = null;
      target.pei_time = null;
      target.quanLayout = null;
      target.distanceLayout = null;
    }
  }
}
