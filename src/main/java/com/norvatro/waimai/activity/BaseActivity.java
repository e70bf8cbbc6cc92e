package com.norvatro.waimai.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the inner pages (a page switches swiping back off with
 * SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false)). Subclasses set their own
 * content view and bind their views.
 */
public class BaseActivity extends AppCompatActivity {
}
