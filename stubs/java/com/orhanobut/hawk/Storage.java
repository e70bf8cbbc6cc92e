// Stand-in replacement for Hawk 1.x's Storage, written from the app's calls
// (HawkBuilder.setStorage(HawkBuilder.newSharedPrefStorage(context))): where Hawk keeps its text values.
package com.orhanobut.hawk;

public interface Storage {
    boolean put(String key, String value);

    String get(String key);

    boolean remove(String key);
}
