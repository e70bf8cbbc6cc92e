package com.norvatro.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll change and reaching the bottom (to load the next page).
 */
public class ListenerScrollView extends ScrollView {
    private ScrollBottomListener bottomListener;
    private onScrollChanged changeListener;

    public ListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBottomListener(ScrollBottomListener l) {
        bottomListener = l;
    }

    public void setOnChangeListener(onScrollChanged l) {
        changeListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (changeListener != null) {
            changeListener.onChanged(l, t, oldl, oldt);
        }
        // Once per downward scroll that reaches the end of the content.
        if (bottomListener != null && t > oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            bottomListener.onBottom();
        }
    }

    public interface ScrollBottomListener {
        void onBottom();
    }

    public interface onScrollChanged {
        void onChanged(int l, int t, int oldl, int oldt);
    }
}
