/*
 * Wires OrderPayActivity's views into its fields and routes its clicks to its onClick, for use by
 * ButterKnife.bind. bind looks up each view by id in the source, casts it to the field's type and
 * assigns it. The five clickable views (title_back, the three payment rows and the confirm button)
 * also get a debouncing listener and are stored on an InnerUnbinder. Calling unbind on that object
 * later removes those listeners and nulls every bound field, and it may be called only once per
 * bind.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.iwgang.countdownview.CountdownView;

import com.norvatro.waimai.R;

public class OrderPayActivity$$ViewBinder<T extends com.norvatro.waimai.activity.OrderPayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as the lookups proceed; bind
    // returns it at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is not in the
    // inflated layout, so the content view must be set before bind runs.
    view = finder.findRequiredView(source, R.id.countdown, "field 'countdown'");
    target.countdown = finder.castView(view, R.id.countdown, "field 'countdown'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // The debouncing listener drops rapid repeat taps and forwards the rest to the activity's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.order_id, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'totalMoney'");
    target.totalMoney = finder.castView(view, R.id.total_money, "field 'totalMoney'");
    // The three payment rows and the confirm button follow the same steps: bind the field,
    // remember the view for unbinding, then forward clicks to onClick.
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
    // The three indicator images only get fields and no listener, so they are not recorded on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.alipay_img, "field 'alipayImg'");
    target.alipayImg = finder.castView(view, R.id.alipay_img, "field 'alipayImg'");
    view = finder.findRequiredView(source, R.id.wechatpay_img, "field 'wechatpayImg'");
    target.wechatpayImg = finder.castView(view, R.id.wechatpay_img, "field 'wechatpayImg'");
    view = finder.findRequiredView(source, R.id.moneypay_img, "field 'moneypayImg'");
    target.moneypayImg = finder.castView(view, R.id.moneypay_img, "field 'moneypayImg'");
    return unbinder;
  }

  /**
   * A subclass can override this factory to supply its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target plus each view that got a click listener, because those listeners must still
   * be detached after the target's fields are nulled.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.OrderPayActivity> implements Unbinder {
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
      // A null target marks an unbinder that has already run, so a second call throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.countdown = null;
      // Listeners are detached through the stored views, so once unbinding finishes the view tree
      // no longer references the activity.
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
      target.moneypayImg = null;
    }
  }
}
