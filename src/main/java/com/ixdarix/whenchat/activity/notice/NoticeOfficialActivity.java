/*
 * A page with only PageActivity's title row and nothing more.
 */
package com.ixdarix.whenchat.activity.notice;

import com.ixdarix.whenchat.activity.PageActivity;

public class NoticeOfficialActivity extends PageActivity {
}
