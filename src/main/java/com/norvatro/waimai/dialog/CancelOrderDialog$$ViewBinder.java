/*
 * Connects a CancelOrderDialog to its layout through Butterknife: bind finds the reason grid, the
 * free-text field and the ok and cancel labels, assigns them to the dialog's fields and sends
 * clicks on both labels to the dialog's single onClick. The returned unbinder remembers the two
 * clickable views so it can later drop their listeners and null every bound field.
 */
package com.norvatro.waimai.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class CancelOrderDialog$$ViewBinder<T extends CancelOrderDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cancel_reason, "field 'cancelReasonGrid'");
    target.cancelReasonGrid = finder.castView(view, R.id.cancel_reason, "field 'cancelReasonGrid'");
    view = finder.findRequiredView(source, R.id.input_reason, "field 'inputReason'");
    target.inputReason = finder.castView(view, R.id.input_reason, "field 'inputReason'");
    // findRequiredView throws an exception naming the field and method when the id is missing from
    // the layout, rather than returning null.
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    unbinder.okView = view;
    // DebouncingOnClickListener ignores a repeat click until the main thread has run once after
    // the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CancelOrderDialog> implements Unbinder {
    private T target;

    View okView;
    View cancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cancelReasonGrid = null;
      target.inputReason = null;
      okView.setOnClickListener(null);
      target.ok = null;
      cancelView.setOnClickListener(null);
      target.cancel = null;
    }
  }
}
