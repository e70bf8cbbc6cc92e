/*
 * Binds the views of a HongBaoActivity to its fields by resource id and routes clicks on seven of
 * them to the activity's single onClick through debouncing listeners. bind returns an
 * InnerUnbinder that keeps the clickable views. Calling unbind on it removes those listeners and
 * nulls all thirteen bound fields. A second unbind call throws IllegalStateException, because the
 * stored target is cleared after the first.
 */
package com.norvatro.waimai.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

public class HongBaoActivity$$ViewBinder<T extends com.norvatro.waimai.activity.HongBaoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as it
    // is found; unbind later needs those references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this id, so an error for a
    // missing view can say what required it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    // castView turns the plain View into the field's declared type, here the ImageView held in
    // mBackIv.
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    unbinder.titleBackView = view;
    // Every listener forwards to the same target.onClick, which tells the views apart by id. The
    // debouncing base class drops a click that comes too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method are only assigned to their fields and are not stored on the
    // unbinder, since there is no listener to remove later.
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    unbinder.titleTextTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hongbao_number_tv, "field 'mNumberTv'");
    target.mNumberTv = finder.castView(view, R.id.hongbao_number_tv, "field 'mNumberTv'");
    view = finder.findRequiredView(source, R.id.hongbao_help_tv, "field 'mHelpTv' and method 'onClick'");
    target.mHelpTv = finder.castView(view, R.id.hongbao_help_tv, "field 'mHelpTv'");
    unbinder.hongbaoHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hongbao_lv, "field 'mHongBaoLv'");
    target.mHongBaoLv = finder.castView(view, R.id.hongbao_lv, "field 'mHongBaoLv'");
    view = finder.findRequiredView(source, R.id.hongbao_history, "field 'mHistoryTv' and method 'onClick'");
    target.mHistoryTv = finder.castView(view, R.id.hongbao_history, "field 'mHistoryTv'");
    unbinder.hongbaoHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hongbao_history_empty, "field 'mEmptyHistoryTv' and method 'onClick'");
    target.mEmptyHistoryTv = finder.castView(view, R.id.hongbao_history_empty, "field 'mEmptyHistoryTv'");
    unbinder.hongbaoHistoryEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.choose_hongbao_layout, "field 'chooseHongbaoLayout'");
    target.chooseHongbaoLayout = finder.castView(view, R.id.choose_hongbao_layout, "field 'chooseHongbaoLayout'");
    view = finder.findRequiredView(source, R.id.hongbao_empty_ll, "field 'mEmptyLl' and method 'onClick'");
    target.mEmptyLl = finder.castView(view, R.id.hongbao_empty_ll, "field 'mEmptyLl'");
    unbinder.hongbaoEmptyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_use_hongbao, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.no_use_hongbao, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.surn_btn, "field 'mSureBtn' and method 'onClick'");
    target.mSureBtn = finder.castView(view, R.id.surn_btn, "field 'mSureBtn'");
    unbinder.surnBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate overridable step so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the seven views that got listeners during bind, plus the target whose fields must be
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.HongBaoActivity> implements Unbinder {
    View titleBackView;

    View titleTextTipView;

    View hongbaoHelpView;

    View hongbaoHistoryView;

    View hongbaoHistoryEmptyView;

    View hongbaoEmptyLlView;

    View surnBtnView;

    /**
     * Non-null until the first unbind, so it also records whether unbinding has already happened.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise run with a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Follows the same order as bind. For each clickable view the listener is removed before its
     * field is nulled, so no click can reach the activity after this point.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.mBackIv = null;

      target.mTitleTv = null;

      titleTextTipView.setOnClickListener(null);
      target.mRightTv = null;

      target.mNumberTv = null;

      hongbaoHelpView.setOnClickListener(null);
      target.mHelpTv = null;

      target.mHongBaoLv = null;

      hongbaoHistoryView.setOnClickListener(null);
      target.mHistoryTv = null;

      hongbaoHistoryEmptyView.setOnClickListener(null);
      target.mEmptyHistoryTv = null;

      target.springview = null;

      target.chooseHongbaoLayout = null;

      hongbaoEmptyLlView.setOnClickListener(null);
      target.mEmptyLl = null;

      target.mCheckBox = null;

      surnBtnView.setOnClickListener(null);
      target.mSureBtn = null;

    }
  }
}
