/*
 * Plain public-field holder for one element of WaiMaiData.items. Besides order fields such as
 * shop_id, total_price and order_status, it carries comment data: the score fields, content,
 * reply, comment_id and commentphoto. It can nest its own StaffInfos and CommentInfos. All scalars
 * are Strings, so a score like "3" or a pei_time like "1473057059" must be parsed by the caller.
 * Lists and nested objects the parser does not set stay null.
 */
package com.norvatro.waimai.model;

import java.util.List;

/**
 * 订单项明细
 */
public class WaiMaiItems {
    public String score_kouwei;
    public String reply_time ;//"reply_time": "0",
    public String reply_ip ;// "reply_ip": "",
    public String shop_id ;//"shop_id": "155723b2dd723c",
    public String o_addr ;
    public String o_house ;
    public String pay_status;
    public String total_price;//"total_price": "0.01",
    public String house;
    public String addr;
    public String amount;//"amount": "0",
    public String content;//"content": "吧不是好",
    public String score_fuwu;//"score_fuwu": "3",
    public String mark;//"mark": "",
    public StaffInfos staff;
    public String score;//"score": "2",
    public String pei_time;//"pei_time": "1473057059",
    public String pei_time_label;
    public String order_id;//"order_id": "15743af66416b0",
    public String order_status;//"order_status": "完成",
    public List<String> commentphoto;
    public String nickname;
    public String face;
    public String uid;
    public String comment_id;//"comment_id": "1580a01ea89dea",
    public String comment_status;//"comment_status": "0",
    public String dateline;//"dateline": "1473059078"
    public List<String> photo;
    public CommentInfos comment;
    public String have_photo;
    public String type;
    public String mobile;
    public String reply;
}
