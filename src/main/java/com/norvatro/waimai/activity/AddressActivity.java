/*
 * Shows the user's saved delivery addresses in a paged, pull-to-refresh list with swipe-to-delete.
 * When the screen is opened with the extra "from" equal to "order", tapping a row copies that
 * address into Global fields and closes the screen. requestAddr posts the current pageNum to
 * "member/addr" and then replaces or extends items depending on isRefresh. Pull-down, a successful
 * delete, and a resume while Global.Tag is "back" all reset to page 1 with isRefresh true before
 * calling it; load-more instead raises pageNum and appends. Deleting asks for confirmation, then
 * sends the row's addr_id to "member/addr/delete".
 */
package com.norvatro.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.AddressAdapter;
import com.norvatro.waimai.dialog.ConfirmDialog;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends Activity {
    @BindView(R.id.title_back) ImageView mBackIv;
    @BindView(R.id.title_name) TextView mTitleTv;
    @BindView(R.id.title_text_tip) TextView mRightTv;
    @BindView(R.id.address_add_ll) LinearLayout mAddLl;
    @BindView(R.id.address_lv) SwipeMenuListView mAddressLv;
    @BindView(R.id.springview) SpringView springview;
    AddressAdapter addressAdapter;
    /**
     * pageNum counts pages from 1. Callers set it together with isRefresh before each requestAddr,
     * because the response handler reads both.
     */
    int pageNum = 1;
    int j;
    boolean isRefresh = true;
    String from;
    String freight_stage;
    /**
     * items backs the list rows one to one, so a list position can be used directly as an index
     * here by the tap and delete handlers.
     */
    List<Items> items = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);

        // from decides whether tapping a row selects an address; it is read once, when the screen
        // is created.
        from = getIntent().getExtras().getString("from");

        initView();
    }
    private void initView() {

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both pull actions wait 1000 ms before sending the request. onFinishFreshAndLoad
                // runs right after the request is sent and again when it succeeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run(){
                        isRefresh = true;
                        pageNum = 1;
                        requestAddr("member/addr");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // For example, after two load-mores pageNum is 3 and items holds pages 1
                        // to 3 in order, because isRefresh is false and nothing is cleared.
                        pageNum ++;
                        requestAddr("member/addr");
                        springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(AddressActivity.this));
        springview.setFooter(new DefaultFooter(AddressActivity.this));

        mTitleTv.setText(R.string.收货地址);
        mRightTv.setVisibility(View.GONE);

        addressAdapter = new AddressAdapter(this);
        addressAdapter.setType(1);
        mAddressLv.setAdapter(addressAdapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

        };
        // Every row gets the same menu, built by createMenu with one delete item.
        mAddressLv.setMenuCreator(creator);

        mAddressLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(AddressActivity.this);
                confirmDialog.setCaption(getString(R.string.温馨提示))
                        .setMessage(getString(R.string.您确定要移除该地址吗))
                        .setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position captured when the menu was opened is turned into an
                                // addr_id by requestDeleteAddr.
                                requestDeleteAddr("member/addr/delete", position);
                            }
                        })
                        .setNegativeButton(getString(R.string.取消), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("++++++++++", "setNegativeButton");
                                confirmDialog.dismiss();
                            }
                        });
                confirmDialog.show();
                return false;
            }
        });

        mAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "order" origin copies the address out; from any other origin a row tap
                // does nothing.
                if (from.equals("order")) {
                    Global.address = items.get(position).addr;
                    Global.house = items.get(position).house;
                    Log.e("+++++++++++++++", "address=" + items.get(position).addr);
                    Log.e("+++++++++++++++", "house=" + items.get(position).house);
                    Global.addr_id = items.get(position).addr_id;
                    Global.name = items.get(position).contact;
                    Global.mobile = items.get(position).mobile;
                    Global.addr_lat = items.get(position).lat;
                    Global.addr_lng = items.get(position).lng;
                    // onResume on this screen reloads the list when Tag is "back".
                    Global.Tag = "back";
                    finish();
                }
            }
        });

        requestAddr("member/addr");
    }
    private void requestDeleteAddr(String api, int position) {

        // Request body is {"addr_id": <id of the row>}.
        JSONObject obj = new JSONObject();
        try {
            obj.put("addr_id", items.get(position).addr_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Toast.makeText(AddressActivity.this, R.string.移除地址成功,Toast.LENGTH_SHORT).show();
                    // Reloading page 1 with isRefresh set replaces items, so the deleted row
                    // disappears and later pages must be loaded again.
                    pageNum = 1;
                    isRefresh = true;
                    requestAddr("member/addr");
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
    private void requestAddr(String api) {
        // Request body is {"page": pageNum}; the page number sent is the field's value at the
        // moment of the call.
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // This j counts the rows returned for this page only.
                    int j = response.data.items.size();
                    // Example: on a refresh returning 5 rows, items ends with exactly those 5; on
                    // a load-more, 5 rows are added to whatever is already there.
                    if(isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // The adapter is handed the same list each time and then told to redraw.
                    addressAdapter.setItems(items);
                    addressAdapter.notifyDataSetChanged();
                    springview.onFinishFreshAndLoad();
                } catch (Exception e) {
                    // Any exception while applying the response is shown as a long toast and saved
                    // to a crash file through Utils.
                    Toast.makeText(AddressActivity.this.getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
    private void createMenu(SwipeMenu menu) {
        SwipeMenuItem item1 = new SwipeMenuItem(
                getApplicationContext());
        // Solid red background (255, 51, 51) behind the delete icon.
        item1.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x33,
                0x33)));
        // The menu item is 90 dp wide, converted to pixels for the current screen.
        item1.setWidth(dp2px(90));
        item1.setIcon(R.mipmap.icon_addr_delete);
        menu.addMenuItem(item1);
    }
    @OnClick({R.id.title_back,R.id.address_add_ll})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.address_add_ll:
                Intent intent = new Intent();
                intent.setClass(this, AddAddressActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
        }
    }

    /**
     * Converts dp to pixels using the display density, then truncates. For example, at density
     * 3.0, 90 dp gives 270 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // A resume after the Tag was set to "back" reloads from page 1, so any changes to the
        // addresses show up.
        if(Global.Tag.equals("back")){
            pageNum = 1;
            isRefresh = true;
            requestAddr("member/addr");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The session-tracking pause call is paired with the resume call in onResume.
        MobclickAgent.onPause(this);
    }
}
