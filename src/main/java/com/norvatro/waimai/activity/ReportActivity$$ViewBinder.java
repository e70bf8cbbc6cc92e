/*
 * Binds the report screen's view fields on a ReportActivity and wires its back, image and submit
 * views to the activity's onClick. bind looks up each view by id, casts it into the matching
 * field, and stores the three clickable views on an InnerUnbinder. unbind later uses those stored
 * views to detach the listeners and null every bound field. Call bind once per target and unbind
 * at most once afterwards; a second unbind throws.
 */
package com.norvatro.waimai.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForScrollView;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string goes into the error ButterKnife raises when the layout lacks this id,
    // naming both the field and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // The raw View is kept here because unbind clears its listener after the target's field may
    // already be null.
    unbinder.titleBackView = view;
    // The debouncing listener collapses rapid repeated clicks into one call, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views have no click binding, so they are not recorded on the unbinder; unbind only
    // nulls their fields.
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.report_shop_name, "field 'reportShopName'");
    target.reportShopName = finder.castView(view, R.id.report_shop_name, "field 'reportShopName'");
    view = finder.findRequiredView(source, R.id.report_list, "field 'reportList'");
    target.reportList = finder.castView(view, R.id.report_list, "field 'reportList'");
    view = finder.findRequiredView(source, R.id.input_report_detail, "field 'inputReportDetail'");
    target.inputReportDetail = finder.castView(view, R.id.input_report_detail, "field 'inputReportDetail'");
    view = finder.findRequiredView(source, R.id.report_img, "field 'reportImg' and method 'onClick'");
    target.reportImg = finder.castView(view, R.id.report_img, "field 'reportImg'");
    unbinder.reportImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_report, "field 'commitReport' and method 'onClick'");
    target.commitReport = finder.castView(view, R.id.commit_report, "field 'commitReport'");
    unbinder.commitReportView = view;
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

  /**
   * Holds the target and the three clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends ReportActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View reportImgView;

    View commitReportView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a repeated unbind fails instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener resets match the three setOnClickListener calls in bind.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.reportShopName = null;
      target.reportList = null;
      target.inputReportDetail = null;
      reportImgView.setOnClickListener(null);
      target.reportImg = null;
      commitReportView.setOnClickListener(null);
      target.commitReport = null;
    }
  }
}
