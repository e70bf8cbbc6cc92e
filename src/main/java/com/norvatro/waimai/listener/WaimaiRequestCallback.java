/*
 * Reports an errand request's WaiMaiResponse, or its error code and message.
 */
package com.norvatro.waimai.listener;

import com.norvatro.waimai.model.WaiMaiResponse;

/**
 * 跑腿请求回调 (HttpRequestUtil.request)
 */
public interface WaimaiRequestCallback {
    void onSuccess(WaiMaiResponse response);

    void onFailure(int errorCode, String msg);
}
