/*
 * Fills the eighteen view fields of FoundOrderAdapter.ViewHolder from a layout and clears them
 * again. bind creates the unbinder first. It then looks up each view by its resource id through
 * the Finder and casts it to the field's type. The returned InnerUnbinder keeps the holder so that
 * a later unbind() can null the same eighteen fields. Every field assigned in bind has a matching
 * null assignment in InnerUnbinder.unbind, so adding a view means editing both lists.
 */
package com.norvatro.waimai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

/**
 * T is bounded by the adapter's holder type so the assignments below can reach its package-private
 * fields, which also ties this class to the adapter's package.
 */
public class FoundOrderAdapter$ViewHolder$$ViewBinder<T extends FoundOrderAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made before any lookup, so if a lookup throws, the unbinder is dropped
        // and any fields already assigned stay set.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is absent from source instead of returning null, and
        // castView fails when the view is not a TextView. The quoted field name only appears in
        // those failure messages.
        target.mStatusTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_status_tv, "field 'mStatusTv'"), R.id.order_status_tv, "field 'mStatusTv'");
        target.mDateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_date_tv, "field 'mDateTv'"), R.id.order_date_tv, "field 'mDateTv'");
        target.mFirstLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_first_ll, "field 'mFirstLl'"), R.id.order_first_ll, "field 'mFirstLl'");
        target.mFirstPicIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_first_pic_iv, "field 'mFirstPicIv'"), R.id.order_first_pic_iv, "field 'mFirstPicIv'");
        target.mFirstTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_first_title_tv, "field 'mFirstTitleTv'"), R.id.order_first_title_tv, "field 'mFirstTitleTv'");
        target.mFirstPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_first_price_tv, "field 'mFirstPriceTv'"), R.id.order_first_price_tv, "field 'mFirstPriceTv'");
        target.mFirstJifenTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_first_jifen_tv, "field 'mFirstJifenTv'"), R.id.order_first_jifen_tv, "field 'mFirstJifenTv'");
        target.mFirstNumberTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_first_number_tv, "field 'mFirstNumberTv'"), R.id.order_first_number_tv, "field 'mFirstNumberTv'");
        target.mSecondLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_second_ll, "field 'mSecondLl'"), R.id.order_second_ll, "field 'mSecondLl'");
        target.mSecondPicIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_second_pic_iv, "field 'mSecondPicIv'"), R.id.order_second_pic_iv, "field 'mSecondPicIv'");
        target.mSecondTitleTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_second_title_tv, "field 'mSecondTitleTv'"), R.id.order_second_title_tv, "field 'mSecondTitleTv'");
        target.mSecondPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_second_price_tv, "field 'mSecondPriceTv'"), R.id.order_second_price_tv, "field 'mSecondPriceTv'");
        target.mSecondJifenTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_second_jifen_tv, "field 'mSecondJifenTv'"), R.id.order_second_jifen_tv, "field 'mSecondJifenTv'");
        target.mSecondNumberTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_second_number_tv, "field 'mSecondNumberTv'"), R.id.order_second_number_tv, "field 'mSecondNumberTv'");
        target.mLeftBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_left_btn, "field 'mLeftBtn'"), R.id.order_left_btn, "field 'mLeftBtn'");
        target.mRightBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_right_btn, "field 'mRightBtn'"), R.id.order_right_btn, "field 'mRightBtn'");
        target.mBottomLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.order_bottom_ll, "field 'mBottomLl'"), R.id.order_bottom_ll, "field 'mBottomLl'");
        target.mDeleteIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.order_delete_iv, "field 'mDeleteIv'"), R.id.order_delete_iv, "field 'mDeleteIv'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an InnerUnbinder subclass whose unbind(T) also clears
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FoundOrderAdapter.ViewHolder> implements Unbinder {
        /**
         * Non-null until the first unbind(), and null afterwards, which marks the bindings as
         * cleared.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind() call throws instead of silently doing nothing, so each bind pairs
            // with exactly one unbind.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            // Dropping the holder reference after clearing it releases the holder and arms the
            // check above.
            this.target = null;
        }

        /**
         * Must null every field that bind sets. A field left out here keeps its view reachable
         * after unbinding.
         */
        protected void unbind(T target) {
            target.mStatusTv = null;
            target.mDateTv = null;
            target.mFirstLl = null;
            target.mFirstPicIv = null;
            target.mFirstTitleTv = null;
            target.mFirstPriceTv = null;
            target.mFirstJifenTv = null;
            target.mFirstNumberTv = null;
            target.mSecondLl = null;
            target.mSecondPicIv = null;
            target.mSecondTitleTv = null;
            target.mSecondPriceTv = null;
            target.mSecondJifenTv = null;
            target.mSecondNumberTv = null;
            target.mLeftBtn = null;
            target.mRightBtn = null;
            target.mBottomLl = null;
            target.mDeleteIv = null;
        }
    }
}
