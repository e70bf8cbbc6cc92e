/*
 * Connects RewardDialog's annotated fields and click handler to the views in its layout. bind
 * finds each required view by id and casts it into the matching field of the target. The five
 * clickable rows and texts each get a debouncing listener that forwards to target.onClick. These
 * clickable views are also kept in an InnerUnbinder, which bind returns so that unbind can later
 * remove their listeners and null every bound field. A missing required view makes bind fail at
 * that point.
 */
package com.norvatro.waimai.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class RewardDialog$$ViewBinder<T extends RewardDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The description string is used only in the error raised when this view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.reward_seekbar, "field 'tipSeekbar'");
    target.tipSeekbar = finder.castView(view, R.id.reward_seekbar, "field 'tipSeekbar'");
    view = finder.findRequiredView(source, R.id.reward_alipay_iv, "field 'mAlipayIv'");
    target.mAlipayIv = finder.castView(view, R.id.reward_alipay_iv, "field 'mAlipayIv'");
    view = finder.findRequiredView(source, R.id.reward_alipay_ll, "field 'mAlipayLl' and method 'onClick'");
    target.mAlipayLl = finder.castView(view, R.id.reward_alipay_ll, "field 'mAlipayLl'");
    // Kept because unbind nulls the target's field, and the listener must still be removed from
    // this view.
    unbinder.alipayLlView = view;
    // DebouncingOnClickListener suppresses a click that follows too closely on another, so a rapid
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_wechat_iv, "field 'mWechatIv'");
    target.mWechatIv = finder.castView(view, R.id.reward_wechat_iv, "field 'mWechatIv'");
    view = finder.findRequiredView(source, R.id.reward_wechat_ll, "field 'mWechatLl' and method 'onClick'");
    target.mWechatLl = finder.castView(view, R.id.reward_wechat_ll, "field 'mWechatLl'");
    unbinder.wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_money_iv, "field 'mMoneyIv'");
    target.mMoneyIv = finder.castView(view, R.id.reward_money_iv, "field 'mMoneyIv'");
    view = finder.findRequiredView(source, R.id.reward_money_ll, "field 'mMoneyLl' and method 'onClick'");
    target.mMoneyLl = finder.castView(view, R.id.reward_money_ll, "field 'mMoneyLl'");
    unbinder.moneyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = finder.castView(view, R.id.reward_cancle_tv, "field 'mCancleTv'");
    unbinder.cancleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.reward_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = finder.castView(view, R.id.reward_sure_tv, "field 'mSureTv'");
    unbinder.sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RewardDialog> implements Unbinder {
    private T target;

    View alipayLlView;

    View wechatLlView;

    View moneyLlView;

    View cancleTvView;

    View sureTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works once; a second call throws instead of touching views that were already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, so the views stop forwarding clicks
     * into a dialog whose fields are gone.
     */
    protected void unbind(final T target) {
      target.tipSeekbar = null;
      target.mAlipayIv = null;
      alipayLlView.setOnClickListener(null);
      target.mAlipayLl = null;
      target.mWechatIv = null;
      wechatLlView.setOnClickListener(null);
      target.mWechatLl = null;
      target.mMoneyIv = null;
      moneyLlView.setOnClickListener(null);
      target.mMoneyLl = null;
      cancleTvView.setOnClickListener(null);
      target.mCancleTv = null;
      sureTvView.setOnClickListener(null);
      target.mSureTv = null;
    }
  }
}
