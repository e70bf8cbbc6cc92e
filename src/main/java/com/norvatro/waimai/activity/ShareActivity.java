/*
 * Presents a bottom sheet with two targets and sends Global.share to WeChat as a web-page message.
 * Tapping the first cell shares to a chat and any other cell to the timeline. share builds a
 * WXWebpageObject from the link, wraps it with the title and description, registers the app and
 * sends the request, then closes the sheet whether or not there was anything to send.
 */
package com.norvatro.waimai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.ShareAdapter;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.ShareInfos;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Share sheet for Global.share (title, text and link, set by the caller) to a WeChat chat or the
 * WeChat moments. WeChat's answer comes back to WXEntryActivity, which Global.WX_TAG "share" tells
 * to just close.
 */
public class ShareActivity extends Activity {
    /**
     * Used both to create the API object and to register it.
     */
    static final String APP_ID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Bottom gravity with full width and content height lays the page out as a sheet.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        String[] infos = new String[]{getString(R.string.微信), getString(R.string.朋友圈)};
        int[] images = new int[]{R.mipmap.icon_share_wechat, R.mipmap.icon_share_friends};
        GridView shareGv = (GridView) findViewById(R.id.share_gv);
        shareGv.setAdapter(new ShareAdapter(this, infos, images));
        shareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the chat target; every other position goes to the timeline.
                share(position == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        findViewById(R.id.share_cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void share(int scene) {
        ShareInfos share = Global.share;
        // With no share set nothing is sent, but the sheet still closes.
        if (share != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = share.share_url;
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = share.share_title;
            message.description = share.share_content;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction string;
            // WeChat returns it in its response.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = message;
            req.scene = scene;
            // Set before sendReq, so it is in place when WeChat's answer arrives.
            Global.WX_TAG = "share";
            IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
            // The app is registered before the request is sent.
            api.registerApp(APP_ID);
            api.sendReq(req);
        }
        finish();
    }
}
