// Stand-in replacement for SwipeMenuListView's SwipeMenu, written from the app's calls
// (menu.addMenuItem(item) in the SwipeMenuCreator): the items shown when one row is swiped open.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
