/*
 * Binds MerchantCollectionActivity's title bar, list and SpringView to its fields, and forwards
 * debounced clicks on the back icon to its onClick. Only the back icon gets a listener, so it is
 * the only view the unbinder keeps. Unbinding removes that listener and nulls all five fields, and
 * unbinding a second time throws IllegalStateException.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class MerchantCollectionActivity$$ViewBinder<T extends MerchantCollectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back icon is both a field and a click source, so it is stored as backView for later
    // detaching.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The remaining views are bound to fields only. A missing id or wrong type fails with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.collection_lv, "field 'mCollectionLv'");
    target.mCollectionLv = finder.castView(view, R.id.collection_lv, "field 'mCollectionLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MerchantCollectionActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can remove the listener set on the back icon.
     */
    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target shows unbind has already run, so a repeated call throws before anything is
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mCollectionLv = null;
      target.springview = null;
    }
  }
}
