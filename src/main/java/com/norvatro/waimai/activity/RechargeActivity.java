/*
 * Lets the user pick a recharge package and a payment method, then starts a payment for the
 * package amount. initView fills the payment list from the fixed titles, tips and imags arrays and
 * requests the packages; when they arrive, each package is shown as a line of text built from its
 * chong and song values. Taps in the two lists update rechargeCode and payCode, which onClick
 * turns into a payment code and an amount for the inherited pay. On success, Global.Tag is set to
 * "back" and the activity finishes, which makes PurseActivity's onResume refetch the balance.
 */
package com.norvatro.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.RechargeAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.util.WaiMaiPay;
import com.norvatro.waimai.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargeActivity extends PayActivity {


    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.recharge_listview)
    ListViewForScrollView mRechargeListview;
    @BindView(R.id.recharge_pay_listview)
    ListViewForScrollView mPayListview;
    @BindView(R.id.recharge_btn)
    Button mRechargeBtn;
    RechargeAdapter rechargeAdapter, payAdapter;
    List<String> infos = new ArrayList<>();
    List<Items> items = new ArrayList<>();
    /**
     * Selected positions in the package list and the payment list; both start at 0, matching the
     * adapters' initial current_pos.
     */
    int rechargeCode, payCode;
    String code;
    float amount;
    /**
     * titles, tips and imags are parallel arrays: index 0 corresponds to payCode 0, which onClick
     * sends as "alipay", and index 1 to "wxpay".
     */
    String[] titles = new String[]{"支付宝", "微信支付"}, tips = new String[]{"推荐已安装支付宝客户端的用户使用", "推荐已安装微信客户端的用户使用"};
    int imags[] = new int[]{//适配器用到的数据
            R.mipmap.icon_alipay,
            R.mipmap.icon_login_wechat};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Selecting a row stores its position and redraws the list so that current_pos reflects
        // the choice.
        payAdapter = new RechargeAdapter(this, new RechargeAdapter.OnRechargeListener() {
            @Override
            public void selectePosition(int position) {
                payCode = position;
                payAdapter.current_pos = position;
                payAdapter.notifyDataSetChanged();
            }
        });
        // Type 2 is set for the payment list, which is given titles, tips and imags; the package
        // list uses type 1 with the text in infos.
        payAdapter.setType(2);
        payAdapter.current_pos = 0;
        payAdapter.setTitles(titles);
        payAdapter.setTips(tips);
        payAdapter.setImags(imags);
        mPayListview.setAdapter(payAdapter);
        mTitleTv.setText(R.string.余额充值);
        mRightTv.setVisibility(View.GONE);
        requestPackage("payment/package");
    }

    /***
     * 请求充值套餐
     *
     * @param api
     */

    private void requestPackage(String api) {
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The response's list replaces the empty initial list, and onClick later
                    // indexes it with rechargeCode.
                    items = response.data.items;
                    for (int i = 0; i < items.size(); i++) {
                        // For example, chong "100" and song "10" give the line 充值100元送10元红包一个.
                        String info = "充值" + items.get(i).chong + "元送" + items.get(i).song + "元红包一个";
                        infos.add(info);
                    }
                    // The package adapter is built only after the data arrives, so rechargeAdapter
                    // stays null and the list stays empty until then.
                    rechargeAdapter = new RechargeAdapter(RechargeActivity.this, new RechargeAdapter.OnRechargeListener() {
                        @Override
                        public void selectePosition(int position) {
                            rechargeCode = position;
                            rechargeAdapter.current_pos = position;
                            rechargeAdapter.notifyDataSetChanged();
                        }
                    });
                    rechargeAdapter.setInfos(infos);
                    rechargeAdapter.setType(1);
                    // Position 0 is preselected to match rechargeCode's initial value of 0.
                    rechargeAdapter.current_pos = 0;
                    mRechargeListview.setAdapter(rechargeAdapter);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // On failure no packages are shown; items stays empty, so the recharge button does
            // nothing.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    @OnClick({R.id.title_back, R.id.recharge_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                RechargeActivity.this.finish();
                break;
            case R.id.recharge_btn://充值
                // 套餐尚未加载时不发起支付
                if (items == null || rechargeCode >= items.size()) {
                    break;
                }
                // Any payCode other than 0 is treated as the second payment method.
                if (payCode == 0) {
                    code = "alipay";
                } else {
                    code = "wxpay";
                }
                // The amount comes from the selected package's chong string, converted with
                // Utils.toFloat.
                amount = Utils.toFloat(items.get(rechargeCode).chong);
                Pay(amount, 4);
                break;
        }
    }

    /**
     * Wraps the inherited pay with the chosen code, and relies on onClick having set code before
     * the call.
     */
    private void Pay(float tmoney, int type) {
        pay(code, tmoney, type, new WaiMaiPay.OnPayListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {//支付成功后处理逻辑
                    // Signals PurseActivity's onResume to refetch the balance after this activity
                    // closes; a failed payment leaves this screen open.
                    Global.Tag = "back";
                    RechargeActivity.this.finish();
                }
            }
        });
    }

}
