/*
 * Builds the account page: a zooming scroll view with a profile header, four account figures with
 * clickable rows, three lists of shortcut entries, and buttons that open other screens.
 * onCreateView binds the views, and initView then fills the lists and shows the stored account if
 * one with a token exists. onResume refreshes from the server through requestUserInfo whenever a
 * token is set or a login was just started, and it resets the page after a logout. The shared
 * statics Api.TOKEN and Global.Tag link this to other screens: every guarded click sets Global.Tag
 * to "isLogin" before opening LoginActivity, and onResume reacts to that tag and clears it.
 */
package com.norvatro.waimai.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.AddressActivity;
import com.norvatro.waimai.activity.CollectionActivity;
import com.norvatro.waimai.activity.CouponActivity;
import com.norvatro.waimai.activity.FoundOrderActivity;
import com.norvatro.waimai.activity.HongBaoActivity;
import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.activity.MessageActivity;
import com.norvatro.waimai.activity.PersonalActivity;
import com.norvatro.waimai.activity.PurseActivity;
import com.norvatro.waimai.activity.SetActivity;
import com.norvatro.waimai.activity.ShareFriendsActivity;
import com.norvatro.waimai.activity.TuanActivity;
import com.norvatro.waimai.activity.WaitEvaActivity;
import com.norvatro.waimai.adapter.FunctionAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.norvatro.waimai.widget.PullToZoomScrollView;
import com.norvatro.waimai.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

public class MineFragment extends Fragment {

    /**
     * Bound in onCreateView by ButterKnife.bind and nulled again when the bindings are cleared;
     * they are package-private because the binder in this package assigns them directly.
     */
    @BindView(R.id.mine_message) ImageView mMessageIv;
    @BindView(R.id.msg_iv) ImageView mMsgIv;
    @BindView(R.id.mine_set) ImageView mSetIv;
    @BindView(R.id.mine_contact) ImageView mContactIv;
    @BindView(R.id.scrollView) PullToZoomScrollView scrollView;
    @BindView(R.id.mine_headimg) RoundImageView mHeadimgIv;
    @BindView(R.id.mine_top_headimg) RoundImageView mTopHeadimgIv;
    @BindView(R.id.mine_login) TextView mLogin;
    @BindView(R.id.mine_first_lv) ListViewForScrollView mFirstLv;
    @BindView(R.id.mine_second_lv) ListViewForScrollView mSecondLv;
    @BindView(R.id.mine_third_lv) ListViewForScrollView mThirdLv;

    /**
     * Each TextView shows one account figure; the LinearLayout after it is the click target routed
     * through OnClick.
     */
    @BindView(R.id.mine_purse_tv) TextView mPurseTv;
    @BindView(R.id.mine_purse_ll) LinearLayout mPurseLl;
    @BindView(R.id.mine_hongbao_tv) TextView mHongbaoTv;
    @BindView(R.id.mine_hongbao_ll) LinearLayout mHongbaoLl;
    @BindView(R.id.mine_coupon_tv) TextView mCouponTv;
    @BindView(R.id.mine_coupon_ll) LinearLayout mCouponLl;
    @BindView(R.id.mine_point_tv) TextView mPointTv;
    @BindView(R.id.mine_point_ll) LinearLayout mPointLl;

    /**
     * One adapter per list; only firstAdapter receives a number, taken from the account's
     * order_comment_count.
     */
    FunctionAdapter firstAdapter;
    FunctionAdapter secondAdapter;
    FunctionAdapter thirdAdapter;
    /**
     * The icon arrays are index-aligned with the label arrays below (first list 3 entries, second
     * 2, third 3), and the item-click handlers map positions to screens in this same order.
     */
    int[] first_imags = new int[]{R.mipmap.icon_wait_eva, R.mipmap.icon_mine_addr, R.mipmap.icon_mine_collect};
    int[] second_imags = new int[]{R.mipmap.icon_mine_pintuan, R.mipmap.icon_shop_order};
    int[] third_imags = new int[]{R.mipmap.icon_mine_share, R.mipmap.icon_service_centre, R.mipmap.icon_mine_merchants};

    /**
     * Filled in initView from string resources, because getString needs the fragment attached to
     * its host and cannot run in a field initializer.
     */
    String[] first_infos = new String[3];
    String[] second_infos = new String[2];
    String[] third_infos = new String[3];

    public static UserInfo userinfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against the container. bind must run before initView, because initView uses the bound
        // fields at once.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * Runs on each view creation: it wires the adapters and the scroll listener, then paints
     * either the stored account or the logged-out state.
     */
    private void initView(View view) {

        first_infos[0] = getString(R.string.待评价订单);
        first_infos[1] = getString(R.string.收货地址);
        first_infos[2] = getString(R.string.我的收藏);
        second_infos[0] = getString(R.string.我的拼团);
        second_infos[1] = getString(R.string.商城订单);
        third_infos[0] = getString(R.string.分享有奖);
        third_infos[1] = getString(R.string.服务中心);
        third_infos[2] = getString(R.string.商家入驻);
        firstAdapter = new FunctionAdapter(getActivity());
        secondAdapter = new FunctionAdapter(getActivity());
        thirdAdapter = new FunctionAdapter(getActivity());
        firstAdapter.setInfos(first_infos);
        firstAdapter.setImags(first_imags);
        firstAdapter.setType(1);
        secondAdapter.setInfos(second_infos);
        secondAdapter.setImags(second_imags);
        secondAdapter.setType(2);
        thirdAdapter.setInfos(third_infos);
        thirdAdapter.setImags(third_imags);
        thirdAdapter.setType(2);
        mFirstLv.setAdapter(firstAdapter);
        mSecondLv.setAdapter(secondAdapter);
        mThirdLv.setAdapter(thirdAdapter);
        //设置监听
        scrollView.setScrollChangeListener(new PullToZoomScrollView.ScrollChangeListener() {
            @Override
            public void scroll(boolean isChange) {
                if (isChange) {
                    if (!isShow) {
                        mTopHeadimgIv.setVisibility(View.VISIBLE);
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.mine_topimage_scale);
                        mTopHeadimgIv.startAnimation(animation);
                        //横向缩放动画
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mTopHeadimgIv, "scaleX", 0, 1);
                        objectAnimator.setDuration(1000);
                        objectAnimator.start();
                        isShow = true;
                    }
                } else {
                    // When the scroll state reverts, the flag is reset, so the next change replays
                    // the animation.
                    isShow = false;
                    mTopHeadimgIv.setVisibility(View.GONE);
                }
            }
        });
//获取存储
        if (AccountInfo.getInstance().isExist()) {
            Log.e("++++++++++++", "isExist111111");
            if (AccountInfo.getInstance().loadAccount().token == null) {
                EmptyToken();
            } else {
                Data data = AccountInfo.getInstance().loadAccount();
                // Copying the stored token into the shared static makes the later guards treat the
                // user as logged in without a new login, and makes onResume fetch fresh data.
                Api.TOKEN = data.token;
                Log.e("++++++++++++", " Api.TOKEN empty=" + Utils.isEmpty(Api.TOKEN));
                mLogin.setText(data.nickname);
                // Resource 0 removes the rounded login background used in the logged-out state.
                mLogin.setBackgroundResource(0);
                // The face value is a path appended to Api.BASE_FILE_URL; if loading fails, Glide
                // shows the default head icon. Both header images get the same picture.
                Glide.with(getActivity()).load(Api.BASE_FILE_URL + data.face).error(R.mipmap.icon_head).into(mHeadimgIv);
                Glide.with(getActivity()).load(Api.BASE_FILE_URL + data.face).error(R.mipmap.icon_head).into(mTopHeadimgIv);
                mPurseTv.setText(data.money);
                mHongbaoTv.setText(data.hongbao_count);
                mCouponTv.setText(data.coupon_count);
                mPointTv.setText(data.jifen);
                mPurseTv.setTextColor(getResources().getColor(R.color.orange));
                mHongbaoTv.setTextColor(getResources().getColor(R.color.colorTheme));
                mCouponTv.setTextColor(getResources().getColor(R.color.red1));
                mPointTv.setTextColor(getResources().getColor(R.color.green));
                // An empty count yields 0; otherwise the string is parsed, so "3" sets 3.
                if (Utils.isEmpty(data.order_comment_count)) {
                    firstAdapter.setNumber(0);
                } else {
                    firstAdapter.setNumber(Integer.parseInt(data.order_comment_count));
                }
                firstAdapter.notifyDataSetChanged();
            }
        } else {
            Log.e("++++++++++++", "isExist22222");
            EmptyToken();
        }
    }

    /**
     * Logged-out look used by initView: the login prompt with its background, each figure set to
     * "0" in the muted text colour, and a zero number on the first list. It leaves both head
     * images as they are, unlike the exitLogin reset in onResume.
     */
    private void EmptyToken() {
        mLogin.setText(R.string.请登录);
        mLogin.setBackgroundResource(R.drawable.bg_round_white_login);
        mPurseTv.setText("0");
        mHongbaoTv.setText("0");
        mCouponTv.setText("0");
        mPointTv.setText("0");
        mPurseTv.setTextColor(getResources().getColor(R.color.third_txt_color));
        mHongbaoTv.setTextColor(getResources().getColor(R.color.third_txt_color));
        mCouponTv.setTextColor(getResources().getColor(R.color.third_txt_color));
        mPointTv.setTextColor(getResources().getColor(R.color.third_txt_color));
        firstAdapter.setNumber(0);
        firstAdapter.notifyDataSetChanged();
    }

    /**
     * Whether the scroll listener currently shows the top head image; it starts false, so the
     * first scroll change animates the image in.
     */
    boolean isShow = false;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("++++++++++++", "Api.TOKEN empty=" + Utils.isEmpty(Api.TOKEN));
        Log.e("++++++++++++", "Global.Tag=" + Global.Tag);
        // Refreshes on each resume when a token exists, or when Global.Tag is "isLogin", which the
        // click guards set before opening LoginActivity. Returning from login therefore triggers a
        // fetch even if this class has not yet seen a token. Clearing the tag here means only one
        // resume reacts to it.
        if (!Utils.isEmpty(Api.TOKEN) || Global.Tag.equals("isLogin")) {
            Log.e("++++++++++++", "onResume11111");
            requestUserInfo("member/info");
            Global.Tag = "";
        }
        // Checked after the first branch, which clears Global.Tag. With a non-empty token and the
        // tag "exitLogin", the first branch runs and this reset does not. The reset restores the
        // logged-out look, including the default head images.
        if (Global.Tag.equals("exitLogin")) {
            Log.e("++++++++++++", "onResume22222");
            Global.Tag = "";
            mLogin.setText(R.string.请登录);
            mHeadimgIv.setImageResource(R.mipmap.icon_head);
            mTopHeadimgIv.setImageResource(R.mipmap.icon_head);
            mLogin.setBackgroundResource(R.drawable.bg_round_white_login);
            mPurseTv.setText("0");
            mHongbaoTv.setText("0");
            mCouponTv.setText("0");
            mPointTv.setText("0");
            mPurseTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mHongbaoTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mCouponTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            mPointTv.setTextColor(getResources().getColor(R.color.third_txt_color));
            firstAdapter.setNumber(0);
            firstAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo(String api) {
        Log.e("++++++++++", "UserInfo1111");
        // The request body is an empty JSON object, serialized as "{}"; the api argument is the
        // endpoint path, which onResume passes as member/info.
        JSONObject obj = new JSONObject();

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // All parsing and view updates share one try block. Any exception, such as a
                // missing response.data or a non-numeric count, shows the error toast and is
                // written to the crash file. Steps before the failure keep their effect: for
                // example, the account is already saved when a bad msg_new_count stops the view
                // updates.
                try {
                    // Both branches copy the same eleven fields from response.data plus the token
                    // from Api.TOKEN. Updating the existing record in place keeps its other stored
                    // values, while a new Data starts from its defaults.
                    if (AccountInfo.getInstance().isExist()) {
                        Log.e("++++++++++", "UserInfo2222");
                        Data data = AccountInfo.getInstance().loadAccount();
                        data.nickname = response.data.nickname;
                        data.face = response.data.face;
                        data.mobile = response.data.mobile;
                        data.money = response.data.money;
                        data.jifen = response.data.jifen;
                        data.token = Api.TOKEN;
                        data.wx_openid = response.data.wx_openid;
                        data.hongbao_count = response.data.hongbao_count;
                        data.msg_new_count = response.data.msg_new_count;
                        data.coupon_count = response.data.coupon_count;
                        data.order_comment_count = response.data.order_comment_count;
                        data.rongcloud = response.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(data);
                    } else {
                        Log.e("++++++++++", "UserInfo3333");
                        Data data = new Data();
                        data.nickname = response.data.nickname;
                        data.face = response.data.face;
                        data.mobile = response.data.mobile;
                        data.money = response.data.money;
                        data.jifen = response.data.jifen;
                        data.token = Api.TOKEN;
                        data.wx_openid = response.data.wx_openid;
                        data.hongbao_count = response.data.hongbao_count;
                        data.msg_new_count = response.data.msg_new_count;
                        data.coupon_count = response.data.coupon_count;
                        data.order_comment_count = response.data.order_comment_count;
                        data.rongcloud = response.data.rongcloud;
                        AccountInfo.getInstance().saveAccount(data);
                    }
                    // Global.wx_type becomes "1" when the response has a non-empty wx_openid, and
                    // "0" otherwise, null included.
                    if (!TextUtils.isEmpty(response.data.wx_openid)) {
                        Global.wx_type = "1";
                    }else {
                        Global.wx_type = "0";
                    }
                    Log.e("++++++++++", "UserInfo4444");
                    // The RongIM app key comes from the rongcloud object in the response; a null
                    // rongcloud throws here and ends in the catch.
                    RongIM.init(getActivity(), response.data.rongcloud.appkey);
                    // msg_new_count arrives as a string and is compared as a float: "2" shows the
                    // new-message marker, "0" hides it.
                    if (Float.parseFloat(response.data.msg_new_count) > 0) {
                        mMsgIv.setVisibility(View.VISIBLE);
                    } else {
                        mMsgIv.setVisibility(View.GONE);
                    }
                    mLogin.setText(response.data.nickname);
                    mLogin.setBackgroundResource(0);
                    Glide.with(getActivity()).load(Api.BASE_FILE_URL + response.data.face).error(R.mipmap.icon_head).into(mHeadimgIv);
                    Glide.with(getActivity()).load(Api.BASE_FILE_URL + response.data.face).error(R.mipmap.icon_head).into(mTopHeadimgIv);
                    // The balance is also written to Hawk under the key "mymoney"; the log line
                    // reads it back with "0" as the default.
                    Hawk.put("mymoney", response.data.money);
                    Log.e("onCheckedChanged", "response.data.money: " + (String) Hawk.get("mymoney","0"));
                    mPurseTv.setText(response.data.money);
                    mHongbaoTv.setText(response.data.hongbao_count);
                    mCouponTv.setText(response.data.coupon_count);
                    mPointTv.setText(response.data.jifen);
                    mPurseTv.setTextColor(getResources().getColor(R.color.orange));
                    mHongbaoTv.setTextColor(getResources().getColor(R.color.colorTheme));
                    mCouponTv.setTextColor(getResources().getColor(R.color.red1));
                    mPointTv.setTextColor(getResources().getColor(R.color.green));
                    // parseInt needs a numeric string: "2" sets 2, while an empty string throws
                    // and goes to the catch.
                    firstAdapter.setNumber(Integer.parseInt(response.data.order_comment_count));
                    firstAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * While Api.TOKEN is empty, every position opens LoginActivity after Global.Tag is set, so
     * onResume refreshes on return. When logged in, position 0 opens WaitEvaActivity and 1 opens
     * AddressActivity, both with from=mine, and any other position opens CollectionActivity.
     */
    @OnItemClick(R.id.mine_first_lv)
    void onFirstItemClik(int position) {
        Intent intent = new Intent();
        if (Utils.isEmpty(Api.TOKEN)) {
            Global.Tag = "isLogin";
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            if (position == 0) {
                intent.setClass(getActivity(), WaitEvaActivity.class);
                intent.putExtra("from","mine");
                startActivity(intent);
            } else if (position == 1) {
                intent.setClass(getActivity(), AddressActivity.class);
                intent.putExtra("from","mine");
                startActivity(intent);
            } else{
                intent.setClass(getActivity(), CollectionActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Same login guard. Position 0 opens TuanActivity with a page path under Api.API_URL as the
     * url extra; any other position opens FoundOrderActivity.
     */
    @OnItemClick(R.id.mine_second_lv)
    void onSecondItemClik(int position) {
        Intent intent = new Intent();
        if (Utils.isEmpty(Api.TOKEN)) {
            Global.Tag = "isLogin";
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            if (position == 0) {
                intent.setClass(getActivity(), TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/pintuan/tuan_my/");
                startActivity(intent);
            }else {
                intent.setClass(getActivity(), FoundOrderActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Same login guard. Position 0 opens ShareFriendsActivity; 1 and any later position both open
     * TuanActivity, differing only in the path under Api.API_URL given as the url extra.
     */
    @OnItemClick(R.id.mine_third_lv)
    void onThirdItemClik(int position) {
        Intent intent = new Intent();
        if (Utils.isEmpty(Api.TOKEN)) {
            Global.Tag = "isLogin";
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            if (position == 0) {
                intent.setClass(getActivity(), ShareFriendsActivity.class);
                startActivity(intent);
            } else if (position == 1) {
                intent.setClass(getActivity(), TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/service/index/");
                startActivity(intent);
            } else{
                intent.setClass(getActivity(), TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/ucenter/shop/");
                startActivity(intent);
            }
        }
    }

    /**
     * Handles all nine clickable views that the binder registers, switching on the view id; one
     * Intent is prepared and the chosen branch fills it. Each branch except mine_set first sends a
     * user without a token to LoginActivity and sets Global.Tag to "isLogin".
     */
    @OnClick({R.id.mine_message, R.id.mine_login, R.id.mine_purse_ll,
            R.id.mine_hongbao_ll, R.id.mine_coupon_ll, R.id.mine_point_ll, R.id.mine_set, R.id.mine_contact,
            R.id.mine_headimg})
    void OnClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.mine_message:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag = "isLogin";
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_headimg:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag = "isLogin";
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), PersonalActivity.class);
                    startActivity(intent);
                }
                break;
            // Opens the RongIM conversation list when RongIM.getInstance returns an instance, and
            // shows a short toast when it returns null; requestUserInfo is where RongIM.init is
            // called.
            case R.id.mine_contact:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag = "isLogin";
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    //启动会话界面
                    if (RongIM.getInstance() != null)
                        RongIM.getInstance().startConversationList(getActivity());
                    else
                        Toast.makeText(getActivity(), "服务未启动", Toast.LENGTH_SHORT).show();
                }
                break;
            // Settings open without a token check.
            case R.id.mine_set:
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_login:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag = "isLogin";
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), PersonalActivity.class);
                    startActivity(intent);
                }
                break;
            // The purse and points rows open the same PurseActivity, told apart by the type extra
            // "purse" or "point".
            case R.id.mine_purse_ll:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag = "isLogin";
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), PurseActivity.class);
                    intent.putExtra("type", "purse");
                    startActivity(intent);
                }
                break;
            case R.id.mine_hongbao_ll:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag = "isLogin";
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), HongBaoActivity.class);
                    intent.putExtra("is_choose",false);
                    startActivity(intent);
                }
                break;
            case R.id.mine_coupon_ll:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag = "isLogin";
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), CouponActivity.class);
                    intent.putExtra("from", "mine");
                    intent.putExtra("shop_id", "");
                    startActivity(intent);
                }
                break;
            case R.id.mine_point_ll:
                if (Utils.isEmpty(Api.TOKEN)) {
                    Global.Tag = "isLogin";
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), PurseActivity.class);
                    intent.putExtra("type", "point");
                    startActivity(intent);
                }
                break;
        }
    }
}
