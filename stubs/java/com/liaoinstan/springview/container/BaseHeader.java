// Stand-in replacement for SpringView's header/footer base, written from the app's calls
// (springview.setHeader(new DefaultHeader(ctx)), setFooter(new DefaultFooter(ctx))): a text bar that
// SpringView shows above (header) or below (footer) its content while it is pulled, with one text per
// state: pulling, pulled far enough to release, and loading.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public abstract class BaseHeader extends TextView {
    public static final int STATE_PULL = 0;
    public static final int STATE_RELEASE = 1;
    public static final int STATE_LOADING = 2;

    private final String[] texts;

    BaseHeader(Context context, String... texts) {
        super(context);
        this.texts = texts;
        setGravity(Gravity.CENTER);
        setState(STATE_PULL);
    }

    /** Called by SpringView with one of the STATE_ constants. */
    public void setState(int state) {
        setText(texts[state]);
    }
}
