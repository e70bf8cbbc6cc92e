/*
 * Builds today's list of selectable delivery or pickup time slots and hands the chosen row's text
 * to a listener. onCreate rounds the current time down to a quarter hour and takes the later of
 * that and one hour before opening time. It then steps forward in 15-minute slots toward the
 * closing time, adding each slot as "HH:mm-HH:mm" after one fixed first entry. The list feeds a
 * TimeAdapter, and tapping any row reports that row's string and closes the dialog.
 */
package com.norvatro.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.TimeAdapter;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeDialog extends Dialog {
    Context context;
    OnSelecteTimeDialogListener selecteTimeDialogListener; // 外部方法监听对象
    /**
     * Compared with "ziti" to choose which of the two fixed first entries is shown, so it must not
     * be null when onCreate runs.
     */
    String type;
    ListView listView;
    String startTime;
    String overTime;
    /**
     * Index 0 is always the fixed entry and slots follow in time order, so a list-view position
     * indexes this list directly.
     */
    List<String> mTimeList = new ArrayList<>();
    TimeAdapter timeAdapter;
    String currentTime;
    /**
     * These three are overwritten on every getTimeStr call and only hold the last date parts read.
     */
    String year;
    String monthStr;
    String dayStr;
    int hour;
    /**
     * Slot bounds use values returned by Utils.convertTime; the code adds 3600 for an hour and 900
     * for a quarter hour.
     */
    long start;
    long send;
    long service;
    long end;
    String sendTime;
    String serviceTime;

    public interface OnSelecteTimeDialogListener {
        void selecteTimes(String times);
    }

    public TimeDialog(Context context, int themeResId, String type, OnSelecteTimeDialogListener selecteTimeDialogListener) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.selecteTimeDialogListener = selecteTimeDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time);
        listView = (ListView) findViewById(R.id.time_select);
        // Prefixing today's date makes these strings match the "yyyy-MM-dd HH:mm" pattern used to
        // parse them below.
        startTime = getTimeStr() + " " + Global.startTime;
        overTime = getTimeStr() + " " + Global.overTime;
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date curDate = new Date(System.currentTimeMillis());
        // The "HH:mm" formatter keeps the hour zero-padded, so split[0] is reused unchanged in the
        // rounded string.
        String[] split = formatter.format(curDate).split(":");
        // The four ranges cover every minute from 0 to 59, so currentTime is always set; for
        // example 14:37 falls in 30..44 and becomes "14:30".
        if (Integer.parseInt(split[1]) < 15) {
            currentTime = getTimeStr() + " " + split[0] + ":00";
        } else if (Integer.parseInt(split[1]) >= 15 && Integer.parseInt(split[1]) < 30) {
            currentTime = getTimeStr() + " " + split[0] + ":15";
        } else if (Integer.parseInt(split[1]) >= 30 && Integer.parseInt(split[1]) < 45) {
            currentTime = getTimeStr() + " " + split[0] + ":30";
        } else if (Integer.parseInt(split[1]) >= 45) {
            currentTime = getTimeStr() + " " + split[0] + ":45";
        }
        if (type.equals("ziti")) {
            mTimeList.add("尽快自提");
        } else {
            mTimeList.add("尽快送达");
        }
        start = Long.parseLong(Utils.convertTime(currentTime, "yyyy-MM-dd HH:mm"));
        // Example: opening at 10:00 and now 08:20 rounds to 08:15, max(08:15, 09:00) gives 09:00,
        // and the first slot becomes 10:00-10:15.
        start = Math.max(start, Long.parseLong(Utils.convertTime(startTime, "yyyy-MM-dd HH:mm")) - 1 * 3600);
        end = Long.parseLong(Utils.convertTime(overTime, "yyyy-MM-dd HH:mm"));
        // The loop condition is checked before any slot is built; if start plus one hour is
        // already at or past end, only the fixed entry remains.
        service = start + 1 * 3600;
        int i = 0;
        // service starts at the first slot's start, so slots are added until one ends at or after
        // overTime, and the last slot may run past it. For example, a start of 14:30 gives
        // 15:30-15:45, then 15:45-16:00, and so on.
        while (service < end) {
            // Only the first pass derives send from start; later passes chain each slot from the
            // previous slot's end.
            if (i == 0) {
                // The arithmetic treats the parsed times as seconds, so the first slot opens one
                // hour after the rounded current time, or at opening time if that is later.
                send = start + 1 * 3600;
                service = send + 1 * 15 * 60;
                sendTime = Utils.convertDate(send, "HH:mm");
                serviceTime = Utils.convertDate(service, "HH:mm");
                mTimeList.add(sendTime + "-" + serviceTime);
            } else {
                send = service;
                service = send + 1 * 15 * 60;
                sendTime = Utils.convertDate(send, "HH:mm");
                serviceTime = Utils.convertDate(service, "HH:mm");
                mTimeList.add(sendTime + "-" + serviceTime);
            }
            i++;
        }
        timeAdapter = new TimeAdapter(getContext(), mTimeList);
        listView.setAdapter(timeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The listener must not be null; tapping position 0 passes the fixed entry text
                // rather than a time range.
                selecteTimeDialogListener.selecteTimes(mTimeList.get(position));
                dismiss();
            }
        });
    }

    /**
     * Returns the date as "year-month-day" from Utils.currentDate; onCreate calls it three times,
     * once for each time string.
     */
    private String getTimeStr() {
        year = Utils.currentDate("year");
        monthStr = Utils.currentDate("month");
        dayStr = Utils.currentDate("day2");
        String myTime = year + "-" + monthStr + "-" + dayStr;
        return myTime;
    }
}
