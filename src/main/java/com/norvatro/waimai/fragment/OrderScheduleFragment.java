/*
 * Shows the state of a single order, named by order_id, and offers the actions that state allows.
 * onCreateView binds the views and starts the MapView. initData then sets up pull-to-refresh and
 * posts order_id to order/detail. Every successful response is stored in order, staff and shop and
 * drives the whole screen: the order time, a staff marker on the map, mZitiTipTv, the log list,
 * and the bottom buttons, which ShowDaofuBtn sets when online_pay is "0" and ShowBottomBtn sets
 * otherwise. Cancel, confirm and cuidan requests each go to their own endpoint, and a successful
 * cancel or confirm reloads the detail.
 */
package com.norvatro.waimai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.OrderLogAdapter;
import com.norvatro.waimai.activity.PictureDisplayActivity;
import com.norvatro.waimai.activity.ShopActivity;
import com.norvatro.waimai.activity.ShopEvaluateActivity;
import com.norvatro.waimai.activity.ShopOrderPayActivity;
import com.norvatro.waimai.dialog.CancelOrderDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.AddrInfos;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.model.LogInfos;
import com.norvatro.waimai.model.OrderInfos;
import com.norvatro.waimai.model.StaffInfos;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.QRCodeUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderScheduleFragment extends Fragment implements AMap.InfoWindowAdapter {
    /**
     * Static, so it is shared by every instance and set from outside this class. onClick hands it
     * to RongIM as the current user before a chat starts.
     */
    public static UserInfo userinfo;
    /**
     * setOrder_id must be called before the fragment creates its view, because initData sends this
     * value in the first detail request.
     */
    String order_id;
    /**
     * Replaced by every successful detail response. The click handlers read this field when they
     * run, not when they are created, so they always act on the latest response.
     */
    OrderInfos order;
    StaffInfos staff;
    AddrInfos shop;
    @BindView(R.id.order_status)
    TextView mStatusTv;//订单状态
    @BindView(R.id.order_time)
    TextView mTimeTv;//订单时间
    @BindView(R.id.order_tip)
    TextView mTipTv;//订单提示
    @BindView(R.id.order_first_pic_iv)
    ImageView mFirstPicIv;
    @BindView(R.id.order_first_status_tv)
    TextView mFirstStatusTv;
    @BindView(R.id.order_first_time_tv)
    TextView mFirstTimeTv;
    @BindView(R.id.order_first_tip_tv)
    TextView mFirstTipTv;
    @BindView(R.id.order_peisong_map)
    MapView mPeisongMap;
    @BindView(R.id.order_first_tip_ll)
    LinearLayout mFirstTipLl;
    @BindView(R.id.order_contact_iv)
    ImageView mContactIv;//联系

    @BindView(R.id.again_order)
    TextView mThirdTv;
    @BindView(R.id.cancel_order)
    TextView mLeftTv;
    @BindView(R.id.cui_dan)
    TextView mRightTv;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLl;//底部小按钮

    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.log_lv)
    ListViewForScrollView mLogLv;//订单log
    @BindView(R.id.ziti_tip_tv)
    TextView mZitiTipTv;//自提要不要显示
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;//加载进度

    /**
     * Created in initData and refilled by ShowLogInfos from order.logs after each response.
     */
    OrderLogAdapter logAdapter;
    List<LogInfos> logs;

    double lat; //目标位置（商家或用户地址）
    double lng;
    double staff_lat; //配送员位置
    double staff_lng;
    /**
     * Used as the title of the staff marker. It is set together with type whenever the map is
     * shown.
     */
    String tips;
    /**
     * 1 when the map target is the shop (order_status "2") and 2 when it is the order's own
     * coordinates (status "3"). render uses it to choose the distance text.
     */
    int type;

    /**
     * Only stores the id, so a request already sent keeps its old body. The next requestSchedule
     * call picks up the new value.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_schedule, null);
        // Must run before any view is touched. Until it runs, mPeisongMap and the other fields are
        // null.
        ButterKnife.bind(this, view);
        // The AMap MapView needs its onCreate, with the saved state, before getMap or any other
        // use. The other lifecycle callbacks are forwarded further down.
        mPeisongMap.onCreate(savedInstanceState);
        initData();
        return view;
    }

    private void initData() {
        // A pull-to-refresh waits 1 second, re-requests order/detail and then ends the spring
        // animation at once, without waiting for the response. A pull-up only ends the animation
        // after the same delay and loads nothing.
        springview.setType(SpringView.Type.OVERLAP);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The Handler is created on the thread running the listener, so the delayed
                // Runnable comes back to that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestSchedule("order/detail");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        // The first detail load is sent here, before logAdapter exists on the next lines.
        // ShowLogInfos, called from the response handler, uses that adapter.
        requestSchedule("order/detail");
        //订单跟踪
        logAdapter = new OrderLogAdapter(getActivity());
        mLogLv.setAdapter(logAdapter);
    }

    /**
     * 订单跟踪
     *
     * @param api
     */
    private void requestSchedule(String api) {
        // The request body is just {"order_id": ...}. The same shape is used for cuidan and
        // confirm, and cancel adds "reason".
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // These three fields are replaced before anything else reads them. A response
                    // without staff or shop throws on the next lines and lands in the catch below.
                    order = response.data.order;
                    staff = order.staff;
                    shop = order.shop;
                    // The time line is "-", then Utils.recentDate of the server dateline, then the
                    // 下单 string resource.
                    mTimeTv.setText("-" + Utils.recentDate(order.dateline) + getActivity().getString(R.string.下单));
                    // The map appears only when a staff member is assigned (staff_id is not "0")
                    // and the status is "2" or "3". For example, staff_id "15" with status "3"
                    // shows the map, while staff_id "0" with status "2" hides it.
                    if (!staff.staff_id.equals("0") && (order.order_status.equals("2") || order.order_status.equals("3"))) {
                        mPeisongMap.setVisibility(View.VISIBLE);
                        // The staff coordinates are parsed again from every response.
                        // addMarkersToMap then overwrites these fields with the converted values,
                        // so the conversion runs exactly once per response.
                        staff_lat = Double.parseDouble(staff.lat);
                        staff_lng = Double.parseDouble(staff.lng);
                        // Status "2" aims at the shop's coordinates with type 1. Status "3" aims
                        // at the order's own lat/lng with type 2. render reads both the target and
                        // type.
                        if (order.order_status.equals("2")) {
                            lat = Double.parseDouble(shop.lat);
                            lng = Double.parseDouble(shop.lng);
                            type = 1;
                            tips = "取货中";
                        } else {
                            lat = Double.parseDouble(order.lat);
                            lng = Double.parseDouble(order.lng);
                            type = 2;
                            tips = "配送中";
                        }
                        // Runs only after staff_lat, staff_lng, lat, lng, type and tips have all
                        // been set above, because the marker and its info window read them.
                        init();
                    } else {
                        mPeisongMap.setVisibility(View.GONE);
                    }
                    // mZitiTipTv is shown only when pei_type is "3" and hidden for every other
                    // value.
                    if (order.pei_type.equals("3")) {
                        mZitiTipTv.setVisibility(View.VISIBLE);
                    } else {
                        mZitiTipTv.setVisibility(View.GONE);
                    }

                    ShowLogInfos();

                    // online_pay "0" selects ShowDaofuBtn. Any other value, not only "1", goes to
                    // ShowBottomBtn.
                    if (order.online_pay.equals("0")) {
                        ShowDaofuBtn();
                    } else {
                        ShowBottomBtn();
                    }

                    // The spinner is hidden only if every step above succeeded. If one throws, the
                    // steps after it, including this one, are skipped.
                    progressWheel.setVisibility(View.GONE);

                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the spinner is hidden. All views keep what the previous response
                // put there, or the layout defaults on the first load.
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示底部按钮（货到付款）
     */
    private void ShowDaofuBtn() {
        // Branches are tried top to bottom on order_status, and the first match wins. A status
        // matched by no branch changes none of the buttons. Each branch sets only some properties
        // of mLeftTv, mRightTv and mThirdTv, and anything it leaves alone keeps its value from the
        // layout or from an earlier response.
        if (order.order_status.equals("-1")) {//已取消
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    // Resets the shared cart in Global, then rebuilds it from this order. For
                    // example, products (number "2", price "3.5") and (number "1", price "10")
                    // give shop_number 3 and shop_totalprice 2*3.5 + 1*10 = 17.0. Tag "Again" is
                    // set with the cart.
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        // Each product_id maps to its count. If two entries share an id, the map
                        // keeps the later count while shop_number and shop_totalprice include
                        // both.
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    // ShopActivity receives only shop_id. The rebuilt cart travels through the
                    // static Global fields.
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("0")) {//待接单
            // For pei_type "3" while the order waits to be accepted, mThirdTv rebuilds the cart,
            // mLeftTv opens the 自提码 image, and mRightTv opens the cancel dialog.
            if (order.pei_type.equals("3")) {
                mStatusTv.setText(R.string.订单待接单);
                mRightTv.setText(R.string.自提码);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mThirdTv.setVisibility(View.VISIBLE);
                mThirdTv.setText(R.string.再来一单);
                mThirdTv.setTextColor(getResources().getColor(R.color.title_color));
                mThirdTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mThirdTv.setOnClickListener(new View.OnClickListener() {//再来一单
                    @Override
                    public void onClick(View v) {
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                            float product_price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.自提码);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setOnClickListener(new View.OnClickListener() {//自提码
                    @Override
                    public void onClick(View v) {
                        // The QR image is built from order.detail.spend_number at 300 by 300, with
                        // Global.filePath as the last argument, and the result is stored in
                        // Global.isQRImage before PictureDisplayActivity starts with spend_number
                        // as an extra.
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(),
                                "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {//取消订单
                    @Override
                    public void onClick(View v) {
                        // The cancel request is sent only from the dialog's positive button, with
                        // the reason the dialog supplies. Nothing is sent if the dialog is
                        // dismissed any other way.
                        CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);
                            }
                        });
                        cancelDialog.show();
                    }
                });
            } else {
                // For the other pei_type values at status "0", mLeftTv is hidden and the single
                // visible action, on mRightTv, is the cancel dialog.
                mStatusTv.setText(R.string.订单待接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.GONE);
                mRightTv.setOnClickListener(new View.OnClickListener() {//取消订单
                    @Override
                    public void onClick(View v) {
                        CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);
                            }
                        });
                        cancelDialog.show();
                    }
                });
            }
        } else if (order.order_status.equals("1")) {//已接单
            // At status "1" with pei_type "3", the buttons are the same three as at status "0"
            // with pei_type "3". Only the status and tip texts differ.
            if (order.pei_type.equals("3")) {
                mStatusTv.setText(R.string.订单已接单);
                mTipTv.setText("请尽快自提");
                mThirdTv.setVisibility(View.VISIBLE);
                mThirdTv.setText(R.string.再来一单);
                mThirdTv.setTextColor(getResources().getColor(R.color.title_color));
                mThirdTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mThirdTv.setOnClickListener(new View.OnClickListener() {//再来一单
                    @Override
                    public void onClick(View v) {
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                            float product_price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setText(R.string.自提码);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mLeftTv.setOnClickListener(new View.OnClickListener() {//自提码
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(),
                                "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });
                mRightTv.setText(R.string.取消订单);//取消订单
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {//取消订单
                    @Override
                    public void onClick(View v) {
                        CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);

                            }
                        });
                        cancelDialog.show();
                    }
                });
            } else {
                // At status "1" for the other pei_type values, mLeftTv sends cuidan behind the
                // 30-minute gate and mRightTv rebuilds the cart.
                mStatusTv.setText(R.string.订单已接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.再来一单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setText(R.string.催单);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setOnClickListener(new View.OnClickListener() {//催单
                    @Override
                    public void onClick(View v) {
                        //催单时间控制：下单30分钟后才能催单
                        if (Long.parseLong(order.dateline) + 1800 - System.currentTimeMillis() / 1000 > 0) {//dateline为服务器的整数时间，System.currentTimeMillis为本地手机的毫秒时间
                            // The gate compares the server dateline, in seconds, with the phone
                            // clock. For example, dateline 1000000 and a phone time of 1001200000
                            // ms give 1000000 + 1800 - 1001200 = 600 > 0, so this toast shows. At
                            // 1001800000 ms the result is 0, and the request is sent.
                            Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                        } else {
                            requestCuidan("order/cuidan", order.order_id);
                        }
                    }
                });
                mRightTv.setOnClickListener(new View.OnClickListener() {//再来一单
                    @Override
                    public void onClick(View v) {
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                            float product_price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
            }
        } else if (order.order_status.equals("2") || order.order_status.equals("3")) {//配送中
            if (order.pei_type.equals("0")) {
                mStatusTv.setText("正在配送");
                mTipTv.setText("正在配送");
            } else if (order.pei_type.equals("1")) {
                if (!order.staff_id.equals("0")) {
                    mStatusTv.setText(R.string.配送员正在取餐);
                    mTipTv.setText("正在配送");
                } else {
                    mStatusTv.setText("商家已接单");
                    mTipTv.setText("请耐心等待送达");
                }
            }
            mRightTv.setText(R.string.催单);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {//催单
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    //催单时间控制：下单30分钟后才能催单
                    if (Long.parseLong(order.dateline) + 1800 - System.currentTimeMillis() / 1000 > 0) {
                        Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                    } else {
                        requestCuidan("order/cuidan", order.order_id);
                    }
                }
            });
            mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("4")) {//已送达
            // Status "4" puts confirm on mRightTv with the theme background, which is set last and
            // so replaces the gray one set just above it. mLeftTv rebuilds the cart.
            mStatusTv.setText("已送达");
            mTipTv.setText("已送达");
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mRightTv.setText(R.string.确认送达);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {//确认送达
                @Override
                public void onClick(View v) {
                    // Confirms through order/confirm. requestComplete reloads the detail on
                    // success, so the screen moves on to the next status.
                    requestComplete("order/confirm", order.order_id);
                }
            });
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("8") && order.comment_status.equals("0")) {//评价
            // Status "8" with comment_status "0" offers 评价得积分 in orange and a cart rebuild. Status
            // "8" with any other comment_status except "1" matches no branch.
            mStatusTv.setText(R.string.订单待评价);
            mTipTv.setText("等待评价");
            mRightTv.setText(R.string.评价得积分);
            mRightTv.setTextColor(getResources().getColor(R.color.orange));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {//评价得积分
                @Override
                public void onClick(View v) {
                    // The staff and shop of the order are copied into Global before
                    // ShopEvaluateActivity opens. The look branch below does not copy them.
                    Global.staff = order.staff;
                    Global.shop = order.shop;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "eva");
                    intent.putExtra("order_id", order.order_id);
                    intent.putExtra("price", order.amount);
                    // The extras are type "eva", order_id, the amount as price, and "ziti" or
                    // "waimai". pei_type is added only for "0" (shop) or "1" (staff), so for any
                    // other value it is left out.
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });
            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("8") && order.comment_status.equals("1")) {//已评价
            // Status "8" with comment_status "1" opens ShopEvaluateActivity with type "look" and
            // the same ziti and pei_type extras as the eva button.
            mRightTv.setText(R.string.查看评价);
            mStatusTv.setText(R.string.订单已评价);
            mTipTv.setText("已评价");
            mRightTv.setTextColor(getResources().getColor(R.color.colorTheme));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {//查看评价
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "look");
                    intent.putExtra("order_id", order.order_id);
                    intent.putExtra("price", order.amount);
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        }
    }

    /**
     * 显示底部按钮
     */
    private void ShowBottomBtn() {
        // This chain matches on order_status together with pay_status, first match wins, and an
        // unmatched pair leaves every button untouched. The two cancelled branches below differ
        // only in pay_status and set the same buttons.
        if (order.order_status.equals("-1") && order.pay_status.equals("0")) {//已取消 未支付
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        } else if (order.order_status.equals("-1") && order.pay_status.equals("1")) {//已取消 已支付
            mStatusTv.setText(R.string.订单已取消);
            mTipTv.setText(R.string.订单已取消);
            mLeftTv.setVisibility(View.GONE);
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(R.string.再来一单);
            mRightTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        } else if (order.order_status.equals("0") && order.pay_status.equals("0")) {//待接单 待支付
            // Inside ShowBottomBtn, online_pay is never "0", so any value other than "1" takes the
            // else branch below.
            if (order.online_pay.equals("1")) {
                mStatusTv.setText(R.string.订单待支付);
                mTipTv.setText("订单超过30分钟未支付将自动取消");
                mLeftTv.setText(R.string.取消订单);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mRightTv.setText(R.string.去支付);
                mRightTv.setTextColor(getResources().getColor(R.color.orange));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {//去支付
                    @Override
                    public void onClick(View v) {
                        // The pay screen gets the order id, the dateline, the amount as totalprice
                        // and the shop title. from is "shop_order_detail".
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ShopOrderPayActivity.class);
                        intent.putExtra("from", "shop_order_detail");
                        intent.putExtra("order_id", order.order_id);
                        intent.putExtra("dateline", order.dateline);
                        intent.putExtra("totalprice", order.amount);
                        intent.putExtra("title", order.shop.title);
                        startActivity(intent);
                    }
                });
                mLeftTv.setOnClickListener(new View.OnClickListener() {//取消订单
                    @Override
                    public void onClick(View v) {
                        CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);
                            }
                        });
                        cancelDialog.show();
                    }
                });
            } else {
                // For online_pay values other than "0" and "1", an unpaid order waiting to be
                // accepted gets cancel on mRightTv and a cart rebuild on mLeftTv.
                mStatusTv.setText(R.string.订单待接单);
                mTipTv.setText("请耐心等待，商家稍后将进行处理");
                mRightTv.setText(R.string.取消订单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {//取消订单
                    @Override
                    public void onClick(View v) {
                        CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                        cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                            @Override
                            public void onClick(String reason) {
                                requestCancle("order/cancel", order.order_id, reason);
                            }
                        });
                        cancelDialog.show();
                    }
                });
                mLeftTv.setText(R.string.再来一单);
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                    @Override
                    public void onClick(View v) {
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                            float product_price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });

            }

        } else if (order.order_status.equals("0") && order.pay_status.equals("1")) {//待接单 已支付
            // A paid order waiting to be accepted swaps the sides used elsewhere: cancel is on
            // mLeftTv and the cart rebuild is on mRightTv.
            mStatusTv.setText(R.string.订单待接单);
            mTipTv.setText("请耐心等待，商家稍后将进行处理");
            mRightTv.setText(R.string.再来一单);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setVisibility(View.VISIBLE);
            mLeftTv.setText(R.string.取消订单);
            mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {//取消订单
                @Override
                public void onClick(View v) {
                    CancelOrderDialog cancelDialog = new CancelOrderDialog(getActivity());
                    cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                        @Override
                        public void onClick(String reason) {
                            requestCancle("order/cancel", order.order_id, reason);
                        }
                    });
                    cancelDialog.show();
                }
            });
            mRightTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });

        } else if (order.order_status.equals("1") && order.pay_status.equals("1") && order.staff_id.equals("0") || //已接单 已支付 未分配配送员
                order.order_status.equals("2") && order.pay_status.equals("1") && order.staff_id.equals("0")) {
            // && binds tighter than ||, so this branch takes status "1" or "2", paid, with
            // staff_id "0". It must stay above the next branch, whose test has no staff_id check
            // and would otherwise take these orders too.
            mStatusTv.setText(R.string.订单已接单);
            // pei_type "3" gets the 自提码 image on mRightTv and a cart rebuild on mLeftTv. Other
            // types get cuidan, behind the 30-minute gate, on mRightTv.
            if (order.pei_type.equals("3")) {
                mRightTv.setText(R.string.自提码);
                mTipTv.setText("请尽快自提");
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setVisibility(View.VISIBLE);
                mRightTv.setOnClickListener(new View.OnClickListener() {//自提码
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PictureDisplayActivity.class);
                        intent.putExtra("spend_number", order.detail.spend_number);
                        Global.isQRImage = QRCodeUtil.createQRImage(getActivity(),
                                "black", order.detail.spend_number, 300, 300, null, Global.filePath);
                        startActivity(intent);
                    }
                });
                mLeftTv.setText(R.string.再来一单);//再来一单
                mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                    @Override
                    public void onClick(View v) {
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                            float product_price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
            } else {
                mTipTv.setText("请耐心等待送达");
                mRightTv.setText(R.string.催单);
                mRightTv.setTextColor(getResources().getColor(R.color.title_color));
                mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mLeftTv.setText(R.string.再来一单);//再来一单
                mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
                mRightTv.setOnClickListener(new View.OnClickListener() {//催单
                    @Override
                    public void onClick(View v) {
                        Integer tag = (Integer) v.getTag();
                        //催单时间控制：下单30分钟后才能催单
                        if (Long.parseLong(order.dateline) + 1800 - System.currentTimeMillis() / 1000 > 0) {
                            Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                        } else {
                            requestCuidan("order/cuidan", order.order_id);
                        }
                    }
                });
                mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                    @Override
                    public void onClick(View v) {
                        Global.shop_number = 0;
                        Global.shop_totalprice = 0;
                        Global.shop_maps.clear();
                        Global.Tag = "Again";
                        for (int i = 0; i < order.products.size(); i++) {
                            Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                            float product_price = Float.parseFloat(order.products.get(i).product_price);
                            Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                            Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                        }
                        Intent shopI = new Intent(getActivity(), ShopActivity.class);
                        shopI.putExtra("shop_id", order.shop_id);
                        startActivity(shopI);
                    }
                });
            }
        } else if (order.order_status.equals("1") && order.pay_status.equals("1") //已接单 已支付 已分配配送员
                || order.order_status.equals("2") && order.pay_status.equals("1")) {
            // Orders at status "1" or "2", paid, with staff_id "0" are taken by the branch above,
            // so this branch receives those with a staff_id other than "0". mLeftTv is hidden,
            // leaving cuidan on mRightTv as the only action.
            if (order.pei_type.equals("0")) {
                mStatusTv.setText("正在配送");
                mTipTv.setText("正在配送");
            } else if (order.pei_type.equals("1")) {
                if (!order.staff_id.equals("0")) {
                    mStatusTv.setText(R.string.配送员正在取餐);
                    mTipTv.setText("正在配送");
                } else {
                    mStatusTv.setText("商家已接单");
                    mTipTv.setText("请耐心等待送达");
                }
            }
            mRightTv.setText(R.string.催单);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {//催单
                @Override
                public void onClick(View v) {
                    //催单时间控制：下单30分钟后才能催单
                    if (Long.parseLong(order.dateline) + 1800 - System.currentTimeMillis() / 1000 > 0) {
                        Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                    } else {
                        requestCuidan("order/cuidan", order.order_id);
                    }
                }
            });
            mLeftTv.setVisibility(View.GONE);
        } else if (order.order_status.equals("3") && order.pay_status.equals("1")  //配送中 已支付
                || order.order_status.equals("4") && order.pay_status.equals("1")) {
            // Statuses "3" and "4", when paid, share the same buttons, confirm on the right and
            // cuidan on the left, and differ only in their texts.
            if (order.order_status.equals("3")) {
                if (order.pei_type.equals("0")) {
                    mStatusTv.setText("正在配送");
                    mTipTv.setText("正在配送");
                } else if (order.pei_type.equals("1")) {
                    mStatusTv.setText(R.string.配送员正在送餐);
                    mTipTv.setText("正在配送");
                }
            }
            if (order.order_status.equals("4")) {
                mStatusTv.setText("已送达");
                mTipTv.setText("已送达");
            }
            mRightTv.setText(R.string.确认送达);
            mRightTv.setTextColor(getResources().getColor(R.color.title_color));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {//确认送达
                @Override
                public void onClick(View v) {
                    // requestComplete refreshes the detail after the server accepts, which re-runs
                    // this chain with the new status.
                    requestComplete("order/confirm", order.order_id);
                }
            });
            mLeftTv.setText(R.string.催单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {//催单
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    //催单时间控制：下单30分钟后才能催单
                    if (Long.parseLong(order.dateline) + 1800 - System.currentTimeMillis() / 1000 > 0) {
                        Toast.makeText(getActivity(), R.string.您还不能催单, Toast.LENGTH_SHORT).show();
                    } else {
                        requestCuidan("order/cuidan", order.order_id);
                    }
                }
            });
        } else if (order.order_status.equals("8") && order.comment_status.equals("0")) {//评价
            // Same as the status "8" branches in ShowDaofuBtn. Both the evaluate and look screens
            // get the same ziti and pei_type extras.
            mStatusTv.setText(R.string.订单待评价);
            mTipTv.setText("等待评价");
            mRightTv.setText(R.string.评价得积分);
            mRightTv.setTextColor(getResources().getColor(R.color.orange));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_orange_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {//评价得积分
                @Override
                public void onClick(View v) {
                    Global.staff = order.staff;
                    Global.shop = order.shop;
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "eva");
                    intent.putExtra("order_id", order.order_id);
                    intent.putExtra("price", order.amount);
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);
                }
            });
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setTextColor(getResources().getColor(R.color.title_color));
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        } else if (order.order_status.equals("8") && order.comment_status.equals("1")) {//已评价
            mRightTv.setText(R.string.查看评价);
            mStatusTv.setText(R.string.订单已评价);
            mTipTv.setText("已评价");
            mRightTv.setTextColor(getResources().getColor(R.color.colorTheme));
            mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
            mRightTv.setOnClickListener(new View.OnClickListener() {//查看评价
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShopEvaluateActivity.class);
                    intent.putExtra("type", "look");
                    intent.putExtra("price", order.amount);
                    intent.putExtra("order_id", order.order_id);
                    if (order.pei_type.equals("3")) {
                        intent.putExtra("ziti", "ziti");
                    } else {
                        intent.putExtra("ziti", "waimai");
                        if (order.pei_type.equals("0")) {
                            intent.putExtra("pei_type", "shop");
                        } else if (order.pei_type.equals("1")) {
                            intent.putExtra("pei_type", "staff");
                        }
                    }
                    startActivity(intent);

                }
            });
            mLeftTv.setText(R.string.再来一单);
            mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_white);
            mLeftTv.setOnClickListener(new View.OnClickListener() {//再来一单
                @Override
                public void onClick(View v) {
                    Global.shop_number = 0;
                    Global.shop_totalprice = 0;
                    Global.shop_maps.clear();
                    Global.Tag = "Again";
                    for (int i = 0; i < order.products.size(); i++) {
                        Global.shop_number += Integer.parseInt(order.products.get(i).product_number);//用户所有点单的总个数;
                        float product_price = Float.parseFloat(order.products.get(i).product_price);
                        Global.shop_totalprice += Integer.parseInt(order.products.get(i).product_number) * product_price;//用户所有点单总个数的总支付价格
                        Global.shop_maps.put(order.products.get(i).product_id, Integer.parseInt(order.products.get(i).product_number));//保存用户下单商品id以及该id的点单个数
                    }
                    Intent shopI = new Intent(getActivity(), ShopActivity.class);
                    shopI.putExtra("shop_id", order.shop_id);
                    startActivity(shopI);
                }
            });
        }
    }


    /**
     * 显示log
     */
    private void ShowLogInfos() {
        // The list is replaced by order.logs from the current response rather than appended to,
        // and the adapter is told to redraw.
        logs = order.logs;
        logAdapter.setItems(logs);
        logAdapter.notifyDataSetChanged();
    }

    /**
     * 催单
     */
    private void requestCuidan(String api, String order_id) {
        // Posts order_id to the given api. Success only shows "催单成功！". Failure shows nothing and
        // changes no view.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Even a toast goes through the try. Anything thrown is reported with the
                    // 程序出现异常 toast and written by Utils.saveCrashInfo2File.
                    Toast.makeText(getActivity(), "催单成功！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 完成
     */
    private void requestComplete(String api, String order_id) {
        // Sends the confirm request. On success the detail is requested again before the toast is
        // shown.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    //配送跟踪
                    requestSchedule("order/detail");
                    Toast.makeText(getActivity(), "订单已完成！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 取消
     */
    private void requestCancle(String api, String order_id, String reason) {
        // Sends order_id together with the reason from CancelOrderDialog. On success the detail is
        // reloaded so the cancelled branch takes over the buttons.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id", order_id);
            obj.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    //配送跟踪
                    requestSchedule("order/detail");
                    Toast.makeText(getActivity(), "订单已取消！", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 点击联系
     *
     * @param view
     */
    @OnClick({R.id.order_contact_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            // order is null until the first detail response arrives, so a tap before that does
            // nothing.
            // The chat target id is the shop's shop_id, with the shop title as the name. The
            // sender info comes from the static userinfo, and outgoing messages are set to carry
            // it.
            case R.id.order_contact_iv://会话
                if (order == null) {
                    break;
                }
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(getActivity(), order.shop.shop_id, order.shop.title);  //根据targetId，启动跟targetId就行私聊会话
                    mContactIv.setBackgroundDrawable(getResources().getDrawable(R.mipmap.menu_shop_contact));
                    RongIM.getInstance().setCurrentUserInfo(userinfo);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);//设置发送消息是信息是否携带当前的用户的信息、
                } else {
                    Toast.makeText(getActivity(), "RongIM未启动", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 显示配送员位置
     *
     */
    //声明aMap对象
    private AMap aMap;
    /**
     * Holds the single staff marker, so that a refresh can remove it before drawing the new one.
     */
    private Marker staffMarker; //配送员标记

    private void init() {
        // The AMap is fetched from the MapView once and reused on every later refresh.
        if (aMap == null) {
            aMap = mPeisongMap.getMap();
        }
        // The info window adapter is this fragment, set before the marker is added, so the
        // showInfoWindow call in addMarkersToMap already uses this fragment's getInfoWindow and
        // render.
        Log.e("+++++++++++", "111111");
        //使用自定义控件
        aMap.setInfoWindowAdapter(this);
        Log.e("+++++++++++", "222222");
        addMarkersToMap();
    }

    private void addMarkersToMap() {
        // The raw staff coordinates pass through Utils.bd_lat and Utils.bd_lon, and the results
        // overwrite the fields. render then reads those converted fields, so this must run only
        // once for each parse of staff.lat and staff.lng.
        double lat1 = staff_lat;
        double lng1 = staff_lng;
        staff_lat = Utils.bd_lat(lat1, lng1);
        staff_lng = Utils.bd_lon(lat1, lng1);
        LatLng CHENGDU = new LatLng(staff_lat, staff_lng);//配送员位置坐标点

        // The previous marker is removed first, so repeated refreshes leave only one staff marker
        // on the map.
        if (staffMarker != null) {
            staffMarker.remove();
        }
        // The marker uses tips as its title, the converted staff point as its position, and the
        // icon_map_staff image.
        Marker marker = aMap.addMarker(new MarkerOptions()
                .title(tips)
                .position(CHENGDU)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_map_staff))
                .draggable(true));
        staffMarker = marker;
        marker.showInfoWindow();
        // The camera is centred on the staff point first, then zoomed to level 16.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(CHENGDU));//将地图显示在可视窗口
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));//设置缩放级别
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        // Forwards the resume to the MapView. A Global.Tag of "Eva", set somewhere outside this
        // class, triggers one detail reload on return.
        super.onResume();
        mPeisongMap.onResume();
        if (Global.Tag.equals("Eva")) {
            // Tag is cleared before the reload, so each "Eva" produces at most one reload.
            Global.Tag = "";
            requestSchedule("order/detail");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        // The AMap MapView must see its host's onPause to pause rendering. onResume above is its
        // counterpart.
        mPeisongMap.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed with the fragment. The location client is released only if it
        // was assigned.
        mPeisongMap.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 方法必须重写
     *
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in outState. The onCreate call in onCreateView
        // receives it back.
        mPeisongMap.onSaveInstanceState(outState);

    }

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient mlocationClient;
    /**
     * Kept alongside mlocationClient. Only mlocationClient is read in this class, by onDestroy.
     */
    private AMapLocationClientOption mLocationOption;


    /**
     * Inflates a fresh custom_info_window for each call and fills its snippet through render, so
     * the text reflects the fields at the moment AMap asks for the window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getActivity().getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        infoWindow.isShown();
        render(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Builds the same view as getInfoWindow, so the text matches whichever of the two methods
        // AMap calls.
        View infoWindow = getActivity().getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        infoWindow.isShown();
        render(marker, infoWindow);
        return infoWindow;

    }

    private void render(Marker marker, View infoWindow) {
        // Target lat and lng are converted the same way into locals, so the distance below is between two
        // converted points. type 1 reads as the distance to the shop; any other value reads as the
        // distance to you.
        TextView snippet = (TextView) infoWindow.findViewById(R.id.snippet);
        double lat1 = Utils.bd_lat(lat, lng);//地图坐标转换
        double lng1 = Utils.bd_lon(lat, lng);
        // The staff point used here is the one already converted by addMarkersToMap. Utils.tran
        // formats the value returned by Utils.DistanceOfTwoPoint, and appending "" turns it into
        // the String shown after the prefix.
        String distance = Utils.tran(Utils.DistanceOfTwoPoint(lat1, lng1, staff_lat, staff_lng)) + "";
        Log.e("++++++++++++++", "distance=" + distance);
        if (type == 1) {
            snippet.setText("距商家还有" + distance);
        } else {
            snippet.setText("距你还有" + distance);
        }
    }

}
