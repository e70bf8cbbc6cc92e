/*
 * Requests the first page of the member's messages and lists them through an AddressItemAdapter,
 * one row per item. onCreate sets up the title bar and the adapter and sends the request once.
 * onSuccess turns each item into a title and a second text, then hands both lists to the adapter
 * together.
 */
package com.norvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.AddressItemAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's messages from "member/msg/items": the title of each, with its text and time below.
 */
public class MessageActivity extends BaseActivity {
    /**
     * Takes titles and texts as two parallel lists, matched by index.
     */
    AddressItemAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.消息中心);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        messageAdapter = new AddressItemAdapter(this);
        ((ListView) findViewById(R.id.message_lv)).setAdapter(messageAdapter);
        requestMessage("member/msg/items");
    }

    private void requestMessage(String api) {
        JSONObject obj = new JSONObject();
        try {
            // Only page 1 is asked for; no further pages are loaded here.
            obj.put("page", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(api, obj.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    List<String> titles = new ArrayList<>();
                    List<String> texts = new ArrayList<>();
                    for (Items item : response.data.items) {
                        titles.add(item.title);
                        // The newline puts the time, formatted as "yyyy-MM-dd HH:mm" by
                        // Utils.convertDate, on its own line under the info.
                        texts.add(item.info + "\n" + Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
                    }
                    messageAdapter.setData(titles, texts);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // On failure the list stays as it was.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
}
