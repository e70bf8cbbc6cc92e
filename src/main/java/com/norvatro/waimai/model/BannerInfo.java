/*
 * One advert banner: its picture path and its link text.
 */
package com.norvatro.waimai.model;

/**
 * 广告图
 */
public class BannerInfo {
    public String thumb;
    public String link;
}
