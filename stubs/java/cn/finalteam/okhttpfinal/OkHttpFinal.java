// Stand-in replacement for okhttpfinal's OkHttpFinal, written from the app's calls
// (BaseApplication: OkHttpFinal.getInstance().init(configuration)). It owns the one OkHttpClient
// that HttpRequest sends through.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        client = new OkHttpClient.Builder().cookieJar(configuration.cookieJar).build();
    }

    /** The client built by init, or a plain one when init was never called. */
    synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
