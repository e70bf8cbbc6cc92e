// Stand-in replacement for ConvenientBanner's OnItemClickListener, written from the app's calls:
// told the index, in the list given to setPages, of the page that was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
