/*
 * Home page of the errand service. When its view is created it sets up the title bar, then sends
 * two requests: one stores the service configuration in Global, and the other fills the advert
 * banner. Banner pages are image paths drawn by LocalImageHolderView, and tapping one opens
 * TuanActivity when its link starts with http. The orders icon and the three service rows all lead
 * to onClick, which picks the next screen by view id.
 */
package com.norvatro.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.norvatro.waimai.R;
import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.activity.RunMapActivity;
import com.norvatro.waimai.activity.RunOrderActivity;
import com.norvatro.waimai.activity.TuanActivity;
import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.model.Items;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.ToastUtil;
import com.norvatro.waimai.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RunFragment extends Fragment {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.run_banner)
    ConvenientBanner banner;
    @BindView(R.id.run_buy_ll)
    LinearLayout mBuyLl;
    @BindView(R.id.run_other_ll)
    LinearLayout mOtherLl;
    @BindView(R.id.run_song_ll)
    LinearLayout mSongLl;
    /**
     * Advert items from paotui/adv; the banner click handler reads the link at the clicked
     * position in this list.
     */
    List<Items> bannerData;
    /**
     * Thumb paths collected from the adverts in response order and handed to the banner as its
     * pages.
     */
    List<String> bannerImages = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_run,null);
        ButterKnife.bind(this,view);
        initView();
        return  view;
    }

    /**
     * The back icon is hidden, and the right icon shows the orders shortcut.
     */
    private  void  initView(){
        mTitleTv.setText(R.string.派活);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_none_runorder);
        mBackIv.setVisibility(View.GONE);
        requestonfig("paotui/cfg");
        requestAdv("paotui/adv");
    }
    private void requestAdv(String api){
        // An empty JSON object is sent as the request body.
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(JHResponse response) {
                try {
                    bannerData=response.data.items;
                    for (int i=0;i<bannerData.size();i++){
                        bannerImages.add(bannerData.get(i).thumb);
                    }
                    // Each page is an ImageView made by LocalImageHolderView. Pages turn every
                    // 3000 ms, with two drawables for the unselected and selected indicator dots,
                    // centred horizontally.
                    banner.setPages(
                            new CBViewHolderCreator<LocalImageHolderView>() {
                                @Override
                                public LocalImageHolderView createHolder() {
                                    return new LocalImageHolderView();
                                }
                            }, bannerImages).startTurning(3000).setPageIndicator(new int[]{R.drawable.noselected_point, R.drawable.selected_point})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                    banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Only links starting with http are opened, in TuanActivity through
                            // the url extra; other links are ignored.
                            if (bannerData.get(position).link.startsWith("http")){
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), TuanActivity.class);
                                intent.putExtra("url",bannerData.get(position).link);
                                startActivity(intent);
                            }
                        }
                    });
                }catch (Exception e){
                    ToastUtil.show(getActivity(),R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
    /**
     * Banner page holder: createView makes one stretched ImageView, and UpdateUI loads the page's
     * path into it.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {

            // data is appended to Api.BASE_FILE_URL as it stands, so thumb values must be paths
            // relative to that base.
            Glide.with(context).load(Api.BASE_FILE_URL + data).into(imageView);
        }
    }


    /**
     * Stores the cfg and other_cate parts of the response in Global's static fields, where other
     * code can read them. A failed request leaves them unchanged.
     */
    private void requestonfig(String api){
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Global.config = response.data.cfg;
                    Global.other_cate = response.data.other_cate;
                }catch (Exception e){
                    ToastUtil.show(getActivity(),R.string.程序出现异常);
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
    @OnClick({R.id.title_right_iv, R.id.run_buy_ll, R.id.run_other_ll, R.id.run_song_ll})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_right_iv:
                // With a non-empty Api.TOKEN the icon opens RunOrderActivity; otherwise it opens
                // LoginActivity.
                if (!Utils.isEmpty(Api.TOKEN)) {

                    intent.setClass(getActivity(), RunOrderActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }


                break;

            // The three rows open the same RunMapActivity, told apart by the type extra: buy, song
            // or other.
            case R.id.run_buy_ll:

                intent.setClass(getActivity(), RunMapActivity.class);
                intent.putExtra("type", "buy");
                startActivity(intent);
                break;
            case R.id.run_song_ll:
                intent.setClass(getActivity(), RunMapActivity.class);
                intent.putExtra("type", "song");
                startActivity(intent);
                break;
            case R.id.run_other_ll:
                intent.setClass(getActivity(), RunMapActivity.class);
                intent.putExtra("type", "other");
                startActivity(intent);
                break;

        }

    }
}
