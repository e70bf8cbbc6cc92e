// Stand-in replacement for Hawk 1.x's HawkBuilder, written from the app's calls (BaseApplication:
// Hawk.init(context).setEncryptionMethod(MEDIUM).setStorage(newSharedPrefStorage(context))
// .setLogLevel(FULL).build()). The encryption method is kept but not applied: values are stored as
// plain gson text in the app's private SharedPreferences.
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

public class HawkBuilder {
    public enum EncryptionMethod {
        MEDIUM
    }

    private Storage storage;
    private LogLevel logLevel = LogLevel.NONE;

    /** Not applied by this stand-in (see the file comment). */
    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public void build() {
        Hawk.start(storage, logLevel);
    }

    public static Storage newSharedPrefStorage(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
        return new Storage() {
            @Override
            public boolean put(String key, String value) {
                return preferences.edit().putString(key, value).commit();
            }

            @Override
            public String get(String key) {
                return preferences.getString(key, null);
            }

            @Override
            public boolean remove(String key) {
                return preferences.edit().remove(key).commit();
            }
        };
    }
}
