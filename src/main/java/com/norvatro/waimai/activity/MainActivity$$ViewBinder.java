/*
 * Binds MainActivity's tab views to its fields and routes clicks on the five tab containers to its
 * onClick, returning an unbinder that later clears them. The views are looked up in a fixed order,
 * and each lookup fails with its quoted description if the view is missing or of the wrong type.
 * The home, run, order, found and mine containers are remembered in the unbinder so their
 * listeners can be detached later. unbind may run only once per bind; a second call throws.
 */
package com.norvatro.waimai.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;

/**
 * For targets of type MainActivity, connects the layout's tab icons, labels and containers to the
 * activity and wires the container clicks.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.fragment_content, "field 'fragmentContent'");
    target.fragmentContent = finder.castView(view, R.id.fragment_content, "field 'fragmentContent'");
    view = finder.findRequiredView(source, R.id.home_img, "field 'homeImg'");
    target.homeImg = finder.castView(view, R.id.home_img, "field 'homeImg'");
    view = finder.findRequiredView(source, R.id.home_text, "field 'homeText'");
    target.homeText = finder.castView(view, R.id.home_text, "field 'homeText'");
    view = finder.findRequiredView(source, R.id.run_img, "field 'runImg'");
    target.runImg = finder.castView(view, R.id.run_img, "field 'runImg'");
    view = finder.findRequiredView(source, R.id.run_text, "field 'runText'");
    target.runText = finder.castView(view, R.id.run_text, "field 'runText'");
    view = finder.findRequiredView(source, R.id.order_img, "field 'orderImg'");
    target.orderImg = finder.castView(view, R.id.order_img, "field 'orderImg'");
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderText'");
    target.orderText = finder.castView(view, R.id.order_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.found_img, "field 'foundImg'");
    target.foundImg = finder.castView(view, R.id.found_img, "field 'foundImg'");
    view = finder.findRequiredView(source, R.id.found_text, "field 'foundText'");
    target.foundText = finder.castView(view, R.id.found_text, "field 'foundText'");
    view = finder.findRequiredView(source, R.id.mine_img, "field 'mineImg'");
    target.mineImg = finder.castView(view, R.id.mine_img, "field 'mineImg'");
    view = finder.findRequiredView(source, R.id.mine_text, "field 'mineText'");
    target.mineText = finder.castView(view, R.id.mine_text, "field 'mineText'");
    // The description mentions both the field and onClick because this view is bound to a field
    // and also gets a listener.
    view = finder.findRequiredView(source, R.id.home, "field 'home' and method 'onClick'");
    target.home = finder.castView(view, R.id.home, "field 'home'");
    unbinder.homeView = view;
    // ButterKnife's DebouncingOnClickListener ignores another click that arrives before the main
    // thread re-enables clicks after the previous one, so a fast double tap triggers showFragment
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.run, "field 'run' and method 'onClick'");
    target.run = finder.castView(view, R.id.run, "field 'run'");
    unbinder.runView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.order, "field 'order' and method 'onClick'");
    target.order = finder.castView(view, R.id.order, "field 'order'");
    unbinder.orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.found, "field 'found' and method 'onClick'");
    target.found = finder.castView(view, R.id.found, "field 'found'");
    unbinder.foundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mine, "field 'mine' and method 'onClick'");
    target.mine = finder.castView(view, R.id.mine, "field 'mine'");
    unbinder.mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  /**
   * The unbinder is built through an overridable method so a subclass can return its own
   * InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the five clickable containers so unbind can null the fields and remove
   * the listeners it set.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View homeView;

    View runView;

    View orderView;

    View foundView;

    View mineView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails here before any field is
      // touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the fields are reset, which is what makes a second unbind
      // throw.
      target = null;
    }

    protected void unbind(T target) {
      target.fragmentContent = null;
      target.homeImg = null;
      target.homeText = null;
      target.runImg = null;
      target.runText = null;
      target.orderImg = null;
      target.orderText = null;
      target.foundImg = null;
      target.foundText = null;
      target.mineImg = null;
      target.mineText = null;

      // Each listener is removed through the stored view rather than the target field, so the
      // detach does not depend on the field's current value.
      homeView.setOnClickListener(null);
      target.home = null;
      runView.setOnClickListener(null);
      target.run = null;
      orderView.setOnClickListener(null);
      target.order = null;
      foundView.setOnClickListener(null);
      target.found = null;
      mineView.setOnClickListener(null);
      target.mine = null;
    }
  }
}
