// Stand-in replacement for SwipeMenuListView's SwipeMenuCreator, written from the app's calls: fills
// each row's SwipeMenu with its items.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
