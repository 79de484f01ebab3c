/*
 * A page showing only PageActivity's title row, nothing else.
 */
package com.ixdarix.whenchat.activity.album;

import com.ixdarix.whenchat.activity.PageActivity;

public class AlbumActivity extends PageActivity {
}
