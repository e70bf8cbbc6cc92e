/*
 * Shows and edits the signed-in account: phone number, avatar and WeChat binding, with rows that
 * open the nickname, mobile and password screens. onCreate loads the layout, binds the views with
 * ButterKnife and creates the WeChat API handle. onResume refreshes the screen from AccountInfo
 * and Global.wx_type every time the screen comes back into view. An avatar change runs from the
 * camera or gallery into onActivityResult, is Base64-encoded and posted to member/uploadface, and
 * the screen finishes on success. Binding state is kept in Global.wx_type ("1" means bound), and
 * the bind and unbind callbacks flip it and re-save the account.
 */
package com.norvatro.waimai.activity;

import Decoder.BASE64Encoder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.ActionSheetDialog;
import com.norvatro.waimai.dialog.ConfirmDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.OnOperItemClickL;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity {
    /**
     * onActivityResult tests only CAPTURE_IMAGE by value; any other request code that returns
     * RESULT_OK is handled as a gallery result.
     */
    static int REQUEST_IMAGE = 0x111;
    static int CAPTURE_IMAGE = 0x123;
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.personal_head_iv)
    RoundImageView mHeadIv;
    @BindView(R.id.personal_head_rl)
    RelativeLayout mHeadRl;
    @BindView(R.id.arrow_into)
    ImageView arrowInto;
    @BindView(R.id.personal_nickname_rl)
    RelativeLayout mNickNameRl;
    @BindView(R.id.personal_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.personal_phone_rl)
    LinearLayout mPhoneRl;
    @BindView(R.id.personal_bind_tv)
    TextView mBindTv;
    @BindView(R.id.personal_bind_rl)
    LinearLayout mBindRl;
    @BindView(R.id.personal_passwd_rl)
    LinearLayout mPasswdRl;

    /**
     * Avatar file paths: the camera branch appends to this list, a gallery result replaces it, and
     * a successful upload displays entry 0.
     */
    List<String> path = new ArrayList<>();
    /**
     * Set in initView and used only to send the WeChat auth request when there is no openid to
     * bind with.
     */
    private IWXAPI msgApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.账户信息);
        // This screen has no right-hand title action, so the tip text is hidden.
        mRightTv.setVisibility(View.GONE);
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no stored account, only the binding label is set, to unbound; the phone and avatar
        // views keep what the layout gives them.
        if (AccountInfo.getInstance().isExist()) {
            mPhoneTv.setText(AccountInfo.getInstance().loadAccount().mobile);
            // The avatar URL is Api.BASE_FILE_URL followed by the account's face value.
            Glide.with(this).load(Api.BASE_FILE_URL + AccountInfo.getInstance().loadAccount().face).into(mHeadIv);
            if (Global.wx_type.equals("1")) {
                mBindTv.setText(getString(R.string.已绑定));
            } else {
                mBindTv.setText(getString(R.string.未绑定));
            }
        } else {
            mBindTv.setText(getString(R.string.未绑定));
        }
    }

    @OnClick({R.id.title_back, R.id.personal_head_rl, R.id.personal_nickname_rl, R.id.personal_phone_rl, R.id.personal_bind_rl,R.id.personal_passwd_rl})
    public void onClick(View view) {
        // One Intent is shared by the switch, but only the nickname, mobile and password cases use
        // it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.personal_head_rl:
                ActionSheetDialogNoTitle();
                break;
            case R.id.personal_nickname_rl:
                intent.setClass(this, NickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_phone_rl:
                intent.setClass(this, ChangeMobileActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_bind_rl:
                // The same row does both jobs: when bound, the confirm button unbinds; otherwise
                // it starts binding.
                if (Global.wx_type.equals("1")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setCaption(getString(R.string.您确认要解绑微信吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestUnBind();
                                }
                            }).show();
                } else {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this);
                    confirmDialog.setCaption(getString(R.string.您确认要绑定微信吗))
                            .setNegativeButton(getString(R.string.取消), null)
                            .setPositiveButton(getString(R.string.确认), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Without an openid from WeChat yet, WeChat is asked first; its
                                    // answer comes back to WXEntryActivity as "Bind".
                                    if (Utils.isEmpty(AccountInfo.getInstance().loadAccount().wx_openid)) {
                                        Global.WX_TAG = "Bind";
                                        SendAuth.Req req = new SendAuth.Req();
                                        req.scope = "snsapi_userinfo";
                                        msgApi.sendReq(req);
                                    } else {
                                        // An openid is already saved, so the bind request can go
                                        // straight out with the stored WeChat fields.
                                        requestBind();
                                    }
                                }
                            }).show();
                }
                break;
            case R.id.personal_passwd_rl:
                intent.setClass(this,ChangePassWordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //头像来源选择对话框：拍照或从相册选择
    private void ActionSheetDialogNoTitle() {
        // The action sheet hangs off the window's decor view with no title; item order sets the
        // positions, so 0 is the camera and 1 is the album.
        final View decorView = this.getWindow().getDecorView();
        final String[] stringItems = {getString(R.string.拍照), getString(R.string.从相册选择)};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, decorView);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    // onActivityResult writes the camera's "data" bitmap to Api.FILE_PATH +
                    // "report.png" and uploads that file.
                    Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraI, CAPTURE_IMAGE);
                } else {
                    // The gallery picker allows a single image and returns it under
                    // "select_result", which onActivityResult reads.
                    MultiImageSelector.create().single().start(PersonalActivity.this, REQUEST_IMAGE);
                }
                // The sheet is dismissed after either choice; the result itself arrives later in
                // onActivityResult.
                dialog.dismiss();
            }
        });
    }

    /**
     * Set only on the camera path, to the fixed file that the captured bitmap is written to.
     */
    String fileName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera result is uploaded only when it is RESULT_OK and external storage is mounted;
        // in any other case nothing is saved or sent.
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    fileName = Api.FILE_PATH + "report.png";
                    path.add(fileName);
                    // mkdirs creates the directory if it is missing, and its boolean result is not
                    // checked.
                    new File(Api.FILE_PATH).mkdirs();
                    try {
                        // The bitmap from the "data" extra is written as PNG; PNG is lossless, so
                        // the quality value of 100 has no effect.
                        FileOutputStream fos = new FileOutputStream(fileName);
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the write failed, the IOException is only logged and encoding still runs;
                    // encodeBase64File returns null when it cannot read the file, and
                    // JSONObject.put with a null value leaves "face" out of the body.
                    String encodedFace = encodeBase64File(fileName);
                    requestUploadface("member/uploadface", encodedFace);
                }
            }
        } else {
            if (resultCode == RESULT_OK) {
                // The picker's list replaces path, so entry 0 is both the file that is encoded and
                // the one shown after a successful upload.
                path = data.getStringArrayListExtra("select_result");
                String encodedFace = encodeBase64File(path.get(0));
                requestUploadface("member/uploadface", encodedFace);

            }
        }
    }

    //绑定
    private void requestBind() {
        // The body carries the wx_openid, wx_nickname and wx_face saved on the account.
        Data wxInfos = AccountInfo.getInstance().loadAccount();
        JSONObject obj = new JSONObject();
        try {
            obj.put("wx_openid", wxInfos.wx_openid);
            obj.put("wx_nickname", wxInfos.wx_nickname);
            obj.put("wx_face", wxInfos.wx_face);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // On success the saved account gets wxtype "wxlogin", Global.wx_type becomes "1" and the
        // label shows bound; the failure callback does nothing, so local state stays as it was.
        HttpRequestUtil.httpRequest("member/bindweixin", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Data data = AccountInfo.getInstance().loadAccount();
                    data.wxtype = "wxlogin";
                    AccountInfo.getInstance().saveAccount(data);
                    Global.wx_type = "1";
                    mBindTv.setText(getString(R.string.已绑定));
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

    //解绑
    private void requestUnBind() {
        JSONObject obj = new JSONObject();
        // Unbinding sends an empty JSON object, "{}", as its body.
        String data = obj.toString();
        HttpRequestUtil.httpRequest("member/unbindweixin", data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // This mirrors requestBind: the account gets wxtype "wxbind", Global.wx_type
                    // becomes "0" and the label shows unbound.
                    Data data = AccountInfo.getInstance().loadAccount();
                    data.wxtype = "wxbind";
                    Global.wx_type = "0";
                    AccountInfo.getInstance().saveAccount(data);
                    mBindTv.setText(getString(R.string.未绑定));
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

    //上传头像
    private void requestUploadface(String api, String face) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("face", face);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is {"face": <Base64 text>}, and the endpoint comes from the caller, always
        // "member/uploadface" in this class.
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // On success the new avatar is loaded from the local file at path.get(0),
                    // Global.Tag is set to "isLogin", and the activity closes.
                    Glide.with(PersonalActivity.this).load(new File(path.get(0))).into(mHeadIv);
                    Global.Tag = "isLogin";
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

    // 将文件转换成Base64字符串
    public static String encodeBase64File(String path) {
        // The buffer is sized from file.length() cast to int and filled by a single read call; any
        // exception is logged and null is returned.
        try {
            File file = new File(path);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return new BASE64Encoder().encode(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
