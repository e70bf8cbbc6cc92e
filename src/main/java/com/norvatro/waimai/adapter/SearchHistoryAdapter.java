package com.norvatro.waimai.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The saved search words, one line each; the caller gives them through setData.
 */
public class SearchHistoryAdapter extends AddrTypeAdapter {

    public SearchHistoryAdapter(Context context) {
        super(context, new ArrayList<String>());
    }
}
