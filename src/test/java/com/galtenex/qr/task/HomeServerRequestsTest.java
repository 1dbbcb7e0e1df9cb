/*
 * Starts HomeActivity against a local BackEnd server and checks, in order, the requests it makes
 * at start-up as recorded in the server's handled list. It also checks what lands in the settings
 * preferences and how the update dialog behaves. Global.IS_FISRT is set true before each test, and
 * all of these expectations are taken from that state. Killed processes are cleared after each
 * test, so the kill after a mandatory update is seen only in the test that causes it.
 */
package com.galtenex.qr.task;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.galtenex.qr.HomeActivity;
import com.galtenex.qr.app.Global;
import com.galtenex.scan.ServerSetting;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Home's start-up requests against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeServerRequestsTest {

    @Rule
    public final ServerSetting.LocalServer local = new ServerSetting.LocalServer();

    @Before
    public void setUp() {
        Global.IS_FISRT = true;
    }

    @After
    public void tearDown() {
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void homeFetchesTokenAndKeyAndChecksForUpdate() {
        // The server publishes key id k2, which must end up saved in the settings preferences
        // after the key check.
        local.server.data.keyId = "k2";
        // The dialogs are counted first, so the test can assert that a current version opens no
        // new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(getMainLooper()).idle();

        // The order matters: the token request, the key check, the update check answered as
        // current, then the key-file download.
        assertEquals("[api-token, key-check, update-check: current, key-file]", local.server.handled.toString());
        Map<String, ?> prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getAll();
        assertTrue(prefs.containsValue(local.server.data.tokens.keySet().iterator().next()));
        assertTrue(prefs.containsValue("k2"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void downloadedKeyIsUsedForTheNextRequests() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(getMainLooper()).idle();

        // keyIds records the key each encrypted request used: the first start uses the shipped key
        // twice, then the second start uses id 2 from the downloaded file. The second start's
        // handled entries end after the key check, so it makes no update check and no download.
        assertEquals("[shipped, shipped, 2]", local.server.keyIds.toString());
        assertEquals("[api-token, key-check, update-check: current, key-file, api-token, key-check]",
                local.server.handled.toString());
    }

    /** Home with the server releasing version 99; its update dialog and that dialog's Update button clicked. */
    private AlertDialog updateDialogUpdated(boolean mandatory) {
        // The server offers version 99, so the dialog title is expected to read "Version 99".
        local.server.data.version = 99;
        local.server.data.mandatory = mandatory;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Version 99", shadowOf(dialog).getTitle().toString());
        // Pressing Update must start an ACTION_VIEW intent for a page on the local server's
        // address and port.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("http://127.0.0.1:" + local.server.port() + "/"));
        return dialog;
    }

    @Test
    public void optionalUpdateOpensTheServerPage() {
        AlertDialog dialog = updateDialogUpdated(false);
        // An optional update leaves the dialog cancelable and the process alive.
        assertTrue(shadowOf(dialog).isCancelable());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void mandatoryUpdateCannotBeDeclined() {
        AlertDialog dialog = updateDialogUpdated(true);
        // A mandatory update makes the dialog not cancelable and kills the process after the
        // Update click.
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
