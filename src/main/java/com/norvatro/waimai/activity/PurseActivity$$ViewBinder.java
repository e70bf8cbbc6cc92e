/*
 * Binds each view that PurseActivity's annotated fields name to the layout view with that id, and
 * routes clicks on the back and recharge views to the activity's onClick. bind finds each id in
 * source through the Finder, casts the view to the field's type and assigns it to the target. The
 * two clickable views are also stored in the returned InnerUnbinder so their listeners can be
 * removed later. Calling unbind on it clears both listeners and nulls every field that bind set,
 * and a second call throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class PurseActivity$$ViewBinder<T extends com.norvatro.waimai.activity.PurseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with this quoted description when the id is missing from the layout,
    // so binding stops here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = finder.castView(view, R.id.title_back, "field 'mBackIv'");
    // Kept so that unbind can remove the click listener from this exact view after the field
    // itself has been nulled.
    unbinder.view2131558645 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has finished
    // handling the current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title_name, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.title_text_tip, "field 'mRightTv'");
    target.mRightTv = finder.castView(view, R.id.title_text_tip, "field 'mRightTv'");
    view = finder.findRequiredView(source, R.id.purse_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.purse_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.springview, "field 'springView'");
    target.springView = finder.castView(view, R.id.springview, "field 'springView'");
    view = finder.findRequiredView(source, R.id.purse_balance, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.purse_balance, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.purse_recharge, "field 'mRechargeTv' and method 'onClick'");
    target.mRechargeTv = finder.castView(view, R.id.purse_recharge, "field 'mRechargeTv'");
    unbinder.view2131558928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.purse_tips, "field 'mTipsTv'");
    target.mTipsTv = finder.castView(view, R.id.purse_tips, "field 'mTipsTv'");
    view = finder.findRequiredView(source, R.id.purse_pic, "field 'mPicIv'");
    target.mPicIv = finder.castView(view, R.id.purse_pic, "field 'mPicIv'");
    view = finder.findRequiredView(source, R.id.purse_unit_tv, "field 'mUnitTv'");
    target.mUnitTv = finder.castView(view, R.id.purse_unit_tv, "field 'mUnitTv'");
    // The returned unbinder holds a reference to the target until unbind is called.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.norvatro.waimai.activity.PurseActivity> implements Unbinder {
    private T target;

    View view2131558645;

    View view2131558928;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the unbinder as used: it is nulled after the first unbind, so a second
      // call throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the stored views rather than the fields, because the fields
      // are nulled in this same method.
      view2131558645.setOnClickListener(null);
      target.mBackIv = null;
      target.mTitleTv = null;
      target.mRightTv = null;
      target.mListView = null;
      target.springView = null;
      target.mBalanceTv = null;
      view2131558928.setOnClickListener(null);
      target.mRechargeTv = null;
      target.mTipsTv = null;
      target.mPicIv = null;
      target.mUnitTv = null;
    }
  }
}
