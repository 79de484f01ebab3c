/*
 * A page with only PageActivity's title row and nothing more.
 */
package com.ixdarix.whenchat.activity.mine;

import com.ixdarix.whenchat.activity.PageActivity;

public class MineActivity extends PageActivity {
}
