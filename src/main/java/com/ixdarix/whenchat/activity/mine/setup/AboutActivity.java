/*
 * A page with only PageActivity's title row and nothing more.
 */
package com.ixdarix.whenchat.activity.mine.setup;

import com.ixdarix.whenchat.activity.PageActivity;

public class AboutActivity extends PageActivity {
}
