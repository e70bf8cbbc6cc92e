// Stand-in replacement for SpringView's DefaultHeader, written from the app's calls
// (new DefaultHeader(context) passed to SpringView.setHeader): the pull-to-refresh bar.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultHeader extends BaseHeader {
    public DefaultHeader(Context context) {
        super(context, "下拉刷新", "松开刷新", "正在刷新");
    }
}
