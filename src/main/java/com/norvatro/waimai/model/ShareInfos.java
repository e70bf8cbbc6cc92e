/*
 * Title, picture, link and text of content to share, as strings.
 */
package com.norvatro.waimai.model;

/**
 * 分享内容
 */
public class ShareInfos {
    public String share_title;
    public String share_photo;
    public String share_url;
    public String share_content;
}
