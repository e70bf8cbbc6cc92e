package com.norvatro.waimai.util;

import java.util.Calendar;

/**
 * 时间戳(秒)包装，配合 DateFormat 输出文本
 */
public class TimeTransform {
    private long timestamp;

    /**
     * 当前时间
     */
    public TimeTransform() {
        this(System.currentTimeMillis() / 1000);
    }

    public TimeTransform(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Day of month in local time.
     */
    public int getDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String toString(String pattern) {
        return Utils.convertDate(timestamp, pattern);
    }

    /**
     * delta is now minus this time, in seconds (positive for the past).
     */
    public String toString(DateFormat format) {
        return format.format(this, System.currentTimeMillis() / 1000 - timestamp, timestamp);
    }

    public interface DateFormat {
        String format(TimeTransform date, long delta, long timestamp);
    }
}
