package com.norvatro.waimai.util;

/**
 * 计时显示
 */
public class TimeCount {

    /**
     * Elapsed milliseconds as mm:ss, e.g. 65000 gives "01:05".
     */
    public String showTimeCount(long elapsedMillis) {
        long seconds = elapsedMillis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
