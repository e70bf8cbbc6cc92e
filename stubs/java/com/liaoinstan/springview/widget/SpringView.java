// Stand-in replacement for SpringView, written from the app's calls (setType, setListener with
// OnFreshListener{onRefresh, onLoadmore}, setHeader, setFooter, onFinishFreshAndLoad): a FrameLayout
// around the one content view inflated into it. Pulling the content down while it is scrolled to its
// top reveals the header; releasing it past the header's height calls onRefresh(). Pulling up at the
// bottom does the same with the footer and onLoadmore(). The bar stays open until
// onFinishFreshAndLoad(). In FOLLOW the bar moves with the content; in OVERLAP it stays put behind it.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.liaoinstan.springview.container.BaseHeader;

public class SpringView extends FrameLayout {
    public enum Type {
        OVERLAP, FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private final int barHeight;
    private Type type = Type.OVERLAP;
    private OnFreshListener listener;
    private BaseHeader header;
    private BaseHeader footer;
    private View content;
    private float downY;
    private float offset;
    private boolean dragging;
    private boolean pullingDown;
    private boolean busy;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof BaseHeader)) {
            content = child;
        }
    }

    public void setType(Type type) {
        this.type = type;
        move(offset);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(BaseHeader header) {
        this.header = replaceBar(this.header, header, Gravity.TOP);
    }

    public void setFooter(BaseHeader footer) {
        this.footer = replaceBar(this.footer, footer, Gravity.BOTTOM);
    }

    /** Closes an open bar; harmless when nothing is refreshing or loading. */
    public void onFinishFreshAndLoad() {
        busy = false;
        move(0);
    }

    private BaseHeader replaceBar(BaseHeader old, BaseHeader bar, int gravity) {
        if (old != null) {
            removeView(old);
        }
        // Index 0 draws the bar behind the content.
        addView(bar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        bar.setVisibility(INVISIBLE);
        return bar;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (onInterceptTouchEvent(ev)) {
                    // Half the finger's travel, and never past the start in the other direction.
                    float pulled = (ev.getY() - downY) / 2;
                    move(pullingDown ? Math.max(0, pulled) : Math.min(0, pulled));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private boolean startDrag(float dy) {
        if (busy || content == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        if (dy > 0 && header != null && !content.canScrollVertically(-1)) {
            pullingDown = true;
            return true;
        }
        if (dy < 0 && footer != null && !content.canScrollVertically(1)) {
            pullingDown = false;
            return true;
        }
        return false;
    }

    private void release() {
        if (Math.abs(offset) < barHeight) {
            move(0);
            return;
        }
        busy = true;
        move(pullingDown ? barHeight : -barHeight);
        (pullingDown ? header : footer).setState(BaseHeader.STATE_LOADING);
        if (listener != null) {
            if (pullingDown) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }

    private void move(float newOffset) {
        offset = newOffset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        showBar(header, offset > 0, offset - barHeight);
        showBar(footer, offset < 0, offset + barHeight);
    }

    private void showBar(BaseHeader bar, boolean shown, float followY) {
        if (bar == null) {
            return;
        }
        bar.setVisibility(shown ? VISIBLE : INVISIBLE);
        bar.setTranslationY(type == Type.FOLLOW ? followY : 0);
        if (shown && !busy) {
            bar.setState(Math.abs(offset) >= barHeight ? BaseHeader.STATE_RELEASE : BaseHeader.STATE_PULL);
        }
    }
}
