/*
 * Shows a ripple animation with an elapsed-time label that updates every second. initView records
 * the start time, starts the ripple, and schedules foundDevice after three seconds on a separate
 * local handler. The runnable reposts itself on the field handler and formats the elapsed
 * milliseconds with TimeCount. onStart and onStop start and stop that ticking, while the one-shot
 * foundDevice post is left alone.
 */
package com.norvatro.waimai.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvatro.waimai.R;
import com.norvatro.waimai.util.TimeCount;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;

public class VoiceDialog extends Dialog {
    @BindView(R.id.centerImage)
    ImageView centerImage;
    @BindView(R.id.foundDevice)
    ImageView foundDevice;
    @BindView(R.id.voice_ripple)
    RippleBackground mVoiceRipple;
    @BindView(R.id.voice_time_tv)
    TextView mTimeTv;
    Context context;
    private long stareTime;
    /**
     * Delay in milliseconds between label updates.
     */
    private int DELYED = 1000;
    TimeCount timeCount;

    Handler handler = new Handler();
    /**
     * Reposting before formatting keeps the tick going even when formatting or setText throws;
     * such exceptions are printed and swallowed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                handler.postDelayed(this, DELYED);
                // The elapsed time is passed in milliseconds, so 65 seconds after start the value
                // is 65000.
                String content = timeCount.showTimeCount((System.currentTimeMillis() - stareTime));
                mTimeTv.setText(content);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };


    public VoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // This local handler shadows the field, so removeCallbacks in onStop never cancels the
        // three-second foundDevice post.
        Handler handler = new Handler();
        stareTime = System.currentTimeMillis();
        Log.e("+++++++++++", "stareTime=" + stareTime);
        mVoiceRipple.startRippleAnimation();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                foundDevice();
            }
        }, 3000);
        // timeCount is created before the first tick is posted, since the runnable uses it.
        timeCount = new TimeCount();
        this.handler.postDelayed(runnable, DELYED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate has already posted once, so removing first keeps a single
        // repeating chain instead of two.
        this.handler.removeCallbacks(runnable);
        this.handler.postDelayed(runnable, DELYED);
    }

    @Override
    protected void onStop() {
        // stareTime is not reset, so after a restart the label keeps counting from the original
        // start.
        this.handler.removeCallbacks(runnable);
        super.onStop();
    }

    private void foundDevice() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ArrayList<Animator> animatorList = new ArrayList<>();
        // Each axis scales from 0 up to 1 and settles at 0.8 over the set's 600 ms.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0f, 1f, 0.8f);
        animatorList.add(scaleXAnimator);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0f, 1f, 0.8f);
        animatorList.add(scaleYAnimator);
        animatorSet.playTogether(animatorList);
        foundDevice.setVisibility(View.GONE);
        animatorSet.start();
    }
}
