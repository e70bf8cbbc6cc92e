/*
 * Shows the photos in Global.selectedPhotos in a ViewPager, with one ImageView per page built on
 * demand and loaded from its file by Glide. The page listener updates the counter on each page
 * change, and the first page's counter is set once at the end of onCreate.
 */
package com.norvatro.waimai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Global;

import java.io.File;
import java.util.List;

/**
 * Pages through the picked local photos (Global.selectedPhotos, file paths) full screen, showing
 * "n/total". A tap on a photo closes the preview; the list is not changed.
 */
public class PreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        // The adapter reads this same list both for its page count and for the file paths.
        final List<String> photos = Global.selectedPhotos;
        final TextView indexTv = (TextView) findViewById(R.id.preview_index_tv);
        ViewPager viewPager = (ViewPager) findViewById(R.id.preview_vp);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its ImageView, so the object returned by instantiateItem is the
                // view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PreviewActivity.this);
                Glide.with(PreviewActivity.this).load(new File(photos.get(position))).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view is added to the container before it is returned, as the ViewPager
                // needs.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A removed page is dropped; paging back to it builds a new ImageView.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of five pages shows "3/5".
                indexTv.setText((position + 1) + "/" + photos.size());
            }
        });
        indexTv.setText("1/" + photos.size());
    }
}
