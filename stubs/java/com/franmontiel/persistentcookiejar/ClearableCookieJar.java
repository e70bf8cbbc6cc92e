// Stand-in replacement for PersistentCookieJar's ClearableCookieJar, written from the app's calls:
// BaseApplication only holds the jar under this type and hands it to OkHttpFinalConfiguration.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
