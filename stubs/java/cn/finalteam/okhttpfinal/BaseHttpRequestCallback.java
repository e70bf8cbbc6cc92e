// Stand-in replacement for okhttpfinal's BaseHttpRequestCallback<T>, written from the app's calls:
// anonymous subclasses override onStart, onResponse, onSuccess(T), onFailure and onFinish and call
// super in each. HttpRequest calls them on the Android main thread, in the order onStart,
// onResponse, onSuccess (or onFailure), onFinish. T is read from the subclass's type argument; the
// reply body is handed over as a String or JSONObject when T is one of those, otherwise parsed
// into T with gson.
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class BaseHttpRequestCallback<T> {
    final Type type;

    public BaseHttpRequestCallback() {
        Type superclass = getClass().getGenericSuperclass();
        type = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : String.class;
    }

    public void onStart() {
    }

    public void onResponse(Response httpResponse, String response, Headers headers) {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
