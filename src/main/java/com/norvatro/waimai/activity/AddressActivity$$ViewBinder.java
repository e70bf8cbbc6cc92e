/*
 * Binds the AddressActivity layout's views to the activity's fields and sends clicks on the back
 * icon and the add-address row to the activity's onClick. bind finds each required view by id
 * through the Finder, casts it into the matching field and, for the two clickable views, attaches
 * a DebouncingOnClickListener and records the view in the InnerUnbinder. unbind detaches those two
 * listeners and nulls all six fields, and may run only once.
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

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

/**
 * Generic over AddressActivity subclasses so their inherited bound fields are filled by this same
 * binder.
 */
public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored in it while it is being bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text and right-hand text are bound without listeners, so the unbinder does not
    // keep their views.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.address_add_ll, "field 'mAddLl' and method 'onClick'");
    target.mAddLl = finder.castView(view, R.id.address_add_ll, "field 'mAddLl'");
    unbinder.addLlView = view;
    // Both listeners call the same target.onClick, which picks the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The swipe list and the refresh container are bound as plain fields; the activity attaches
    // their listeners itself.
    view = finder.findRequiredView(source, R.id.address_lv, "field 'mAddressLv'");
    target.mAddressLv = finder.castView(view, R.id.address_lv, "field 'mAddressLv'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an InnerUnbinder that also clears its own fields.
   */
  protected AddressActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AddressActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the two views that got listeners, so unbind can detach them directly.
   */
  protected static class InnerUnbinder<T extends AddressActivity> implements Unbinder {
    private T target;

    View backView;

    View addLlView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a second call throws instead of running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before their fields are nulled, mirroring the order used in bind.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      addLlView.setOnClickListener(null);
      target.mAddLl = null;
      target.mAddressLv = null;
      target.springview = null;
    }
  }
}
