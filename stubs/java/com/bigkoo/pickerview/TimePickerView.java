// Stand-in replacement for PickerView 2.x's TimePickerView, written from the app's calls
// (new TimePickerView(context, Type.HOURS_MINS), setRange, setTime, setCyclic, setCancelable,
// setOnTimeSelectListener): one wheel per date field of the type, starting at the set time. Confirm
// calls onTimeSelect with the set time changed to the chosen fields.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    public enum Type {
        ALL(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE),
        YEAR_MONTH_DAY(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH),
        HOURS_MINS(Calendar.HOUR_OF_DAY, Calendar.MINUTE),
        MONTH_DAY_HOUR_MIN(Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE),
        YEAR_MONTH(Calendar.YEAR, Calendar.MONTH);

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
    private int startYear = 1900;
    private int endYear = 2100;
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
        this.startYear = startYear;
        this.endYear = endYear;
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
            int field = fields[i];
            int min = field == Calendar.YEAR ? startYear : time.getActualMinimum(field);
            int max = field == Calendar.YEAR ? endYear : time.getMaximum(field);
            // Months are shown from 1, as people count them.
            int shift = field == Calendar.MONTH ? 1 : 0;
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(min + shift);
            wheels[i].setMaxValue(max + shift);
            wheels[i].setValue(time.get(field) + shift);
        }
    }

    @Override
    void onConfirm() {
        for (int i = 0; i < fields.length; i++) {
            time.set(fields[i], wheels[i].getValue() - (fields[i] == Calendar.MONTH ? 1 : 0));
        }
        if (listener != null) {
            listener.onTimeSelect(time.getTime());
        }
    }
}
