package com.norvatro.waimai.util;

import android.util.Log;

/**
 * 输出结果：
 * <p>
 * 一分钟内，按照 N秒前 格式输出
 * 一小时内，按照 N分钟前 格式输出
 * 今天任意时刻，按照 N小时前 格式输出
 * 昨天任意时刻，按照 昨天HH:mm 格式输出
 * 前天任意时刻，按照 前天HH:mm 格式输出
 * 其他日期按照 yyyy-MM-dd HH:mm 格式输出
 */
public class RecentDateFormat implements TimeTransform.DateFormat {

    /**
     * delta is in seconds and positive for past times. Example: 59 gives "59秒前", 60 gives "1分钟前",
     * 7200 gives "2小时前", all by integer division.
     */
    public String format(TimeTransform date, long delta, long timestamp) {
        String text = "";
        if (delta > 0) {
            Log.e("+++++++++++","delta11111111111");
            // delta is the time from now till the given time
            String text1 ;
            if (delta / 60 < 1) {
                text1 = delta + "秒前";
            } else if (delta / 3600 < 1) {
                // < 60 minutes
                text1 = delta / 60 + "分钟前";
            } else if (delta / (60 * 60 * 24) < 2
                    && new TimeTransform().getDay() == date.getDay()) {//今天的
                // < 2 days
                text1 = delta / (60 * 60) + "小时前";
            } else if (delta / (60 * 60 * 24) < 3
                    && new TimeTransform().getDay() == new TimeTransform(date.getTimestamp()+60 * 60 * 24).getDay()){//昨天的
                // < 3 days
                text1 = "昨天"+ date.toString("HH:mm");
            } else if (delta / (60 * 60 * 24) < 4
                    && new TimeTransform().getDay() == new TimeTransform(date.getTimestamp()+60 * 60 * 24*2).getDay()){//前天
                // < 4 days
                text1 = "前天"+ date.toString("HH:mm");
            }else {
                // Older than the 前天 window, or outside the same-day checks, falls back to the full
                // date.
                text1 = Utils.convertDate(timestamp,"yyyy-MM-dd HH:mm");
            }
            text = text1;
        } else {
            Log.e("+++++++++++","delta2222222222");
            // Zero or negative delta, meaning now or a future time, prints the full date rather
            // than "0秒前".
            text += Utils.convertDate(timestamp,"yyyy-MM-dd HH:mm");
        }
        return text;
    }
}
