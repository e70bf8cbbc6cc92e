// Stand-in replacement for PickerView 2.x's TimePickerView, written from the app's calls
// (new TimePickerView(context, Type.HOURS_MINS), setRange, setTime, setCyclic, setCancelable,
// setOnTimeSelectListener): one wheel per date field of the type (hours and minutes, so the year
// range is not shown), starting at the set time. Confirm calls onTimeSelect with the set time
// changed to the chosen fields.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type {
        HOURS_MINS(Calendar.HOUR_OF_DAY, Calendar.MINUTE);

        final int[] fields;

        Type(int... fields) {
            this.fields = fields;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final int[] fields;
    private final NumberPicker[] wheels;
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        fields = type.fields;
        wheels = new NumberPicker[fields.length];
        for (int i = 0; i < fields.length; i++) {
            wheels[i] = addWheel();
        }
    }

    public void setRange(int startYear, int endYear) {
    }

    public void setTime(Date date) {
        time.setTime(date == null ? new Date() : date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onShow() {
        for (int i = 0; i < fields.length; i++) {
            wheels[i].setMinValue(time.getActualMinimum(fields[i]));
            wheels[i].setMaxValue(time.getMaximum(fields[i]));
            wheels[i].setValue(time.get(fields[i]));
        }
    }

    @Override
    void onConfirm() {
        for (int i = 0; i < fields.length; i++) {
            time.set(fields[i], wheels[i].getValue());
        }
        if (listener != null) {
            listener.onTimeSelect(time.getTime());
        }
    }
}
