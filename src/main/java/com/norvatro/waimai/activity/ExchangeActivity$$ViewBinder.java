/*
 * Butter Knife binder for ExchangeActivity: it finds each required view by id and casts it into
 * the target's fields. It wires the back view and the exchange button to the target's onClick
 * through debouncing listeners and records both views on the unbinder. The right title view is
 * bound as a field only. A single unbind detaches both listeners and nulls every field; a second
 * unbind throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class ExchangeActivity$$ViewBinder<T extends ExchangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that the views which receive listeners can be stored on it as
    // they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // Debouncing collapses rapid repeat taps into one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    // Unlike in the coupon screen, this view gets no listener here, so the unbinder does not keep
    // it.
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.exchange_input_code, "field 'mInputCodeEt'");
    target.mInputCodeEt = finder.castView(view, R.id.exchange_input_code, "field 'mInputCodeEt'");
    view = finder.findRequiredView(source, R.id.exchange_exchangebtn, "field 'mExchangeBtn' and method 'onClick'");
    target.mExchangeBtn = finder.castView(view, R.id.exchange_exchangebtn, "field 'mExchangeBtn'");
    unbinder.exchangeBtnView = view;
    // The exchange button shares the single onClick, which tells the views apart by id.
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

  /**
   * Holds the target until the first unbind, plus the two views that need their listeners cleared.
   */
  protected static class InnerUnbinder<T extends ExchangeActivity> implements Unbinder {
    private T target;

    View titleBackView;
    View exchangeBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target means unbind already ran, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mInputCodeEt = null;
      exchangeBtnView.setOnClickListener(null);
      target.mExchangeBtn = null;
    }
  }
}
