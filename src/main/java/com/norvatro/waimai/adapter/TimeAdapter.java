package com.norvatro.waimai.adapter;

import android.content.Context;

import java.util.List;

/**
 * The delivery / pickup time slots of TimeDialog, one line each.
 */
public class TimeAdapter extends AddrTypeAdapter {

    public TimeAdapter(Context context, List<String> data) {
        super(context, data);
    }
}
