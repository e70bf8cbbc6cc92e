// Stand-in replacement for SpringView's DefaultFooter, written from the app's calls
// (new DefaultFooter(context) passed to SpringView.setFooter): the pull-up-to-load-more bar.
package com.liaoinstan.springview.container;

import android.content.Context;

public class DefaultFooter extends BaseHeader {
    public DefaultFooter(Context context) {
        super(context, "上拉加载更多", "松开加载更多", "正在加载");
    }
}
