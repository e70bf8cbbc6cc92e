/*
 * Runs the help-buy order form. It fills the delivery address from the launching intent, offers a
 * day and half-hour picker for the delivery time, records an optional voice note and collects up
 * to four photos. The user can add a tip and a hongbao before the order is posted and the payment
 * screen opens. Amounts are carried as strings in paotui_amount, reward_paotui and hongbao_paotui;
 * the tip dialog and onResume each read what the other left there, so the total depends on which
 * was chosen first. Other screens return data either through onActivityResult or through Global
 * fields flagged by Global.Tag, which onResume reads and clears.
 */
package com.norvatro.waimai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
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

public class HelpBuyActivity extends CheckPermissionsActivity implements HttpCycleContext {
    /**
     * Request codes that onActivityResult compares against to tell the album selector's result
     * from the camera's result.
     */
    static int REQUEST_IMAGE = 0x111;
    static int CAPTURE_IMAGE = 0x123;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.buy_price_tv)
    TextView mPriceTv;
    @BindView(R.id.buy_youhui_tv)
    TextView mYouhuiTv;
    @BindView(R.id.buy_commit_tv)
    TextView mCommitTv;
    @BindView(R.id.buy_note_et)
    EditText mNoteEt;
    @BindView(R.id.buy_take_photo_iv)
    ImageView mTakePhotoIv;
    @BindView(R.id.buy_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.buy_search_addr_ll)
    LinearLayout mSearchAddrLl;
    @BindView(R.id.buy_floor_et)
    EditText mFloorEt;
    @BindView(R.id.buy_name_et)
    EditText mNameEt;
    @BindView(R.id.buy_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.buy_addr_ll)
    LinearLayout mAddrLl;
    @BindView(R.id.buy_time_tv)
    TextView mTimeTv;
    @BindView(R.id.buy_time_ll)
    LinearLayout mTimeLl;
    @BindView(R.id.buy_hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.buy_hongbao_ll)
    LinearLayout mHongbaoLl;
    @BindView(R.id.buy_tip_tv)
    TextView mTipTv;
    @BindView(R.id.buy_tip_price_tv)
    TextView mTipPriceTv;
    @BindView(R.id.buy_tips_ll)
    LinearLayout mTipsLl;
    @BindView(R.id.buy_first_iv)
    ImageView mFirstIv;
    @BindView(R.id.buy_second_iv)
    ImageView mSecondIv;
    @BindView(R.id.buy_third_iv)
    ImageView mThirdIv;
    @BindView(R.id.buy_fourth_iv)
    ImageView mFourthIv;
    @BindView(R.id.buy_voice_anim)
    View mVoiceAnim;
    @BindView(R.id.buy_voice_time_tv)
    TextView mVoiceTimeTv;
    @BindView(R.id.buy_close_voice_iv)
    ImageView mCloseVoiceIv;
    @BindView(R.id.buy_voice_ll)
    LinearLayout mVoiceLl;
    @BindView(R.id.song_voice_iv)
    RecordButton mVoiceIv;
    // 时间戳
    private String time;
    /**
     * Delivery address parts, first taken from the intent extras, then replaced by a map-search
     * result or by Global values in onResume, and sent as addr, house, lat and lng on commit.
     */
    private String address;
    private String house;
    private String contact;
    private String mobile;
    private String lat;
    private String lng;
    /**
     * Note text read from mNoteEt on commit; an empty note blocks the order.
     */
    private String intro;
    /**
     * Built once in initView and shown by the time row.
     */
    OptionsPickerView pvOptions;
    /**
     * Wall-clock hour and minute read once while the picker is built; m becomes the index into
     * timeStr of the first slot still open today.
     */
    int hour, minute;
    int m;
    /**
     * Amounts as strings: reward_amount is the tip and paotui_amount is the total that is shown
     * and submitted; reward_paotui is base price plus tip, set when a tip is chosen while no
     * hongbao_paotui exists.
     */
    String reward_amount, paotui_amount;
    private String reward_paotui;

    /**
     * Picker data: options1Items holds three day labels, and options2Items holds one slot list per
     * day at the same index.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Paths of the photos to upload, at most four; the camera or selector result replaces the list
     * wholesale, and the delete action clears it.
     */
    List<String> path = new ArrayList<>();
    /**
     * Length of the recorded note in whole seconds; zero means the commit attaches no voice part
     * and no voice_time.
     */
    private int voice_time;
    private String voicePath;
    /**
     * Fixed file that every recording is saved to, so a new recording overwrites the previous one.
     */
    private String voice_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jianghu.mp3";
    String hongbao_id, hongbao_amount;
    /**
     * Base price minus the hongbao amount, set when a hongbao is chosen before any tip, so that a
     * later tip is added on top of it.
     */
    private String hongbao_paotui;
    /**
     * Request code for the map search screen, whose result is recognised by resultCode 1.
     */
    private int FromRun = 160;
    /**
     * Half-hour delivery slots from 09:00 to 23:30, 30 entries in all; index k is 09:00 plus k
     * half hours.
     */
    List<String> timeStr = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_buy);
        ButterKnife.bind(this);
        // getExtras() must be non-null here; a missing key leaves its field null, which later
        // fails the commit checks.
        address = getIntent().getExtras().getString("address");
        house = getIntent().getExtras().getString("house");
        lat = getIntent().getExtras().getString("lat");
        lng = getIntent().getExtras().getString("lng");
        // Runs after ButterKnife.bind because it writes to the bound views.
        initView();
    }

    /**
     * Sets up the title bar, starting prices, recording permission and time picker; it runs once
     * from onCreate.
     */
    private void initView() {
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_title_help);
        mTitleTv.setText(R.string.帮我买);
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
        mAddrTv.setText(address);
        mFloorEt.setText(house);
        // Shows a zero discount until onResume applies a hongbao.
        mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " 0");
        // buy_price must be a whole-number string here, or parseInt throws; for "10" the total
        // starts as "10", and both price labels show it.
        paotui_amount = "" + Integer.parseInt(Global.config.buy_price);
        mPriceTv.setText(getString(R.string.¥) + paotui_amount);
        mTipPriceTv.setText(getString(R.string.¥) + paotui_amount);
        // 检测录音权限是否开启
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only RECORD_AUDIO decides the branch; if it is missing, audio and camera are both
            // requested under code 100, and recording is enabled later in
            // onRequestPermissionsResult.
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(HelpBuyActivity.this, Manifest.permission.RECORD_AUDIO);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(HelpBuyActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100);
            } else {
                Recording();
            }
        } else {
            Recording();
        }
        pvOptions = new OptionsPickerView(this);
        options1Items.add("今天");
        options1Items.add("明天");
        options1Items.add("后天");
        // options2_1 gets today's remaining slots, and options2_2 gets every slot; the same
        // options2_2 object serves tomorrow and the day after.
        ArrayList<String> options2_1 = new ArrayList<>();
        ArrayList<String> options2_2 = new ArrayList<>();
        for (int i = 0; i < timeStr.size(); i++) {
            options2_2.add(timeStr.get(i));
        }
        hour = Integer.parseInt(Utils.currentDate("hour"));
        minute = Integer.parseInt(Utils.currentDate("min"));
        // Before 09:00 all of today's slots are offered; from 22:00 on none are added, which the
        // empty-list check below covers.
        if (hour < 9) {
            for (int i = 0; i < timeStr.size(); i++) {
                options2_1.add(timeStr.get(i));
            }
        } else if (hour >= 9 && hour < 22) {
            // Picks the first slot not earlier than now: at 10:00 m = 2 ("10:00"), at 10:15 or
            // 10:30 m = 3 ("10:30"), and at 10:45 m = 4 ("11:00").
            if (minute == 0) {
                m = (hour - 9) * 2 + 0;
            }
            if (minute == 30 || minute > 0 && minute < 30) {
                m = (hour - 9) * 2 + 1;
            }
            if (30 < minute && minute < 60) {
                m = (hour - 9) * 2 + 2;
            }
            for (int i = m; i < timeStr.size(); i++) {
                options2_1.add(timeStr.get(i));
            }
        }
        // Keeps today's column non-empty with a single blank entry when no slot is left.
        if (options2_1.size() == 0) {
            options2_1.add("");
        }
        options2Items.add(options2_1);
        options2Items.add(options2_2);
        options2Items.add(options2_2);
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        // Opens on today and its first listed slot.
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Builds the delivery time from the chosen day and slot: current Unix seconds plus
                // 86400 per day ahead give the date, the slot label is appended, and
                // Utils.convertTime turns "yyyy-MM-dd HH:mm" into time, which is then parsed as
                // seconds for display.
                long data = System.currentTimeMillis() / 1000;
                if (!options1Items.get(options1).equals("今天")) {
                    if (options1Items.get(options1).equals("明天")) {
                        data = data + 86400; // 24 * 60 *60
                    } else if (options1Items.get(options1).equals("后天")) {
                        data = data + 86400 * 2; // 2 * 24 * 60 *60
                    }
                }
                String timeStr = Utils.convertDate(data, "yyyy-MM-dd");
                // option2 indexes the chosen day's own list, so for today index 0 is the first
                // open slot rather than 09:00.
                timeStr += " " + options2Items.get(options1).get(option2);
                time = Utils.convertTime(timeStr, "yyyy-MM-dd HH:mm");
                mTimeTv.setText(Utils.convertDate(Long.parseLong(time), "MM/dd HH:mm"));
            }
        });
    }

    /**
     * Points the record button at voice_path and, when a recording ends, stores its length and
     * shows the playback row; it is called only once the audio permission is known to be granted.
     */
    private void Recording() {
        mVoiceIv.setSavePath(voice_path);
        mVoiceIv.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, long seconds) {
                // The reported length is divided by 1000 with truncation, so 4500 becomes 4 and
                // the row shows "4s".
                long Seconds = seconds / 1000;
                voice_time = (int) Seconds;
                soundUse(voice_time + "s");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100: {
                // Index 0 is RECORD_AUDIO, the first permission requested; the camera result does
                // not affect recording.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Recording();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows the playback row only if the recording file exists and records voicePath for upload;
     * tapping the row starts the animated drawable and plays voice_path, then restores the static
     * icon when playback completes.
     */
    private void soundUse(final String time) {
        File file = new File(voice_path);
        if (file.exists()) {
            voicePath = voice_path;
            mVoiceLl.setVisibility(View.VISIBLE);
            mVoiceTimeTv.setText(time);
            mVoiceLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the previously animated view to its static icon before the view is
                    // looked up again inside the tapped row.
                    if (mVoiceAnim != null) {
                        mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                        mVoiceAnim = null;
                    }
                    mVoiceAnim = v.findViewById(R.id.buy_voice_anim);
                    mVoiceAnim.setBackgroundResource(R.drawable.anim_voice);
                    // anim_voice must be an animation-list drawable, or this cast fails.
                    final AnimationDrawable animation = (AnimationDrawable) mVoiceAnim.getBackground();
                    animation.start();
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
     * Single handler for all ten clickable views, dispatched by view id.
     */
    @OnClick({R.id.title_back, R.id.title_right_iv, R.id.buy_commit_tv, R.id.buy_close_voice_iv, R.id.buy_take_photo_iv, R.id.buy_search_addr_ll, R.id.buy_addr_ll,
            R.id.buy_time_ll, R.id.buy_hongbao_ll, R.id.buy_tips_ll})
    public void onClick(View view) {
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.title_back: {
                finish();
                break;
            }
            case R.id.title_right_iv: {
                i.setClass(HelpBuyActivity.this, TuanActivity.class);
                i.putExtra("url", Api.API_URL + "/paotui/info/");
                startActivity(i);
                break;
            }
            // Reads the form, then checks the fields in a fixed order; the first empty one shows
            // its toast and nothing is sent. time is set only by the picker, and lat and lng come
            // only from extras, map search or onResume.
            case R.id.buy_commit_tv: {
                intro = mNoteEt.getText().toString();
                contact = mNameEt.getText().toString();
                mobile = mPhoneEt.getText().toString();
                house = mFloorEt.getText().toString();
                if (Utils.isEmpty(time)) {
                    Toast.makeText(this, R.string.收货时间为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(address)) {
                    Toast.makeText(this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(house)) {
                    Toast.makeText(this, R.string.门牌号为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(contact)) {
                    Toast.makeText(this, R.string.收货人姓名为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(mobile)) {
                    Toast.makeText(this, R.string.联系人电话为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(lng) || Utils.isEmpty(lat)) {
                    Toast.makeText(this, R.string.收货地址异常, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(intro)) {
                    Toast.makeText(this, R.string.备注信息为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestCommit("paotui/buy");
                }
                break;
            }
            // Hides the voice row and zeroes voice_time, so the commit leaves out both the voice
            // file and its length; the file at voice_path stays on disk.
            case R.id.buy_close_voice_iv: {
                mVoiceLl.setVisibility(View.GONE);
                voice_time = 0;
                break;
            }
            case R.id.buy_take_photo_iv: {
                // With no photos the sheet offers camera or album; otherwise it offers preview or
                // delete.
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
            }
            case R.id.buy_search_addr_ll: {
                i.setClass(this, SearchMapActivity.class);
                i.putExtra("from", "buy");
                // The chosen place comes back through onActivityResult with resultCode 1.
                startActivityForResult(i, FromRun);
                break;
            }
            case R.id.buy_addr_ll: {
                // Started without a result; onResume reads the chosen address from Global when
                // Global.Tag is "back".
                i.setClass(this, AddressActivity.class);
                i.putExtra("from", "order");
                startActivity(i);
                break;
            }
            case R.id.buy_time_ll: {
                pvOptions.show();
                break;
            }
            case R.id.buy_hongbao_ll: {
                // Without a token the user goes to login instead; a chosen hongbao comes back
                // through Global and Global.Tag, which onResume reads.
                if (!Utils.isEmpty(Api.TOKEN)) {
                    i.setClass(HelpBuyActivity.this, HongBaoActivity.class);
                    i.putExtra("is_choose", true);
                    i.putExtra("from", "paotui");
                    i.putExtra("price", Global.config.buy_price);
                    startActivity(i);
                } else {
                    i.setClass(HelpBuyActivity.this, LoginActivity.class);
                    startActivity(i);
                }
                break;
            }
            case R.id.buy_tips_ll: {
                final TipDialog tipDialog = new TipDialog(HelpBuyActivity.this, new TipDialog.OnTipDialogListener() {
                    @Override
                    public void tip(String deposit) {
                        // Example with buy_price 10 and a tip of 5: with no hongbao, reward_paotui
                        // and the total become "15.0"; with a hongbao of 3 already set after an
                        // earlier tip, the total is 15 - 3 = "12.0"; if the hongbao came first,
                        // hongbao_paotui "7.0" plus 5 also gives "12.0".
                        reward_amount = "" + Float.parseFloat(deposit);
                        if (!TextUtils.isEmpty(hongbao_paotui)) {
                            paotui_amount = "" + (Float.parseFloat(hongbao_paotui) + Float.parseFloat(deposit));
                        } else {
                            reward_paotui = "" + (Float.parseFloat(Global.config.buy_price) + Float.parseFloat(deposit));
                            paotui_amount = TextUtils.isEmpty(hongbao_amount) ? reward_paotui
                                    : "" + (Float.parseFloat(reward_paotui) - Float.parseFloat(hongbao_amount));
                        }
                        // Only the label is formatted with "#.##"; paotui_amount keeps the raw
                        // float string that is submitted and passed to payment.
                        mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
                        mTipTv.setText("+" + Utils.setFormat("#.##", deposit) + getString(R.string.元小费));
                    }
                });
                tipDialog.show();
                // The attributes are changed after show so that the dialog window exists; the
                // width is set to the full display width.
                tipDialog.getWindow().setWindowAnimations(R.style.dialog_animstyle);
                WindowManager m = HelpBuyActivity.this.getWindowManager();
                Display d = m.getDefaultDisplay();
                WindowManager.LayoutParams p = tipDialog.getWindow().getAttributes();
                p.width = d.getWidth();
                tipDialog.getWindow().setAttributes(p);
                break;
            }
        }
    }

    /**
     * Posts the order as multipart form data: a "data" part holding the JSON fields, then photo1
     * to photoN, then a "voice" part when voice_time is non-zero. On success it opens
     * OrderPayActivity with the returned order_id and paotui_amount as the total.
     */
    private void requestCommit(String api) {
        RequestParams params = new RequestParams(this);
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", time);
            obj.put("addr", address);
            obj.put("house", house);
            obj.put("contact", contact);
            obj.put("mobile", mobile);
            obj.put("lat", lat);
            obj.put("lng", lng);
            obj.put("intro", intro);
            // JSONObject.put with a null value removes the key, so reward_amount is left out when
            // no tip was chosen.
            obj.put("reward_amount", reward_amount);
            obj.put("paotui_amount", paotui_amount);
            // Hongbao id and amount are sent together, and only when an id is present.
            if (!Utils.isEmpty(hongbao_id)) {
                obj.put("hongbao_id", hongbao_id);
                obj.put("hongbao", hongbao_amount);
            }
            if (voice_time != 0) {
                obj.put("voice_time", voice_time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        params.addFormDataPart("data", data);
        if (path.size() != 0) {
            for (int i = 0; i < path.size(); i++) {
                String picPath = path.get(i);
                // The compressed copy is written to the app's own folder, so the upload reads the
                // file as this call leaves it.
                String targetPath = Api.FILE_PATH + "upload" + i + "_" + new File(picPath).getName();
                Utils.compressPicture(picPath, targetPath);
                // Part names are numbered from 1 to follow the photo order in path.
                params.addFormDataPart("photo" + (i + 1), new File(targetPath));
            }
        }
        if (voice_time != 0) {
            // voicePath is set by soundUse once a recording file exists.
            params.addFormDataPart("voice", new File(voicePath));
        }
        HttpRequestUtil.post(api, params, new HttpRequestCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Intent i = new Intent();
                    i.setClass(HelpBuyActivity.this, OrderPayActivity.class);
                    i.putExtra("from", "run_order");
                    // Current Unix time in seconds.
                    i.putExtra("dateline", "" + System.currentTimeMillis() / 1000);// 当前时间
                    i.putExtra("order_id", response.data.order_id);
                    i.putExtra("totalprice", paotui_amount);
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }
        });
    }

    /**
     * Shows a title-less action sheet: type 1 offers camera or album, and any other type offers
     * preview or delete; the choice goes by item position, and the sheet is dismissed after any
     * pick.
     */
    private void ActionSheetDialogNoTitle(final int type) {
        View decorView = getWindow().getDecorView();
        String[] stringItems;
        if (type == 1) {
            stringItems = new String[]{getString(R.string.拍照), getString(R.string.从相册选择)};
        } else {
            stringItems = new String[]{getString(R.string.预览), getString(R.string.删除)};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(HelpBuyActivity.this, stringItems, decorView);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    if (position == 0) {
                        Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera result is handled in onActivityResult under CAPTURE_IMAGE.
                        startActivityForResult(cameraI, CAPTURE_IMAGE);
                    } else {
                        // Album selection allows up to four images, which are returned under
                        // REQUEST_IMAGE.
                        MultiImageSelector.create()
                                .multi()
                                .count(4)
                                .start(HelpBuyActivity.this, REQUEST_IMAGE);
                    }
                } else {
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setClass(HelpBuyActivity.this, PreviewActivity.class);
                        // Hands this same list object to the preview screen through Global.
                        Global.selectedPhotos = path;
                        startActivity(intent);
                    } else {
                        // Delete drops all photos at once and hides all four slots.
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
     * Applies results that other screens leave in Global, keyed by Global.Tag: "back" for a chosen
     * address, "HongBao" for a chosen hongbao, and "isChecked" for clearing it. Each branch clears
     * the tag, so a result is applied once and at most one branch runs per resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Global.Tag.equals("back")) {
            address = Global.address;
            house = Global.house;
            lat = Global.addr_lat;
            lng = Global.addr_lng;
            mAddrTv.setText(address);
            mFloorEt.setText(house);
            mNameEt.setText(Global.name);
            mPhoneEt.setText(Global.mobile);
            Global.Tag = "";
        }
        if (Global.Tag.equals("HongBao")) {
            hongbao_id = Global.hongbao_id;
            hongbao_amount = Global.amount;
            mHongbaoTv.setText(Global.amount + getString(R.string.元红包_1));
            mHongbaoTv.setTextColor(getResources().getColor(R.color.orange));
            // After a tip, the hongbao is subtracted from base plus tip; otherwise it is
            // subtracted from the base price and remembered in hongbao_paotui for a later tip,
            // e.g. 10 - 3 = "7.0".
            if (!TextUtils.isEmpty(reward_paotui)) {
                paotui_amount = "" + (Float.parseFloat(reward_paotui) - Float.parseFloat(hongbao_amount));
            } else {
                hongbao_paotui = paotui_amount = "" + (Float.parseFloat(Global.config.buy_price) - Float.parseFloat(hongbao_amount));
            }
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " " + hongbao_amount);
            mPriceTv.setText(getString(R.string.¥) + paotui_amount);
            Global.Tag = "";
        }
        if (Global.Tag.equals("isChecked")) {
            hongbao_id = Global.hongbao_id;
            mHongbaoTv.setText("选择红包");
            mHongbaoTv.setTextColor(getResources().getColor(R.color.title_color));
            // Clearing sets the amount to "0", so the total becomes buy_price minus zero, e.g.
            // "10.0", and the discount label shows 0.
            hongbao_amount = "0";
            hongbao_paotui = null;
            paotui_amount = "" + (Float.parseFloat(Global.config.buy_price) - Float.parseFloat(hongbao_amount));
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " " + hongbao_amount);     //返回页面显示优惠券金额为0
            mPriceTv.setText(getString(R.string.¥) + paotui_amount);
            Global.Tag = "";
        }
    }

    /**
     * Dispatches on the request code for photos and on resultCode 1 for the map search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // The camera's "data" extra holds a bitmap; it is saved as PNG to report.png
                    // under Api.FILE_PATH, and that single file replaces any earlier photos in
                    // path.
                    Bitmap image = (Bitmap) data.getExtras().get("data");
                    FileOutputStream fs = null;
                    File file = new File(Api.FILE_PATH);
                    if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                    String fileName = Api.FILE_PATH + "report.png";
                    path.clear();
                    path.add(fileName);
                    try {
                        fs = new FileOutputStream(fileName);
                        image.compress(Bitmap.CompressFormat.PNG, 100, fs);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fs != null) {
                            try {
                                fs.flush();
                                fs.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // One photo: the first slot is shown, and the others are INVISIBLE so the row
                    // keeps its layout space.
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.INVISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(fileName)).into(mFirstIv);
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The selector's list replaces path; sizes 1 to 4 fill that many slots, and any
                // other size leaves the slots as they were.
                path = data.getStringArrayListExtra("select_result");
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
            // Reached for any other request that returns resultCode 1, as the map search does:
            // Snippet becomes the address, Title the house, and the coordinates pass through
            // Utils.google_bd_encrypt before being stored as strings.
            Bundle bundle = data.getExtras();
            address = bundle.getString("Snippet");
            house = bundle.getString("Title");
            LatLng latLng = Utils.google_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng"));
            lat = String.valueOf(latLng.latitude);
            lng = String.valueOf(latLng.longitude);
            mAddrTv.setText(address);
            mFloorEt.setText(house);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "TipDialog" entry from Hawk storage when the screen is destroyed.
        Hawk.remove("TipDialog");
    }

    @Override
    public String getHttpTaskKey() {
        return null;
    }
}
