package com.norvatro.waimai.listener;

import com.norvatro.waimai.model.JHResponse;

/**
 * 请求回调 (HttpRequestUtil.httpRequest / post)
 */
public interface HttpRequestCallback {
    /**
     * Called only when response.error is "0".
     */
    void onSuccess(JHResponse response);

    /**
     * Transport failure, a server error other than "0", or -1 when there is no network.
     */
    void onFailure(int errorCode, String msg);
}
