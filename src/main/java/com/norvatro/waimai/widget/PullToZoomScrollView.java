/*
 * A ScrollView that, while scrolled to the top, turns a downward drag into extra header height at
 * half the finger's distance, then animates the height back over 200 ms on release. The header is
 * found once after inflation, and without one, touches pass straight to ScrollView. headerHeight
 * holds the resting height. It is read when a pull starts, except while a spring-back is still
 * running, when the old value is kept so the header does not grow with each pull. Every scroll
 * also reports whether more than half the header has scrolled away.
 */
package com.norvatro.waimai.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header (the first view inside its content) stretches when pulled down at the
 * top and springs back on release. It reports on every scroll whether the header is more than
 * half scrolled away.
 */
public class PullToZoomScrollView extends ScrollView {
    private ScrollChangeListener scrollChangeListener;
    private View header;
    private int headerHeight;
    private float startY;
    private boolean pulling;
    private ValueAnimator springBack;

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener l) {
        scrollChangeListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be a ViewGroup with at least one child. Otherwise header stays null and
        // stretching and scroll reports are both off.
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            header = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null && header != null) {
            // With a 400 px header this is true once the view has scrolled past 200 px. It is
            // reported on every scroll change, not only when the value flips.
            scrollChangeListener.scroll(t > header.getHeight() / 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // ACTION_DOWN is not handled, so a pull starts on the first move at the top,
                    // and startY is that move's position.
                    if (!pulling && getScrollY() == 0) {
                        pulling = true;
                        startY = ev.getY();
                        // A cancelled animation leaves the header taller than its rest height, and
                        // reading the height now would store that stretched value as the rest
                        // height.
                        if (springBack != null && springBack.isRunning()) {
                            springBack.cancel();
                        } else {
                            headerHeight = header.getHeight();
                        }
                    }
                    // The header grows by half the finger's distance: a 300 px drag adds 150 px.
                    // An upward drag gives a stretch of zero or less and falls through to normal
                    // scrolling.
                    int stretch = pulling && getScrollY() == 0 ? (int) ((ev.getY() - startY) / 2) : 0;
                    if (stretch > 0) {
                        setHeaderHeight(headerHeight + stretch);
                        // Consuming the event stops ScrollView from scrolling while the header
                        // stretches.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pulling) {
                        pulling = false;
                        // Animates from the current height back to headerHeight. It is stored in
                        // springBack so that a new pull can cancel it.
                        ValueAnimator animator = ValueAnimator.ofInt(header.getHeight(), headerHeight);
                        springBack = animator;
                        animator.setDuration(200);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setHeaderHeight((Integer) animation.getAnimatedValue());
                            }
                        });
                        animator.start();
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
    }

    public interface ScrollChangeListener {
        void scroll(boolean isChange);
    }
}
