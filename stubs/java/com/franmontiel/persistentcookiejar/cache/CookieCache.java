// Stand-in replacement for PersistentCookieJar's CookieCache, written from the app's calls: the
// in-memory store PersistentCookieJar reads and fills (iterator().remove() drops a cookie).
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    /** Adds the cookies, each replacing a held one with the same name, domain and path. */
    void addAll(Collection<Cookie> cookies);
}
