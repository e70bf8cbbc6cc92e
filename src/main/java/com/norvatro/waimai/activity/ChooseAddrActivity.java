/*
 * Shows the user's saved delivery addresses in two lists, split by whether each address lies
 * beyond a distance limit passed in the intent, measured from a reference lat and lng. requestAddr
 * posts a page number to the member/addr endpoint. Its callback either replaces or extends the
 * shared items, addrItems and stageItems lists, depending on isRefresh. Pull-to-refresh, load-more
 * and a resume with Global.Tag equal to "back" all drive requestAddr through the shared pageNum
 * and isRefresh fields, which must be set before each call. When the screen is opened from an
 * order, tapping an in-range address copies it into Global and closes the screen.
 */
package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.AddressAdapter;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;
import com.norvatro.waimai.widget.ListViewForScrollView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddrActivity extends BaseActivity{

    @BindView(R.id.title_back)ImageView mBackIv;
    @BindView(R.id.title_name)TextView mTitleTv;
    @BindView(R.id.title_text_tip)TextView mRightTv;
    @BindView(R.id.address_add_ll)LinearLayout mAddLl;
    @BindView(R.id.address_lv)ListViewForScrollView mAddressLv;
    @BindView(R.id.stage_lv)ListViewForScrollView mStageLv;
    @BindView(R.id.springview)SpringView springview;
    /**
     * from, freight_stage, lat and lng come from the launching intent; lat, lng and freight_stage
     * are parsed as numbers in the distance check.
     */
    String from,freight_stage,lat,lng;
    AddressAdapter addressAdapter,stageAdapter;
    /**
     * pageNum is the page to request next; isRefresh true means the response replaces the lists
     * instead of appending to them.
     */
    int j,pageNum=1;
    boolean isRefresh=true;
    /**
     * items holds every loaded address in load order; addrItems and stageItems are its
     * within-limit and beyond-limit subsets, shown by the two adapters.
     */
    List<Items> items=new ArrayList<>();
    List<Items> addrItems=new ArrayList<>();
    List<Items> stageItems=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_addr);
        ButterKnife.bind(this);
        // getExtras is read without a null check, so the launching intent must carry extras; all
        // four values are read as strings.
        from=getIntent().getExtras().getString("from");
        freight_stage=getIntent().getExtras().getString("freight_stage");
        lat=getIntent().getExtras().getString("lat");
        lng=getIntent().getExtras().getString("lng");
        Log.e("111111111111","freight_stage1111=="+Utils.toFloat(freight_stage));
        Log.e("111111111111","freight_stage2222=="+Float.parseFloat(freight_stage));
        initView();
    }

    private void initView(){
        //下拉刷新
        springview.setType(SpringView.Type.FOLLOW);//支持跟随样式的下拉刷新
        // Both callbacks wait one second on the main thread, then set the paging state before
        // calling requestAddr, so that the response handler sees the right mode.
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh=true;
                        pageNum=1;
                        requestAddr("member/addr");
                        springview.onFinishFreshAndLoad();//收回下拉刷新
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more advances the page and appends; if the request fails, onFailure
                        // steps pageNum back.
                        isRefresh=false;
                        pageNum++;
                        requestAddr("member/addr");
                        springview.onFinishFreshAndLoad();//收回加载
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));//  自带的header样式
        springview.setFooter(new DefaultFooter(this));
        mTitleTv.setText(R.string.收货地址);
        mRightTv.setVisibility(View.GONE);
        addressAdapter=new AddressAdapter(this);
        addressAdapter.setType(1);//配送范围内
        mAddressLv.setAdapter(addressAdapter);
        stageAdapter=new AddressAdapter(this);
        stageAdapter.setType(2);//超出配送范围
        mStageLv.setAdapter(stageAdapter);
        // Only the in-range list reacts to taps; position indexes addrItems, the same list that is
        // handed to addressAdapter.
        mAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen address is written into Global only when the screen was opened with
                // from equal to "order"; otherwise taps do nothing.
                if(from.equals("order")){
                    Global.address=addrItems.get(position).addr;
                    Global.house=addrItems.get(position).house;
                    Log.e("+++++++++++++++", "address="+addrItems.get(position).addr);
                    Log.e("+++++++++++++++", "house="+addrItems.get(position).house);
                    Global.addr_id=addrItems.get(position).addr_id;
                    Global.name=addrItems.get(position).contact;
                    Global.mobile=addrItems.get(position).mobile;
                    Global.addr_lat=addrItems.get(position).lat;
                    Global.addr_lng=addrItems.get(position).lng;
                    // This sets the value that onResume in this class tests before reloading.
                    Global.Tag="back";
                    finish();
                }
            }
        });
        requestAddr("member/addr");
    }
    /**
     * Sends {"page": pageNum} to the given endpoint; callers set pageNum and isRefresh beforehand
     * because the callback reads them when the response arrives.
     */
    private void requestAddr(String api) {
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
                    int j = response.data.items.size();
                    Log.e("+++++++++","j="+j);
                    // A refresh empties all three lists so that page 1 replaces earlier results; a
                    // load-more keeps them and appends.
                    if (isRefresh) {
                        items.clear();
                        addrItems.clear();
                        stageItems.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    if(j>0){
                        // only the newly loaded page is sorted into the two lists
                        for(int i=items.size()-j;i<items.size();i++){
                            Log.e("111111111111","distance=="+Utils.Distance(Double.parseDouble(lat),Double.parseDouble(lng),Double.parseDouble(items.get(i).lat),Double.parseDouble(items.get(i).lng))/1000.0);
                            Log.e("111111111111","freight_stage=="+Utils.toFloat(freight_stage));
                            // An address goes to stageItems when its distance from the reference
                            // point, divided by 1000, exceeds freight_stage; all others go to
                            // addrItems. For example, a distance of 2500 gives 2.5, which is not
                            // greater than a freight_stage of "3", so that address is in range; an
                            // equal value also counts as in range.
                            if(Utils.Distance(Double.parseDouble(lat),Double.parseDouble(lng),Double.parseDouble(items.get(i).lat),Double.parseDouble(items.get(i).lng))/1000.0>Utils.toFloat(freight_stage)){
                                stageItems.add(items.get(i));
                                Log.e("+++++++++","stageItems_postion="+i);
                            }else{
                                Log.e("+++++++++","addrItems_postion="+i);
                                addrItems.add(items.get(i));
                            }
                        }
                        Log.e("+++++++++","addrItems="+addrItems.size());
                        Log.e("+++++++++","stageItems="+stageItems.size());
                    }
                    // Both adapters are given the full lists again and redrawn, even when the page
                    // came back empty.
                    addressAdapter.setItems(addrItems);
                    addressAdapter.notifyDataSetChanged();
                    stageAdapter.setItems(stageItems);
                    stageAdapter.notifyDataSetChanged();
                    springview.onFinishFreshAndLoad();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), R.string.程序出现异常, Toast.LENGTH_LONG).show();
                    Utils.saveCrashInfo2File(e);
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                // Only load-more undoes its increment: a failure on page 3 drops pageNum back to
                // 2, so the next load-more asks for 3 again; a refresh stays at 1.
                if (!isRefresh) {
                    pageNum--;
                }
                springview.onFinishFreshAndLoad();
            }
        });
    }


    /**
     * Back closes the screen; the add row opens AddAddressActivity with type "add", and on return
     * the list reloads only if Global.Tag is "back".
     */
    @OnClick({R.id.title_back,R.id.address_add_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.address_add_ll:
                Intent intent=new Intent();
                intent.setClass(ChooseAddrActivity.this,AddAddressActivity.class);
                intent.putExtra("type","add");
                startActivity(intent);
                break;
            default:

                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired with the matching call in onPause.
        MobclickAgent.onResume(this);
        // When Global.Tag is "back", the list reloads from page 1 in refresh mode, replacing
        // whatever was loaded before.
        if(Global.Tag.equals("back")){
            pageNum=1;//页数
            isRefresh=true;
            requestAddr("member/addr");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
