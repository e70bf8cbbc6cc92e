// Stand-in replacement for ConvenientBanner's Holder, written from the app's calls: the app's page
// holders build an ImageView in createView and load the page's image in UpdateUI.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
