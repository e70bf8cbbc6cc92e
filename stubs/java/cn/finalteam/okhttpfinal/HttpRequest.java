// Stand-in replacement for okhttpfinal's HttpRequest, written from the app's calls
// (HttpRequest.post(url, params, callback)): sends an asynchronous HTTP POST through okhttp 3 (the
// client OkHttpFinal built) and delivers every callback on the Android main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends an asynchronous POST through the shared OkHttp client and posts every callback to the main
 * looper: onStart first, then onResponse and onSuccess, or onFailure, and onFinish last. A bad
 * URL, a transport error or a non-2xx reply reports onFailure without onResponse, and a body that
 * gives no value of the callback's type reports ERROR_PARSE.
 */
public class HttpRequest {
    private static final int ERROR_NETWORK = 1001;
    private static final int ERROR_PARSE = 1002;

    public static <T> void post(String url, RequestParams params, final BaseHttpRequestCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(main, callback, ERROR_NETWORK, "bad url: " + url);
            return;
        }
        Request request = new Request.Builder().url(httpUrl).headers(params.headers()).post(params.body()).build();
        OkHttpFinal.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(main, callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(main, callback, ERROR_NETWORK, String.valueOf(e.getMessage()));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    fail(main, callback, response.code(), response.message());
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, response, body);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(BaseHttpRequestCallback<T> callback, Response response, String body) {
        callback.onResponse(response, body, response.headers());
        T result;
        try {
            if (callback.type == String.class) {
                result = (T) body;
            } else if (callback.type == JSONObject.class) {
                result = (T) new JSONObject(body);
            } else {
                result = new Gson().fromJson(body, callback.type);
            }
        } catch (Exception e) {
            result = null;
        }
        if (result == null) {
            callback.onFailure(ERROR_PARSE, "reply is not the expected data");
        } else {
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    private static void fail(Handler main, final BaseHttpRequestCallback<?> callback, final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code, msg);
                callback.onFinish();
            }
        });
    }
}
