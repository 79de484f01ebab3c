/*
 * Covers the word configs kept by AppWordConfigBrowseRequest. A browse request fills the static
 * cache and a file named AppWordConfigs, and once the cache is cleared the configs are read back
 * from that file. getConfig with two arguments falls back to defaults for an unknown type, while
 * passing false gives null instead. A reply that carries only a status leaves the configs empty.
 */
package com.ixdarix.whenchat.entity.guard;

import android.content.Context;

import com.ixdarix.whenchat.Stand;
import com.ixdarix.whenchat.config.AppConstants;
import com.ixdarix.whenchat.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WordConfigTest {
    @Test
    public void browseFillsConfigsKeepsThemInFileAndFreshStartReadsFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server's reply follows the signed-in member: 1001 gets the configs, while 1005 in
        // the last test gets a status reply with none.
        Stand.signIn(1001, UserSettings.GENDER_MALE);
        // wordConfigCache is static and outlives each test, so it is cleared before every check.
        AppWordConfigBrowseRequest.wordConfigCache.clear();
        new AppWordConfigBrowseRequest(0).sendBrowseRequest(context);
        // The three-argument form with false gives null while a type is missing, so this waits
        // until type 2 has arrived.
        Stand.await(() -> AppWordConfigBrowseRequest.getConfig(context, 2, false) != null);
        AppWordConfig config = AppWordConfigBrowseRequest.getConfig(context, 1);
        assertEquals("Video chat with people near you", config.title);
        assertEquals("Connected in five seconds", config.descript);
        assertEquals(AppConstants.baseHost + "pages/download.html", config.jumpUrl);
        assertEquals(AppConstants.baseHost + "images/word.png", config.imageUrl);
        assertTrue(new File(context.getFilesDir(), "AppWordConfigs").isFile());

        // With memory cleared, finding type 2's title shows that getConfig read the saved file.
        AppWordConfigBrowseRequest.wordConfigCache.clear();
        assertEquals("Invite a friend", AppWordConfigBrowseRequest.getConfig(context, 2).title);
    }

    @Test
    public void unknownTypeGivesDefaultsOrNull() {
        Context context = RuntimeEnvironment.getApplication();
        AppWordConfigBrowseRequest.wordConfigCache.clear();
        // Type 9 is unknown, so the two-argument form gives a config built from the defaults in
        // AppWordConfig and AppConstants.
        AppWordConfig config = AppWordConfigBrowseRequest.getConfig(context, 9);
        assertEquals(AppWordConfig.defaultTitle, config.title);
        assertEquals(AppConstants.wordJumpUrl, config.jumpUrl);
        assertEquals(AppConstants.wordImageUrl, config.imageUrl);
        assertNull(AppWordConfigBrowseRequest.getConfig(context, 9, false));
    }

    @Test
    public void statusReplyLeavesConfigsAlone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Stand.signIn(1005, UserSettings.GENDER_MALE);
        AppWordConfigBrowseRequest.wordConfigCache.clear();
        new AppWordConfigBrowseRequest(0).sendBrowseRequest(context);
        // A status-only reply gives no signal to wait for, so settle lets pending work finish
        // before the cache is checked.
        Stand.settle();
        assertNull(AppWordConfigBrowseRequest.getConfig(context, 1, false));
    }
}
