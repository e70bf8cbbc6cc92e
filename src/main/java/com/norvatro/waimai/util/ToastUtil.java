package com.norvatro.waimai.util;

import android.content.Context;
import android.widget.Toast;

import com.norvatro.waimai.widget.BaseApplication;

/**
 * Toast 工具类. A null context (e.g. a detached fragment's activity) falls back to the application.
 */
public class ToastUtil {

    public static void show(Context ctx, int resId) {
        Toast.makeText(ctx == null ? BaseApplication.context : ctx, resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context ctx, CharSequence text) {
        Toast.makeText(ctx == null ? BaseApplication.context : ctx, text, Toast.LENGTH_SHORT).show();
    }
}
