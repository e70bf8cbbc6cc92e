// Stand-in replacement for Hawk 1.x's Hawk, written from the app's calls (init, put, get with a
// default, remove): keeps each value as "<class name>@<gson text>" in the Storage that
// HawkBuilder.build() set, so get gives back the type that was put (an Integer stays an Integer).
package com.orhanobut.hawk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

public final class Hawk {
    private static final Gson GSON = new Gson();
    private static Storage storage;
    private static LogLevel logLevel = LogLevel.NONE;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder();
    }

    static synchronized void start(Storage newStorage, LogLevel newLogLevel) {
        storage = newStorage;
        logLevel = newLogLevel;
    }

    private static synchronized Storage storage() {
        if (storage == null) {
            throw new IllegalStateException("Hawk is not built: call Hawk.init(context)...build() first");
        }
        return storage;
    }

    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        log("put", key);
        return storage().put(key, value.getClass().getName() + '@' + GSON.toJson(value));
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        log("get", key);
        String text = storage().get(key);
        if (text == null) {
            return defaultValue;
        }
        int at = text.indexOf('@');
        try {
            return (T) GSON.fromJson(text.substring(at + 1), Class.forName(text.substring(0, at)));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean remove(String key) {
        log("remove", key);
        return storage().remove(key);
    }

    private static void log(String action, String key) {
        if (logLevel == LogLevel.FULL) {
            Log.d("Hawk", action + " " + key);
        }
    }
}
