/*
 * Binds RechargeActivity's annotated view fields to the layout views with matching ids, and sends
 * clicks on the back and recharge-button views to the activity's onClick. Each view is looked up
 * as required in source, cast to its field's type and assigned to the target. The two clickable
 * views are also recorded in the returned InnerUnbinder. Calling unbind clears both listeners and
 * all six fields, and a second call throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForScrollView;

public class RechargeActivity$$ViewBinder<T extends com.norvatro.waimai.activity.RechargeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView throw with this description, which names the field and
    // method that needed the view.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Stored in the unbinder because the field is nulled on unbind, yet the listener must still be
    // removed from this view.
    unbinder.view2131558645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.recharge_listview, "field 'mRechargeListview'");
    target.mRechargeListview = finder.castView(view, R.id.recharge_listview, "field 'mRechargeListview'");
    view = finder.findRequiredView(source, R.id.recharge_pay_listview, "field 'mPayListview'");
    target.mPayListview = finder.castView(view, R.id.recharge_pay_listview, "field 'mPayListview'");
    view = finder.findRequiredView(source, R.id.recharge_btn, "field 'mRechargeBtn' and method 'onClick'");
    target.mRechargeBtn = finder.castView(view, R.id.recharge_btn, "field 'mRechargeBtn'");
    unbinder.view2131558933 = view;
    // Debounced, so clicks that arrive before the main thread has handled the current one are
    // dropped and a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.RechargeActivity> implements Unbinder {
    private T target;

    View view2131558645;

    View view2131558933;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the unbinder as already used, so unbind can run only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      view2131558645.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mRechargeListview = null;
      target.mPayListview = null;
      // The listener is cleared through the stored view, since the matching field is nulled in
      // this same method.
      view2131558933.setOnClickListener(null);
      target.mRechargeBtn = null;
    }
  }
}
