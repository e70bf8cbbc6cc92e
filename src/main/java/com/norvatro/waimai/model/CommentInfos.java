package com.norvatro.waimai.model;

import java.util.List;

/**
 * 跑腿评价
 */
public class CommentInfos {
    public String score;
    public String mark;//tags joined with ","
    public String content;
    public String have_photo;//"0" 无图
    public String reply;
    public String reply_time;
    public List<String> paotui;//cfg/comment: tags to choose from
}
