/*
 * Builds and submits a delivery order. The user sets a pickup and a drop-off address with contact
 * details, a pickup time and a note, plus an optional voice note and up to four photos. The screen
 * posts these to "paotui/song" and then opens OrderPayActivity. onCreate takes the pickup address
 * from the launching intent; SearchMapActivity results arrive in onActivityResult, and other
 * screens' choices are read from Global and Global.Tag in onResume. Money values are kept as
 * strings: freight() sets the distance fee, and the tip dialog, freight() and onResume each
 * rebuild paotui_amount from that fee, the tip and the red packet.
 */
package com.norvatro.waimai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.ActionSheetDialog;
import com.norvatro.waimai.dialog.TipDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.OnOperItemClickL;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.BaseApplication;
import com.norvatro.waimai.widget.MediaManager;
import com.norvatro.waimai.widget.RecordButton;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own HttpCycleContext for requests. getHttpTaskKey supplies no key.
 */
public class HelpSongActivity extends BaseActivity implements HttpCycleContext {

    /**
     * Filled by ButterKnife.bind in onCreate and nulled again by the binder's unbind. Every field
     * in this block is package-visible so the binder can assign it.
     */
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.song_price_tv)
    TextView mPriceTv;
    @BindView(R.id.song_youhui_tv)
    TextView mYouhuiTv;
    @BindView(R.id.song_commit_tv)
    TextView mCommitTv;
    @BindView(R.id.song_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.song_buy_addr_tv)
    TextView mBuyAddrTv;
    @BindView(R.id.song_buy_addr_ll)
    LinearLayout mBuyAddrLl;
    @BindView(R.id.song_buy_floor_et)
    EditText mBuyFloorEt;
    @BindView(R.id.song_buy_name_et)
    EditText mBuyNameEt;
    @BindView(R.id.song_buy_phone_et)
    EditText mBuyPhoneEt;
    @BindView(R.id.song_addr_ll)
    LinearLayout mAddrLl;
    @BindView(R.id.song_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.song_search_addr_ll)
    LinearLayout mSearchAddrLl;
    @BindView(R.id.song_floor_et)
    EditText mFloorEt;
    @BindView(R.id.song_name_et)
    EditText mNameEt;
    @BindView(R.id.song_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.song_exchange_iv)
    ImageView mExchangeIv;
    @BindView(R.id.song_time_tv)
    TextView mTimeTv;
    @BindView(R.id.song_time_ll)
    LinearLayout mTimeLl;
    @BindView(R.id.song_hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.song_hongbao_ll)
    LinearLayout mHongbaoLl;
    @BindView(R.id.song_tip_tv)
    TextView mTipTv;
    @BindView(R.id.song_tip_price_tv)
    TextView mTipPriceTv;
    @BindView(R.id.song_tips_ll)
    LinearLayout mTipsLl;
    @BindView(R.id.song_note_et)
    EditText mNoteEt;
    @BindView(R.id.song_voice_iv)
    RecordButton mVoiceIv;
    @BindView(R.id.song_take_photo_iv)
    ImageView mTakePhotoIv;
    @BindView(R.id.song_first_iv)
    ImageView mFirstIv;
    @BindView(R.id.song_second_iv)
    ImageView mSecondIv;
    @BindView(R.id.song_third_iv)
    ImageView mThirdIv;
    @BindView(R.id.song_fourth_iv)
    ImageView mFourthIv;
    @BindView(R.id.song_voice_anim)
    View mVoiceAnim;
    @BindView(R.id.song_voice_time_tv)
    TextView mVoiceTimeTv;
    @BindView(R.id.song_close_voice_iv)
    ImageView mCloseVoiceIv;
    @BindView(R.id.song_voice_ll)
    LinearLayout mVoiceLl;
    //拍照其它
    static int REQUEST_IMAGE = 273;
    /**
     * Both photo codes are matched against requestCode in onActivityResult and differ from FromRun
     * (160). Address results from SearchMapActivity are recognised by resultCode 1 instead.
     */
    static int CAPTURE_IMAGE = 291;
    //选中的照片
    List<String> path = new ArrayList<>();
    //语音存储的路径
    private String voice_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jianghu.mp3";
    //语音播放时间
    private int voice_time;
    //发货地址详情,从上个页面获得
    private String address;
    //发货地址门牌号
    private String house;
    //收货地址详情
    private String song_address;
    //收货地址门牌号
    private String song_house;
    //支付金额
    private String paotui_amount;
    //计算距离得到的费用.
    private String distance_amount;
    //小费
    private String reward_amount;
    /**
     * Distance fee minus the red packet, saved in onResume when a packet is applied and no
     * reward_paotui exists yet. The tip callback adds the tip to this value; deselecting the
     * packet clears it.
     */
    private String hongbao_paotui;
    /**
     * Distance fee plus tip, saved by the tip callback when hongbao_paotui is empty. onResume
     * subtracts a later packet from this value, so the tip is kept.
     */
    private String reward_paotui;
    //订单描述
    private String intro;
    //发货人名字
    private String name;
    //发货人电话
    private String mobile;
    //收货人名字
    private String song_name;
    //收货人电话
    private String song_mobile;
    //语音上传地址
    private String voicePath;
    //取货时间
    private String time;
    //送货纬度
    private String song_lat;
    //送货经度
    private String song_lng;
    //取货纬度
    private String lat;
    //取货经度
    private String lng;
    //请求码,通过这个码获取结果
    private int FromRun = 160;
    //用于区分选择的是发货地址还是收货地址
    private String type;
    /**
     * Current hour and minute. m is the index in timeStr of the first slot still offered today.
     */
    int hour, minute, m;
    //基础跑腿费
    private String send_price;
    //时间选择器
    OptionsPickerView pvOptions;
    /**
     * First picker column: today, tomorrow and the day after.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Second picker column, one list per day. Index 0 holds today's remaining slots; indexes 1 and
     * 2 share one full list.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Set from Global in onResume. The order JSON gets hongbao_id and hongbao_amount only when
     * hongbao_id is non-empty.
     */
    private String hongbao_id;
    private String hongbao_amount;

    /**
     * Thirty half-hour slots from 09:00 to 23:30, filled in initView.
     */
    List<String> timeStr = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind can find the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_song);
        // Must run before initView, which reads the bound views straight away.
        ButterKnife.bind(this);
        // getExtras() is dereferenced directly, so the launching intent must carry extras. Only
        // the pickup side (address, house, lat, lng) comes from it.
        Bundle bundle = getIntent().getExtras();
        address = bundle.getString("address");
        house = bundle.getString("house");
        lat = bundle.getString("lat");
        lng = bundle.getString("lng");

        initView();
    }

    /**
     * Fills the pickup row, shows the base price, prepares voice recording and builds the
     * pickup-time picker. It runs once from onCreate.
     */
    private void initView() {
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_title_help);
        mTitleTv.setText(R.string.帮我送);
        //根据上个页面传递过来的值,设置地址等数据
        mBuyAddrTv.setText(address);
        mBuyFloorEt.setText(house);
        //基础数据设置
        send_price = Global.config.send_price;
        //全局跑腿费初始化
        paotui_amount = send_price;
        //消费设置
        mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
        // Until freight() runs, both price labels show the base send_price, and distance_amount is
        // not set.
        mTipPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
        //优惠设置
        mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " 0");
        //6.0动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            //申请相机,录制音频权限
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(HelpSongActivity.this, Manifest.permission.RECORD_AUDIO);
            // Only RECORD_AUDIO is checked, yet both it and CAMERA are requested. When the
            // permission is missing, Recording() waits for the grant.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is handled in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(HelpSongActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100);
            } else {
                Recording();
            }
        } else {
            // Below API 23, permissions are granted at install time, so recording is prepared
            // directly.
            Recording();
        }
        // Reached whether or not RECORD_AUDIO was granted.
        mVoiceIv.setSavePath(voice_path);
        // The duration l arrives in milliseconds and is cut to whole seconds. For example, 2500
        // gives voice_time 2 and the label "2s", while anything under 1000 gives 0, which
        // requestCommit treats as no voice note.
        mVoiceIv.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, long l) {
                long voicetime = l / 1000;
                voice_time = (int) voicetime;
                soundUse(voice_time + "s");
            }
        });


        //时间选择器设置

        timeStr.add("09:00");
        timeStr.add("09:30");
        timeStr.add("10:00");
        timeStr.add("10:30");
        timeStr.add("11:00");
        timeStr.add("11:30");
        timeStr.add("12:00");
        timeStr.add("12:30");
        timeStr.add("13:00");
        timeStr.add("13:30");
        timeStr.add("14:00");
        timeStr.add("14:30");
        timeStr.add("15:00");
        timeStr.add("15:30");
        timeStr.add("16:00");
        timeStr.add("16:30");
        timeStr.add("17:00");
        timeStr.add("17:30");
        timeStr.add("18:00");
        timeStr.add("18:30");
        timeStr.add("19:00");
        timeStr.add("19:30");
        timeStr.add("20:00");
        timeStr.add("20:30");
        timeStr.add("21:00");
        timeStr.add("21:30");
        timeStr.add("22:00");
        timeStr.add("22:30");
        timeStr.add("23:00");
        timeStr.add("23:30");

        // The picker is built here and only shown when song_time_ll is tapped.
        pvOptions = new OptionsPickerView(this);

        options1Items.add("今天");
        options1Items.add("明天");
        options1Items.add("后天");

        ArrayList<String> options2_1 = new ArrayList<>();
        ArrayList<String> options2_2 = new ArrayList<>();

        // Tomorrow and the day after always offer every slot.
        for (int i = 0; i < timeStr.size(); i++) {
            options2_2.add(timeStr.get(i));
        }

        //获得当前小时
        hour = Integer.parseInt(Utils.currentDate("hour"));
        minute = Integer.parseInt(Utils.currentDate("min"));

        // The body runs exactly once, because the condition is a < 1. Before 09:00 today gets
        // every slot; from 22:00 on it gets none.
        for (int a = 0; a < 0 + 1; a++) {
            if (hour < 9) {
                for (int i = 0; i < timeStr.size(); i++) {
                    options2_1.add(timeStr.get(i));
                }
            } else if (hour >= 9 && hour < 22) {

                // Worked cases: 14:00 gives m 10, so "14:00" is still offered; 14:20 gives m 11,
                // starting at "14:30"; 14:45 gives m 12, starting at "15:00".
                if (minute == 0) {
                    m = 0 + (hour - 9) * 2;
                }
                if (minute == 30 || (minute > 0 && minute < 30)) {
                    m = 1 + (hour - 9) * 2;
                }
                if (30 < minute && minute < 60) {
                    m = 2 + (hour - 9) * 2;
                }

                for (int i = m; i < timeStr.size(); i++) {
                    options2_1.add(timeStr.get(i));
                }

            }
        }
        // The list objects themselves are stored, so items added to options2_1 afterwards still
        // reach the picker.
        options2Items.add(options2_1);
        options2Items.add(options2_2);
        options2Items.add(options2_2);

        // From 22:00 on, today has no slot. One empty entry keeps the column from being empty, and
        // the select listener returns early on it.
        if (options2_1.size() == 0) {
            options2_1.add("");
        }
        //二级联动效果
        pvOptions.setPicker(options1Items, options2Items, true);
        //设置是否循环滚动
        pvOptions.setCyclic(false);
        //设置默认选中的项目
        pvOptions.setSelectOptions(0, 0);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Picking the empty placeholder leaves time and its label unchanged.
                if (TextUtils.isEmpty(options2Items.get(options1).get(option2))) {
                    return;
                }
                // Starts from the current time in seconds and adds 86400 for each day ahead. The
                // date is formatted from that value, and the chosen slot is appended.
                long data = System.currentTimeMillis() / 1000;
                if (!options1Items.get(options1).equals("今天")) {
                    if (options1Items.get(options1).equals("明天")) {
                        data += 24 * 60 * 60;
                    } else if (options1Items.get(options1).equals("后天")) {
                        data += 24 * 60 * 60 * 2;
                    }
                }

                // Example: tomorrow plus "10:30" yields tomorrow's yyyy-MM-dd followed by "
                // 10:30", which convertTime then converts.
                String timeStr = Utils.convertDate(data, "yyyy-MM-dd");
                timeStr += " " + options2Items.get(options1).get(option2);
                // time keeps convertTime's result string and is parsed back with Long.parseLong
                // for the label, so it must be numeric. The same string is sent as-is in the order
                // JSON.
                time = Utils.convertTime(timeStr, "yyyy-MM-dd HH:mm");
                mTimeTv.setText(Utils.convertDate(Long.parseLong(time), "MM/dd HH:mm"));
            }
        });


    }


    /**
     * 初始化录音按钮
     **/

    @SuppressLint("NewApi")
    private void Recording() {
        //初始化语音录制按钮
        mVoiceIv.setSavePath(voice_path);
        // Same setup as in initView. It runs again after the permission grant.
        mVoiceIv.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, long l) {
                // Uses the same millisecond-to-second cut as the listener set in initView.
                long voicetime = l / 1000;
                voice_time = (int) voicetime;
                soundUse(voice_time + "s");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 from initView is handled here; any other code goes to the
        // superclass.
        switch (requestCode) {
            case 100:
                // Only the first result, RECORD_AUDIO, is checked, so a CAMERA denial alone does
                // not stop recording setup.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Recording();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 录音成功后的操作
     **/

    private void soundUse(String voicetime) {
        // The bar appears only if the recorder actually wrote voice_path. voicePath, set here, is
        // the file requestCommit uploads.
        File voiceF = new File(voice_path);
        if (voiceF.exists()) {
            //显示语音条,及相关设置
            voicePath = voice_path;
            mVoiceLl.setVisibility(View.VISIBLE);
            mVoiceTimeTv.setText(voicetime);
            //语音条点击事件
            mVoiceLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the view that last animated to the static icon before a new playback
                    // starts.
                    if (mVoiceAnim != null) {
                        mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                        mVoiceAnim = null;
                    }
                    // Looked up inside the clicked bar, which is mVoiceLl, so it finds the
                    // song_voice_anim view again even after the field was nulled.
                    mVoiceAnim = v.findViewById(R.id.song_voice_anim);
                    mVoiceAnim.setBackgroundResource(R.drawable.anim_voice);
                    // The cast requires R.drawable.anim_voice to be a frame animation. animation
                    // is final so the completion callback can stop it.
                    final AnimationDrawable animation = (AnimationDrawable) mVoiceAnim.getBackground();
                    animation.start();
                    // On completion, the frames stop and the icon is reset on whatever mVoiceAnim
                    // points to at that moment.
                    MediaManager.playSound(voice_path, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animation.stop();
                            mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                        }
                    });
                }
            });
        }
    }


    /**
     * Lists the same twelve ids the binder routes to this method. A new case also needs its id
     * added to this annotation.
     */
    @OnClick({R.id.title_back, R.id.title_right_iv, R.id.song_commit_tv, R.id.song_buy_addr_ll,
            R.id.song_addr_ll, R.id.song_search_addr_ll, R.id.song_exchange_iv,
            R.id.song_time_ll, R.id.song_hongbao_ll, R.id.song_tips_ll, R.id.song_close_voice_iv, R.id.song_take_photo_iv})
    public void onClick(View view) {
        // One Intent is built per click, and only the branches that open another screen use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_iv:
                // Opens TuanActivity on the info page under Api.API_URL.
                intent.setClass(HelpSongActivity.this, TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/paotui/info/");
                startActivity(intent);
                break;
            case R.id.song_commit_tv:
                Log.e("song_commit_tv", "小费: " + reward_amount);
                Log.e("song_commit_tv", "跑腿费: " + distance_amount);
                Log.e("song_commit_tv", "支付金额: " + paotui_amount);
                //订单描述等
                intro = mNoteEt.getText().toString();
                //发货人姓名,电话等信息
                name = mBuyNameEt.getText().toString();
                mobile = mBuyPhoneEt.getText().toString();
                // The pickup house number is re-read from its edit text, overriding what onCreate
                // or an address pick stored.
                house = mBuyFloorEt.getText().toString();

                //收货人姓名,电话等信息
                song_name = mNameEt.getText().toString();
                song_mobile = mPhoneEt.getText().toString();
                song_house = mFloorEt.getText().toString();
                // Checks run in a fixed order and stop at the first failure with a toast.
                // requestCommit runs only when all of these are non-empty: time, both addresses,
                // both house numbers, both names, both phones, all four coordinates and the note.
                if (Utils.isEmpty(time)) {
                    Toast.makeText(HelpSongActivity.this, R.string.取货时间为空, Toast.LENGTH_SHORT).show();
                    break;
                }

                //发货和收货人信息.
                if (Utils.isEmpty(address)) {
                    Toast.makeText(HelpSongActivity.this, R.string.发货地址为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(song_address)) {
                    Toast.makeText(HelpSongActivity.this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(house)) {
                    Toast.makeText(HelpSongActivity.this, R.string.门牌号为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(song_house)) {
                    Toast.makeText(HelpSongActivity.this, R.string.门牌号为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(name)) {
                    Toast.makeText(HelpSongActivity.this, R.string.发货人姓名为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(song_name)) {
                    Toast.makeText(HelpSongActivity.this, R.string.收货人姓名为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(mobile)) {
                    Toast.makeText(HelpSongActivity.this, R.string.发货人电话为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(song_mobile)) {
                    Toast.makeText(HelpSongActivity.this, R.string.收货人电话为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                //经纬度
                if (Utils.isEmpty(lng) || Utils.isEmpty(lat)) {
                    Toast.makeText(HelpSongActivity.this, R.string.发货地址异常, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(song_lat) || Utils.isEmpty(song_lng)) {
                    Toast.makeText(HelpSongActivity.this, R.string.收货地址异常, Toast.LENGTH_SHORT).show();
                    break;
                }
                //备注信息
                if (Utils.isEmpty(intro)) {
                    Toast.makeText(HelpSongActivity.this, R.string.备注信息为空, Toast.LENGTH_SHORT).show();
                    break;
                }
                // The endpoint is handed on to HttpRequestUtil.post inside requestCommit.
                requestCommit("paotui/song");
                break;
            case R.id.song_buy_addr_ll:
                // type "song" makes onActivityResult fill the pickup fields (address, house, lat,
                // lng), not the song_ fields. "shou", set below, selects the drop-off side.
                type = "song";
                intent.setClass(HelpSongActivity.this, SearchMapActivity.class);
                intent.putExtra("from", "song");
                startActivityForResult(intent, FromRun);
                break;
            case R.id.song_addr_ll:
                // Started without a result, so nothing comes back to onActivityResult. onResume
                // reads pickup details from Global when Global.Tag is "back".
                intent.setClass(HelpSongActivity.this, AddressActivity.class);
                intent.putExtra("from", "order");
                startActivity(intent);
                break;
            case R.id.song_search_addr_ll:
                type = "shou";
                intent.setClass(HelpSongActivity.this, SearchMapActivity.class);
                intent.putExtra("from", "song");
                startActivityForResult(intent, FromRun);
                break;
            case R.id.song_exchange_iv:

                // Swaps pickup and drop-off. Coordinates go through temporaries; texts are swapped
                // by writing each side's fields into the other side's views and reading them back.
                String temp_lat, temp_lng;

                //二话不说先交换经纬度
                temp_lat = lat;
                lat = song_lat;
                song_lat = temp_lat;
                temp_lng = lng;
                lng = song_lng;
                song_lng = temp_lng;

                //交换具体的信息
                song_name = mNameEt.getText().toString();
                song_mobile = mPhoneEt.getText().toString();
                name = mBuyNameEt.getText().toString();
                mobile = mBuyPhoneEt.getText().toString();

                // Example: if the pickup row showed A and the drop-off row B, after these writes
                // the pickup row shows B and the drop-off row shows A.
                mBuyAddrTv.setText(song_address);
                mBuyFloorEt.setText(song_house);
                mBuyNameEt.setText(song_name);
                mBuyPhoneEt.setText(song_mobile);
                mAddrTv.setText(address);
                mFloorEt.setText(house);
                mNameEt.setText(name);
                mPhoneEt.setText(mobile);

                // Reading the views back makes the pickup fields and the drop-off address fields
                // match what is now shown.
                address = mBuyAddrTv.getText().toString();
                house = mBuyFloorEt.getText().toString();
                name = mBuyNameEt.getText().toString();
                mobile = mBuyPhoneEt.getText().toString();

                song_address = mAddrTv.getText().toString();
                song_house = mFloorEt.getText().toString();
                song_address = mAddrTv.getText().toString();
                song_house = mFloorEt.getText().toString();
                break;
            case R.id.song_time_ll:
                // Shows the picker built in initView; its listener sets time and mTimeTv.
                pvOptions.show();
                break;
            case R.id.song_hongbao_ll:
                //如果经纬度是空的
                if (Utils.isEmpty(lat) || Utils.isEmpty(lng) || Utils.isEmpty(song_lat) || Utils.isEmpty(song_lng)) {
                    Toast.makeText(HelpSongActivity.this, R.string.地址异常, Toast.LENGTH_SHORT).show();
                    break;
                }

                // Straight-line distance from Utils.DistanceOfTwoPoint, divided by 1000 and then
                // rounded to the nearest whole number. For example, 4.4 becomes 4 and 4.6 becomes
                // 5.
                double juli = Utils.DistanceOfTwoPoint(Double.parseDouble(lat), Double.parseDouble(lng),
                        Double.parseDouble(song_lat), Double.parseDouble(song_lng)) / 1000;
                Log.e("++++++++++++", "juli=" + juli);
                juli = Math.round(juli);
                Log.e("++++++++++++", "juli=" + juli);

                String price;
                // Below send_km the flat send_price applies. At exactly send_km the else branch
                // still charges one unit: send_km 3 and juli 3 give extraKm 0 and chargedKm 1.
                if (juli < Double.parseDouble(Global.config.send_km)) {
                    price = Global.config.send_price;
                } else {
                    double extraKm = juli - Double.parseDouble(Global.config.send_km);
                    double chargedKm = extraKm / 1 + 1;
                    // Example: send_km 3, send_pk 2, juli 5 gives extraKm 2, chargedKm 3, extraPrice
                    // 6, so price is send_price plus 6. This estimate, passed to HongBaoActivity as
                    // "price", uses a different formula from freight().
                    double extraPrice = chargedKm * Double.parseDouble(Global.config.send_pk);
                    price = Double.parseDouble(send_price) + extraPrice + "";
                }
                Log.e("++++++++++++", "send_price=" + price);
                // Without a token, the user is sent to LoginActivity instead of HongBaoActivity.
                if (Utils.isEmpty(Api.TOKEN)) {
                    intent.setClass(HelpSongActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Started without a result. onResume applies red-packet changes it finds in
                    // Global under the tag "HongBao" or "isChecked".
                    intent.setClass(HelpSongActivity.this, HongBaoActivity.class);
                    intent.putExtra("is_choose", true);
                    intent.putExtra("from", "paotui");
                    intent.putExtra("price", price);
                    startActivity(intent);
                }
                break;
            case R.id.song_tips_ll:
                // Uses the same coordinate guard as the red-packet branch.
                if (Utils.isEmpty(lat) || Utils.isEmpty(lng) || Utils.isEmpty(song_lat) || Utils.isEmpty(song_lng)) {
                    Toast.makeText(HelpSongActivity.this, R.string.地址异常, Toast.LENGTH_SHORT).show();
                    break;
                }
                TipDialog tipDialog = new TipDialog(HelpSongActivity.this, new TipDialog.OnTipDialogListener() {
                    @Override
                    public void tip(String count) {
                        // count is parsed as a float and stored back as a string, so "2" becomes
                        // "2.0".
                        reward_amount = Float.parseFloat(count) + "";
                        //优惠框红包不为空
                        if (!TextUtils.isEmpty(hongbao_paotui)) {
                            // Example: with distance_amount 9 and a packet of 3 applied first,
                            // hongbao_paotui is 6.0 and a tip of 2 gives 8.0. With no packet yet,
                            // 9 + 2 gives 11.0, saved in reward_paotui; an existing hongbao_amount
                            // of 3 then brings it to 8.0.
                            paotui_amount = Float.parseFloat(hongbao_paotui) + Float.parseFloat(count) + "";
                        } else {
                            paotui_amount = Float.parseFloat(distance_amount) + Float.parseFloat(count) + "";
                            reward_paotui = paotui_amount;
                            if (!TextUtils.isEmpty(hongbao_amount)) {
                                paotui_amount = Float.parseFloat(paotui_amount) - Float.parseFloat(hongbao_amount) + "";
                            }
                        }
                        //小费的设置
                        mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
                        // Formatted with #.##, so a tip of 2.0 shows as +2.
                        mTipTv.setText("+" + Utils.setFormat("#.##", count) + getString(R.string.元小费));
                    }
                });
                // The window animation and width are applied after show(), stretching the dialog
                // to the display width.
                tipDialog.show();
                Window win = tipDialog.getWindow();
                win.setWindowAnimations(R.style.dialog_animstyle);
                Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams lp = tipDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                lp.width = d.getWidth(); // 宽度设置为屏幕
                tipDialog.getWindow().setAttributes(lp);
                break;
            case R.id.song_close_voice_iv:
                // voice_time 0 makes requestCommit leave out both voice_time and the voice file.
                // The recording stays on disk at voice_path.
                mVoiceLl.setVisibility(View.GONE);
                voice_time = 0;
                break;
            case R.id.song_take_photo_iv:
                // An empty list offers camera or album; a non-empty one offers preview or delete.
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
        }
    }

    /**
     * Called only after every submit check has passed.
     */
    private void requestCommit(String api) {
        // Builds a form-data request: a "data" part holding the order as JSON, then optional photo
        // parts and a voice part.
        RequestParams params = new RequestParams(HelpSongActivity.this);
        //发货相关信息
        JSONObject obj = new JSONObject();
        try {
            // Pickup values go under o_ keys and drop-off values under plain keys.
            obj.put("time", time);
            //发货信息
            obj.put("o_addr", address);
            obj.put("o_house", house);
            obj.put("o_contact", name);
            obj.put("o_mobile", mobile);
            obj.put("o_lat", lat);
            obj.put("o_lng", lng);
            //收货信息
            obj.put("addr", song_address);
            obj.put("house", song_house);
            obj.put("contact", song_name);
            obj.put("mobile", song_mobile);
            obj.put("lat", song_lat);
            obj.put("lng", song_lng);
            //描述,小费,跑腿费
            obj.put("intro", intro);
            obj.put("reward_amount", reward_amount);
            // The paotui_amount key carries distance_amount, the fee before tip and red packet.
            // The tipped and discounted paotui_amount is only passed to OrderPayActivity.
            obj.put("paotui_amount", distance_amount);
            // The red-packet amount is sent only when a packet id is set.
            if (!Utils.isEmpty(hongbao_id)) {
                obj.put("hongbao_id", hongbao_id);
                obj.put("hongbao", hongbao_amount);
            }
            if (voice_time != 0) {
                obj.put("voice_time", voice_time);
            }
        } catch (JSONException e) {
            // A failed put keeps the keys added so far, and that partial object is still sent.
            e.printStackTrace();
        }
        String data = obj.toString();
        //params放置参数
        params.addFormDataPart("data", data);

        // path has at most four entries: the album picker is capped at 4, and a camera capture
        // replaces the list with a single file.
        if (path.size() != 0) {
            String str;
            for (int a = 0; a < path.size(); a++) {
                str = path.get(a);
                // Each photo is compressed into a copy under Api.FILE_PATH, leaving the source
                // untouched, before it is attached. Parts are named photo1 to photo4.
                String out = Api.FILE_PATH + "photo" + (a + 1) + "_" + new File(str).getName();
                Utils.compressPicture(str, out);
                params.addFormDataPart("photo" + (a + 1), new File(out));
            }
        }
        // Uploads voicePath, which soundUse sets only after finding the recorded file.
        if (voice_time != 0) {
            params.addFormDataPart("voice", new File(voicePath));
        }

        HttpRequestUtil.post(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse jhResponse) {
                // error "0" means success. The response supplies order_id and dateline; totalprice
                // is the locally computed paotui_amount.
                if (jhResponse.error.equals("0")) {

                    Intent i = new Intent();
                    i.setClass(HelpSongActivity.this, OrderPayActivity.class);
                    i.putExtra("from", "run_order");
                    i.putExtra("dateline", jhResponse.data.dateline);
                    i.putExtra("order_id", jhResponse.data.order_id);
                    i.putExtra("totalprice", paotui_amount);
                    startActivity(i);

                } else {
                    // The toast uses the application context rather than this activity.
                    Toast.makeText(BaseApplication.context, "提交失败！", Toast.LENGTH_SHORT).show();
                }

            }

            // Network failures are ignored: no toast and no retry.
            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Global.Tag carries a one-shot message from another screen, and each branch resets it to
        // "". So at most one branch runs per resume, and nothing is reapplied on the next one.
        // Global.Tag must not be null here.
        if (Global.Tag.equals("back")) {
            // Pickup details come from Global; freight() then reprices with the new pickup point.
            address = Global.address;
            house = Global.house;
            lat = Global.addr_lat;
            lng = Global.addr_lng;
            name = Global.name;
            mobile = Global.mobile;
            mBuyAddrTv.setText(address);
            mBuyFloorEt.setText(house);
            mBuyNameEt.setText(name);
            mBuyPhoneEt.setText(mobile);
            Global.Tag = "";
            freight();
        }
        if (Global.Tag.equals("HongBao")) {
            // Example: distance_amount 9, packet 3 and no tip give 6.0, saved as hongbao_paotui; a
            // reward_amount of 2 makes the total 8.0. If a tip came first, reward_paotui 11.0
            // minus 3 gives 8.0 directly.
            hongbao_id = Global.hongbao_id;
            hongbao_amount = Global.amount;
            mHongbaoTv.setText(Global.amount + getString(R.string.元红包_1));
            mHongbaoTv.setTextColor(getResources().getColor(R.color.orange));
            //跑腿费优惠设置
            if (!TextUtils.isEmpty(reward_paotui)) {
                paotui_amount = Float.parseFloat(reward_paotui) - Float.parseFloat(hongbao_amount) + "";
            } else {
                //第一次没有小费,
                //最终价格
                paotui_amount = Float.parseFloat(distance_amount) - Float.parseFloat(hongbao_amount) + "";
                hongbao_paotui = paotui_amount;
                if (!TextUtils.isEmpty(reward_amount)) {
                    paotui_amount = Float.parseFloat(paotui_amount) + Float.parseFloat(reward_amount) + "";
                }
            }
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " " + hongbao_amount);
            mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
            Global.Tag = "";
        }
        // Red packet deselected. The earlier discount is added back, and the discount
        // label shows 0.
        if (Global.Tag.equals("isChecked")) {
            // Example: paotui_amount 8 with hongbao_amount 3 becomes 11.0, and the later
            // subtraction of "0" leaves it at 11.0.
            hongbao_id = Global.hongbao_id;
            mHongbaoTv.setText("选择红包");
            mHongbaoTv.setTextColor(getResources().getColor(R.color.title_color));
            if (!TextUtils.isEmpty(hongbao_amount)) {
                paotui_amount = Float.parseFloat(paotui_amount) + Float.parseFloat(hongbao_amount) + "";
            }
            hongbao_paotui = null;
            //红包金额清零
            hongbao_amount = "0";
            //最终价格
            paotui_amount = Float.parseFloat(paotui_amount) - Float.parseFloat(hongbao_amount) + "";

            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " " + hongbao_amount);
            mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
            Global.Tag = "";

        }

    }

    /**
     * 九宫格选择照片使用
     * ActionSheetDialogNoTitle
     */
    private void ActionSheetDialogNoTitle(int index) {
        // index 1 offers take photo and pick from album; any other index offers preview and
        // delete. The tapped position chooses within that pair.
        final String[] stringItems ;
        if (index == 1) {
            stringItems = new String[]{getString(R.string.拍照), getString(R.string.从相册选择)};
        } else {
            stringItems = new String[]{getString(R.string.预览), getString(R.string.删除)};
        }
        //获取根布局
        final View v = getWindow().getDecorView();
        final ActionSheetDialog dialog = new ActionSheetDialog(HelpSongActivity.this, stringItems, v);
        dialog.isTitleShow(false).show();
        final int finalIndex = index;
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (finalIndex == 1) {
                    if (position == 0) {
                        // No output location is given, so the camera returns only a small bitmap
                        // in the "data" extra, which onActivityResult saves.
                        Intent cameraI = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraI, CAPTURE_IMAGE);
                    } else {
                        // Multi-select of up to four images. The list comes back under
                        // "select_result" in onActivityResult with REQUEST_IMAGE.
                        MultiImageSelector.create().multi()
                                .count(4)
                                .start(HelpSongActivity.this, REQUEST_IMAGE);
                    }
                } else {
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setClass(HelpSongActivity.this, PreviewActivity.class);
                        // PreviewActivity receives this same list object through Global, so any
                        // change made there also changes path.
                        Global.selectedPhotos = path;
                        startActivity(intent);
                    } else {
                        // Delete removes every photo at once, not just one, and hides all four
                        // thumbnails.
                        path.clear();
                        mFirstIv.setVisibility(View.GONE);
                        mSecondIv.setVisibility(View.GONE);
                        mThirdIv.setVisibility(View.GONE);
                        mFourthIv.setVisibility(View.GONE);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 计算距离,得出价格
     */
    private void freight() {
        // Returns without doing anything until both sides have coordinates, so distance_amount
        // stays unset until then.
        if (Utils.isEmpty(lat) || Utils.isEmpty(lng) || Utils.isEmpty(song_lat) || Utils.isEmpty(song_lng)) {
            return;
        }
        // Uses Utils.Distance, whereas the red-packet estimate in onClick uses
        // Utils.DistanceOfTwoPoint with Math.round.
        double dis = Utils.Distance(Double.parseDouble(lat), Double.parseDouble(lng),
                Double.parseDouble(song_lat), Double.parseDouble(song_lng)) / 1000;
        // Beyond send_km, every started km is charged. Example: send_price 5, send_km 3, send_pk
        // 2, dis 4.2 gives roundedKm 5 and distance_amount 5 + (5 - 3) * 2 = 9.
        if (dis > Utils.toFloat(Global.config.send_km)) {
            float roundedKm;
            roundedKm = Float.parseFloat(Utils.setDOWNFormat(0, dis + ""));
            // A fractional part bumps roundedKm to the next whole km.
            if (dis > roundedKm) {
                roundedKm += 1;
            }
            distance_amount = Utils.toFloat(send_price) + ((roundedKm - Utils.toFloat(Global.config.send_km)) * Utils.toFloat(Global.config.send_pk)) + "";
            //保留计算结果,用于判断小费是否使用
            if (!Utils.isEmpty(reward_amount)) {
                // The tip is added on top of the distance fee, and the tip label is refreshed.
                paotui_amount = Float.parseFloat(distance_amount) + Float.parseFloat(reward_amount) + "";
                mTipTv.setText("+" + Utils.setFormat("#.##", reward_amount) + getString(R.string.元小费));
            } else {
                paotui_amount = distance_amount;
            }
            // An applied red packet is subtracted and the discount label refreshed. The tip price
            // label then shows distance_amount alone.
            if (!Utils.isEmpty(hongbao_amount)) {
                paotui_amount = Float.parseFloat(paotui_amount) - Float.parseFloat(hongbao_amount) + "";
                mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " " + Utils.setFormat("#.##", hongbao_amount));
            }
            mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
            mTipPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", distance_amount));
        } else {
            // At or under send_km the fee is the flat send_price. In this branch only the tip is
            // added; hongbao_amount is not subtracted.
            distance_amount = send_price;
            paotui_amount = send_price;
            mTipPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
            if (!Utils.isEmpty(reward_amount)) {
                paotui_amount = Float.parseFloat(paotui_amount) + Float.parseFloat(reward_amount) + "";
                mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
            } else {
                mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
            }
        }
    }

    /**
     * 调用onActivityResult的方法里面通过判断requestCode来区分是哪一个选择图片方式并分别处理其返回的照片数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The captured bitmap is written only when external storage is mounted; otherwise
                // the result is dropped.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    String fileName = null;
                    FileOutputStream b = null;
                    File file = new File(Api.FILE_PATH);
                    if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                    // The file name is fixed, so each capture overwrites report.png and path is
                    // reset to that one file.
                    fileName = Api.FILE_PATH + "report.png";
                    path.clear();
                    path.add(fileName);
                    try {
                        b = new FileOutputStream(fileName);
                        // PNG is lossless, so the quality argument 100 does not change the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is flushed and closed whether or not compress succeeded.
                        if (b != null) {
                            try {
                                b.flush();
                                b.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    mFirstIv.setVisibility(View.VISIBLE);
                    // INVISIBLE, not GONE, keeps the space of the three unused slots in the row.
                    mSecondIv.setVisibility(View.INVISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(fileName)).into(mFirstIv);
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // 获取返回的图片列表
                path = data.getStringArrayListExtra("select_result");
                // Sizes 1 to 4 each show that many thumbnails in order. Any other size leaves the
                // thumbnails as they were.
                if (path.size() == 1) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.INVISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                } else if (path.size() == 2) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
                } else if (path.size() == 3) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.VISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
                    Glide.with(this).load(new File(path.get(2))).into(mThirdIv);
                } else if (path.size() == 4) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.VISIBLE);
                    mFourthIv.setVisibility(View.VISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
                    Glide.with(this).load(new File(path.get(2))).into(mThirdIv);
                    Glide.with(this).load(new File(path.get(3))).into(mFourthIv);
                }
            }
        } else if (resultCode == 1) {
            // Any request other than the two photo codes that ends with resultCode 1 lands here.
            // type, set just before SearchMapActivity was opened, picks the side and must not be
            // null.
            if (type.equals("song")) {
                Bundle bundle = data.getExtras();
                // Snippet becomes the address line and Title the house number.
                address = bundle.getString("Snippet");
                house = bundle.getString("Title");
                //返回经纬度//需要转换
                LatLng newLatlng = Utils.google_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng"));
                lat = String.valueOf(newLatlng.latitude);
                lng = String.valueOf(newLatlng.longitude);
                mBuyAddrTv.setText(address);
                mBuyFloorEt.setText(house);
                // Reprices as soon as the new point is known.
                freight();
            } else {
                Bundle bundle = data.getExtras();
                song_address = bundle.getString("Snippet");
                song_house = bundle.getString("Title");
                //返回经纬度//需要转换
                LatLng newLatlng = Utils.google_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng"));
                song_lat = String.valueOf(newLatlng.latitude);
                song_lng = String.valueOf(newLatlng.longitude);
                mAddrTv.setText(song_address);
                mFloorEt.setText(song_house);
                freight();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "TipDialog" entry from Hawk storage when this screen is destroyed.
        Hawk.remove("TipDialog");
    }

    @Override
    public String getHttpTaskKey() {
        // No task key is supplied; the HTTP library receives null.
        return null;
    }

}
