// Stand-in replacement for SwipeBackHelper's SwipeBackPage, written from the app's calls
// (setSwipeBackEnable(false)): holds whether swiping closes the page.
package com.jude.swipbackhelper;

public class SwipeBackPage {
    boolean swipeBackEnable = true;

    SwipeBackPage() {
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }
}
