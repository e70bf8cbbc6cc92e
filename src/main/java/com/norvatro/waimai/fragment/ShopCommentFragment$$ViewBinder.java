/*
 * Binds the comment fragment's views from a source into its fields and routes clicks on five of
 * them to the fragment's single onClick handler. bind looks up each required view by id, casts it
 * into the matching field and, for the clickable ones, also keeps the view in an InnerUnbinder.
 * That unbinder is the state shared between the two phases: calling its unbind once nulls every
 * field and detaches the listeners that bind attached.
 */
package com.norvatro.waimai.fragment;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.norvatro.waimai.widget.ListenerScrollView;

public class ShopCommentFragment$$ViewBinder<T extends ShopCommentFragment> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, and the description string (such as "field
   * 'goodsComment'") names the field in the error the finder raises when the id is missing from
   * the source.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.goods_comment, "field 'goodsComment'");
    target.goodsComment = finder.castView(view, R.id.goods_comment, "field 'goodsComment'");
    view = finder.findRequiredView(source, R.id.service_star, "field 'serviceStar'");
    target.serviceStar = finder.castView(view, R.id.service_star, "field 'serviceStar'");
    view = finder.findRequiredView(source, R.id.goods_star, "field 'goodsStar'");
    target.goodsStar = finder.castView(view, R.id.goods_star, "field 'goodsStar'");
    // The five views that get a click listener are also stored in the unbinder, because unbind
    // needs the view itself to remove that listener.
    view = finder.findRequiredView(source, R.id.total_comment, "field 'totalComment' and method 'onClick'");
    target.totalComment = finder.castView(view, R.id.total_comment, "field 'totalComment'");
    unbinder.totalCommentView = view;
    // The debounced listener passes the clicked view to the fragment's onClick, which tells the
    // views apart by their id. All five views share that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_comment, "field 'goodComment' and method 'onClick'");
    target.goodComment = finder.castView(view, R.id.good_comment, "field 'goodComment'");
    unbinder.goodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center_comment, "field 'centerComment' and method 'onClick'");
    target.centerComment = finder.castView(view, R.id.center_comment, "field 'centerComment'");
    unbinder.centerCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.low_comment, "field 'lowComment' and method 'onClick'");
    target.lowComment = finder.castView(view, R.id.low_comment, "field 'lowComment'");
    unbinder.lowCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.show_content, "field 'showContent' and method 'onClick'");
    target.showContent = finder.castView(view, R.id.show_content, "field 'showContent'");
    unbinder.showContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_list, "field 'commentList'");
    target.commentList = finder.castView(view, R.id.comment_list, "field 'commentList'");
    view = finder.findRequiredView(source, R.id.srcollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.srcollview, "field 'scrollView'");
    // The caller has to keep this unbinder, since it is the only object that can later undo these
    // bindings.
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own InnerUnbinder subclass with
   * extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * It holds the bound fragment until unbind runs. A null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends ShopCommentFragment> implements Unbinder {
    private T target;

    /**
     * These five views are kept only so that unbind can reset their click listeners.
     */
    View totalCommentView;

    View goodCommentView;

    View centerCommentView;

    View lowCommentView;

    View showContentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding is allowed once. The target is nulled afterwards, so a second call finds null and
     * throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each field bound above is set back to null and each stored view loses its listener, which
     * drops the references from the views to the fragment.
     */
    protected void unbind(T target) {
      target.goodsComment = null;
      target.serviceStar = null;
      target.goodsStar = null;
      totalCommentView.setOnClickListener(null);
      target.totalComment = null;
      goodCommentView.setOnClickListener(null);
      target.goodComment = null;
      centerCommentView.setOnClickListener(null);
      target.centerComment = null;
      lowCommentView.setOnClickListener(null);
      target.lowComment = null;
      showContentView.setOnClickListener(null);
      target.showContent = null;
      target.commentList = null;
      target.scrollView = null;
    }
  }
}
