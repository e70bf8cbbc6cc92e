// Stand-in replacement for android-gif-drawable's GifImageView, written from the app's calls (it is
// found by id in list footers and only shown or hidden): a plain ImageView, which shows the first
// frame of a GIF source; the real view's native animation decoder does not load off a device.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
