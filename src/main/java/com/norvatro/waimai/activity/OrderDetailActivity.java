/*
 * Shows one order's details in tabbed pages, with actions to go back, report the order or call
 * someone about it. onCreate reads the order id, title and three phone numbers from the launch
 * extras and turns off swipe-back. It then gives an OrderDetailAdapter for that order id to the
 * ViewPager and links the TabLayout to it. The back icon and the system back key also open
 * MainActivity when Global.Tag is "isWaiMai". The report icon opens ReportActivity with the order
 * id and shop name. The phone icon shows an ActionSheet, and onOtherButtonClick maps the chosen
 * index to a number and starts a call or dial intent.
 */
package com.norvatro.waimai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.OrderDetailAdapter;
import com.norvatro.waimai.model.Global;
import com.jude.swipbackhelper.SwipeBackHelper;

public class OrderDetailActivity extends BaseActivity implements ActionSheet.ActionSheetListener {
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.shop_report)
    ImageView shopReport;
    @BindView(R.id.call_phone)
    ImageView callPhone;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Built once in onCreate for the order id; it supplies the pages the tabs are made from.
     */
    OrderDetailAdapter detailAdapter;
    String order_id, title;
    /**
     * The sheet's merchant button dials this number.
     */
    String shop_mobile;
    /**
     * The sheet's customer-service button dials this number, not shop_mobile.
     */
    String shop_phone;
    /**
     * The sheet's rider button dials this number.
     */
    String staff_mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // The launching intent must carry extras, because getExtras() returns null without them
        // and this line would throw. A missing key gives null, which the call handlers treat as an
        // empty number.
        order_id = getIntent().getExtras().getString("order_id");
        title = getIntent().getExtras().getString("title");
        shop_mobile = getIntent().getExtras().getString("shop_mobile");
        shop_phone = getIntent().getExtras().getString("shop_phone");
        staff_mobile = getIntent().getExtras().getString("staff_mobile");


        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        detailAdapter = new OrderDetailAdapter(getSupportFragmentManager(), order_id);
        viewPager.setAdapter(detailAdapter);
        // setupWithViewPager builds one tab per adapter page from its page titles and keeps tab
        // selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
        shopName.setText(title);
    }

    @OnClick({R.id.title_back, R.id.shop_report, R.id.call_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // When the order was opened from the "isWaiMai" flow, MainActivity is started
                // before this screen closes.
                if (Global.Tag.equals("isWaiMai")) {
                    Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                // Reached in both cases, so the back icon always closes this screen.
                finish();
                break;
            case R.id.shop_report:
                // ReportActivity receives the order id and the shop name under the key "shopName".
                Intent reportI = new Intent(this, ReportActivity.class);
                reportI.putExtra("order_id", order_id);
                reportI.putExtra("shopName", title);
                startActivity(reportI);
                break;
            case R.id.call_phone:
                // Button order matters: onOtherButtonClick reads index 0 as merchant, 1 as rider
                // and 2 as customer service.
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setOtherButtonTitles(getString(R.string.联系商家), getString(R.string.联系骑手), getString(R.string.联系客服))
                        .setCancelButtonTitle(getString(R.string.取消))
                        .setCancelableOnTouchOutside(true).setListener(this).show();

                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the code after it only adds the
        // jump to MainActivity for "isWaiMai".
        super.onBackPressed();
        if (Global.Tag.equals("isWaiMai")) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Left empty, so closing the sheet without picking a button does nothing.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // One intent serves all three buttons; only its data and action are set in the chosen
        // branch.
        Intent callI = new Intent();
        // ACTION_CALL dials at once but needs the CALL_PHONE permission; without it ACTION_DIAL
        // opens the dialer with the number filled in.
        String call = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        // Example: with shop_mobile null or "" a toast is shown and no intent starts; otherwise
        // the number is sent as "tel:" plus the value.
        if (index == 0) {// 联系商家
            if (TextUtils.isEmpty(shop_mobile)) {
                Toast.makeText(this, "商家电话为空", Toast.LENGTH_SHORT).show();
            } else {
                callI.setData(Uri.parse("tel:" + shop_mobile));
                callI.setAction(call);
                startActivity(callI);
            }
        } else if (index == 1) {// 联系骑手
            if (TextUtils.isEmpty(staff_mobile)) {
                Toast.makeText(this, "骑手电话为空", Toast.LENGTH_SHORT).show();
            } else {
                callI.setData(Uri.parse("tel:" + staff_mobile));
                callI.setAction(call);
                startActivity(callI);
            }
        } else if (index == 2) {// 联系客服
            if (TextUtils.isEmpty(shop_phone)) {
                Toast.makeText(this, "客服电话为空", Toast.LENGTH_SHORT).show();
            } else {
                callI.setData(Uri.parse("tel:" + shop_phone));
                callI.setAction(call);
                startActivity(callI);
            }
        }
    }
}
