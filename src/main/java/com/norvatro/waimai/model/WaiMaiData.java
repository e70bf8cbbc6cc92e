/*
 * Plain public-field object that WaiMaiResponse carries as its data member. It groups an order's
 * WaiMaiItems list, a nested StaffInfos and CommentInfos, a photo list and many String fields.
 * Every scalar, prices, statuses and the dateline included, is kept as text, such as "0.01" or
 * "1472373972", so callers must parse numbers and times themselves. Fields the parser does not set
 * stay null.
 */
package com.norvatro.waimai.model;

import java.util.List;

/**
 * 外卖信息
 */
public class WaiMaiData {
    public String comment_status;
    public List<WaiMaiItems> items;
    public StaffInfos staff;
    public CommentInfos comment;
    public List<String> photo;
    public String type;//"type": "waimai",
    public String addr;
    public String house;
    public String voice;
    public String voice_time;//"voice_time": "1",
    public String mobile;
    public String contact;
    public String total_price;//"total_price": "0.01",
    public String order_id;//"order_id": "15729f6b1389cb",
    public String order_status;//"order_status": "已接单",
    public String pay_status;//"pay_status": "0",
    public String reward_amount;//"reward_amount": "0",
    public String pei_time;
    public String paotui_amount;//"paotui_amount": "2",
    public String amount;//"amount": "0",
    public String hongbaos;//"hongbaos": "1",
    public String dateline;//"dateline": "1472373972"
    public String pay_code;
    public String intro;
    public String o_addr;
    public String o_house;
    public String o_mobile;
    public String o_contact;
}
