/*
 * Plain holder whose fields are all Strings, lng and lat included, so callers parse numbers.
 */
package com.norvatro.waimai.model;

/**
 * 配送员信息
 */
public class StaffInfos {
    public String mobile;
    public String name;
    public String face;
    public String score;
    public String attachurl;
    public String lng;
    public String lat;
    public String staff_id;
}
