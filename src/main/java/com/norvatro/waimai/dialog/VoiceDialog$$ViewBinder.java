/*
 * Connects VoiceDialog's two images, ripple background and time label to their ids in the inflated
 * layout. None of the four gets a click listener, so the unbinder holds only the target and nulls
 * those four fields when unbinding.
 */
package com.norvatro.waimai.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvatro.waimai.R;
import com.skyfishjy.library.RippleBackground;

public class VoiceDialog$$ViewBinder<T extends VoiceDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a missing id fails when the dialog binds rather than later when
    // the field is used.
    view = finder.findRequiredView(source, R.id.centerImage, "field 'centerImage'");
    target.centerImage = (ImageView) finder.castView(view, R.id.centerImage, "field 'centerImage'");
    view = finder.findRequiredView(source, R.id.foundDevice, "field 'foundDevice'");
    target.foundDevice = (ImageView) finder.castView(view, R.id.foundDevice, "field 'foundDevice'");
    view = finder.findRequiredView(source, R.id.voice_ripple, "field 'mVoiceRipple'");
    target.mVoiceRipple = (RippleBackground) finder.castView(view, R.id.voice_ripple, "field 'mVoiceRipple'");
    view = finder.findRequiredView(source, R.id.voice_time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) finder.castView(view, R.id.voice_time_tv, "field 'mTimeTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends VoiceDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding can run only once; target is cleared after the first call, and any further call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * There are no listeners to detach, so clearing the fields is all that unbinding does.
     */
    protected void unbind(T target) {
      target.centerImage = null;
      target.foundDevice = null;
      target.mVoiceRipple = null;
      target.mTimeTv = null;
    }
  }
}
