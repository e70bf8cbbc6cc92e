// Stand-in for the old WeChat SDK's WXWebpageObject: a shared web page, by its address.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
