// Stand-in replacement for SwipeBackHelper's SwipeBackPage, written from the app's calls
// (setSwipeBackEnable(false)): with no swipe gesture here, pages never close by swiping anyway.
package com.jude.swipbackhelper;

public class SwipeBackPage {

    SwipeBackPage() {
    }

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        return this;
    }
}
