/*
 * Binds RunCompleteFragment's order list, refresh container and loading layout to views found in a
 * source, and sends taps on list rows to the fragment's OnItemClick with the tapped position. bind
 * looks up each required view, casts it into the matching target field, and returns an
 * InnerUnbinder that keeps the list view so its click listener can be detached later. Unbinding is
 * allowed once: it removes the listener and clears the three fields, and a second call throws
 * IllegalStateException.
 */
package com.norvatro.waimai.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.liaoinstan.springview.widget.SpringView;

public class RunCompleteFragment$$ViewBinder<T extends RunCompleteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.complete_lv, "field 'mCompleteLv' and method 'OnItemClick'");
    target.mCompleteLv = finder.castView(view, R.id.complete_lv, "field 'mCompleteLv'");
    // Kept on the unbinder so unbind can still reach the list after the fragment's own field has
    // been cleared.
    unbinder.completeLvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // Only the position p2 is forwarded; the parent, the row view and the row id are
          // dropped.
          target.OnItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RunCompleteFragment> implements Unbinder {
    private T target;

    View completeLvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call lands here instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed through the stored view, and then each bound field of the fragment
     * is set to null.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) completeLvView).setOnItemClickListener(null);

      target.mCompleteLv = null;
      target.springview = null;
      target.progressWheel = null;
    }
  }
}
