package com.norvatro.waimai.adapter;

import android.content.Context;

/**
 * The complaint reasons of ReportActivity: the same choice list as the cancel reasons.
 */
public class ReportItemAdapter extends CancelOrderTipAdapter {

    public ReportItemAdapter(Context context) {
        super(context);
    }
}
