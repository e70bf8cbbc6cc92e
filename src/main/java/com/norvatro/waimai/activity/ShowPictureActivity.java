/*
 * Shows the shared picture list in Global.pics full screen. It copies the list into the banner,
 * opens on the picture whose 1-based position came in the intent, and keeps a "position/total"
 * counter in step with paging. Each page is an ImageView that Glide fills from Api.BASE_FILE_URL
 * plus the stored path. Automatic turning is stopped, and a touch that the views leave unhandled
 * closes the screen.
 */
package com.norvatro.waimai.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShowPictureActivity extends Activity {
    @BindView(R.id.show_position)
    TextView showPosition;
    @BindView(R.id.show_total)
    TextView showTotal;
    @BindView(R.id.banner)
    ConvenientBanner banner;

    String position;
    List<String> bannerImages=new ArrayList<String>();
    boolean isRun;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);
        ButterKnife.bind(this);
        // Position is 1-based, a string shown as-is for the page the pager opens on.
        position= getIntent().getStringExtra("position");
        Log.e("+++++++++++", "position=========="+position);
        initView();
    }

    private void initView() {
        showPosition.setText(position);
        showTotal.setText("/"+ Global.pics.size());
        // bannerImages is cleared and refilled so that it holds a copy of Global.pics as it is
        // now; the banner pages come from that copy.
        bannerImages.clear();
        for(int i=0;i<Global.pics.size();i++){
            bannerImages.add(Global.pics.get(i));
        }
        banner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        // isRun is a single activity field shared by every holder: creating any
                        // holder sets it, and the next UpdateUI on any holder consumes it.
                        isRun=true;
                        return new LocalImageHolderView();
                    }
                }, bannerImages);
        banner.stopTurning();
        // The counter follows the page in view, and the pager opens on the tapped picture.
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition.setText("" + (position + 1));
            }
        });
        // For position "3" the pager starts at index 2; position must be a decimal integer string,
        // or parseInt throws.
        banner.setcurrentitem(Integer.parseInt(position) - 1);
    }

    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Later UpdateUI calls on the same holder leave the image unchanged.
            if(isRun){
                Log.e("+++++++++++", "isRun==========");
                isRun=false;
                // data is a path appended to Api.BASE_FILE_URL to form the address Glide loads.
                Glide.with(context)
                        .load(Api.BASE_FILE_URL+data)
                        .into(imageView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only for touches that no child view consumed; the screen finishes on the first
        // one.
        finish();
        return super.onTouchEvent(event);
    }
}
