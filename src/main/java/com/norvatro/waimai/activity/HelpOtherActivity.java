/*
 * Lets the user fill in and submit an errand order: type, delivery time, address, contact, note,
 * up to four photos, a voice clip, a tip and a red packet. The type picker, tip dialog and red
 * packet return all recompute the total through totalAmount from other_price, reward_amount and
 * hongbao_amount, and store it in paotui_amount. Address-book and red-packet screens report back
 * by setting Global.Tag, which onResume reads once and clears. The map search returns through
 * onActivityResult instead. Commit checks the fields in order, posts one JSON "data" part plus
 * photo and voice files to "paotui/other", and on success opens OrderPayActivity with the order id
 * and paotui_amount.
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

public class HelpOtherActivity extends BaseActivity implements HttpCycleContext {

    /**
     * Both are filled from Global in onResume after the red packet screen; the packet is posted
     * only when hongbao_id is non-empty.
     */
    String hongbao_amount, hongbao_id;
    /**
     * paotui_amount starts at "0" and is overwritten by totalAmount each time the type, tip or red
     * packet changes; it is both posted and handed to the payment screen.
     */
    String reward_amount, paotui_amount = "0", intro, contact, mobile, type;
    /**
     * Price less the red packet, saved when a packet is applied with no tip yet. While it is set,
     * a tip leaves reward_paotui alone.
     */
    private String hongbao_paotui;
    /**
     * Price plus tip, saved when a tip is set before any red packet. Totals themselves come from
     * totalAmount().
     */
    private String reward_paotui;
    /**
     * Half-hour slots from 09:00 to 23:30, 30 entries, so slot index is (hour - 9) * 2 plus 1 for
     * the half hour.
     */
    List<String> timeStr = new ArrayList<>();
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.other_price_tv)
    TextView mPriceTv;
    @BindView(R.id.other_youhui_tv)
    TextView mYouhuiTv;
    @BindView(R.id.other_commit_tv)
    TextView mCommitTv;
    @BindView(R.id.other_type_tv)
    TextView mTypeTv;
    @BindView(R.id.other_type_ll)
    LinearLayout mTypeLl;
    @BindView(R.id.other_note_et)
    EditText mNoteEt;
    @BindView(R.id.other_take_photo_iv)
    ImageView mTakePhotoIv;
    @BindView(R.id.other_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.other_search_addr_ll)
    LinearLayout mSearchAddrLl;
    @BindView(R.id.other_floor_et)
    EditText mFloorEt;
    @BindView(R.id.other_name_et)
    EditText mNameEt;
    @BindView(R.id.other_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.other_addr_ll)
    LinearLayout mAddrLl;
    @BindView(R.id.other_time_tv)
    TextView mTimeTv;
    @BindView(R.id.other_time_ll)
    LinearLayout mTimeLl;
    @BindView(R.id.other_hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.other_hongbao_ll)
    LinearLayout mHongbaoLl;
    @BindView(R.id.other_tip_tv)
    TextView mTipTv;
    @BindView(R.id.other_tip_price_tv)
    TextView mTipPriceTv;
    @BindView(R.id.other_tips_ll)
    LinearLayout mTipsLl;
    @BindView(R.id.other_first_iv)
    ImageView mFirstIv;
    @BindView(R.id.other_second_iv)
    ImageView mSecondIv;
    @BindView(R.id.other_third_iv)
    ImageView mThirdIv;
    @BindView(R.id.other_fourth_iv)
    ImageView mFourthIv;
    @BindView(R.id.other_voice_anim)
    View mVoiceAnim;
    @BindView(R.id.other_voice_time_tv)
    TextView mVoiceTimeTv;
    @BindView(R.id.other_close_voice_iv)
    ImageView mCloseVoiceIv;
    @BindView(R.id.other_voice_ll)
    LinearLayout mVoiceLl;
    @BindView(R.id.other_voice_iv)
    RecordButton mVoiceIv;
    /**
     * pvOptions is the day-and-slot time picker; typeOptions is the single-column errand type
     * picker.
     */
    OptionsPickerView pvOptions;
    OptionsPickerView typeOptions;
    /**
     * Start from the launching intent's extras and are replaced by the map search result or, via
     * Global, by the address book.
     */
    private String address, house, lat, lng, time;
    private String voicePath;
    /**
     * Recording length in whole seconds; 0 means no voice clip is posted, and the close button
     * resets it to 0.
     */
    private int voice_time;
    /**
     * Request code for SearchMapActivity; its result is handled by the last else branch of
     * onActivityResult, which takes any request code not matched before it.
     */
    private int FromRun = 160;
    private ArrayList<String> options1Items = new ArrayList<String>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<String> typeItems = new ArrayList<String>();
    /**
     * Photo paths to upload; replaced whole by the image selector result or by the single camera
     * file, at most four entries.
     */
    List<String> path = new ArrayList<>();

    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 291;
    /**
     * Index into Global.other_cate of the chosen type.
     */
    int position;
    /**
     * Null until a type is picked; the tip and red packet actions refuse to open while it is
     * empty, because totalAmount parses it.
     */
    String other_price;

    /**
     * Fixed file for the recording, so each new recording overwrites the last.
     */
    private String voice_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jianghu.mp3";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_other);
        ButterKnife.bind(this);
        // Requires the launching Intent to carry an extras bundle; lat and lng from it are checked
        // only at commit.
        address = getIntent().getExtras().getString("address");
        house = getIntent().getExtras().getString("house");
        lat = getIntent().getExtras().getString("lat");
        lng = getIntent().getExtras().getString("lng");

        initView();
    }

    private void initView() {
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_title_help);
        mTitleTv.setText(R.string.其他);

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

        // Price, tip price and discount start at zero until a type, tip or red packet is set.
        mTipPriceTv.setText(getString(R.string.¥) + "0");
        mPriceTv.setText(getString(R.string.¥) + "0");
        mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " 0");

        // Only RECORD_AUDIO decides whether to ask, though CAMERA is requested alongside it; below
        // API 23 permissions are granted at install, so recording is wired up directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(HelpOtherActivity.this, Manifest.permission.RECORD_AUDIO);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is matched in onRequestPermissionsResult, which sets up
                // recording once the first permission is granted.
                ActivityCompat.requestPermissions(HelpOtherActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100);
            } else {
                Recording();
            }
        } else {
            Recording();
        }
        typeOptions = new OptionsPickerView(this);
        for (int i = 0; i < Global.other_cate.size(); i++) {
            // Each label is the category title, five spaces, then the currency sign and price, so
            // the listener can find the category again by title prefix.
            typeItems.add(Global.other_cate.get(i).title + "     " + getString(R.string.¥) + Global.other_cate.get(i).price);
        }
        typeOptions.setPicker(typeItems);
        typeOptions.setCyclic(false);
        typeOptions.setSelectOptions(1, 1);
        typeOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Maps the picked label back to its category; the first category in list order
                // whose title begins the label is taken.
                for (int i = 0; i < Global.other_cate.size(); i++) {
                    if (typeItems.get(options1).startsWith(Global.other_cate.get(i).title)) {
                        mTypeTv.setText(Global.other_cate.get(i).title);
                        other_price = Global.other_cate.get(i).price;
                        position = i;
                        // other_price is assigned just above, which totalAmount needs before it
                        // can parse.
                        paotui_amount = totalAmount();
                        // With a tip already set: price "12" plus reward "3.5" gives "15.5",
                        // shown as "¥15.5" through the "#.##" format, less any red packet.
                        mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
                        // The tip price row shows the chosen type's own price, not the total.
                        mTipPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", other_price));
                        // type is one of the fields commit requires.
                        type = Global.other_cate.get(i).type;
                        break;
                    }
                }
            }
        });

        final List<String> list = timeStr;
        pvOptions = new OptionsPickerView(this);
        // Three day labels; the time listener adds 0, 1 or 2 days for them in that order.
        options1Items.add("今天");
        options1Items.add("明天");
        options1Items.add("后天");

        // options2_1 holds today's remaining slots; options2_2 holds all slots and is shared by
        // the second and third days.
        ArrayList<String> options2_1 = new ArrayList<>();
        ArrayList<String> options2_2 = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            options2_2.add(list.get(i));
        }

        // hour and minute are fields, and m keeps its last value, starting from 0, when no branch
        // below sets it.
        hour = Integer.parseInt(Utils.currentDate("hour"));
        minute = Integer.parseInt(Utils.currentDate("min"));

        // 今日可选的时间
        if (hour < 9) {
            for (int i = 0; i < list.size(); i++) {
                options2_1.add(list.get(i));
            }
        } else if (hour >= 9 && hour < 22) {
            // For 10:00, m = 2 and the 10:00 slot is kept.
            if (minute == 0) {
                m = (hour - 9) * 2;
            }
            // Minutes 1 to 30 round up to the half hour: 10:15 gives m = 3, so today starts at
            // "10:30".
            if (minute == 30 || (minute > 0) && (minute < 30)) {
                m = (hour - 9) * 2 + 1;
            }
            // Minutes 31 to 59 skip to the next hour: 10:45 gives m = 4, so today starts at
            // "11:00".
            if ((30 < minute) && (minute < 60)) {
                m = (hour - 9) * 2 + 2;
            }
            // From 22:00 on, neither branch fills this list, so today shows only the blank entry
            // added below.
            for (int i = m; i < list.size(); i++) {
                options2_1.add(list.get(i));
            }
        }
        // 如果options2_1为空
        if (options2_1.size() == 0) {
            // The picker needs every second column to be non-empty. Picking this blank entry
            // sets no time.
            options2_1.add("");
        }

        options2Items.add(options2_1);
        options2Items.add(options2_2);
        // The second and third days reuse the same list object.
        options2Items.add(options2_2);

        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Picking the blank placeholder for today leaves time and the time label
                // unchanged.
                if (TextUtils.isEmpty(options2Items.get(options1).get(options2))) {
                    return;
                }
                // Now in seconds, moved ahead by one or two days; for the second day at "14:30",
                // the date of now + 86400 s is formatted and " 14:30" appended.
                long data = System.currentTimeMillis() / 1000;
                if (options1Items.get(options1).toString().equals("今天")) {
                } else if (options1Items.get(options1).toString().equals("明天")) {
                    data += 24 * 60 * 60;
                } else if (options1Items.get(options1).toString().equals("后天")) {
                    data += 2 * 24 * 60 * 60;
                }
                String timeStr = Utils.convertDate(data, "yyyy-MM-dd");
                timeStr = timeStr + " " + options2Items.get(options1).get(options2);
                // time holds the chosen moment as a numeric string, read back by convertDate in
                // the same unit as data; it is posted as "time" and must be set before commit.
                time = Utils.convertTime(timeStr, "yyyy-MM-dd HH:mm");
                mTimeTv.setText(Utils.convertDate(Long.parseLong(time), "MM/dd HH:mm"));
            }
        });
    }

    /**
     * Sets where RecordButton saves and what happens when a recording ends; called only once audio
     * permission is known to be held.
     */
    private void Recording() {
        mVoiceIv.setSavePath(voice_path);
        mVoiceIv.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, long time) {
                // Milliseconds truncate to whole seconds, so 2900 ms becomes 2, shown as "2s".
                long l = time / 1000;
                voice_time = (int) l;
                String timeStr = voice_time + "s";
                soundUse(timeStr);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:  //RECORD_AUDIO  CAMERA
                // Only the first result, for RECORD_AUDIO, is checked; the CAMERA result does not
                // affect recording.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Recording();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Shows the voice row only if the recording file exists; voicePath is then what requestCommit
     * uploads while voice_time is non-zero.
     */
    private void soundUse(String time) {
        File file = new File(voice_path);
        if (file.exists()) {
            voicePath = voice_path;
            mVoiceLl.setVisibility(View.VISIBLE);
            mVoiceTimeTv.setText(time);
            // Replaced on each recording, so one tap plays the current file.
            mVoiceLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the previous animation's background before the field is pointed at
                    // the view found inside the tapped row.
                    if (mVoiceAnim != null) {
                        mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                        mVoiceAnim = null;
                    }
                    mVoiceAnim = view.findViewById(R.id.other_voice_anim);
                    //加载动画
                    mVoiceAnim.setBackgroundResource(R.drawable.anim_voice);
                    //加载成功后，执行动画
                    final AnimationDrawable animation = (AnimationDrawable) mVoiceAnim.getBackground();
                    animation.start();


                    // The completion callback stops the frame animation and restores the still
                    // icon.
                    MediaManager.playSound(voice_path, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            animation.stop();
                            mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                        }
                    });
                }
            });
        }
    }

    /**
     * Price of the chosen type plus the tip, minus the red packet, as a string.
     */
    private String totalAmount() {
        // Parses other_price, adds the tip and subtracts the red packet; price "12", tip "3.5" and
        // packet "5" give "10.5". Float concatenation keeps ".0" on whole values, so 12 gives
        // "12.0".
        float total = Float.parseFloat(other_price);
        if (!TextUtils.isEmpty(reward_amount)) {
            total += Float.parseFloat(reward_amount);
        }
        if (!TextUtils.isEmpty(hongbao_amount)) {
            total -= Float.parseFloat(hongbao_amount);
        }
        return "" + total;
    }

    /**
     * Used only while initView computes today's first selectable slot.
     */
    int hour, minute, m;

    @OnClick({R.id.title_back, R.id.other_type_ll, R.id.other_close_voice_iv, R.id.other_take_photo_iv,
            R.id.other_search_addr_ll, R.id.other_addr_ll, R.id.other_time_ll, R.id.other_hongbao_ll, R.id.other_tips_ll,
            R.id.other_commit_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        // One handler for all annotated views, switched by view id.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.other_type_ll:
                typeOptions.show();
                break;
            case R.id.other_close_voice_iv:
                mVoiceLl.setVisibility(View.GONE);
                // Hides the clip and zeroes voice_time, so requestCommit skips the voice part; the
                // file itself stays on disk.
                voice_time = 0;
                break;
            case R.id.other_take_photo_iv:
                // With no photos, the sheet offers camera or album; with photos, it offers preview
                // or delete.
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
            case R.id.other_search_addr_ll:
                intent.setClass(this, SearchMapActivity.class);
                intent.putExtra("from", "other");
                startActivityForResult(intent, FromRun);
                break;
            case R.id.other_addr_ll:
                // AddressActivity reports the chosen address through Global with Tag "back", read
                // in onResume.
                intent.setClass(this, AddressActivity.class);
                intent.putExtra("from", "order");
                startActivity(intent);
                break;
            case R.id.other_time_ll:
                pvOptions.show();
                break;
            case R.id.other_hongbao_ll:
                // Without a token the user is sent to log in instead.
                if (!Utils.isEmpty(Api.TOKEN)) {
                    if (Utils.isEmpty(other_price)) {
                        Toast.makeText(HelpOtherActivity.this, R.string.请先选择办事类型, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The red packet screen answers through Global.Tag as "HongBao" or
                    // "isChecked", handled in onResume.
                    intent.setClass(this, HongBaoActivity.class);
                    intent.putExtra("is_choose", true);
                    intent.putExtra("from", "paotui");
                    intent.putExtra("price", other_price);
                    startActivity(intent);
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.other_tips_ll:
                if (!Utils.isEmpty(Api.TOKEN)) {
                    if (Utils.isEmpty(other_price)) {
                        Toast.makeText(HelpOtherActivity.this, R.string.请先选择办事类型, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    TipDialog tipDialog = new TipDialog(HelpOtherActivity.this, new TipDialog.OnTipDialogListener() {
                        @Override
                        public void tip(String deposit) {
                            // Parsing through Float normalises the tip, so "5" is stored as "5.0".
                            // The total is price plus tip less any red packet. With no packet
                            // applied first, price 10 plus tip 2 gives "12.0", which is also saved
                            // as reward_paotui.
                            reward_amount = "" + Float.parseFloat(deposit);
                            if (TextUtils.isEmpty(hongbao_paotui)) {
                                reward_paotui = "" + (Float.parseFloat(other_price) + Float.parseFloat(deposit));
                            }
                            paotui_amount = totalAmount();
                            mPriceTv.setText(getString(R.string.¥) + Utils.setFormat("#.##", paotui_amount));
                            mTipTv.setText("+" + Utils.setFormat("#.##", deposit) + getString(R.string.元小费));
                        }
                    });
                    tipDialog.show();
                    // The dialog window is stretched to the display width after show(), once it
                    // has its window attributes.
                    tipDialog.getWindow().setWindowAnimations(R.style.dialog_animstyle);
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                    WindowManager.LayoutParams p = tipDialog.getWindow().getAttributes();  //获取对话框当前的参数值
                    p.width = d.getWidth();    //宽度设置为屏幕
                    tipDialog.getWindow().setAttributes(p);     //设置生效
                } else {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.other_commit_tv:
                // Checks run in this order, and the first empty field shows a toast and stops the
                // commit. The note and the type are required.
                intro = mNoteEt.getText().toString();
                contact = mNameEt.getText().toString();
                mobile = mPhoneEt.getText().toString();
                house = mFloorEt.getText().toString();
                if (Utils.isEmpty(time)) {
                    Toast.makeText(this, R.string.收货时间为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(address)) {
                    Toast.makeText(this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(house)) {
                    Toast.makeText(this, R.string.门牌号为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(contact)) {
                    Toast.makeText(this, R.string.收货人姓名为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(mobile)) {
                    Toast.makeText(this, R.string.联系人电话为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(lng) || Utils.isEmpty(lat)) {
                    Toast.makeText(this, R.string.收货地址异常, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(intro)) {
                    Toast.makeText(this, R.string.备注信息为空, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isEmpty(type)) {
                    Toast.makeText(HelpOtherActivity.this, R.string.请先选择办事类型, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only after every check above passes.
                requestCommit("paotui/other");
                break;
            case R.id.title_right_iv:
                intent.setClass(this, TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/paotui/info/");
                startActivity(intent);
                break;
        }
    }

    private void requestCommit(String API) {
        RequestParams params = new RequestParams(HelpOtherActivity.this);
        JSONObject object = new JSONObject();
        try {
            object.put("time", time);
            object.put("addr", address);
            object.put("house", house);
            object.put("contact", contact);
            object.put("mobile", mobile);
            object.put("lat", lat);
            object.put("lng", lng);
            object.put("intro", intro);


            // org.json removes a key whose value is null, so with no tip set "reward_amount" is
            // left out of the JSON.
            object.put("reward_amount", reward_amount);
            object.put("paotui_amount", paotui_amount);
            // The red packet id and amount go out only as a pair, keyed on the id.
            if (!Utils.isEmpty(hongbao_id)) {
                object.put("hongbao_id", hongbao_id);
                object.put("hongbao", hongbao_amount);
            }
            if (voice_time != 0) {
                object.put("voice_time", voice_time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        params.addFormDataPart("data", data);
        // Files are named photo1 to photo4 in the order of path.
        if (path.size() != 0) {
            for (int i = 0; i < path.size(); i++) {
                String picPath = path.get(i);
                // Each selected image is compressed into a copy under Api.FILE_PATH, and the copy
                // is uploaded.
                String uploadPath = Api.FILE_PATH + i + "_" + new File(picPath).getName();
                Utils.compressPicture(picPath, uploadPath);
                params.addFormDataPart("photo" + (i + 1), new File(uploadPath));
            }
        }
        // The voice file is attached only under the same condition that adds voice_time to the
        // JSON.
        if (voice_time != 0) {
            params.addFormDataPart("voice", new File(voicePath));
        }

        HttpRequestUtil.post(API, params, new HttpRequestCallback() {

            @Override
            public void onSuccess(final JHResponse response) {
                try {
                    Intent intent = new Intent();
                    intent.setClass(HelpOtherActivity.this, OrderPayActivity.class);
                    intent.putExtra("from", "run_order");
                    intent.putExtra("dateline", "" + System.currentTimeMillis() / 1000);
                    // Any exception while reading the order id or opening the payment screen is
                    // caught, shown as a toast and logged with saveCrashInfo2File.
                    intent.putExtra("order_id", response.data.order_id);
                    // The payment screen gets the last computed total, not a value from the
                    // response.
                    intent.putExtra("totalprice", paotui_amount);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * The type parameter here shadows the order type field: 1 builds the camera/album sheet,
     * anything else the preview/delete sheet.
     */
    private void ActionSheetDialogNoTitle(int type) {
        final View dialogView = getWindow().getDecorView();
        String[] stringItems;
        if (type == 1) {
            stringItems = new String[]{getString(R.string.拍照), getString(R.string.从相册选择)};
        } else {
            stringItems = new String[]{getString(R.string.预览), getString(R.string.删除)};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, dialogView);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    if (position == 0) {
                        Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera result comes back under CAPTURE_IMAGE as a bitmap extra,
                        // handled in onActivityResult.
                        startActivityForResult(cameraI, CAPTURE_IMAGE);
                    } else {
                        MultiImageSelector selector = MultiImageSelector.create();
                        // Up to four images, one for each preview slot.
                        selector.multi().count(4).start(HelpOtherActivity.this, REQUEST_IMAGE);
                    }
                } else {
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setClass(HelpOtherActivity.this, PreviewActivity.class);
                        // The preview screen receives the same list object, not a copy.
                        Global.selectedPhotos = path;
                        startActivity(intent);
                    } else {
                        // Removes every photo and hides all four previews.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Global.Tag must be non-null here; each branch clears it to "" so its changes apply once
        // per return.
        if (Global.Tag.equals("back")) {
            address = Global.address;
            house = Global.house;
            lat = Global.addr_lat;
            lng = Global.addr_lng;
            mobile = Global.mobile;
            contact = Global.name;
            mAddrTv.setText(address);
            mFloorEt.setText(house);
            mNameEt.setText(contact);
            mPhoneEt.setText(mobile);
            Global.Tag = "";
        }
        if (Global.Tag.equals("HongBao")) {
            hongbao_id = Global.hongbao_id;
            hongbao_amount = Global.amount;
            // The red packet label turns orange once a packet is applied.
            mHongbaoTv.setText(Global.amount + getString(R.string.元红包_1));
            mHongbaoTv.setTextColor(getResources().getColor(R.color.orange));

            if (!TextUtils.isEmpty(reward_paotui)) {
                // The red packet is subtracted from the chosen type's price plus tip if a tip was
                // set first. Otherwise it comes off the price: 12 minus 3 gives "9.0", kept as
                // hongbao_paotui.
                paotui_amount = totalAmount();
            } else {
                hongbao_paotui = "" + (Float.parseFloat(other_price) - Float.parseFloat(hongbao_amount));
                paotui_amount = totalAmount();
            }
            // Discount and total labels are refreshed from the values just computed; unlike the
            // tip path, the total is not passed through "#.##".
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " " + hongbao_amount);
            mPriceTv.setText(getString(R.string.¥) + paotui_amount);
            Global.Tag = "";
        }
        if (Global.Tag.equals("isChecked")) {
            hongbao_id = Global.hongbao_id;
            // Clearing the packet resets the label text and color and keeps hongbao_id from
            // Global.
            mHongbaoTv.setText("选择红包");
            mHongbaoTv.setTextColor(getResources().getColor(R.color.title_color));
            // The red packet is set to "0" and the total is rebuilt from the price and the tip.
            hongbao_amount = "0";
            hongbao_paotui = null;
            paotui_amount = totalAmount();
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.¥) + " " + hongbao_amount);
            mPriceTv.setText(getString(R.string.¥) + paotui_amount);
            Global.Tag = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The camera returns only a thumbnail bitmap in the "data" extra; it is
                    // written as report.png under Api.FILE_PATH, which replaces any earlier
                    // selection.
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
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        image.compress(Bitmap.CompressFormat.PNG, 100, fs);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fs != null) {
                                fs.flush();
                                fs.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.INVISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    // One photo shows in the first slot; the other slots turn INVISIBLE, so they
                    // keep their space in the layout.
                    Glide.with(this).load(new File(fileName)).into(mFirstIv);
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The selector's list replaces path; sizes 1 to 4 fill that many slots in order
                // and leave the rest INVISIBLE.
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
        } else {
            // Result code 1 comes with the map pick; coordinates are converted by
            // Utils.google_bd_encrypt before being stored as lat and lng.
            if (resultCode == 1) {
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

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the "TipDialog" entry from Hawk storage when the screen is destroyed.
        Hawk.remove("TipDialog");
    }

    @Override
    public String getHttpTaskKey() {
        // Returns null as the HttpCycleContext task key.
        return null;
    }
}
