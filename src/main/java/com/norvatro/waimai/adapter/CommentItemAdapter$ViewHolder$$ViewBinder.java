/*
 * Connects a CommentItemAdapter.ViewHolder to its comment row layout and releases it later. bind
 * finds fifteen views by id, covering the texts, the two rating bars, the reply frame, the photo
 * row and its four images. It casts each view to its field type and returns an InnerUnbinder that
 * holds the holder. That unbinder's unbind nulls all fifteen fields in one pass and throws if
 * called again.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

/**
 * @Title: CommentItemAdapter$ViewHolder$$ViewBinder
 * @Package com.norvatro.waimai.adapter
 */
public class CommentItemAdapter$ViewHolder$$ViewBinder<T extends CommentItemAdapter.ViewHolder> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// The unbinder is created before any lookup but returned only if every lookup succeeds; a
		// failed lookup throws out of bind and leaves the fields set before it in place.
		InnerUnbinder unbinder = createUnbinder(target);
		View view;
		// Each pair finds the view by id in source and casts it to the declared field type, e.g.
		// RatingBar for shopServiceStar; the quoted description names the field in the error if
		// the view is absent or of another type.
		view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
		target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
		view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
		target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
		view = finder.findRequiredView(source, R.id.comment_time, "field 'commentTime'");
		target.commentTime = finder.castView(view, R.id.comment_time, "field 'commentTime'");
		view = finder.findRequiredView(source, R.id.shop_service_star, "field 'shopServiceStar'");
		target.shopServiceStar = finder.castView(view, R.id.shop_service_star, "field 'shopServiceStar'");
		view = finder.findRequiredView(source, R.id.shop_star, "field 'shopStar'");
		target.shopStar = finder.castView(view, R.id.shop_star, "field 'shopStar'");
		view = finder.findRequiredView(source, R.id.pei_time, "field 'peiTime'");
		target.peiTime = finder.castView(view, R.id.pei_time, "field 'peiTime'");
		view = finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'");
		target.commentContent = finder.castView(view, R.id.comment_content, "field 'commentContent'");
		view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
		target.reply = finder.castView(view, R.id.reply, "field 'reply'");
		view = finder.findRequiredView(source, R.id.reply_time, "field 'replyTime'");
		target.replyTime = finder.castView(view, R.id.reply_time, "field 'replyTime'");
		view = finder.findRequiredView(source, R.id.comment_reply_fl, "field 'mReplyFl'");
		target.mReplyFl = finder.castView(view, R.id.comment_reply_fl, "field 'mReplyFl'");
		view = finder.findRequiredView(source, R.id.comment_pic_ll, "field 'mPicLl'");
		target.mPicLl = finder.castView(view, R.id.comment_pic_ll, "field 'mPicLl'");
		view = finder.findRequiredView(source, R.id.comment_first_iv, "field 'mFirstIv'");
		target.mFirstIv = finder.castView(view, R.id.comment_first_iv, "field 'mFirstIv'");
		view = finder.findRequiredView(source, R.id.comment_second_iv, "field 'mSecondIv'");
		target.mSecondIv = finder.castView(view, R.id.comment_second_iv, "field 'mSecondIv'");
		view = finder.findRequiredView(source, R.id.comment_third_iv, "field 'mThirdIv'");
		target.mThirdIv = finder.castView(view, R.id.comment_third_iv, "field 'mThirdIv'");
		view = finder.findRequiredView(source, R.id.comment_fourth_iv, "field 'mFourthIv'");
		target.mFourthIv = finder.castView(view, R.id.comment_fourth_iv, "field 'mFourthIv'");
		return unbinder;
	}

	/**
	 * Overridable, so a subclass can supply an unbinder that also clears fields of its own.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder(target);
	}

	protected static class InnerUnbinder<T extends CommentItemAdapter.ViewHolder> implements Unbinder {
		private T target;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target means unbind has already run, so a repeated call is an error rather
			// than a silent no-op.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			// Dropped after the fields are cleared so that this unbinder no longer keeps the
			// holder reachable.
			target = null;
		}

		/**
		 * Must null the same fifteen fields that bind sets; a field set in bind but left out here
		 * stays referenced after unbind.
		 */
		protected void unbind(T target) {
			target.userHead = null;
			target.userPhone = null;
			target.commentTime = null;
			target.shopServiceStar = null;
			target.shopStar = null;
			target.peiTime = null;
			target.commentContent = null;
			target.reply = null;
			target.replyTime = null;
			target.mReplyFl = null;
			target.mPicLl = null;
			target.mFirstIv = null;
			target.mSecondIv = null;
			target.mThirdIv = null;
			target.mFourthIv = null;
		}
	}
}
