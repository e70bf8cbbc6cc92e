/*
 * Connects CollectionActivity's views to its fields. bind finds each required view by id, casts it
 * into the activity, and sends clicks on the back icon and on the merchant and group rows to the
 * activity's onClick. The InnerUnbinder it returns holds those three clickable views so that
 * unbind can remove their listeners before nulling every bound field.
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

public class CollectionActivity$$ViewBinder<T extends CollectionActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with this description, so the layout must contain
    // all five views.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.collect_merchant_ll, "field 'mMerchantLl' and method 'onClick'");
    target.mMerchantLl = finder.castView(view, R.id.collect_merchant_ll, "field 'mMerchantLl'");
    unbinder.merchantLlView = view;
    // The merchant and group rows share the activity's single onClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.collect_group_ll, "field 'mGroupLl' and method 'onClick'");
    target.mGroupLl = finder.castView(view, R.id.collect_group_ll, "field 'mGroupLl'");
    unbinder.groupLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * target is the only state that marks this unbinder as live; the view fields exist just so their
   * listeners can be detached.
   */
  protected static class InnerUnbinder<T extends CollectionActivity> implements Unbinder {
    private T target;

    View backView;

    View merchantLlView;

    View groupLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws IllegalStateException because target has already been set to null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      merchantLlView.setOnClickListener(null);
      target.mMerchantLl = null;
      groupLlView.setOnClickListener(null);
      target.mGroupLl = null;
    }
  }
}
