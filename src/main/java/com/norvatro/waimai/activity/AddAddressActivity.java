/*
 * Collects a contact, a mobile number, a map-picked address, a house detail and a label, then
 * sends them as one JSON object to create or update an address on the server. In edit mode
 * onCreate fills the fields from the intent extras. Tapping the address opens the map picker,
 * whose answer sets the address text, the house field and the lat/lng strings. Tapping the label
 * opens AddrTypeDialog, which sets tag. save checks the fields in a fixed order, picks the
 * endpoint by type and closes the page only once the server reports success.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.AddrTypeDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds ("type" = "add") or edits ("type" = "edit", with the address in the extras) one delivery
 * address. The place is picked on SearchMapActivity. After a save Global.Tag is "back", so the
 * address lists reload when they show again.
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Label codes as AddressAdapter reads them ("1" 公司, "2" 家, ...), in the order AddrTypeDialog
     * lists the labels (无, 家, 公司, 学校, 其他), so a dialog position indexes both arrays.
     */
    static final String[] TAGS = {"0", "2", "1", "3", "4"};
    /**
     * Display names by the same index as TAGS; e.g. dialog position 2 gives the code "1" and the
     * name 公司.
     */
    static final int[] TAG_NAMES = {R.string.无, R.string.家, R.string.公司, R.string.学校, R.string.其他};
    /**
     * onActivityResult checks only the result code, not this request code.
     */
    static final int REQUEST_MAP = 0x101;

    EditText mContactEt;
    EditText mMobileEt;
    EditText mHouseEt;
    TextView mAddressTv;
    TextView mTagTv;
    /**
     * Only "edit" switches to edit mode; any other value, null included, behaves as adding.
     */
    String type;
    /**
     * Set only in edit mode and sent only then.
     */
    String addr_id;
    /**
     * lat and lng are kept as strings, either from the intent or from the map answer. save refuses
     * to send while lat is empty, so a new address needs a map pick first.
     */
    String lat;
    String lng;
    /**
     * "0" is the first code (无): an address saved without a chosen label goes with "0".
     */
    String tag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        mContactEt = (EditText) findViewById(R.id.add_addr_contact_et);
        mMobileEt = (EditText) findViewById(R.id.add_addr_mobile_et);
        mHouseEt = (EditText) findViewById(R.id.add_addr_house_et);
        mAddressTv = (TextView) findViewById(R.id.add_addr_address_tv);
        mTagTv = (TextView) findViewById(R.id.add_addr_tag_tv);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.add_addr_save_tv).setOnClickListener(this);
        mAddressTv.setOnClickListener(this);
        mTagTv.setOnClickListener(this);

        type = getIntent().getStringExtra("type");
        TextView titleName = (TextView) findViewById(R.id.title_name);
        if ("edit".equals(type)) {
            titleName.setText(R.string.编辑地址);
            // The contact comes under the key "nickname".
            mContactEt.setText(getIntent().getStringExtra("nickname"));
            mMobileEt.setText(getIntent().getStringExtra("mobile"));
            mAddressTv.setText(getIntent().getStringExtra("address"));
            mHouseEt.setText(getIntent().getStringExtra("house"));
            addr_id = getIntent().getStringExtra("addr_id");
            lat = getIntent().getStringExtra("lat");
            lng = getIntent().getStringExtra("lng");
            // Compares each code with the "tag" extra. A null or unknown extra matches nothing,
            // which leaves tag at "0" and the label text as the layout has it.
            for (int i = 0; i < TAGS.length; i++) {
                if (TAGS[i].equals(getIntent().getStringExtra("tag"))) {
                    tag = TAGS[i];
                    mTagTv.setText(TAG_NAMES[i]);
                }
            }
        } else {
            titleName.setText(R.string.新增地址);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.add_addr_address_tv:
                Intent mapI = new Intent(this, SearchMapActivity.class);
                mapI.putExtra("from", "addAddr");
                startActivityForResult(mapI, REQUEST_MAP);
                break;
            case R.id.add_addr_tag_tv:
                new AddrTypeDialog(this, R.style.DialogTheme, new AddrTypeDialog.OnSelecteTypeDialogListener() {
                    @Override
                    public void selecteType(String type, int position) {
                        // The dialog hands back its own label text, which is shown as-is, and the
                        // position, which picks the code.
                        tag = TAGS[position];
                        mTagTv.setText(type);
                    }
                }).show();
                break;
            case R.id.add_addr_save_tv:
                save();
                break;
        }
    }

    /**
     * SearchMapActivity answers with result code 1: the place's name (Title) goes to the house
     * field and its address (Snippet) to the address, as on the errand forms, and the point is kept
     * in the server's coordinates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answers with 1, not RESULT_OK. A back press gives RESULT_CANCELED (0), so the
        // fields stay as they were.
        if (resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            mAddressTv.setText(bundle.getString("Snippet"));
            mHouseEt.setText(bundle.getString("Title"));
            // Only the converted pair is stored, so a later save sends it and not the map's raw
            // point.
            LatLng latLng = Utils.google_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng"));
            lat = String.valueOf(latLng.latitude);
            lng = String.valueOf(latLng.longitude);
        }
    }

    private void save() {
        // Values are trimmed, so entries of spaces only count as empty.
        String contact = mContactEt.getText().toString().trim();
        String mobile = mMobileEt.getText().toString().trim();
        String address = mAddressTv.getText().toString().trim();
        String house = mHouseEt.getText().toString().trim();
        // The first failing check shows its toast and stops. For example, an empty name and a bad
        // mobile show only the name message.
        if (Utils.isEmpty(contact)) {
            ToastUtil.show(this, R.string.收货人姓名为空);
        } else if (Utils.isEmpty(mobile)) {
            ToastUtil.show(this, R.string.收货人电话为空);
        } else if (!Utils.isMobileNumber(mobile)) {
            ToastUtil.show(this, R.string.手机11位);
        } else if (Utils.isEmpty(address) || Utils.isEmpty(lat)) {
            ToastUtil.show(this, R.string.收货地址为空);
        } else if (Utils.isEmpty(house)) {
            ToastUtil.show(this, R.string.门牌号为空);
        } else {
            JSONObject obj = new JSONObject();
            try {
                // The create endpoint gets no id; only an edit names the address it changes.
                if ("edit".equals(type)) {
                    obj.put("addr_id", addr_id);
                }
                obj.put("contact", contact);
                obj.put("mobile", mobile);
                obj.put("addr", address);
                obj.put("house", house);
                obj.put("tag", tag);
                obj.put("lat", lat);
                obj.put("lng", lng);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String api = "edit".equals(type) ? "member/addr/edit" : "member/addr/create";
            HttpRequestUtil.httpRequest(api, obj.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(JHResponse response) {
                    // The tag is set before finish, so the screen below sees it when it resumes.
                    Global.Tag = "back";
                    finish();
                }

                // On failure the page stays open and the fields keep their values.
                @Override
                public void onFailure(int errorCode, String msg) {
                }
            });
        }
    }
}
