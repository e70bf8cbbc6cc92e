/*
 * Connects the comment screen's views to the fields of a CommentActivity and wires three of them
 * to its onClick method. bind looks up each required view by id in the given source, casts it to
 * the field's type and assigns it. It then returns an InnerUnbinder that holds the target and the
 * three clickable views. Calling unbind on that object removes those click listeners and nulls
 * every bound field. Binding is made once and released once, since a second unbind throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.norvatro.waimai.widget.CustomRatingBar;
import com.norvatro.waimai.widget.TagLayout;

/**
 * The type parameter lets a subclass of CommentActivity reuse the same bindings, because every
 * field is reached through target.
 */
public class CommentActivity$$ViewBinder<T extends com.norvatro.waimai.activity.CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that error; castView reports the same way when the view is not the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.staff_face, "field 'staffFace'");
    target.staffFace = finder.castView(view, R.id.staff_face, "field 'staffFace'");
    view = finder.findRequiredView(source, R.id.staff_name, "field 'staffName'");
    target.staffName = finder.castView(view, R.id.staff_name, "field 'staffName'");
    view = finder.findRequiredView(source, R.id.staff_phone, "field 'staffPhone'");
    target.staffPhone = finder.castView(view, R.id.staff_phone, "field 'staffPhone'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line and shopLine are declared as plain View, so the found view is assigned without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.staff_rating, "field 'staffRating'");
    target.staffRating = finder.castView(view, R.id.staff_rating, "field 'staffRating'");
    view = finder.findRequiredView(source, R.id.staff_tip, "field 'staffTipLayout'");
    target.staffTipLayout = finder.castView(view, R.id.staff_tip, "field 'staffTipLayout'");
    view = finder.findRequiredView(source, R.id.comment_staff_layout, "field 'commentStaffLayout'");
    target.commentStaffLayout = finder.castView(view, R.id.comment_staff_layout, "field 'commentStaffLayout'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept on the unbinder so unbind can remove this listener even after target.titleBack has been
    // nulled.
    unbinder.titleBackView = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap calls onClick once; the activity tells the three views apart through the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'titleRightIv'");
    target.titleRightIv = finder.castView(view, R.id.title_right_iv, "field 'titleRightIv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'titleTextTip'");
    target.titleTextTip = finder.castView(view, R.id.title_text_tip, "field 'titleTextTip'");
    view = finder.findRequiredView(source, R.id.input_staff_comment, "field 'inputStaffComment'");
    target.inputStaffComment = finder.castView(view, R.id.input_staff_comment, "field 'inputStaffComment'");
    view = finder.findRequiredView(source, R.id.shop_logo, "field 'shopLogo'");
    target.shopLogo = finder.castView(view, R.id.shop_logo, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_line, "field 'shopLine'");
    target.shopLine = view;
    view = finder.findRequiredView(source, R.id.shop_text, "field 'shopText'");
    target.shopText = finder.castView(view, R.id.shop_text, "field 'shopText'");
    view = finder.findRequiredView(source, R.id.service_text, "field 'serviceText'");
    target.serviceText = finder.castView(view, R.id.service_text, "field 'serviceText'");
    view = finder.findRequiredView(source, R.id.goods_text, "field 'goodsText'");
    target.goodsText = finder.castView(view, R.id.goods_text, "field 'goodsText'");
    view = finder.findRequiredView(source, R.id.shop_rating, "field 'shopRating'");
    target.shopRating = finder.castView(view, R.id.shop_rating, "field 'shopRating'");
    view = finder.findRequiredView(source, R.id.goods_rating, "field 'goodsRating'");
    target.goodsRating = finder.castView(view, R.id.goods_rating, "field 'goodsRating'");
    view = finder.findRequiredView(source, R.id.shop_tip, "field 'shopTip'");
    target.shopTip = finder.castView(view, R.id.shop_tip, "field 'shopTip'");
    view = finder.findRequiredView(source, R.id.input_shop_comment, "field 'inputShopComment'");
    target.inputShopComment = finder.castView(view, R.id.input_shop_comment, "field 'inputShopComment'");
    view = finder.findRequiredView(source, R.id.pic_layout, "field 'picLayout'");
    target.picLayout = finder.castView(view, R.id.pic_layout, "field 'picLayout'");
    view = finder.findRequiredView(source, R.id.p_text, "field 'pText'");
    target.pText = finder.castView(view, R.id.p_text, "field 'pText'");
    view = finder.findRequiredView(source, R.id.jifen, "field 'jifen'");
    target.jifen = finder.castView(view, R.id.jifen, "field 'jifen'");
    view = finder.findRequiredView(source, R.id.submit_comment, "field 'submitComment' and method 'onClick'");
    target.submitComment = finder.castView(view, R.id.submit_comment, "field 'submitComment'");
    // Same pattern as the back button: record the view, then attach a debounced listener that
    // forwards to the shared onClick.
    unbinder.submitCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.extract_time, "field 'extractTime'");
    target.extractTime = finder.castView(view, R.id.extract_time, "field 'extractTime'");
    view = finder.findRequiredView(source, R.id.choose_extract_time, "field 'chooseExtractTime' and method 'onClick'");
    target.chooseExtractTime = finder.castView(view, R.id.choose_extract_time, "field 'chooseExtractTime'");
    // Third and last clickable view; all three share one onClick, which switches on the view id.
    unbinder.chooseExtractTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this object to release the bindings later; the views stay assigned on
    // target until then.
    return unbinder;
  }

  /**
   * Protected hook: a subclass binder can return its own InnerUnbinder whose unbind(T) clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.CommentActivity> implements Unbinder {
    /**
     * Non-null only while bound; unbind() treats null as the marker that bindings are already
     * cleared.
     */
    private T target;

    /**
     * Each of these three views received a click listener in bind and is needed in unbind(T) to
     * remove it.
     */
    View titleBackView;

    View submitCommentView;

    View chooseExtractTimeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind: after the first call target is null, so a second call
      // throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so an exception thrown there leaves the
      // unbinder still marked as bound.
      target = null;
    }

    /**
     * Nulls every field that bind assigned and removes the three click listeners, which reference
     * target, so the activity is no longer reachable from those views through this binding.
     */
    protected void unbind(T target) {
      target.staffFace = null;
      target.staffName = null;
      target.staffPhone = null;
      target.line = null;
      target.text = null;
      target.staffRating = null;
      target.staffTipLayout = null;
      target.commentStaffLayout = null;
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.titleRightIv = null;
      target.titleTextTip = null;
      target.inputStaffComment = null;
      target.shopLogo = null;
      target.shopName = null;
      target.shopLine = null;
      target.shopText = null;
      target.serviceText = null;
      target.goodsText = null;
      target.shopRating = null;
      target.goodsRating = null;
      target.shopTip = null;
      target.inputShopComment = null;
      target.picLayout = null;
      target.pText = null;
      target.jifen = null;
      submitCommentView.setOnClickListener(null);
      target.submitComment = null;
      target.extractTime = null;
      chooseExtractTimeView.setOnClickListener(null);
      target.chooseExtractTime = null;
    }
  }
}
