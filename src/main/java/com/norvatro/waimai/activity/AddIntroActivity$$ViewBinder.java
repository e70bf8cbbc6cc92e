/*
 * Binds the AddIntroActivity layout's views to the activity's fields and sends clicks on five of
 * them to the activity's single onClick handler. bind looks up each required view by id through
 * the Finder and casts it to the field's type. For each clickable view it also registers a
 * DebouncingOnClickListener and keeps the view in an InnerUnbinder. Calling unbind on that
 * InnerUnbinder later removes those listeners and nulls every bound field; a second unbind throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

/**
 * The type parameter lets the same binder serve AddIntroActivity and any subclass that inherits
 * its bound fields.
 */
public class AddIntroActivity$$ViewBinder<T extends AddIntroActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so each clickable view can be recorded in it as soon
    // as its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method bound to this id, and is what a failed
    // required lookup reports.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // Every clickable view forwards to the same target.onClick, which tells the views apart by
    // their id, so all five listeners are identical.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleName gets no listener, so the unbinder does not keep its view and only the field is
    // cleared later.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'titleTextTip' and method 'onClick'");
    target.titleTextTip = finder.castView(view, R.id.title_text_tip, "field 'titleTextTip'");
    unbinder.titleTextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intro_tip_first, "field 'mFirstTipTv' and method 'onClick'");
    target.mFirstTipTv = finder.castView(view, R.id.intro_tip_first, "field 'mFirstTipTv'");
    unbinder.firstTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intro_tip_second, "field 'mSecondTipTv' and method 'onClick'");
    target.mSecondTipTv = finder.castView(view, R.id.intro_tip_second, "field 'mSecondTipTv'");
    unbinder.secondTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.intro_tip_third, "field 'mThirdTipTv' and method 'onClick'");
    target.mThirdTipTv = finder.castView(view, R.id.intro_tip_third, "field 'mThirdTipTv'");
    unbinder.thirdTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The input box and the grid are bound as fields only; taps on grid items reach the activity
    // through its adapter, not through this binder.
    view = finder.findRequiredView(source, R.id.input_intro, "field 'inputIntro'");
    target.inputIntro = finder.castView(view, R.id.input_intro, "field 'inputIntro'");
    view = finder.findRequiredView(source, R.id.intro_list, "field 'introList'");
    target.introList = finder.castView(view, R.id.intro_list, "field 'introList'");
    return unbinder;
  }

  /**
   * Protected factory hook: a subclass binder can return its own InnerUnbinder subclass that
   * clears extra fields.
   */
  protected AddIntroActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new AddIntroActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five views that got click listeners, so unbind can detach exactly
   * those listeners without looking the views up again.
   */
  protected static class InnerUnbinder<T extends AddIntroActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View titleTextTipView;

    View firstTipView;

    View secondTipView;

    View thirdTipView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check makes a repeated call fail loudly
      // instead of touching views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears fields in the same order bind set them, and detaches each listener before nulling its
     * field so no click reaches a half-cleared activity.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      titleTextTipView.setOnClickListener(null);
      target.titleTextTip = null;
      firstTipView.setOnClickListener(null);
      target.mFirstTipTv = null;
      secondTipView.setOnClickListener(null);
      target.mSecondTipTv = null;
      thirdTipView.setOnClickListener(null);
      target.mThirdTipTv = null;
      target.inputIntro = null;
      target.introList = null;
    }
  }
}
