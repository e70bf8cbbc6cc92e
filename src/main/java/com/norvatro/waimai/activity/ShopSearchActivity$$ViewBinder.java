/*
 * Connects each view field of a ShopSearchActivity to its layout view by id, and clears those
 * fields again on unbind. bind looks up each of the eleven required views through the Finder,
 * casts it to the field's type and assigns it. It then returns an InnerUnbinder that holds the
 * target. Calling unbind on that object nulls the same eleven fields, and a second call throws
 * IllegalStateException.
 */
package com.norvatro.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class ShopSearchActivity$$ViewBinder<T extends com.norvatro.waimai.activity.ShopSearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps a reference to target, so the same
    // activity's fields can be cleared later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every field uses findRequiredView, so a layout without one of these ids makes bind fail
    // instead of leaving a field null. The quoted string names the field in that failure message.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    // castView returns the found View as the field's declared type, here an ImageView, inferred
    // from the assignment.
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.input_goods, "field 'inputGoods'");
    target.inputGoods = finder.castView(view, R.id.input_goods, "field 'inputGoods'");
    view = finder.findRequiredView(source, R.id.search_lv, "field 'mSearchLv'");
    target.mSearchLv = finder.castView(view, R.id.search_lv, "field 'mSearchLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.shop_car_iv, "field 'mShopCarIv'");
    target.mShopCarIv = finder.castView(view, R.id.shop_car_iv, "field 'mShopCarIv'");
    view = finder.findRequiredView(source, R.id.shop_count, "field 'mShopCountTv'");
    target.mShopCountTv = finder.castView(view, R.id.shop_count, "field 'mShopCountTv'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.total_price, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.choose_ok, "field 'chooseOk'");
    target.chooseOk = finder.castView(view, R.id.choose_ok, "field 'chooseOk'");
    view = finder.findRequiredView(source, R.id.shop_car_layout, "field 'mShopCarLl'");
    target.mShopCarLl = finder.castView(view, R.id.shop_car_layout, "field 'mShopCarLl'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.shop_transparent, "field 'mTransparentLl'");
    target.mTransparentLl = finder.castView(view, R.id.shop_transparent, "field 'mTransparentLl'");
    return unbinder;
  }

  /**
   * This is a separate protected method, so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.ShopSearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so this check rejects any later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, in the same order, so the activity keeps no
     * view references after unbinding.
     */
    protected void unbind(T target) {
      target.back = null;
      target.inputGoods = null;
      target.mSearchLv = null;
      target.springview = null;
      target.mShopCarIv = null;
      target.mShopCountTv = null;
      target.mTotalPriceTv = null;
      target.chooseOk = null;
      target.mShopCarLl = null;
      target.root = null;
      target.mTransparentLl = null;
    }
  }
}
