/*
 * A page with only PageActivity's title row and nothing more.
 */
package com.ixdarix.whenchat.activity.mine.personal;

import com.ixdarix.whenchat.activity.PageActivity;

public class PersonalInfoActivity extends PageActivity {
}
