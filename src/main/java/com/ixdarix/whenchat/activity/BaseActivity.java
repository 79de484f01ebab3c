package com.ixdarix.whenchat.activity;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * The app's activities; bindToLifecycle ties a request to the activity's life.
 */
public class BaseActivity extends RxFragmentActivity {
}
