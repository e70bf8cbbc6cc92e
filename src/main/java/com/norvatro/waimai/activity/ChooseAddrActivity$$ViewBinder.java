/*
 * Wires ChooseAddrActivity's views to its fields. bind looks up each required view by id, casts it
 * into the matching field of the activity, and routes clicks on the back icon and the add-address
 * row to the activity's onClick. The returned InnerUnbinder keeps those two clickable views so
 * that unbind can detach their listeners and then null every bound field.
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
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.liaoinstan.springview.widget.SpringView;

public class ChooseAddrActivity$$ViewBinder<T extends ChooseAddrActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent, so every view
    // listed here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    // The debouncing listener forwards the click to the activity's onClick, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.address_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = finder.castView(view, R.id.address_add_ll, "field 'mAddLl'");
    unbinder.addressAddLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_lv, "field 'mAddressLv'");
    target.mAddressLv = finder.castView(view, R.id.address_lv, "field 'mAddressLv'");
    view = finder.findRequiredView(source, R.id.stage_lv, "field 'mStageLv'");
    target.mStageLv = finder.castView(view, R.id.stage_lv, "field 'mStageLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  /**
   * This factory is protected so that a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ChooseAddrActivity> implements Unbinder {
    private T target;

    View backView;

    View addressAddLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because target is set to null only after the fields have been cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listeners are removed through the saved views because the activity fields that hold
      // the same views are nulled next.
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      addressAddLlView.setOnClickListener(null);
      target.mAddLl = null;
      target.mAddressLv = null;
      target.mStageLv = null;
      target.springview = null;
    }
  }
}
