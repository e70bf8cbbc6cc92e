// Stand-in replacement for SwipeBackHelper, written from the app's calls
// (SwipeBackHelper.getCurrentPage(activity).setSwipeBackEnable(false), and the onCreate/onPostCreate/
// onDestroy lifecycle calls the library asks every swipe-back activity to make). There is no swipe
// gesture engine here, so there is nothing to set up or keep per activity.
package com.jude.swipbackhelper;

import android.app.Activity;

public class SwipeBackHelper {

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return new SwipeBackPage();
    }
}
