package com.norvatro.waimai.listener;

import android.view.View;
import android.widget.AdapterView;

/**
 * ActionSheetDialog 条目点击, position is the index into the dialog's items.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
