/*
 * Binds the nine view fields of GoodsItemAdapter.ViewHolder to views looked up by resource id in a
 * source, and returns an unbinder that later sets the same fields back to null. bind() first
 * fetches each view through the Finder as a required view, then casts it to the field's declared
 * type. The field name is passed as the text used when that lookup or cast fails. createUnbinder()
 * decides which unbinder object is returned, and InnerUnbinder holds the target until its single
 * unbind() call.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class GoodsItemAdapter$ViewHolder$$ViewBinder<T extends GoodsItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so it wraps the same target whose fields are
    // filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView and castView are called as a pair for every field, with the same id and
    // description, so a missing or wrongly typed view is reported against the named field.
    view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
    target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsName'");
    target.goodsName = finder.castView(view, R.id.goods_name, "field 'goodsName'");
    view = finder.findRequiredView(source, R.id.goods_sell_count, "field 'goodsSellCount'");
    target.goodsSellCount = finder.castView(view, R.id.goods_sell_count, "field 'goodsSellCount'");
    view = finder.findRequiredView(source, R.id.goods_money, "field 'goodsMoney'");
    target.goodsMoney = finder.castView(view, R.id.goods_money, "field 'goodsMoney'");
    view = finder.findRequiredView(source, R.id.choose_specification, "field 'chooseSpec'");
    target.chooseSpec = finder.castView(view, R.id.choose_specification, "field 'chooseSpec'");
    view = finder.findRequiredView(source, R.id.goods_reduce, "field 'goodsReduce'");
    target.goodsReduce = finder.castView(view, R.id.goods_reduce, "field 'goodsReduce'");
    view = finder.findRequiredView(source, R.id.selected_count, "field 'selectedCount'");
    target.selectedCount = finder.castView(view, R.id.selected_count, "field 'selectedCount'");
    view = finder.findRequiredView(source, R.id.goods_add, "field 'goodsAdd'");
    target.goodsAdd = finder.castView(view, R.id.goods_add, "field 'goodsAdd'");
    view = finder.findRequiredView(source, R.id.goods_add_layout, "field 'goodsAddLayout'");
    target.goodsAddLayout = finder.castView(view, R.id.goods_add_layout, "field 'goodsAddLayout'");
    return unbinder;
  }

  /**
   * Creates the unbinder represented by {@code T}. Override to return a subtype if needed.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GoodsItemAdapter.ViewHolder> implements Unbinder {
    /**
     * Non-null from construction until the first unbind(), which is how a repeated call is
     * detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because the reference is cleared after the first one succeeds.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields bind() assigned, so the holder no longer references the row's
     * views; a subclass may override this to clear more.
     */
    protected void unbind(T target) {
      target.goodsImg = null;
      target.goodsName = null;
      target.goodsSellCount = null;
      target.goodsMoney = null;
      target.chooseSpec = null;
      target.goodsReduce = null;
      target.selectedCount = null;
      target.goodsAdd = null;
      target.goodsAddLayout = null;
    }
  }
}
