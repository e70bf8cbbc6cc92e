// Stand-in replacement for okhttpfinal's OkHttpFinalConfiguration, written from the app's calls
// (BaseApplication: new Builder().setCookieJar(jar); build()).
package cn.finalteam.okhttpfinal;

import okhttp3.CookieJar;

public class OkHttpFinalConfiguration {
    final CookieJar cookieJar;

    private OkHttpFinalConfiguration(Builder builder) {
        this.cookieJar = builder.cookieJar;
    }

    public static class Builder {
        private CookieJar cookieJar = CookieJar.NO_COOKIES;

        public Builder setCookieJar(CookieJar cookieJar) {
            this.cookieJar = cookieJar;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
