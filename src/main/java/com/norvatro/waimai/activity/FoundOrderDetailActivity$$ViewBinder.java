/*
 * Connects the views of a FoundOrderDetailActivity to its fields and sends clicks on three of them
 * to the activity's onClick. It returns an unbinder that later undoes both. bind looks up each
 * required view in source by id and casts it into the matching target field. For the back image,
 * the right title text and the bottom layout, it also stores the view in the unbinder and sets a
 * debounced listener. The unbinder holds the target until unbind clears the listeners and fields,
 * and a second unbind throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForListView;
import com.liaoinstan.springview.widget.SpringView;

public class FoundOrderDetailActivity$$ViewBinder<T extends FoundOrderDetailActivity> implements ViewBinder<T> {
  /**
   * The description string passed with each id names the field, and the method where one is bound,
   * so a layout missing that id produces an error saying which binding failed.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Only views that get a listener are kept in the unbinder, because unbind detaches listeners
    // through these stored references rather than through the target's fields.
    unbinder.view2131558645 = view;
    // The debouncing listener lets one click through and ignores clicks that follow too closely,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text, like the other views below without a listener, is only assigned to its field
    // and needs no entry in the unbinder.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    unbinder.view2131558648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_delete_iv, "field 'mDeleteIv'");
    target.mDeleteIv = finder.castView(view, R.id.order_delete_iv, "field 'mDeleteIv'");
    view = finder.findRequiredView(source, R.id.order_bottom_ll, "field 'mBottomLl' and method 'onClick'");
    target.mBottomLl = finder.castView(view, R.id.order_bottom_ll, "field 'mBottomLl'");
    unbinder.view2131558726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.order_status_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.order_date_tv, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.order_date_tv, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.order_detail_lv, "field 'mDetailLv'");
    // castView casts to the field's declared type, so the layout's order_detail_lv must be a
    // ListViewForListView.
    target.mDetailLv = finder.castView(view, R.id.order_detail_lv, "field 'mDetailLv'");
    view = finder.findRequiredView(source, R.id.order_totalprice_tv, "field 'mTotalpriceTv'");
    target.mTotalpriceTv = finder.castView(view, R.id.order_totalprice_tv, "field 'mTotalpriceTv'");
    view = finder.findRequiredView(source, R.id.order_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.order_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.order_contact_tv, "field 'mContactTv'");
    target.mContactTv = finder.castView(view, R.id.order_contact_tv, "field 'mContactTv'");
    view = finder.findRequiredView(source, R.id.order_address_tv, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, R.id.order_address_tv, "field 'mAddressTv'");
    view = finder.findRequiredView(source, R.id.order_payway_tv, "field 'mPaywayTv'");
    target.mPaywayTv = finder.castView(view, R.id.order_payway_tv, "field 'mPaywayTv'");
    view = finder.findRequiredView(source, R.id.order_commit_tv, "field 'mCommitTv'");
    target.mCommitTv = finder.castView(view, R.id.order_commit_tv, "field 'mCommitTv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  /**
   * Kept as a separate protected method so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FoundOrderDetailActivity> implements Unbinder {
    private T target;

    View view2131558645;

    View view2131558648;

    View view2131558726;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as already cleared, so a second call throws instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is detached before the fields are nulled, so the stored views no longer call
     * back into the activity; the target fields then drop their view references.
     */
    protected void unbind(T target) {
      view2131558645.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      view2131558648.setOnClickListener(null);
      target.mRightTv = null;
      target.mDeleteIv = null;
      view2131558726.setOnClickListener(null);
      target.mBottomLl = null;
      target.mStatusTv = null;
      target.mDateTv = null;
      target.mDetailLv = null;
      target.mTotalpriceTv = null;
      target.mNumberTv = null;
      target.mContactTv = null;
      target.mAddressTv = null;
      target.mPaywayTv = null;
      target.mCommitTv = null;
      target.springview = null;
    }
  }
}
