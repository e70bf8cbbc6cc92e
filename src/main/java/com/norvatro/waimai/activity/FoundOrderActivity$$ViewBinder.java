/*
 * Wires FoundOrderActivity's views and listeners from its layout, and returns an unbinder that
 * later detaches them. bind looks up each required view by id, casts it into the matching activity
 * field, and attaches the back-button click and list item-click listeners, which call back into
 * the activity. The unbinder keeps the two views that got listeners so that unbind can remove
 * those listeners and then null every bound field.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class FoundOrderActivity$$ViewBinder<T extends FoundOrderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that each view receiving a listener can be recorded on
        // it as binding proceeds.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
        target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
        // This reference is kept because unbind must clear the listener here; the field alone is
        // nulled and could not be used for that.
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
        target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
        view = finder.findRequiredView(source, R.id.found_lv, "field 'mFoundLv' and method 'onFoundItemClik'");
        target.mFoundLv = finder.castView(view, R.id.found_lv, "field 'mFoundLv'");
        unbinder.foundLvView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the clicked row's position (p2) is forwarded; the activity uses it to index
                // its own order list.
                target.onFoundItemClik(p2);
            }
        });
        view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
        target.springview = finder.castView(view, R.id.springview, "field 'springview'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind runs, plus the views whose listeners must be detached.
     */
    protected static class InnerUnbinder<T extends FoundOrderActivity> implements Unbinder {
        private T target;

        View titleBackView;
        View foundLvView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call fails here because the first call sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are detached before the fields are nulled, so neither view keeps calling into
         * the activity after unbinding.
         */
        protected void unbind(T target) {
            titleBackView.setOnClickListener(null);
            target.mBackIv = null;
            target.mTitleTv = null;
            ((AdapterView<?>) foundLvView).setOnItemClickListener(null);
            target.mFoundLv = null;
            target.springview = null;
        }
    }
}
