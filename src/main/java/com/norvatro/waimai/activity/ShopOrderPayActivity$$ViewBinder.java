/*
 * Connects ShopOrderPayActivity's view fields to its layout and later undoes that link. bind looks
 * up each id in source, casts the view to the field's type and stores it on the target. For the
 * back arrow, the three payment rows and the confirm button, it also keeps the view in the
 * returned unbinder and forwards clicks to target.onClick. The layout must already be set on
 * source before bind runs, and the returned unbinder may be used only once.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.iwgang.countdownview.CountdownView;

import com.norvatro.waimai.R;

public class ShopOrderPayActivity$$ViewBinder<T extends ShopOrderPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found; createUnbinder is the hook a subclass can override to return its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required: if the id is missing from source, the call fails instead of
    // returning null, and the quoted text names the field in that failure. castView then converts
    // the view to the field's declared type, here CountdownView.
    view = finder.findRequiredView(source, R.id.countdown, "field 'countdown'");
    target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The view is kept on the unbinder as its own reference, so unbind can detach the listener
    // without reading target.titleBack.
    unbinder.titleBackView = view;
    // The debouncing wrapper collapses rapid repeat taps, so a quick double tap does not run
    // onClick twice; the same wrapper is used for the other four clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the one onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    // The three payment rows follow the same pattern; whether they respond to taps is later
    // changed by the activity through setClickable, not here.
    view = finder.findRequiredView(source, R.id.ali_pay_layout, "field 'aliPayLayout' and method 'onClick'");
    target.aliPayLayout = finder.castView(view, R.id.ali_pay_layout, "field 'aliPayLayout'");
    unbinder.aliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_pay_layout, "field 'wechatPayLayout' and method 'onClick'");
    target.wechatPayLayout = finder.castView(view, R.id.wechat_pay_layout, "field 'wechatPayLayout'");
    unbinder.wechatPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_pay_layout, "field 'moneyPayLayout' and method 'onClick'");
    target.moneyPayLayout = finder.castView(view, R.id.money_pay_layout, "field 'moneyPayLayout'");
    unbinder.moneyPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_pay_btn, "field 'confirmPayBtn' and method 'onClick'");
    target.confirmPayBtn = finder.castView(view, R.id.confirm_pay_btn, "field 'confirmPayBtn'");
    unbinder.confirmPayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only assigned, with no listener; the switch's checked listener is
    // attached by the activity in its own setup.
    view = finder.findRequiredView(source, R.id.alipay_img, "field 'alipayImg'");
    target.alipayImg = finder.castView(view, R.id.alipay_img, "field 'alipayImg'");
    view = finder.findRequiredView(source, R.id.wechatpay_img, "field 'wechatpayImg'");
    target.wechatpayImg = finder.castView(view, R.id.wechatpay_img, "field 'wechatpayImg'");
    view = finder.findRequiredView(source, R.id.availablebalance, "field 'availablebalance'");
    target.availablebalance = finder.castView(view, R.id.availablebalance, "field 'availablebalance'");
    view = finder.findRequiredView(source, R.id.deductible, "field 'deductible'");
    target.deductible = finder.castView(view, R.id.deductible, "field 'deductible'");
    view = finder.findRequiredView(source, R.id.ll_deductible, "field 'llDeductible'");
    target.llDeductible = finder.castView(view, R.id.ll_deductible, "field 'llDeductible'");
    view = finder.findRequiredView(source, R.id.deductible_balance, "field 'deductibleBalance'");
    target.deductibleBalance = finder.castView(view, R.id.deductible_balance, "field 'deductibleBalance'");
    view = finder.findRequiredView(source, R.id.moneypay_switch, "field 'moneypaySwitch'");
    target.moneypaySwitch = finder.castView(view, R.id.moneypay_switch, "field 'moneypaySwitch'");
    view = finder.findRequiredView(source, R.id.text_dikou, "field 'textDikou'");
    target.textDikou = finder.castView(view, R.id.text_dikou, "field 'textDikou'");
    // The returned unbinder is the only handle for undoing this binding later.
    return unbinder;
  }

  /**
   * Overridable so that a binder for a subclass can supply an unbinder that also clears its extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, plus the five views that received click listeners.
   */
  protected static class InnerUnbinder<T extends ShopOrderPayActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View aliPayLayoutView;

    View wechatPayLayoutView;

    View moneyPayLayoutView;

    View confirmPayBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each stored click view has its listener set to null before the matching field is cleared, so
     * those views stop calling onClick on this target; fields without listeners are only nulled.
     */
    protected void unbind(T target) {
      target.countdown = null;
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.orderId = null;
      target.totalMoney = null;
      aliPayLayoutView.setOnClickListener(null);
      target.aliPayLayout = null;
      wechatPayLayoutView.setOnClickListener(null);
      target.wechatPayLayout = null;
      moneyPayLayoutView.setOnClickListener(null);
      target.moneyPayLayout = null;
      confirmPayBtnView.setOnClickListener(null);
      target.confirmPayBtn = null;
      target.alipayImg = null;
      target.wechatpayImg = null;
      target.availablebalance = null;
      target.deductible = null;
      target.llDeductible = null;
      target.deductibleBalance = null;
      target.moneypaySwitch = null;
      target.textDikou = null;
    }
  }
}
