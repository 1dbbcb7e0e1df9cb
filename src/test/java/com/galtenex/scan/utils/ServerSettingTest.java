/*
 * Opens SettingsActivity, fills in and confirms the server dialog through ServerSetting.pointAt,
 * then checks the URLs built from the saved setting. setUp starts the server and makes tasks
 * inline, but the setting is applied inside the test so that the requests the dialog itself
 * triggers are recorded.
 */
package com.galtenex.scan.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtenex.qr.SettingsActivity;
import com.galtenex.scan.ServerSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackEnd;

/** After the server dialog's OK, the app's URLs follow the saved scheme, IP and port. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingTest {

    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = BackEnd.start(0);
        ServerSetting.tasksInline();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void dialogOkSetsTheUrlsAndFetchesTheKey() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        ServerSetting.pointAt(settings, server.port());

        String base = "http://127.0.0.1:" + server.port();
        assertEquals(base + "/api", AndroidUtility.apiBuild(settings, "/api"));
        // Confirming the dialog by itself triggers a key check and then a key-file download.
        assertEquals("[key-check, key-file]", server.handled.toString());

        // InstallJump must open a page on the same base URL: the base, a slash, then the app name.
        AndroidUtil.InstallJump(settings);
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(base + "/" + AndroidUtil.getAppName(settings), page.getDataString());
    }
}
