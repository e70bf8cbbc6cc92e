// Stand-in replacement for PickerView 2.x's OptionsPickerView, written from the app's calls
// (new OptionsPickerView(context), setPicker with one list or two linked lists, setCyclic,
// setSelectOptions, setOnoptionsSelectListener, show): one or two wheels; with linkage the second
// wheel shows the list that belongs to the first wheel's item. Confirm calls onOptionsSelect with
// the chosen indices (options3 is always 0).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private ArrayList<T> items1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> items2;
    private boolean linkage;
    private int select1;
    private int select2;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    fillSecond(0);
                }
            }
        });
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.items1 = options1Items;
        this.items2 = options2Items;
        this.linkage = linkage;
    }

    public void setSelectOptions(int option1, int option2) {
        select1 = option1;
        select2 = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    void onShow() {
        fill(wheel1, items1, select1);
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        fillSecond(select2);
    }

    private void fillSecond(int selected) {
        if (items2 != null && !items2.isEmpty()) {
            int index = linkage ? Math.min(wheel1.getValue(), items2.size() - 1) : 0;
            fill(wheel2, items2.get(index), selected);
        }
    }

    @Override
    void onConfirm() {
        select1 = wheel1.getValue();
        select2 = items2 == null ? 0 : wheel2.getValue();
        if (listener != null) {
            listener.onOptionsSelect(select1, select2, 0);
        }
    }
}
