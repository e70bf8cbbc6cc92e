/*
 * Lets the user report the shop behind an order. The starting intent's order_id and shopName fill
 * the header, and nine fixed reasons fill the list. Tapping a row stores that reason in title.
 * Submitting reads the detail text, checks title and content, and posts order_id, title and
 * content as JSON to "order/complaint"; on success it shows a toast and closes. The image view
 * opens an action sheet whose choice starts the camera or a single-image gallery picker, and
 * onActivityResult shows the picked or captured picture in reportImg.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.ReportItemAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForScrollView;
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

public class ReportActivity extends BaseActivity implements View.OnClickListener, ActionSheet.ActionSheetListener {

    /**
     * onActivityResult uses these request codes to tell a camera result from a gallery result, so
     * the two values must differ.
     */
    static int REQUEST_IMAGE = 0x111;
    static int CAPTURE_IMAGE = 0x123;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.report_shop_name)
    TextView reportShopName;
    @BindView(R.id.report_list)
    ListViewForScrollView reportList;
    @BindView(R.id.input_report_detail)
    AppCompatEditText inputReportDetail;
    @BindView(R.id.report_img)
    ImageView reportImg;
    @BindView(R.id.commit_report)
    AppCompatButton commitReport;
    ReportItemAdapter reportAdapter;

    /**
     * The list order sets the row positions, so the index from an item click maps straight back to
     * the reason string.
     */
    List<String> reportData = new ArrayList<>();
    String order_id;
    String shopName;
    String title;
    String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        // The starting intent must carry extras holding order_id and shopName; order_id is later
        // sent with the complaint.
        order_id = getIntent().getExtras().getString("order_id");
        shopName = getIntent().getExtras().getString("shopName");
        initData();
    }

    /**
     * Called once from onCreate after ButterKnife.bind, because it writes to the bound views.
     */
    private void initData() {
        reportAdapter = new ReportItemAdapter(this);
        titleName.setText(R.string.举报商家);
        reportShopName.setText(shopName);
        reportList.setAdapter(reportAdapter);
        reportData.add(getString(R.string.商家刷单));
        reportData.add(getString(R.string.商家资质作假));
        reportData.add(getString(R.string.外卖价格高于线下门店));
        reportData.add(getString(R.string.菜品图片和描述与实物差别太大));
        reportData.add(getString(R.string.配送时间过长));
        reportData.add(getString(R.string.商家服务态度恶劣));
        reportData.add(getString(R.string.商家信息错误));
        reportData.add(getString(R.string.商家优惠信息不相符));
        reportData.add(getString(R.string.其他问题));
        reportAdapter.setData(reportData);
        reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                reportAdapter.setPosition(i);
                // title stays null until a row is tapped, and the submit check relies on that to
                // catch a missing reason.
                title = reportData.get(i);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.report_img, R.id.commit_report})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.report_img:
                showDialog();
                break;
            case R.id.commit_report:
                // Only the reason is checked first, so if both are missing the user sees just the
                // prompt to choose a complaint type.
                content = inputReportDetail.getText().toString();
                if (Utils.isEmpty(title)) {
                    Toast.makeText(this, R.string.请选择投诉类型, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (Utils.isEmpty(content)) {
                    Toast.makeText(this, R.string.请填写投诉内容, Toast.LENGTH_SHORT).show();
                    break;
                }
                //投诉商家
                requestComplaint("order/complaint");
                break;
        }
    }

    /**
     * Builds the request body from the current fields, so onClick must set title and content
     * before calling this. If put throws, the error is printed and any fields already added are
     * still sent.
     */
    private void requestComplaint(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("title", title);
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // A successful response closes the screen after the toast. onFailure is empty, so a failed
        // request leaves the form as it was.
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Toast.makeText(ReportActivity.this, R.string.投诉商家成功, Toast.LENGTH_SHORT).show();
                    ReportActivity.this.finish();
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

    private void showDialog() {
        // The two buttons keep their order, index 0 for the camera and index 1 for the gallery,
        // and onOtherButtonClick relies on that order.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(R.string.取消))
                .setOtherButtonTitles(getString(R.string.拍照),
                        getString(R.string.从相册选择))
                .setCancelableOnTouchOutside(true).setListener(this).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // The capture result is only saved when external storage is mounted; otherwise it is
            // dropped and the image view is not changed.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return;
            }
            // With no output file given, ACTION_IMAGE_CAPTURE returns a small thumbnail Bitmap
            // under the "data" extra.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            FileOutputStream fileOutputStream = null;
            File dir = new File(Api.FILE_PATH);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            // The file name is fixed, so each new capture overwrites the previous report.png.
            String saveDir = Api.FILE_PATH + "report.png";
            try {
                fileOutputStream = new FileOutputStream(saveDir);
                // PNG is lossless, so the quality value of 100 does not affect the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        fileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is flushed and closed in finally so the file is complete before Glide
                // reads it, even if compress fails.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Glide.with(this).load(new File(saveDir)).into(reportImg);
        }
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // The picker was started in single mode, so the first path in the result list is the
            // one chosen picture.
            List<String> path = data.getStringArrayListExtra("select_result");
            Glide.with(this).load(new File(path.get(0))).into(reportImg);
        }
    }

    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Index 0 is the camera button and any other index is the gallery, following the button
        // order set in showDialog.
        if (index == 0) {
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 打开相机拍照
            startActivityForResult(cameraIntent, CAPTURE_IMAGE);
        } else {
            //从相册中选择单张图片
            MultiImageSelector.create().single().start(this, REQUEST_IMAGE);
        }
    }
}
