/*
 * Press-and-hold recorder. On press it starts a MediaRecorder that writes AAC in an MPEG-4 file to
 * savePath and shows VoiceDialog. On release or cancel it stops and releases the recorder,
 * dismisses the dialog, and reports savePath with the elapsed milliseconds. Until setSavePath is
 * called the view handles touches as a plain ImageView. A null recorder means there is nothing to
 * finish.
 */
package com.norvatro.waimai.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.dialog.VoiceDialog;
import com.norvatro.waimai.util.Utils;

/**
 * 按住录音: records from the microphone to the save path while pressed, showing VoiceDialog, and
 * on release reports the file and the duration in milliseconds.
 */
public class RecordButton extends ImageView {
    private String savePath;
    private OnFinishedRecordListener listener;
    private MediaRecorder recorder;
    private VoiceDialog dialog;
    private long startTime;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSavePath(String path) {
        savePath = path;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (savePath == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishRecording();
                break;
        }
        // Returning true for every event, including the press, is what makes the view receive the
        // later release or cancel.
        return true;
    }

    private void startRecording() {
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs the source, then the output format, then the encoder and file
            // set in this order before prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
            // The start time is taken after start(), so preparation time is not counted.
            startTime = System.currentTimeMillis();
            dialog = new VoiceDialog(getContext(), R.style.DialogTheme);
            dialog.show();
        } catch (Exception e) {
            // Releasing the recorder and setting it to null makes the following release event a
            // no-op, so no dialog is dismissed.
            recorder.release();
            recorder = null;
            Utils.saveCrashInfo2File(e);
        }
    }

    private void finishRecording() {
        if (recorder == null) {
            return;
        }
        // The duration is measured before stop(), so the time stop() takes is not counted.
        long duration = System.currentTimeMillis() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet (a very short press).
            duration = 0;
        }
        // The recorder is released even when stop() fails, so the microphone is always let go.
        recorder.release();
        recorder = null;
        dialog.dismiss();
        if (listener != null) {
            listener.onFinishedRecord(savePath, duration);
        }
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, long durationMillis);
    }
}
