/*
 * Shows a rating screen for an order's staff member in one of two modes, chosen by the "type"
 * intent extra. In "comment" mode it reads order and staff details from extras and fetches
 * selectable tags. The user then gives a star score, tags, text and photos, and on submit
 * everything is posted as multipart form data before RunOrderActivity opens. In any other mode it
 * displays the comment held in Global.comment and Global.commentphoto, with the text box disabled
 * and the tags not clickable. The path list, chooseMap, tagList and markInfos are shared by the
 * click handlers, the network callbacks and onActivityResult.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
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

import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.ActionSheetDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.OnOperItemClickL;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.CommentInfos;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.CustomRatingBar;
import com.norvatro.waimai.widget.TagLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论页面
 */

public class RunCommentActivity extends BaseActivity implements HttpCycleContext {


    /**
     * Filled by RunCommentActivity$$ViewBinder when onCreate calls ButterKnife.bind. They stay
     * package-visible because the binder assigns them directly.
     */
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.comment_jifen_tv)
    TextView mJifenTv;
    @BindView(R.id.comment_commit_tv)
    TextView mCommitTv;
    @BindView(R.id.staff_rating)
    CustomRatingBar staffRating;

    @BindView(R.id.comment_servicer_iv)
    ImageView mServicerIv;
    @BindView(R.id.comment_servicerinfos_tv)
    TextView mServicerinfosTv;

    @BindView(R.id.comment_first_iv)
    ImageView mFirstIv;
    @BindView(R.id.comment_second_iv)
    ImageView mSecondIv;
    @BindView(R.id.comment_third_iv)
    ImageView mThirdIv;
    @BindView(R.id.comment_fourth_iv)
    ImageView mFourthIv;

    @BindView(R.id.comment_eva_et)
    EditText mEvaEt;
    @BindView(R.id.comment_mark_ll)
    TagLayout mMarkLl;

    @BindView(R.id.comment_tip_tv)
    TextView mTipTv;
    @BindView(R.id.comment_bottom_ll)
    LinearLayout mBottomLl;
    @BindView(R.id.comment_reply_tv)
    TextView mReplyTv;
    @BindView(R.id.comment_reply_time_tv)
    TextView mReplyTimeTv;
    @BindView(R.id.comment_reply_ll)
    LinearLayout mReplyLl;
    @BindView(R.id.comment_eva_ll)
    LinearLayout mEvaLl;
    @BindView(R.id.pic_ll)
    LinearLayout mPicLl;

    /**
     * score holds the last star position reported by staffRating; it stays 0 until a star is
     * clicked, and a 0 blocks submission. content and mark are rebuilt on each submit click just
     * before requestComment reads them.
     */
    int score;
    String content;
    String mark;

    /**
     * In "comment" mode the fields below are read from intent extras; in the other mode they stay
     * null.
     */
    String type;
    String mobile;
    String name;
    String face;
    String order_id;
    String staff_id;
    String total_price;

    /**
     * Filled only by a successful requestMark response. Until then the submit handler sends no
     * tags.
     */
    CommentInfos markInfos;
    int picNum = 0;
    /**
     * Local image file paths in photo-slot order; both the slot click gates and the photo1..photoN
     * upload order rely on this order.
     */
    List<String> path = new ArrayList<>();
    /**
     * Request codes for startActivityForResult; onActivityResult separates camera results from
     * gallery results by them, so the two must differ.
     */
    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 18*16+3;

    /**
     * tagList position, chooseMap key and each tag view's tag all equal the index into
     * markInfos.paotui, so a tag click can find its own view and selection flag.
     */
    List<TextView> tagList = new ArrayList<>();
    HashMap<Integer, Boolean> chooseMap = new HashMap<>();
    List<String> marks = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_comment);
        // The layout must be set before binding, and binding must finish before initView, because
        // initView writes to the bound views.
        ButterKnife.bind(this);

        type = getIntent().getExtras().getString("type");
        initView();

    }

    private void initView(){

        // Compose mode uses face and total_price directly (endsWith, parseDouble), so the caller
        // must supply these extras.
        if(type.equals("comment")){
            mobile = getIntent().getExtras().getString("mobile");
            face = getIntent().getExtras().getString("face");
            name = getIntent().getExtras().getString("name");
            order_id = getIntent().getExtras().getString("order_id");
            staff_id = getIntent().getExtras().getString("staff_id");
            total_price = getIntent().getExtras().getString("total_price");

            titleName.setText(R.string.评价);
            mReplyLl.setVisibility(View.GONE);
            // Only a face path ending in .png, .jpg or .jpeg is fetched, from Api.BASE_FILE_URL
            // plus the path; for example, "head/a.jpg" loads BASE_FILE_URL + "head/a.jpg". Any
            // other value shows the default head icon.
            if(!face.endsWith(".png")&&!face.endsWith(".jpg")&&!face.endsWith(".jpeg")){
                mServicerIv.setImageResource(R.mipmap.icon_head_servicer);
            }else {
                Glide.with(this).load(Api.BASE_FILE_URL+face).into(mServicerIv);
            }
            mServicerinfosTv.setText(name+"  "+mobile);

            staffRating.setOnStarClickListener(new CustomRatingBar.OnStarClickListener() {
                @Override
                public void starClick(int pos) {
                    score=pos;
                }
            });

            // The points shown are total_price times Global.appInfos.jifen, both parsed as
            // doubles, then formatted by Utils.setFormat with the "#" pattern; "12.5" and "2" give
            // 25.0 before formatting.
            mJifenTv.setText(Utils.setFormat("#", ""+Double.parseDouble(total_price)* Double.parseDouble(Global.appInfos.jifen)));
            // Tags arrive asynchronously. Until this request succeeds, markInfos is null and a
            // submit sends an empty mark.
            requestMark("cfg/comment");

        }else {
            // View mode hides the submit bar and takes the staff header from Global.staff; here
            // only a face ending in .png is loaded from the server.
            mBottomLl.setVisibility(View.GONE);
            titleName.setText(R.string.我的评价);
            mTipTv.setText(R.string.我对接单员的打分);
            if(!Utils.isEmpty(Global.staff.face)&&Global.staff.face.endsWith(".png")){
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.staff.face).into(mServicerIv);
            }else {
                mServicerIv.setImageResource(R.mipmap.icon_head_servicer);
            }
            mServicerinfosTv.setText(Global.staff.name+"  "+ Global.staff.mobile);

            // With no stored comment, the tag, text and photo sections are hidden, leaving the
            // staff header and the rating.
            if(Global.comment!=null){
                getCommentInfos();
            }else {
                mMarkLl.setVisibility(View.GONE);
                mEvaLl.setVisibility(View.GONE);
                mPicLl.setVisibility(View.GONE);

            }

        }


    }

    @OnClick({R.id.title_back,R.id.comment_commit_tv,R.id.comment_first_iv,R.id.comment_second_iv,R.id.comment_third_iv,R.id.comment_fourth_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_back:finish();
                break;
            case R.id.comment_commit_tv:
                mark="";
                content = mEvaEt.getText().toString();
                // Selected tags are joined with commas in paotui order. For example, paotui
                // ["A","B","C"] with indexes 0 and 2 selected gives "A,C". When tags never loaded,
                // the null check makes the loop run zero times.
                for(int i=0;markInfos!=null&&i<markInfos.paotui.size();i++){
                    if(chooseMap.get(i)){
                        if(Utils.isEmpty(mark)){
                            mark=markInfos.paotui.get(i);
                        }else {
                            mark+=","+markInfos.paotui.get(i);
                        }
                    }
                }

                Log.e("+++++++++++","mark="+mark);
                // A score of 0 means no star was clicked yet, so the request is sent only after
                // one.
                if(score==0){
                    Toast.makeText(this, R.string.请先给接单员打分, Toast.LENGTH_SHORT).show();
                }else {
                    requestComment("paotui/staff_comment");
                }
                break;
            // A slot opens the photo chooser only when it is the next empty one. With two paths
            // stored, only the third slot responds, and taps on filled slots do nothing.
            case R.id.comment_first_iv:if(path.size()==0)ActionSheetDialogNoTitle();
                break;
            case R.id.comment_second_iv:if(path.size()==1)ActionSheetDialogNoTitle();
                break;
            case R.id.comment_third_iv:if(path.size()==2)ActionSheetDialogNoTitle();
                break;
            case R.id.comment_fourth_iv:if(path.size()==3)ActionSheetDialogNoTitle();
                break;
        }
    }

    /**
     * Fills the view-mode screen from Global.comment. A blank score shows zero stars; any other
     * score must parse as an int.
     */
    private void getCommentInfos(){
        if(Utils.isEmpty(Global.comment.score)){
            staffRating.currentStarPos=0;
        }else {
            staffRating.currentStarPos=Integer.parseInt(Global.comment.score);
        }
        staffRating.setIndicator(true);

        // The stored mark string is split on commas, one tag view per piece, and these views get
        // no click listener. "fast,polite" gives two tags, and an empty mark still gives one empty
        // tag because split returns a single empty string. The later setTextColor call leaves them
        // in title_color.
        String[] split = Global.comment.mark.split(",");
        for(int i=0;i<split.length;i++){
            marks.add(split[i]);
        }
        for(int i=0;i<marks.size();i++){
            TextView textView = new TextView(this);
            textView.setText(marks.get(i));
            textView.setTextColor(getResources().getColor(R.color.third_txt_color));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20,20,0,20);
            textView.setLayoutParams(params);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.title_color));
            textView.setBackgroundResource(R.drawable.comment_normal);
            textView.setTag(i);
            tagList.add(textView);
            mMarkLl.addView(textView);
        }

        // Disabled so the stored content can be read but not edited.
        mEvaEt.setEnabled(false);
        mEvaEt.setText(Global.comment.content);

        // have_photo "0" hides all four slots. Otherwise the first min(size, 4) slots show server
        // images and the rest are INVISIBLE, which keeps their layout space. A have_photo other
        // than "0" with an empty photo list matches no branch and leaves the slots as they are.
        if(Global.comment.have_photo.equals("0")){
            mFirstIv.setVisibility(View.GONE);
            mSecondIv.setVisibility(View.GONE);
            mThirdIv.setVisibility(View.GONE);
            mFourthIv.setVisibility(View.GONE);

        }else {
            if(Global.commentphoto.size()==1){
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.INVISIBLE);
                mThirdIv.setVisibility(View.INVISIBLE);
                mFourthIv.setVisibility(View.INVISIBLE);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(0)).into(mFirstIv);


            }else if(Global.commentphoto.size()==2){
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.VISIBLE);
                mThirdIv.setVisibility(View.INVISIBLE);
                mFourthIv.setVisibility(View.INVISIBLE);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(0)).into(mFirstIv);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(1)).into(mSecondIv);


            }else if(Global.commentphoto.size()==3){
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.VISIBLE);
                mThirdIv.setVisibility(View.VISIBLE);
                mFourthIv.setVisibility(View.INVISIBLE);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(0)).into(mFirstIv);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(1)).into(mSecondIv);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(2)).into(mThirdIv);


            }else if(Global.commentphoto.size()>=4){
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.VISIBLE);
                mThirdIv.setVisibility(View.VISIBLE);
                mFourthIv.setVisibility(View.VISIBLE);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(0)).into(mFirstIv);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(1)).into(mSecondIv);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(2)).into(mThirdIv);
                Glide.with(this).load(Api.BASE_FILE_URL+ Global.commentphoto.get(3)).into(mFourthIv);
            }
        }

        if(Utils.isEmpty(Global.comment.reply)){
            mReplyLl.setVisibility(View.GONE);
        }else {
            mReplyLl.setVisibility(View.VISIBLE);
            mReplyTv.setText(getString(R.string.接单员回复)+ Global.comment.reply);
            // The reply text is rebuilt as a spannable so that its first six characters can be
            // colored blue.
            SpannableStringBuilder builder = new SpannableStringBuilder(mReplyTv.getText().toString());
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
            builder.setSpan(blueSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mReplyTv.setText(builder);
            mReplyTimeTv.setText(Utils.convertDate(Global.comment.reply_time,"yyyy-MM-dd HH:mm"));
        }

    }

    /**
     * Builds a multipart form with one "data" field holding order_id, score, content and mark as
     * JSON, plus one file part per stored path, and posts it to api. A JSONException while filling
     * the object is only printed, and the partly filled object is still sent.
     */
    private void requestComment(String api) {
        RequestParams params = new RequestParams(this);
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("score", score);
            obj.put("content", content);
            obj.put("mark", mark);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        params.addFormDataPart("data", data);
        if(path.size()!=0){
            for(int i=0;i<path.size();i++){
                String  picPath = path.get(i);
                // Each image is compressed into a copy under Api.FILE_PATH, then attached as
                // photo1, photo2, ... in slot order.
                String targetPath = Api.FILE_PATH + "upload_" + i + "_" + new File(picPath).getName();
                // The first path "/sdcard/DCIM/a.jpg" becomes Api.FILE_PATH + "upload_0_a.jpg" and
                // is sent as photo1. The index prefix keeps two picks with the same file name from
                // overwriting each other's copy.
                Utils.compressPicture(picPath,targetPath);
                params.addFormDataPart("photo"+(i+1), new File(targetPath));
            }

        }

        HttpRequestUtil.post(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Toast.makeText(RunCommentActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(RunCommentActivity.this, RunOrderActivity.class);
                    startActivity(intent);
                    finish();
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
     * Posts the empty JSON object "{}" to api, then builds one clickable tag per entry of
     * response.data.comment.paotui, each starting unselected in chooseMap. Only compose mode calls
     * this, so tagList is empty beforehand and list positions match tag indexes.
     */
    private void requestMark(String api){
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    markInfos = response.data.comment;
                    for(int i=0;i<markInfos.paotui.size();i++){
                        TextView textView = new TextView(RunCommentActivity.this);
                        textView.setText(markInfos.paotui.get(i));
                        textView.setTextColor(getResources().getColor(R.color.third_txt_color));

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20,20,0,20);
                        textView.setLayoutParams(params);
                        textView.setTextSize(14);
                        textView.setTextColor(getResources().getColor(R.color.title_color));
                        textView.setBackgroundResource(R.drawable.comment_normal);
                        chooseMap.put(i,false);
                        textView.setTag(i);
                        tagList.add(textView);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A click flips the flag for its index. Selected tags use
                                // colorTheme with the comment_selected background; unselected ones
                                // use title_color with comment_normal.
                                Integer pos = (Integer)view.getTag();
                                if(chooseMap.get(pos)){
                                    tagList.get(pos).setTextColor(getResources().getColor(R.color.title_color));
                                    tagList.get(pos).setBackgroundResource(R.drawable.comment_normal);
                                    chooseMap.put(pos,false);
                                }else {
                                    tagList.get(pos).setTextColor(getResources().getColor(R.color.colorTheme));
                                    tagList.get(pos).setBackgroundResource(R.drawable.comment_selected);
                                    chooseMap.put(pos,true);
                                }

                            }
                        });
                        mMarkLl.addView(textView);
                    }

                } catch (Exception e) {
                    // An exception while building the tags shows a toast and saves a crash report;
                    // tags added before it stay on screen.
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    @Override
    public String getHttpTaskKey() {
        return null;
    }

    /**
     * Shows a two-item sheet with no title. Item 0 starts the camera under CAPTURE_IMAGE, and item
     * 1 opens the multi-image picker, limited to 4 per pick, under REQUEST_IMAGE. The sheet is
     * dismissed after either choice.
     */
    private void ActionSheetDialogNoTitle() {
        View decroView = getWindow().getDecorView();
        final String[] stringItems = {getString(R.string.拍照), getString(R.string.从相册选择)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, decroView);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraI, CAPTURE_IMAGE);
                }else {
                    MultiImageSelector.create()
                            .multi() // 多选模式
                            .count(4)
                            .start(RunCommentActivity.this, REQUEST_IMAGE);
                }
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result is handled only when external storage is mounted. The bitmap in the
        // "data" extra is written as a full-quality PNG to Api.FILE_PATH + "report.png", creating
        // the directory first.
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Bitmap bmp = (Bitmap) data.getExtras().get("data");
                    FileOutputStream fos = null;
                    File jiuhuo = new File(Api.FILE_PATH);
                    boolean boo = jiuhuo.isDirectory();
                    if (!boo) {
                        jiuhuo.mkdirs();
                    }
                    String fname = Api.FILE_PATH + "report.png";
                    // Clearing first makes the camera shot replace every earlier photo and become
                    // the single upload; a later shot reuses the same file.
                    path.clear();
                    path.add(fname);
                    try {
                        fos = new FileOutputStream(fname);// 将调用摄像头拍到的照写入SD卡中
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) {
                                fos.flush();
                                fos.close();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.INVISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(fname)).into(mFirstIv);
                }

            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Get the result list of select image paths
                for(int i=0;i<data.getStringArrayListExtra("select_result").size();i++){
                    if(path.size()<5){
                        path.add(data.getStringArrayListExtra("select_result").get(i));
                    }
                }

                // Slots holding photos load their files, and the slot after them becomes visible
                // as the empty one to tap. For example, 1 stored plus 2 picked gives 3 paths:
                // slots 1 to 3 show images and slot 4 appears empty. At four or more paths, all
                // four slots show the first four files.
                if(path.size()==1){
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);

                }else if(path.size()==2){
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.VISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mSecondIv);

                }else if(path.size()==3){
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.VISIBLE);
                    mFourthIv.setVisibility(View.VISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
                    Glide.with(this).load(new File(path.get(2))).into(mThirdIv);

                }else if(path.size()>=4){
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
        }

    }
}
