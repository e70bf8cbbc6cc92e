package com.norvatro.waimai.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the pages built from fragments (the home screen, login, order lists, payment). They have
 * no swipe-back: the home screen is the bottom page.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
