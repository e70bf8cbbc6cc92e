/*
 * Connects TipDialog's cancel text, confirm text and seek bar to their views in the inflated
 * layout. Both text views get debouncing click listeners that forward to the dialog's onClick. The
 * returned unbinder keeps those two clickable views so that it can later detach their listeners
 * and clear the dialog's fields.
 */
package com.norvatro.waimai.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.xw.repo.BubbleSeekBar;

public class TipDialog$$ViewBinder<T extends TipDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is used in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tip_cancle_tv, "field 'mCancleTv' and method 'onClick'");
    target.mCancleTv = (TextView) finder.castView(view, R.id.tip_cancle_tv, "field 'mCancleTv'");
    unbinder.view2131559361 = view;
    // The debouncing listener ignores rapid repeat taps before forwarding to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_sure_tv, "field 'mSureTv' and method 'onClick'");
    target.mSureTv = (TextView) finder.castView(view, R.id.tip_sure_tv, "field 'mSureTv'");
    unbinder.view2131559362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar gets no click listener, so the unbinder keeps no reference to it.
    view = finder.findRequiredView(source, R.id.tip_seekbar, "field 'tipSeekbar'");
    target.tipSeekbar = (BubbleSeekBar) finder.castView(view, R.id.tip_seekbar, "field 'tipSeekbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TipDialog> implements Unbinder {
    private T target;

    View view2131559361;

    View view2131559362;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed only once; a second call throws because target has already been
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared, while the stored views are still held.
     */
    protected void unbind(T target) {
      view2131559361.setOnClickListener(null);
      target.mCancleTv = null;

      view2131559362.setOnClickListener(null);
      target.mSureTv = null;

      target.tipSeekbar = null;
    }
  }
}
