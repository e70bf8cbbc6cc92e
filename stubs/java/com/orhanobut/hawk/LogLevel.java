// Stand-in replacement for Hawk 1.x's LogLevel, written from the app's calls
// (HawkBuilder.setLogLevel(LogLevel.FULL)): FULL logs every put, get and remove.
package com.orhanobut.hawk;

public enum LogLevel {
    FULL, NONE
}
