package com.norvatro.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 能嵌在列表项中完全展开的ListView: the same full-height list as ListViewForScrollView.
 */
public class ListViewForListView extends ListViewForScrollView {

    public ListViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
