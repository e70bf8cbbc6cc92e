/*
 * Envelope parsed in HttpRequestUtil.request; only error "0" counts as success.
 */
package com.norvatro.waimai.model;

public class WaiMaiResponse {
    public String error;//"0",
    public String message;
    public WaiMaiData data;
}
