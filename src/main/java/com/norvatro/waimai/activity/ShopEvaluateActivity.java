/*
 * Builds on CommentActivity's form and views to either write or show the review of one take-out
 * order. onCreate reads the order extras, hides the courier part unless pei_type is "staff", and
 * labels the time row for pickup or delivery. In writing mode it then fills in the shop, courier
 * and points and fetches the courier tags; in look mode it fetches the saved review instead.
 * submit checks the stars, builds a JSON payload and posts it as the "data" form field, with the
 * photos as "photo1", "photo2" and so on. showLook makes the form read-only and draws the saved
 * photos and tags.
 */
package com.norvatro.waimai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.ActionSheetDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.listener.OnOperItemClickL;
import com.norvatro.waimai.listener.WaimaiRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.CommentInfos;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.StaffInfos;
import com.norvatro.waimai.model.WaiMaiItems;
import com.norvatro.waimai.model.WaiMaiResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.CustomRatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.okhttpfinal.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The review of a take-out order on CommentActivity's form. "type" "eva" writes it: service and
 * goods stars, text, the delivery (or pickup) time and up to four photos for the shop, plus stars,
 * tags and text for the courier when "pei_type" is "staff"; a sent review sets Global.Tag "Eva" so
 * the order lists reload. "type" "look" loads the review of "order_id" and shows it read-only.
 */
public class ShopEvaluateActivity extends CommentActivity {
    /**
     * "look" means read-only; any other value means writing.
     */
    String type;
    String order_id;
    /**
     * The order price as a string, used only for the points line.
     */
    String price;
    /**
     * "ziti" switches the time label to pickup.
     */
    String ziti;
    String pei_type;
    /**
     * Empty until a time is chosen; it is sent as it stands, so a review without a choice sends
     * "".
     */
    String peiTime = "";
    /**
     * The courier tags to choose from; a chosen tag is a selected view.
     */
    List<TextView> staffTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        order_id = getIntent().getStringExtra("order_id");
        price = getIntent().getStringExtra("price");
        ziti = getIntent().getStringExtra("ziti");
        pei_type = getIntent().getStringExtra("pei_type");

        // Clears whatever the form placed in the tag row, so only the tags added here show.
        staffTipLayout.removeAllViews();
        shopTip.setVisibility(View.GONE);
        if (!"staff".equals(pei_type)) {
            commentStaffLayout.setVisibility(View.GONE);
        }
        extractTime.setText("ziti".equals(ziti) ? R.string.自提时间冒号 : R.string.送达时间_冒号);
        if ("look".equals(type)) {
            titleName.setText(R.string.我的评价);
            requestLook("order/comment/detail");
        } else {
            // Global.staff may be null; showStaff then leaves the courier views as they are.
            showStaff(Global.staff);
            if (Global.shop != null) {
                shopName.setText(Global.shop.title);
                Glide.with(this).load(Api.BASE_FILE_URL + Global.shop.logo).error(R.mipmap.icon_defult).into(shopLogo);
            }
            // Points as on the courier review: the order price times the points per yuan.
            if (Global.appInfos != null) {
                // For example, price "25" and jifen "2" give 50.0, which then goes through
                // Utils.setFormat with pattern "#".
                jifen.setText(Utils.setFormat("#", "" + Utils.toFloat(price) * Utils.toFloat(Global.appInfos.jifen)));
            }
            // Courier tags are fetched only when writing; look mode draws the saved ones instead.
            requestTags("cfg/comment");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_comment:
                submit();
                break;
            case R.id.choose_extract_time:
                // The time cannot be changed in look mode. Other clicks go on to CommentActivity.
                if (!"look".equals(type)) {
                    chooseTime();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void showStaff(StaffInfos staff) {
        if (staff == null) {
            return;
        }
        staffName.setText(staff.name);
        staffPhone.setText(staff.mobile);
        // An empty face path shows the default head image.
        if (Utils.isEmpty(staff.face)) {
            staffFace.setImageResource(R.mipmap.icon_head_servicer);
        } else {
            Glide.with(this).load(Api.BASE_FILE_URL + staff.face).error(R.mipmap.icon_head_servicer).into(staffFace);
        }
    }

    /**
     * A tag in the style of the form's tags: theme colours when selected.
     */
    private TextView addTag(String text, boolean selected) {
        // Adds the tag to staffTipLayout and returns it, so the caller can attach a listener. The
        // margins are raw pixels.
        TextView tv = new TextView(this);
        tv.setText(text);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 0, 20);
        tv.setLayoutParams(layoutParams);
        tv.setSelected(selected);
        styleTag(tv);
        staffTipLayout.addView(tv);
        return tv;
    }

    private void styleTag(TextView tv) {
        // Must be called after every change of the selected state, or the look falls out of step
        // with it.
        tv.setBackgroundResource(tv.isSelected() ? R.drawable.comment_selected : R.drawable.comment_normal);
        tv.setTextColor(getResources().getColor(tv.isSelected() ? R.color.colorTheme : R.color.second_txt_color));
    }

    private void requestTags(String api) {
        HttpRequestUtil.httpRequest(api, new JSONObject().toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Each tag from response.data.comment.paotui starts unselected and toggles on tap.
                for (String text : response.data.comment.paotui) {
                    TextView tv = addTag(text, false);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            v.setSelected(!v.isSelected());
                            styleTag((TextView) v);
                        }
                    });
                    // Kept here so submit can read which tags are selected.
                    staffTags.add(tv);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void chooseTime() {
        // Five fixed choices, for example "30" followed by 分钟. The chosen label text itself is
        // what gets sent.
        final String[] items = new String[5];
        int[] minutes = {15, 30, 45, 60, 90};
        for (int i = 0; i < minutes.length; i++) {
            items[i] = minutes[i] + getString(R.string.分钟);
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, getWindow().getDecorView());
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items, so peiTime is exactly the label shown.
                peiTime = items[position];
                chooseExtractTime.setText(peiTime);
                dialog.dismiss();
            }
        });
    }

    private void submit() {
        boolean staff = "staff".equals(pei_type);
        // currentStarPos 0 means no star was chosen. Shop and goods stars are always required; the
        // courier star is required only for staff delivery.
        if (shopRating.currentStarPos == 0 || goodsRating.currentStarPos == 0) {
            ToastUtil.show(this, R.string.请先给商家打分);
            return;
        }
        if (staff && staffRating.currentStarPos == 0) {
            ToastUtil.show(this, R.string.请先给接单员打分);
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("score_fuwu", shopRating.currentStarPos);
            obj.put("score_kouwei", goodsRating.currentStarPos);
            obj.put("content", inputShopComment.getText().toString());
            obj.put("pei_time", peiTime);
            if (staff) {
                String mark = "";
                for (TextView tv : staffTags) {
                    if (tv.isSelected()) {
                        // The selected tags are joined with commas; for example, with A, B and C
                        // where A and C are selected, mark is "A,C".
                        mark = Utils.isEmpty(mark) ? tv.getText().toString() : mark + "," + tv.getText();
                    }
                }
                obj.put("staff_score", staffRating.currentStarPos);
                obj.put("staff_content", inputStaffComment.getText().toString());
                obj.put("staff_mark", mark);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addFormDataPart("data", obj.toString());
        // The added photos carry their file paths as tags; the add button has none.
        int n = 0;
        for (int i = 0; i < picLayout.getChildCount(); i++) {
            Object path = picLayout.getChildAt(i).getTag(R.id.pic_path);
            if (path instanceof String) {
                params.addFormDataPart("photo" + (++n), new File((String) path));
            }
        }
        HttpRequestUtil.post("order/comment", params, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                ToastUtil.show(ShopEvaluateActivity.this, R.string.评价成功);
                Global.Tag = "Eva";
                finish();
            }

            // On failure the form stays open with its input kept.
            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    private void requestLook(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.request(api, obj.toString(), new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                // The first item is taken as the order's review.
                showLook(response.data.items.get(0));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Shows a sent review: the shop part from the item, the courier part from its staff and comment.
     */
    private void showLook(WaiMaiItems item) {
        // Look mode hides the submit button, the points line and the shop logo and name.
        submitComment.setVisibility(View.GONE);
        pText.setVisibility(View.GONE);
        jifen.setVisibility(View.GONE);
        shopLogo.setVisibility(View.GONE);
        shopName.setVisibility(View.GONE);
        showStars(shopRating, item.score_fuwu);
        showStars(goodsRating, item.score_kouwei);
        inputShopComment.setText(item.content);
        inputShopComment.setEnabled(false);
        chooseExtractTime.setText(item.pei_time);
        picLayout.removeAllViews();
        // With no photos none are drawn. Each photo is an equal-width slice 80 dp tall; for
        // example, density 2.0 gives 160 px.
        if (item.photo != null) {
            for (String photo : item.photo) {
                ImageView img = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) (80 * getResources().getDisplayMetrics().density));
                layoutParams.weight = 1.0f;
                Glide.with(this).load(Api.BASE_FILE_URL + photo).error(R.mipmap.icon_defult).into(img);
                picLayout.addView(img, layoutParams);
            }
        }
        showStaff(item.staff);
        CommentInfos comment = item.comment;
        if (comment != null) {
            showStars(staffRating, comment.score);
            if (!Utils.isEmpty(comment.mark)) {
                // The saved mark is split on commas, the same format submit sends. The tags are
                // drawn selected and get no listener, so they cannot be toggled.
                for (String text : comment.mark.split(",")) {
                    addTag(text, true);
                }
            }
            inputStaffComment.setText(comment.content);
        }
        // The courier text is disabled even when the review has no courier comment.
        inputStaffComment.setEnabled(false);
    }

    private void showStars(CustomRatingBar bar, String score) {
        // The score string goes through Utils.toFloat and an int cast, which drops any fraction:
        // "4.5" gives 4.
        bar.currentStarPos = (int) Utils.toFloat(score);
        bar.setIndicator(true);
    }
}
