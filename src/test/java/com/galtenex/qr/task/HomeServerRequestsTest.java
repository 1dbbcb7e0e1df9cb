package com.galtenex.qr.task;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galtenex.qr.HomeActivity;
import com.galtenex.qr.app.Global;
import com.galtenex.scan.ServerSetting;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackEnd;

/** J2: Home's start-up requests against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeServerRequestsTest {

    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = BackEnd.start(0);
        ServerSetting.tasksInline();
        ServerSetting.pointAt(Robolectric.setupActivity(Activity.class), server.port());
        Global.IS_FISRT = true;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeFetchesTokenAndKeyAndChecksForUpdate() {
        server.data.keyId = "k2";
        int dialogs = ShadowDialog.getShownDialogs().size();

        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(getMainLooper()).idle();

        assertEquals("[api-token, key-check, update-check: current, key-file]", server.handled.toString());
        Map<String, ?> prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getAll();
        assertTrue(prefs.containsValue(server.data.tokens.keySet().iterator().next()));
        assertTrue(prefs.containsValue("k2"));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
