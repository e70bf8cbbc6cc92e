/*
 * Lets the user type feedback text of at most 200 units and attach pictures, then posts both to
 * the member/suggestion endpoint. A text watcher trims input over the limit and refreshes the
 * remaining-count label, and calculateLength supplies the unit count to both. The path list is the
 * shared state. The camera and album results in onActivityResult fill it and decide which of the
 * four image slots show. The slot clicks pick the add sheet or the preview/delete sheet by whether
 * it is empty, and requestCommit reads it to attach compressed copies.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.ActionSheetDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.OnOperItemClickL;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.bumptech.glide.Glide;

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
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.feedback_content_et)
    EditText mContentEt;
    @BindView(R.id.feedback_count_tv)
    TextView mCountTv;
    @BindView(R.id.feedback_imag_first)
    ImageView mImagFirstIv;
    @BindView(R.id.feedback_imag_second)
    ImageView mImagSecondIv;
    @BindView(R.id.feedback_imag_third)
    ImageView mImagThirdIv;
    @BindView(R.id.feedback_imag_fourth)
    ImageView mImagFourthIv;

    /**
     * Limit in calculateLength units, not characters: 200 units allow up to 400 ASCII characters
     * or 200 others.
     */
    private static final int MAX_COUNT = 200;
    /**
     * Request codes that onActivityResult uses to tell a camera capture from an album selection.
     */
    static int REQUEST_IMAGE = 273;
    static int CAPTURE_IMAGE = 291;
    /**
     * Local paths of the chosen pictures, in slot order; each new camera or album result replaces
     * the whole list.
     */
    List<String> path = new ArrayList<>();
    String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The right-hand title text doubles as the submit button; its click goes to onClick.
        mTitleTv.setText(R.string.意见反馈);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.提交);
        mRightTv.setPadding(10, 10, 10, 10);

        setLeftCount();
        initListeners();
    }

    /**
     * Shows MAX_COUNT minus the current unit count; for example, 10 ASCII characters plus 5 others
     * count as 10 units and show 190.
     */
    private void setLeftCount() {
        mCountTv.setText(String.format(getString(R.string.caption_content_surplus_words), String.valueOf(MAX_COUNT - getInputCount())));
    }

    private void initListeners() {
        mContentEt.addTextChangedListener(new TextWatcher() {

            private int editStart;
            private int editEnd;

            // Runs after every edit, including setText, so the watcher removes itself before
            // changing the text and adds itself back at the end; otherwise the deletes and setText
            // below would re-enter this method.
            public void afterTextChanged(Editable s) {
                editStart = mContentEt.getSelectionStart();
                editEnd = mContentEt.getSelectionEnd();
                mContentEt.removeTextChangedListener(this);
                boolean trimmed = false;
                // Deletes one character just before the cursor on each pass until the length fits,
                // so the overflow comes off what was just typed or pasted rather than off the end
                // of the text; the cursor indices shift down with each delete.
                while (calculateLength(s.toString()) > MAX_COUNT) { //当输入字符个数超过限制的大小时，进行截断操作
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    trimmed = true;
                }
                // The trimmed text is written back and the cursor restored only when something was
                // removed, so ordinary typing leaves the cursor alone.
                if (trimmed) {
                    mContentEt.setText(s);
                    mContentEt.setSelection(editStart);
                }
                mContentEt.addTextChangedListener(this);
                setLeftCount();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }


    /**
     * Counts the current field text in the same units the limit uses.
     */
    private long getInputCount() {
        return calculateLength(mContentEt.getText().toString());
    }

    /**
     * 中英混合的字符串，中文算一个长度，英文算半个长度
     */
    private long calculateLength(CharSequence c) {
        // Characters with codes 1 to 126 add half a unit and every other character a whole one,
        // and the sum is rounded half up: "abc" is 1.5 and returns 2, and "ab" plus one Chinese
        // character also returns 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }


    @OnClick({R.id.title_back, R.id.title_text_tip, R.id.feedback_imag_first, R.id.feedback_imag_second, R.id.feedback_imag_third, R.id.feedback_imag_fourth})
    public void onClick(View view) {
        // All four image slots behave alike: with no pictures chosen yet they open the type 1
        // sheet, otherwise the type 2 sheet, whichever slot is tapped.
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.title_text_tip://提交
                content = mContentEt.getText().toString();
                // Empty content only shows a toast; pictures alone are not submitted.
                if (Utils.isEmpty(content)) {
                    Toast.makeText(this, R.string.反馈为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestCommit("member/suggestion");
                }
                break;
            case R.id.feedback_imag_first:
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
            case R.id.feedback_imag_second:
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
            case R.id.feedback_imag_third:
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
            case R.id.feedback_imag_fourth:
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
        }
    }

    private void requestCommit(String api) {
        // The text goes in a JSON object sent as the form field data, and each picture goes as its
        // own file part named photo1, photo2 and so on, in path order.
        RequestParams params = new RequestParams();
        JSONObject obj = new JSONObject();
        try {
            obj.put("content", content);
            if (path.size() != 0) {
                for (int i = 0; i < path.size(); i++) {
                    String picPath = path.get(i);
                    // The chosen file is compressed into a separate cache file before it is
                    // attached, so the original stays untouched.
                    String targetPath = new File(getCacheDir(), "feedback_photo" + (i + 1)).getPath();
                    // Cache file names reuse the same index, so each submit overwrites the
                    // previous submit's copies.
                    Utils.compressPicture(picPath, targetPath);
                    params.addFormDataPart("photo" + (i + 1), new File(targetPath));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.addFormDataPart("data", obj.toString());
        // On success a toast confirms and the screen finishes; an exception while doing so is
        // written to the crash file instead.
        HttpRequestUtil.post(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse result) {
                try {
                    Toast.makeText(getApplicationContext(), R.string.您的意见已经成功送达, Toast.LENGTH_SHORT).show();
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // On failure the screen stays open with its input intact; HttpRequestUtil.post toasts
            // a server's refusal.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Shows an action sheet without a title whose two items depend on type. For type 1, position 0
     * starts the camera and position 1 the album picker; for type 2, position 0 opens the preview
     * and position 1 removes the pictures.
     */
    private void ActionSheetDialogNoTitle(final int type) {
        View parentView = getWindow().getDecorView();
        final ActionSheetDialog dialog;
        if (type == 1) {
            String[] stringItems = {getString(R.string.拍照), getString(R.string.从相册选择)};
            dialog = new ActionSheetDialog(this, stringItems, parentView);
        } else {
            String[] stringItems = {getString(R.string.预览), getString(R.string.删除)};
            dialog = new ActionSheetDialog(this, stringItems, parentView);
        }
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    if (position == 0) {
                        Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(cameraI, CAPTURE_IMAGE);
                    } else {
                        // The album picker allows up to four pictures, one per image slot.
                        MultiImageSelector.create().multi().count(4).start(FeedBackActivity.this, REQUEST_IMAGE);
                    }
                } else {
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setClass(FeedBackActivity.this, PreviewActivity.class);
                        // The preview screen gets the same list object, not a copy, through the
                        // global field.
                        Global.selectedPhotos = path;
                        startActivity(intent);
                    } else {
                        // Delete clears every picture at once, not just the tapped slot, and
                        // leaves only the first slot visible so it can open the add sheet again.
                        path.clear();
                        mImagFirstIv.setVisibility(View.VISIBLE);
                        mImagSecondIv.setVisibility(View.GONE);
                        mImagThirdIv.setVisibility(View.GONE);
                        mImagFourthIv.setVisibility(View.GONE);
                    }
                }
                // The sheet closes after any item, including one that started another activity.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or results that are not RESULT_OK, change nothing.
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == FeedBackActivity.this.RESULT_OK) {
                //判断是否有SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // The camera intent was sent without an output location, so the picture
                    // arrives only as the small bitmap in the extras under data.
                    Bundle bundle = data.getExtras();
                    Bitmap bmp = (Bitmap) bundle.get("data");
                    FileOutputStream fos = null;
                    //文件路径
                    File filePath = new File(Api.FILE_PATH);
                    //是否是目录
                    if (!filePath.isDirectory()) {
                        filePath.mkdirs();
                    }
                    //照片路径
                    String fileName = Api.FILE_PATH + "report.png";
                    // A photo replaces any earlier selection, album pictures included, and always
                    // goes to the same report.png, overwriting the last capture.
                    path.clear();
                    path.add(fileName);
                    try {
                        fos = new FileOutputStream(fileName);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The stream is flushed and closed in finally, so the file is finished even if
                    // compress throws.
                    try {
                        if (fos != null) {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        }
                    } finally {
                        if (fos != null) {
                            try {
                                fos.flush();
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Only the first slot shows, now holding the photo.
                    mImagFirstIv.setVisibility(View.VISIBLE);
                    mImagSecondIv.setVisibility(View.GONE);
                    mImagThirdIv.setVisibility(View.GONE);
                    mImagFourthIv.setVisibility(View.GONE);
                    Glide.with(this).load(new File(fileName)).into(mImagFirstIv);
                }
            }
        } else {
            if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
                // The album result replaces the list entirely; the number returned, 1 to 4,
                // decides how many slots show, and any other count leaves the slots as they were.
                path = data.getStringArrayListExtra("select_result");
                if (path.size() == 1) {
                    mImagFirstIv.setVisibility(View.VISIBLE);
                    mImagSecondIv.setVisibility(View.GONE);
                    mImagThirdIv.setVisibility(View.GONE);
                    mImagFourthIv.setVisibility(View.GONE);
                    Glide.with(this).load(new File(path.get(0))).into(mImagFirstIv);
                } else if (path.size() == 2) {
                    mImagFirstIv.setVisibility(View.VISIBLE);
                    mImagSecondIv.setVisibility(View.VISIBLE);
                    mImagThirdIv.setVisibility(View.GONE);
                    mImagFourthIv.setVisibility(View.GONE);
                    Glide.with(this).load(new File(path.get(0))).into(mImagFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mImagSecondIv);
                } else if (path.size() == 3) {
                    mImagFirstIv.setVisibility(View.VISIBLE);
                    mImagSecondIv.setVisibility(View.VISIBLE);
                    mImagThirdIv.setVisibility(View.VISIBLE);
                    mImagFourthIv.setVisibility(View.GONE);
                    Glide.with(this).load(new File(path.get(0))).into(mImagFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mImagSecondIv);
                    Glide.with(this).load(new File(path.get(2))).into(mImagThirdIv);
                } else if (path.size() == 4) {
                    mImagFirstIv.setVisibility(View.VISIBLE);
                    mImagSecondIv.setVisibility(View.VISIBLE);
                    mImagThirdIv.setVisibility(View.VISIBLE);
                    mImagFourthIv.setVisibility(View.VISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mImagFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mImagSecondIv);
                    Glide.with(this).load(new File(path.get(2))).into(mImagThirdIv);
                    Glide.with(this).load(new File(path.get(3))).into(mImagFourthIv);
                }
            }
        }
    }
}
