// Stand-in for JPush's JPushInterface: there is no push server here, so init registers nowhere and no
// registration id ever arrives; the app's "registrationID" setting keeps its default "0".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
