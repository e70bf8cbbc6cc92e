/*
 * Plays one sound at a time through a single static MediaPlayer. The player is created on first
 * use and reset before each later sound, which stops whatever was playing. Failures go to crash
 * files.
 */
package com.norvatro.waimai.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.norvatro.waimai.util.Utils;

/**
 * 语音播放: one shared MediaPlayer; a new sound stops the one playing.
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;

    public static void playSound(String path, MediaPlayer.OnCompletionListener l) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(l);
            mediaPlayer.setDataSource(path);
            // prepare blocks the calling thread until the source is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Utils.saveCrashInfo2File(e);
        }
    }
}
