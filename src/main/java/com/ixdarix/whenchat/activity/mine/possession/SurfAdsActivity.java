/*
 * A page with only PageActivity's title row and nothing more.
 */
package com.ixdarix.whenchat.activity.mine.possession;

import com.ixdarix.whenchat.activity.PageActivity;

public class SurfAdsActivity extends PageActivity {
}
