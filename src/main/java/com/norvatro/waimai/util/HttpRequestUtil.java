/*
 * Sends form-encoded POSTs through okhttpfinal, always to Api.BASE_URL, and picks the server
 * method with the API form field rather than the URL. httpRequest and request call Utils.isHasNet
 * first. They add fixed client fields, the TOKEN and the caller's JSON, and copy any Set-Cookie
 * header into BaseApplication.cookieStore and the saved account. They then route the parsed
 * envelope to the caller by its error string. post skips the Utils.isHasNet call and the cookie
 * step, and adds the client fields to a RequestParams the caller has already filled. All three
 * share errorCode, and httpRequest and post close the ProgressDialogUtil dialog on a server reply.
 */
package com.norvatro.waimai.util;

import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.norvatro.waimai.R;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.WaimaiRequestCallback;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.WaiMaiResponse;
import com.norvatro.waimai.widget.BaseApplication;
import com.orhanobut.logger.Logger;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Http请求工具类
 */
public class HttpRequestUtil {
    /**
     * 请求调用
     *
     * @param api      接口方法名
     * @param json     参数
     * @param callback 回调
     */
    public static void httpRequest(String api, String json, final HttpRequestCallback callback) {
        // When Utils.isHasNet returns false, nothing is sent: the else branch shows a toast and
        // calls onFailure(-1, ...) on the calling thread before this method returns.
        if (Utils.isHasNet(BaseApplication.context)) {
            // params is final because the anonymous callback reads it later to log the request.
            final RequestParams params = new RequestParams();
            // These client fields go with every call, and CITY_ID is fixed at "7".
            params.addFormDataPart("CLIENT_API", "CUSTOM");
            params.addFormDataPart("CLIENT_OS", "ANDROID");
            params.addFormDataPart("CLIENT_VAR", "1.0");
            params.addFormDataPart("CITY_ID", "7");
            // API names the server method, and data carries the caller's JSON string unchanged as
            // a form field.
            params.addFormDataPart("API", api);
            params.addFormDataPart("data", json);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addHeader("User-Agent", Global.usergent);
            // The body is typed as JHResponse, so onSuccess receives the parsed envelope rather
            // than raw text.
            HttpRequest.post(Api.BASE_URL, params, new BaseHttpRequestCallback<JHResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onResponse(Response httpResponse, String response, Headers headers) {
                    super.onResponse(httpResponse, response, headers);
                    // A Set-Cookie header replaces the in-memory cookie and is saved: an existing
                    // account keeps its other data and only its cookie changes, otherwise a new
                    // Data holding just the cookie is saved. okhttp's Headers.get returns the last
                    // value with that name.
                    if (headers != null && headers.get("Set-Cookie") != null) {
                        BaseApplication.cookieStore = headers.get("Set-Cookie");
                        if (AccountInfo.getInstance().isExist()) {
                            Data data = AccountInfo.getInstance().loadAccount();
                            data.cookie = BaseApplication.cookieStore;
                            AccountInfo.getInstance().saveAccount(data);
                        } else {
                            Data data = new Data();
                            data.cookie = BaseApplication.cookieStore;
                            AccountInfo.getInstance().saveAccount(data);
                        }
                    }
                    // Logs the endpoint, the form parameters and the raw body for each response
                    // that reaches onResponse.
                    Logger.d(Api.BASE_URL + "?" + params.toString());
                    Logger.json(response);
                }

                @Override
                protected void onSuccess(JHResponse response) {
                    super.onSuccess(response);
                    // Only the string "0" counts as success. Otherwise the server message is
                    // toasted and the callback receives onFailure with the server error.
                    if (response.error.equals("0")) {
                        // The dialog is closed before the callback runs, so a dialog the callback
                        // opens is not closed by this call.
                        ProgressDialogUtil.dismiss();
                        callback.onSuccess(response);
                    } else {
                        ProgressDialogUtil.dismiss();
                        Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                        // errorCode turns the server's error text into an int, for example "1002"
                        // into 1002. Text that cannot be parsed becomes -1, the same code the
                        // offline path uses.
                        callback.onFailure(errorCode(response.error), response.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // Transport or parse failures close the dialog and pass the library's code and
                    // message through. The error is then logged and a generic network toast is
                    // shown.
                    ProgressDialogUtil.dismiss();
                    callback.onFailure(errorCode, msg);
                    Logger.e(errorCode + ": " + msg);
                    Toast.makeText(BaseApplication.context, R.string.网络有点小问题, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
        } else {
            Toast.makeText(BaseApplication.context, R.string.当前无网络, Toast.LENGTH_SHORT).show();
            callback.onFailure(-1, BaseApplication.context.getString(R.string.无网络));
        }
    }

    /**
     * 请求调用
     *
     * @param api      接口方法名
     * @param json     参数
     * @param callback 回调
     */
    public static void request(String api, String json, final WaimaiRequestCallback callback) {
        // Same request as httpRequest, but ProgressDialogUtil.dismiss is never called here, so a
        // caller that shows a dialog must close it in its callback.
        if (Utils.isHasNet(BaseApplication.context)) {
            final RequestParams params = new RequestParams();
            params.addFormDataPart("CLIENT_API", "CUSTOM");
            params.addFormDataPart("CLIENT_OS", "ANDROID");
            params.addFormDataPart("CLIENT_VAR", "1.0");
            params.addFormDataPart("CITY_ID", "7");
            params.addFormDataPart("API", api);
            params.addFormDataPart("data", json);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addHeader("User-Agent", Global.usergent);
            // Typed as WaiMaiResponse, whose data member is a WaiMaiData order object.
            HttpRequest.post(Api.BASE_URL, params, new BaseHttpRequestCallback<WaiMaiResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onResponse(Response httpResponse, String response, Headers headers) {
                    super.onResponse(httpResponse, response, headers);
                    // Same cookie step as httpRequest: the last Set-Cookie value replaces
                    // cookieStore and is written into the saved account.
                    if (headers != null && headers.get("Set-Cookie") != null) {
                        BaseApplication.cookieStore = headers.get("Set-Cookie");
                        if (AccountInfo.getInstance().isExist()) {
                            Data data = AccountInfo.getInstance().loadAccount();
                            data.cookie = BaseApplication.cookieStore;
                            AccountInfo.getInstance().saveAccount(data);
                        } else {
                            Data data = new Data();
                            data.cookie = BaseApplication.cookieStore;
                            AccountInfo.getInstance().saveAccount(data);
                        }
                    }
                    Logger.d(Api.BASE_URL + "?" + params.toString());
                    Logger.json(response);
                }

                @Override
                protected void onSuccess(WaiMaiResponse response) {
                    super.onSuccess(response);
                    // As above, a non-zero error toasts and reaches onFailure.
                    if (response.error.equals("0")) {
                        // No dialog is dismissed on either branch here or in onFailure.
                        callback.onSuccess(response);
                    } else {
                        Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                        callback.onFailure(errorCode(response.error), response.message);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // The callback is told first, then the error is logged and a generic network
                    // toast is shown.
                    callback.onFailure(errorCode, msg);
                    Logger.e(errorCode + ": " + msg);
                    Toast.makeText(BaseApplication.context, R.string.网络有点小问题, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            });
        } else {
            Toast.makeText(BaseApplication.context, R.string.当前无网络, Toast.LENGTH_SHORT).show();
            // Uses the same -1 code as httpRequest when Utils.isHasNet returns false.
            callback.onFailure(-1, BaseApplication.context.getString(R.string.无网络));
        }
    }

    /**
     * 请求调用
     *
     * @param url       接口方法名
     * @param params    请求参数
     * @param operation 接口操作回调，在此处先编写请求模块，然后由请求方编写请求成功后的回调
     */
    public static void post(String url, final RequestParams params, final HttpRequestCallback operation) {
        // The caller's params is changed in place: the client fields, TOKEN and API name are added
        // to it before sending.
        params.addFormDataPart("CLIENT_VAR", "1.0");
        params.addFormDataPart("CITY_ID", "7");
        params.addFormDataPart("CLIENT_API", "CUSTOM");
        params.addFormDataPart("TOKEN", Api.TOKEN);
        params.addFormDataPart("CLIENT_OS", "ANDROID");
        // Here url is sent as the API form field, and the request itself always goes to BASE_URL.
        params.addFormDataPart("API", url);
        // post makes no Utils.isHasNet call, so a request without a network fails through
        // onFailure below instead of the -1 path.
        params.addHeader("User-Agent", Global.usergent);
        HttpRequest.post(Api.BASE_URL, params, new BaseHttpRequestCallback<JHResponse>() {

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                // Only logs here, with Logger.e: no Set-Cookie value is stored, unlike the other
                // two methods.
                Logger.e(Api.BASE_URL + "?" + params.toString());
                Logger.json(response);
            }

            @Override
            protected void onSuccess(JHResponse response) {
                // Same "0" rule: a non-zero error reaches the operation through onFailure.
                if (response.error.equals("0")) {
                    // A server reply of any kind closes the dialog before the operation runs. A
                    // non-zero error also shows the server message as a toast.
                    ProgressDialogUtil.dismiss();
                    operation.onSuccess(response);
                } else {
                    ProgressDialogUtil.dismiss();
                    Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                    operation.onFailure(errorCode(response.error), response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Library failures are only passed on: no dialog is closed, nothing is logged and
                // no toast is shown, so the operation must close any dialog itself.
                operation.onFailure(errorCode, msg);
            }

        });
    }

    /**
     * Parses the server's error text for onFailure. "abc", "" or null make Integer.parseInt throw
     * NumberFormatException, so each yields -1.
     */
    private static int errorCode(String error) {
        try {
            return Integer.parseInt(error);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

}
