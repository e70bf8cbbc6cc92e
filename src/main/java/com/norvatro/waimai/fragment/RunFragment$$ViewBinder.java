/*
 * Connects RunFragment to its layout. bind finds seven required views by id and assigns them to
 * the fragment's fields. Clicks on the title's right icon and on the three service rows all go to
 * the single onClick method, which tells them apart by view id. The listeners are Butter Knife's
 * DebouncingOnClickListener, which drops repeated clicks arriving in quick succession. The
 * returned InnerUnbinder remembers the four clickable views so unbind can remove their listeners
 * before nulling every bound field, and it may run only once.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvatro.waimai.R;

public class RunFragment$$ViewBinder<T extends RunFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back icon and the title are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'mRightIv' and method 'onClick'");
    target.mRightIv = finder.castView(view, R.id.title_right_iv, "field 'mRightIv'");
    // Stored so that unbind can clear the listener on this view through its own reference,
    // separately from the mRightIv field it nulls.
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The banner gets no listener here; RunFragment sets its item click handler after the adverts
    // load.
    view = finder.findRequiredView(source, R.id.run_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.run_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.run_buy_ll, "field 'mBuyLl' and method 'onClick'");
    target.mBuyLl = finder.castView(view, R.id.run_buy_ll, "field 'mBuyLl'");
    unbinder.runBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run_other_ll, "field 'mOtherLl' and method 'onClick'");
    target.mOtherLl = finder.castView(view, R.id.run_other_ll, "field 'mOtherLl'");
    unbinder.runOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.run_song_ll, "field 'mSongLl' and method 'onClick'");
    target.mSongLl = finder.castView(view, R.id.run_song_ll, "field 'mSongLl'");
    unbinder.runSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RunFragment> implements Unbinder {
    private T target;

    View titleRightView;
    View runBuyView;
    View runOtherView;
    View runSongView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null after the first call, so repeating unbind throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBackIv = null;
      target.mTitleTv = null;
      titleRightView.setOnClickListener(null);

      target.mRightIv = null;
      target.banner = null;
      runBuyView.setOnClickListener(null);

      target.mBuyLl = null;
      runOtherView.setOnClickListener(null);

      target.mOtherLl = null;
      runSongView.setOnClickListener(null);

      target.mSongLl = null;
    }
  }
}
