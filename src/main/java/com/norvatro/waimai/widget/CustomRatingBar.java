/*
 * A row of five stars built in code. Each star carries its 1-based number as a tag. A tap copies
 * that tag into currentStarPos and redraws, and showStars lights each star whose index is below
 * that count. In indicator mode taps are ignored.
 */
package com.norvatro.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评分星条: five stars; a tap lights the stars up to the tapped one and reports their number.
 * As an indicator it only shows currentStarPos.
 */
public class CustomRatingBar extends LinearLayout implements View.OnClickListener {
    private static final int STAR_COUNT = 5;
    /**
     * Number of lit stars.
     */
    public int currentStarPos;
    private boolean indicator;
    private OnStarClickListener listener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            // The tag is the count that gets reported, so tapping the third star gives 3.
            star.setTag(i + 1);
            star.setOnClickListener(this);
            addView(star);
        }
        showStars();
    }

    public void setOnStarClickListener(OnStarClickListener l) {
        listener = l;
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        showStars();
    }

    @Override
    public void onClick(View v) {
        if (indicator) {
            return;
        }
        // Tapping a star can only set a count from 1 to 5. Tapping the top lit star keeps the same
        // value, so taps never return the count to 0.
        currentStarPos = (Integer) v.getTag();
        showStars();
        if (listener != null) {
            listener.starClick(currentStarPos);
        }
    }

    /**
     * Only the constructor, setIndicator and onClick call this, so a direct write to
     * currentStarPos appears on screen only after one of them runs.
     */
    private void showStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < currentStarPos
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public interface OnStarClickListener {
        void starClick(int pos);
    }
}
