/*
 * A page with only PageActivity's title row and nothing more.
 */
package com.ixdarix.whenchat.activity.mine.invite;

import com.ixdarix.whenchat.activity.PageActivity;

public class InviteDetailActivity extends PageActivity {
}
