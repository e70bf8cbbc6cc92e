// Stand-in replacement for BubbleSeekBar 1.x, written from the app's calls (setProgress, getProgress,
// setOnProgressChangedListener with an OnProgressChangedListenerAdapter overriding the one-argument
// getProgressOnActionUp): a SeekBar (range from android:max / android:progress) that tells the
// listener the progress when the finger lifts off the thumb.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BubbleSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void getProgressOnActionUp(int progress);
    }

    public static class OnProgressChangedListenerAdapter implements OnProgressChangedListener {
        @Override
        public void getProgressOnActionUp(int progress) {
        }
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(final OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(getProgress());
                }
            }
        });
    }
}
