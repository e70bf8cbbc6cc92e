// Stand-in for the old WeChat SDK's SendMessageToWX: the share request handed to IWXAPI.sendReq
// (which only keeps it, see WXAPIFactory); scene picks a chat or the moments.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
