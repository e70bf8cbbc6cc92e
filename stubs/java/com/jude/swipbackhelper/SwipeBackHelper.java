// Stand-in replacement for SwipeBackHelper, written from the app's calls
// (SwipeBackHelper.getCurrentPage(activity).setSwipeBackEnable(false)). There is no swipe gesture
// engine here, so there is nothing to set up or keep per activity.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return new SwipeBackPage();
    }
}
