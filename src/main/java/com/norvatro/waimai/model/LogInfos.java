package com.norvatro.waimai.model;

/**
 * 订单进度
 */
public class LogInfos {
    public String from;//"shop", "payment", "member", else the courier
    public String log;
    public String dateline;
}
