/*
 * Hosts a five-tab bottom bar and keeps one fragment at a time visible in fragment_content. On
 * creation it binds the views, recovers any fragments the FragmentManager kept under their tags,
 * and asks the server for app info. If a saved account has a token, it sets Api.TOKEN and connects
 * RongIM with the stored RongCloud credentials. Tab clicks, and intents delivered through
 * onNewIntent based on Global.Tag, all go through showFragment. That method hides every existing
 * fragment and then shows or creates the chosen one in a single transaction, and it sends the user
 * to LoginActivity when the order tab is picked without a token.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.fragment.FoundFragment;
import com.norvatro.waimai.fragment.HomeFragment;
import com.norvatro.waimai.fragment.MineFragment;
import com.norvatro.waimai.fragment.OrderFragment;
import com.norvatro.waimai.fragment.RunFragment;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the same onClick serves both the annotation binding and any
 * direct use.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * These views are filled in by ButterKnife.bind in onCreate and are null before that call and
     * after unbinding.
     */
    @BindView(R.id.fragment_content) FrameLayout fragmentContent;
    @BindView(R.id.home_img) ImageView homeImg;
    @BindView(R.id.home_text) TextView homeText;
    @BindView(R.id.run_img) ImageView runImg;
    @BindView(R.id.run_text) TextView runText;
    @BindView(R.id.order_img) ImageView orderImg;
    @BindView(R.id.order_text) TextView orderText;
    @BindView(R.id.found_img) ImageView foundImg;
    @BindView(R.id.found_text) TextView foundText;
    @BindView(R.id.mine_img) ImageView mineImg;
    @BindView(R.id.mine_text) TextView mineText;
    @BindView(R.id.home) LinearLayout home;
    @BindView(R.id.run) LinearLayout run;
    @BindView(R.id.order) LinearLayout order;
    @BindView(R.id.found) LinearLayout found;
    @BindView(R.id.mine) LinearLayout mine;
    /**
     * Each fragment field is null until its tab is first shown or the fragment is found again by
     * tag. A non-null value means the fragment is already in the FragmentManager.
     */
    HomeFragment homeFragment;
    FoundFragment foundFragment;
    OrderFragment orderFragment;
    MineFragment mineFragment;
    RunFragment runFragment;
    FragmentManager fragmentManager;
    /**
     * RongCloud credentials and profile copied from the saved account. The connect callbacks read
     * them to build the current UserInfo.
     */
    String rytoken;
    String nickname;
    String face;
    String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the manager still holds the earlier fragments, and
        // looking them up by the same tags used in showFragment stops a second copy from being
        // added.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
        runFragment = (RunFragment) fragmentManager.findFragmentByTag("run");
        orderFragment = (OrderFragment) fragmentManager.findFragmentByTag("order");
        foundFragment = (FoundFragment) fragmentManager.findFragmentByTag("found");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");
        // The request is asynchronous, so Global.appInfos is filled in only after the response
        // arrives, possibly after the first tab is already shown.
        requestAppInfos("app/info");
        // Api.TOKEN is assigned only when a stored account exists. Otherwise it is left unchanged,
        // and showFragment(2) treats an empty token as logged out.
        if(AccountInfo.getInstance().isExist()){
            Api.TOKEN = AccountInfo.getInstance().loadAccount().token;
            Log.e("++++++++++++","Main----="+ Api.TOKEN);
            if(!Utils.isEmpty(Api.TOKEN)){
                rytoken = AccountInfo.getInstance().loadAccount().rongcloud.token;
                uuid = AccountInfo.getInstance().loadAccount().rongcloud.uuid;
                nickname = AccountInfo.getInstance().loadAccount().nickname;
                face = AccountInfo.getInstance().loadAccount().face;
                // The receive listener is registered before connect so messages that arrive right
                // after connecting already trigger the broadcast.
                if(!Utils.isEmpty(rytoken)){
                    RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
                    connect(rytoken);
                }else{
                    Log.e("wwwwwqqqqqq", "RongIM未启动");
                }
            }
        }
        // The home tab is shown last, after the fragment fields have been recovered, so an
        // existing home fragment is shown again rather than added twice.
        showFragment(0);
    }

    /**
     * 请求app信息
     */

    private void requestAppInfos(String api){
        // No parameters are needed, so the body is an empty JSON object, serialized as "{}".
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                Log.e("++++++++++++","+++++++++++++");
                // Only a successful response updates Global.appInfos. On failure it keeps whatever
                // it held before.
                Global.appInfos = response.data;
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("+++++++++++","Tag=" + Global.Tag );
        // Global.Tag selects the tab. For example, "isWaiMai" opens tab 2, which again goes to
        // login if Api.TOKEN is empty, and any unlisted value falls back to home.
        if(Global.Tag.equals("isLogin") || Global.Tag.equals("exitLogin")){
            showFragment(4);
        }else if(Global.Tag.equals("isWaiMai")){
            showFragment(2);
        }else if (Global.Tag.equals("Exchange") || Global.Tag.equals("isFound")){
            showFragment(3);
        }else{
            Log.e("+++++++++++","00000000000000000");
            showFragment(0);
        }
    }

    /**
     * Positions 0 to 4 are home, run, order, found and mine. Any other value only resets the tabs,
     * so all fragments end up hidden.
     */
    public void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every fragment and greying every tab first keeps exactly one fragment visible and
        // one tab highlighted after the commit.
        resetView(transaction);
        switch (position) {
            case 0:
                // A fragment is created lazily and added with its tag, so findFragmentByTag in
                // initData can find it after recreation.
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fragment_content, homeFragment, "home");
                } else {
                    transaction.show(homeFragment);
                }
                homeText.setTextColor(getResources().getColor(R.color.colorTheme));
                homeImg.setImageResource(R.mipmap.home_selected);
                break;
            case 1:
                if (runFragment == null) {
                    runFragment = new RunFragment();
                    transaction.add(R.id.fragment_content, runFragment, "run");
                } else {
                    transaction.show(runFragment);
                }
                runText.setTextColor(getResources().getColor(R.color.colorTheme));
                runImg.setImageResource(R.mipmap.run_selected);

                break;
            case 2:
                // Without a token, for example Api.TOKEN == "", Global.Tag becomes "Order" and
                // LoginActivity starts. The committed transaction still holds the hides from
                // resetView, so no fragment stays visible and no tab is highlighted.
                if(Utils.isEmpty(Api.TOKEN)){
                    Global.Tag = "Order";
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    if (orderFragment == null) {
                        orderFragment = new OrderFragment();
                        transaction.add(R.id.fragment_content, orderFragment, "order");
                    } else {
                        transaction.show(orderFragment);
                    }
                    orderText.setTextColor(getResources().getColor(R.color.colorTheme));
                    orderImg.setImageResource(R.mipmap.order_selected);
                }
                break;
            case 3:
                if (foundFragment == null) {
                    foundFragment = new FoundFragment();
                    transaction.add(R.id.fragment_content, foundFragment, "found");
                } else {
                    transaction.show(foundFragment);
                }
                foundText.setTextColor(getResources().getColor(R.color.colorTheme));
                foundImg.setImageResource(R.mipmap.found_selected);
                break;
            case 4:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fragment_content, mineFragment, "mine");
                } else {
                    transaction.show(mineFragment);
                }
                mineText.setTextColor(getResources().getColor(R.color.colorTheme));
                mineImg.setImageResource(R.mipmap.mine_selected);
                break;
            default:
                break;
        }
        // FragmentTransaction.commit schedules the changes on the main thread instead of applying
        // them at once.
        transaction.commit();
    }

    /**
     * Restores every tab label to tabTextColor and every icon to its normal image, then adds a
     * hide for each fragment that exists to the caller's transaction.
     */
    private void resetView(FragmentTransaction transaction) {
        homeText.setTextColor(getResources().getColor(R.color.tabTextColor));
        homeImg.setImageResource(R.mipmap.home_nomal);
        runText.setTextColor(getResources().getColor(R.color.tabTextColor));
        runImg.setImageResource(R.mipmap.run_nomal);
        orderText.setTextColor(getResources().getColor(R.color.tabTextColor));
        orderImg.setImageResource(R.mipmap.order_nomal);
        foundText.setTextColor(getResources().getColor(R.color.tabTextColor));
        foundImg.setImageResource(R.mipmap.found_nomal);
        mineText.setTextColor(getResources().getColor(R.color.tabTextColor));
        mineImg.setImageResource(R.mipmap.mine_nomal);
        if (homeFragment != null)
            transaction.hide(homeFragment);
        if (foundFragment != null)
            transaction.hide(foundFragment);
        if (mineFragment != null)
            transaction.hide(mineFragment);
        if (orderFragment != null)
            transaction.hide(orderFragment);
        if (runFragment != null)
            transaction.hide(runFragment);
    }

    /**
     * Each container id maps to its showFragment position. Clicks arrive here through the
     * debounced listeners set by the view binder.
     */
    @Override
    @OnClick({R.id.home, R.id.run, R.id.order, R.id.found, R.id.mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home:
                showFragment(0);
                break;
            case R.id.run:
                showFragment(1);
                break;
            case R.id.order:
                showFragment(2);
                break;
            case R.id.found:
                showFragment(3);
                break;
            case R.id.mine:
                showFragment(4);
                break;
            default:
                break;
        }
    }

    /**
     * 根据rongcloud token链接云
     * @param token
     */
    public void connect(String token){
        // Both onTokenIncorrect and onSuccess set the current user to uuid, nickname and an avatar
        // URI made from Api.BASE_FILE_URL plus face, and turn on attaching user info to messages.
        // onError does nothing.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            SharedPreferences userInfos = getSharedPreferences("userInfo", 0);

            @Override
            public void onTokenIncorrect() {
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(uuid, nickname, Uri.parse(Api.BASE_FILE_URL+face)));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            @Override
            public void onSuccess(String s) {
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(uuid, nickname, Uri.parse(Api.BASE_FILE_URL+face)));
                RongIM.getInstance().setMessageAttachedUserInfo(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * For every incoming message it sends a broadcast whose "message" extra is "yes", then returns
     * true.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int i) {
            Intent msgIntent = new Intent("com.example.jinghu.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", "yes");
            sendBroadcast(msgIntent);
            return true;
        }
    }
}
