// Stand-in replacement for multi-image-selector's MultiImageSelector, written from the app's calls
// (MultiImageSelector.create().single() / .multi().count(n), then start(activity, requestCode)):
// opens MultiImageSelectorActivity for a result; the app reads the chosen image paths from the
// result extra "select_result" (MultiImageSelectorActivity.EXTRA_RESULT).
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    private boolean multi = true;
    private int count = 9;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector single() {
        multi = false;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, multi ? count : 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
