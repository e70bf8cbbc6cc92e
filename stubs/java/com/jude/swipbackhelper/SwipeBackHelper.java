// Stand-in replacement for SwipeBackHelper, written from the app's calls
// (SwipeBackHelper.getCurrentPage(activity).setSwipeBackEnable(false), and the onCreate/onPostCreate/
// onDestroy lifecycle calls the library asks every swipe-back activity to make): keeps one
// SwipeBackPage with its settings per live activity. There is no swipe gesture engine here.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    public static synchronized void onCreate(Activity activity) {
        if (!PAGES.containsKey(activity)) {
            PAGES.put(activity, new SwipeBackPage());
        }
    }

    public static void onPostCreate(Activity activity) {
        onCreate(activity);
    }

    public static synchronized void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    /** The activity's page, made on first use if its onCreate did not register it. */
    public static synchronized SwipeBackPage getCurrentPage(Activity activity) {
        onCreate(activity);
        return PAGES.get(activity);
    }
}
