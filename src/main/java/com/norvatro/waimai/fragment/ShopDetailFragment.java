/*
 * Shows a shop's detail page: when its view is created, the fragment binds its layout views and
 * fills them from Global.shopData.detail, hiding the rows for offers, group buying and the
 * micro-shop entry when their fields are empty or "0". Taps on the coupon, group, micro-shop,
 * phone, address and report rows all reach onClick, which either starts a screen with extras from
 * the same detail or from Global.shopData.link, or asks the user before calling. The picture grid
 * shows detail.pics, and that list is also published as Global.pics. Global.shopData and its
 * detail must be loaded before the view is created.
 */
package com.norvatro.waimai.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.GetTicketActivity;
import com.norvatro.waimai.activity.ReportActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.ShopMapActivity;
import com.norvatro.waimai.activity.ShowPictureActivity;
import com.norvatro.waimai.activity.TuanActivity;
import com.norvatro.waimai.adapter.ShowPicAdapter;
import com.norvatro.waimai.dialog.ConfirmDialog;
import com.norvatro.waimai.listener.ShopDetailCallbackListener;
import com.norvatro.waimai.model.Data;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.widget.GridViewForScrollView;

public class ShopDetailFragment extends Fragment implements ShopDetailCallbackListener {
    /**
     * Each bound field is null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.quan_count)
    TextView quanCount;
    @BindView(R.id.quan_layout)
    LinearLayout quanLayout;
    @BindView(R.id.quan_line)
    View quanLine;
    @BindView(R.id.tuan_count)
    TextView tuanCount;
    @BindView(R.id.tuan_layout)
    LinearLayout tuanLayout;
    @BindView(R.id.tuan_line)
    View tuanLine;
    @BindView(R.id.dian_layout)
    LinearLayout dianLayout;
    @BindView(R.id.shop_phone)
    TextView shopPhone;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.shop_time)
    TextView shopTime;
    @BindView(R.id.first_discount)
    TextView firstDiscount;
    @BindView(R.id.first_discount_layout)
    LinearLayout firstDiscountLayout;
    @BindView(R.id.first_line)
    View firstLine;
    @BindView(R.id.man_Jian)
    TextView manJian;
    @BindView(R.id.man_jian_layout)
    LinearLayout manJianLayout;
    @BindView(R.id.jian_line)
    View jianLine;
    @BindView(R.id.online_pay)
    TextView onlinePay;
    @BindView(R.id.online_pay_layout)
    LinearLayout onlinePayLayout;
    @BindView(R.id.youhui_line)
    View youhuiLine;
    @BindView(R.id.quan_info_tv)
    TextView youhuiInfos;
    @BindView(R.id.youhui_layout)
    LinearLayout youhuiLl;
    @BindView(R.id.img_count)
    TextView imgCount;
    @BindView(R.id.shop_img)
    GridViewForScrollView shopImg;
    @BindView(R.id.report_shop)
    TextView reportShop;
    /**
     * Set in initData from Global.shopData; onClick reads it, so it is assigned before any click
     * can arrive.
     */
    Items shopDetail;
    ShopActivity shopActivity;
    /**
     * Adapter that feeds the shop pictures to the grid.
     */
    ShowPicAdapter showPicAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_detail, null);
        // Binding has to come before initData, because initData writes to every bound field.
        ButterKnife.bind(this, view);
        initData();

        return view;
    }

    /**
     * 初始化部分数据
     */
    private void initData() {


        // Requires Global.shopData and its detail to be loaded before the view is created.
        shopDetail = Global.shopData.detail;
        Log.e("++++++++++++++","detail");
        shopAddress.setText(shopDetail.addr);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the full-reduction row;
        // otherwise its title is shown.
        if (TextUtils.isEmpty(shopDetail.youhui_title)) {
            manJianLayout.setVisibility(View.GONE);
        } else {
            manJian.setText(shopDetail.youhui_title);
        }
        // An empty coupon title hides both the divider and the coupon-info row.
        if (TextUtils.isEmpty(shopDetail.coupon_title)) {
            youhuiLine.setVisibility(View.GONE);
            youhuiLl.setVisibility(View.GONE);
        } else {
            youhuiInfos.setText(shopDetail.coupon_title);

        }


        // This is an exact string match, so only "0.00" hides the row; for "5.00" the text is the
        // 新用户首次下单减 string, then "5.00", then the 元 string.
        if (shopDetail.first_amount.equals("0.00")) {
            firstDiscountLayout.setVisibility(View.GONE);
        } else {
            firstDiscount.setText(getActivity().getString(R.string.新用户首次下单减) + shopDetail.first_amount + getContext().getString(R.string.元));

        }

        // For a coupon_count of 3 this shows "3" followed by the 张优惠券 string; the coupon row
        // itself stays visible either way.
        quanCount.setText(shopDetail.coupon_count + getActivity().getString(R.string.张优惠券));
        // Only the exact value "0" hides the group-buying row; any other value shows it.
        if (shopDetail.pintuan.equals("0")) {
            tuanLayout.setVisibility(View.GONE);
        } else {
            tuanLayout.setVisibility(View.VISIBLE);
        }
        if (shopDetail.weidian.equals("0")) {
            dianLayout.setVisibility(View.GONE);
        } else {
            dianLayout.setVisibility(View.VISIBLE);
        }

        // The count is written even when the row above is hidden.
        tuanCount.setText(shopDetail.pintuan_count + getActivity().getString(R.string.个团));

        shopPhone.setText(shopDetail.phone);
        shopAddress.setText(shopDetail.addr);
        // For yy_stime "09:00" and yy_ltime "21:00" this shows "09:00-21:00".
        shopTime.setText(shopDetail.yy_stime + "-" + shopDetail.yy_ltime);
        // "0" means cash on delivery and "1" means online payment; any other value falls to the
        // text for both.
        if (shopDetail.online_pay.equals("0")) {
            onlinePay.setText(getActivity().getString(R.string.该商家支持货到付款));

        } else if (shopDetail.online_pay.equals("1")) {
            onlinePay.setText(getActivity().getString(R.string.该商家支持在线支付));
        } else {
            onlinePay.setText(R.string.该商家支持全部);
        }

        // For pics_count 6 this shows "(6" followed by the 张_括号 string.
        imgCount.setText("(" + shopDetail.pics_count + getActivity().getString(R.string.张_括号));
        showPicAdapter = new ShowPicAdapter(getActivity());
        showPicAdapter.setItems(shopDetail.pics);
        shopImg.setAdapter(showPicAdapter);
        // The identity check keeps this shop's own pics list from being cleared when Global.pics
        // already points to it.
        if (Global.pics != null && Global.pics != shopDetail.pics) {
            Global.pics.clear();
        }

        // Global.shopData.detail is the same object as shopDetail, so this publishes the list the
        // grid shows.
        Global.pics = Global.shopData.detail.pics;
        shopImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The extra is one-based and sent as a String, so tapping the first picture
                // (position 0) sends "1".
                int pos = position + 1;
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShowPictureActivity.class);
                intent.putExtra("position", "" + pos);
                startActivity(intent);
            }
        });


    }

    @OnClick({R.id.quan_layout, R.id.tuan_layout, R.id.dian_layout, R.id.shop_phone, R.id.shop_address, R.id.report_shop})
    public void onClick(View view) {
        // One Intent serves every branch that starts a screen; the phone branch builds its own
        // inside the dialog listener.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.quan_layout://优惠券
                intent.setClass(getActivity(), GetTicketActivity.class);
                intent.putExtra("shop_id", shopDetail.shop_id);
                startActivity(intent);
                break;
            case R.id.tuan_layout://拼团
                intent.setClass(getActivity(), TuanActivity.class);
                // The group and micro-shop rows both open TuanActivity and differ only in which
                // link they pass as "url".
                intent.putExtra("url", Global.shopData.link.pintuan_link);
                startActivity(intent);
                break;
            case R.id.dian_layout://微点
                intent.setClass(getActivity(), TuanActivity.class);
                intent.putExtra("url", Global.shopData.link.widian_link);
                startActivity(intent);
                break;
            case R.id.shop_phone://拨打电话
                // The call is placed only after the user presses the positive button.
                final ConfirmDialog confirmDialog=new ConfirmDialog(getActivity());
                confirmDialog.setCaption(getActivity().getString(R.string.你确定要拨打商家电话吗));
                confirmDialog.setNegativeButton(getString(R.string.取消),null);
                confirmDialog.setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dials the mobile field, not the phone field shown in shopPhone.
                        // ACTION_CALL starts the call directly but needs the CALL_PHONE
                        // permission; without it ACTION_DIAL opens the dialer with the number.
                        String number = shopDetail.mobile;
                        String call = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                                ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
                        Intent intent = new Intent(call, Uri.parse("tel:" + number));
                        startActivity(intent);
                    }
                });
                confirmDialog.show();
                break;
            case R.id.shop_address://商家地址
                intent.setClass(getActivity(), ShopMapActivity.class);
                // The map screen gets the shop's coordinates and a fixed title rather than the
                // address text.
                intent.putExtra("lat", shopDetail.lat);
                intent.putExtra("lng", shopDetail.lng);
                intent.putExtra("title", getString(R.string.商家地址_addr));
                startActivity(intent);
                break;
            case R.id.report_shop://举报商家
                intent.setClass(getActivity(), ReportActivity.class);
                // The report screen gets the order id from the shop detail and the shop title as
                // its name.
                intent.putExtra("order_id", shopDetail.order_id);
                intent.putExtra("shopName", shopDetail.title);
                startActivity(intent);
                break;
            // Only the six ids in the annotation ever get this listener, so this branch does
            // nothing.
            default:
                break;
        }
    }


    /**
     * Does nothing; the page is filled from Global.shopData in initData.
     */
    @Override
    public void shopDetailResponse(Data shopData) {

    }

}
