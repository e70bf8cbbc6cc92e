package com.norvatro.waimai.model;

public class JHResponse {
    /**
     * Success only when this is exactly the string "0"; otherwise message explains.
     */
    public String error;
    public String message;
    public Data data;
}
