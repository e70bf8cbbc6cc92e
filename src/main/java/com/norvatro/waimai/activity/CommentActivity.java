/*
 * Runs the comment screen: a staff section with six tappable tag views and a shop section with a
 * row of attached pictures. After ButterKnife binds the views, init builds the tags and an
 * add-picture button inside picLayout. Tapping that button opens an action sheet whose choice
 * starts either the camera or a multi-image picker. onActivityResult turns each returned picture
 * into an ImageView tagged with its file path and inserts it before the add button, removing the
 * button once four pictures are present. The back button closes the screen.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.widget.CustomRatingBar;
import com.norvatro.waimai.widget.TagLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class CommentActivity extends BaseActivity implements ActionSheet.ActionSheetListener {
    //图库
    static int REQUEST_IMAGE = 0x111;
    //拍照
    static int CAPTURE_IMAGE = 0x123;
    @BindView(R.id.staff_face)
    ImageView staffFace;
    @BindView(R.id.staff_name)
    TextView staffName;
    @BindView(R.id.staff_phone)
    TextView staffPhone;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.staff_rating)
    CustomRatingBar staffRating;
    @BindView(R.id.staff_tip)
    TagLayout staffTipLayout;
    @BindView(R.id.comment_staff_layout)
    RelativeLayout commentStaffLayout;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right_iv)
    ImageView titleRightIv;
    @BindView(R.id.title_text_tip)
    TextView titleTextTip;
    @BindView(R.id.input_staff_comment)
    EditText inputStaffComment;
    @BindView(R.id.shop_logo)
    ImageView shopLogo;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_line)
    View shopLine;
    @BindView(R.id.shop_text)
    TextView shopText;
    @BindView(R.id.service_text)
    TextView serviceText;
    @BindView(R.id.goods_text)
    TextView goodsText;
    @BindView(R.id.shop_rating)
    CustomRatingBar shopRating;
    @BindView(R.id.goods_rating)
    CustomRatingBar goodsRating;
    @BindView(R.id.shop_tip)
    TagLayout shopTip;
    @BindView(R.id.input_shop_comment)
    EditText inputShopComment;
    @BindView(R.id.pic_layout)
    LinearLayout picLayout;
    @BindView(R.id.p_text)
    TextView pText;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.submit_comment)
    Button submitComment;
    @BindView(R.id.extract_time)
    TextView extractTime;
    @BindView(R.id.choose_extract_time)
    TextView chooseExtractTime;

    //添加图片控件
    ImageView addView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must follow setContentView so the ids exist in the inflated layout, and must
        // come before init, which uses titleName, staffTipLayout and picLayout.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleName.setText(R.string.评价);

        //添加六个评价标签，点击后变为选中样式
        String str = "帅帅帅";
        // sb is never reset, so each tag's text is the previous one plus str: the first tag shows
        // str once (3 characters), the second twice (6), and so on up to six times (18) for the
        // sixth.
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 6; i++) {
            final TextView tv = new TextView(this);
            tv.setText(sb.append(str).toString());
            tv.setBackgroundResource(R.drawable.comment_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 20 on the left, top and bottom, none on the right.
            layoutParams.setMargins(20, 20, 0, 20);
            tv.setLayoutParams(layoutParams);
            tv.setTextColor(getResources().getColor(R.color.second_txt_color));
            staffTipLayout.addView(tv);
            // Each listener captures its own tv; a click switches only that tag to the selected
            // look, and nothing switches it back, so later clicks leave it selected.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv.setBackgroundResource(R.drawable.comment_selected);
                    tv.setTextColor(getResources().getColor(R.color.colorTheme));
                }
            });
        }

        //添加图片按钮
        addView = new ImageView(this);
        // In this class, tapping the add button is the one route to the photo action sheet.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        addView.setImageResource(R.mipmap.shop_add_img);
        // The button starts as the only child of picLayout, and onActivityResult relies on it
        // staying the last child.
        picLayout.addView(addView);

    }

    /**
     * 显示底部弹窗
     */
    private void showDialog() {
        // Other buttons are indexed from 0 in the order given, so take-photo is 0 and
        // choose-from-album is 1, matching onOtherButtonClick; this activity receives the
        // callbacks.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.取消))
                .setOtherButtonTitles(getString(R.string.拍照), getString(R.string.从相册选择))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //新图片与添加按钮大小相同
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(addView.getWidth(), addView.getHeight());
        // Each new picture takes the add button's current on-screen width and height with weight
        // 1, read before any insertion.
        layoutParams.weight = 1.0f;

        // Without an output Uri in the capture intent, the camera returns only a small Bitmap
        // under the "data" extra, which this branch saves as a PNG.
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // Nothing is saved or added unless external storage is mounted.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Bundle bundle = data.getExtras();
                Bitmap bm = (Bitmap) bundle.get("data");
                //将拍摄的图片保存为文件
                FileOutputStream fos = null;
                File file = new File(Api.FILE_PATH);
                // Creates the folder, and any missing parents, the first time a photo is saved.
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                // The millisecond timestamp keeps names distinct between captures; the path is
                // plain concatenation, so Api.FILE_PATH has to end with a separator for the file
                // to land inside that folder.
                String picPath = Api.FILE_PATH + "comment" + System.currentTimeMillis() + ".png";
                try {
                    fos = new FileOutputStream(picPath);
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // fos stays null if opening the file failed, so closing is skipped; flush and
                    // close errors are only printed.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                final ImageView img = new ImageView(this);
                // The path is stored on the view under the pic_path key so each picture's file can
                // be recovered from its view.
                img.setTag(R.id.pic_path, picPath);
                Glide.with(this).load(new File(picPath)).into(img);
                //固定图片大小，添加一张图片，向前推一位
                picLayout.addView(img, picLayout.getChildCount() - 1, layoutParams);
                // Inserting at childCount - 1 keeps the add button last. Starting from the button
                // alone (1 child), the fourth picture brings the count to 5 with the button at
                // index 4, so removing index 4 drops it and caps the row at four pictures.
                if (checkImg()) {
                    picLayout.removeViewAt(4);
                }
            }
        }
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // "select_result" holds the picked file paths; the picker allows four, but pictures
            // already in the row also count toward the cap.
            List<String> paths = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < paths.size(); i++) {
                final ImageView img = new ImageView(this);
                img.setTag(R.id.pic_path, paths.get(i));
                Glide.with(CommentActivity.this).load(new File(paths.get(i))).into(img);
                //固定图片大小，添加一张图片，向前推一位
                picLayout.addView(img, picLayout.getChildCount() - 1, layoutParams);
                // Once the cap is reached the button is removed and break skips the rest: with two
                // pictures shown and three picked, the count reaches 5 after two additions and the
                // third path is ignored.
                if (checkImg()) {
                    picLayout.removeViewAt(4);
                    break;
                }
            }
        }
    }

    private boolean checkImg() {
        // True when picLayout holds four pictures plus the add button; after the button is removed
        // the count is 4.
        return picLayout.getChildCount() == 5;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the take-photo button, whose result returns under CAPTURE_IMAGE; any other
        // index opens the picker in multi-select mode with at most four picks, returning under
        // REQUEST_IMAGE.
        if (index == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, CAPTURE_IMAGE);
        } else {
            MultiImageSelector selector = MultiImageSelector.create();
            selector.multi().count(4).start(CommentActivity.this, REQUEST_IMAGE);
        }
    }

    @OnClick({R.id.title_back, R.id.submit_comment, R.id.choose_extract_time})
    public void onClick(View v) {
        // title_back closes the screen with finish(); other ids reach default and return.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
