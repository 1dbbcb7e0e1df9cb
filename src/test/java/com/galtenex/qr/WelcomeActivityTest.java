/*
 * Checks start-up under Robolectric: the application class and the file root, WelcomeActivity's
 * permission request with code 2, and the hand-off to HomeActivity once the permissions are
 * granted. It also checks the process kill on exit and on a denial. The user's answer is played by
 * setting grants and rationale flags on the shadows and calling onRequestPermissionsResult
 * directly. Killed processes are cleared after each test so that wasKilled reflects only that
 * test.
 */
package com.galtenex.qr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Process;
import android.view.KeyEvent;

import com.galtenex.qr.app.Global;
import com.galtenex.scan.ServerSetting;
import com.galtenex.scan.utils.FileUtils;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Start: Global, then the permission request on the welcome screen, then Home; then exit. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public final ServerSetting.LocalServer local = new ServerSetting.LocalServer();

    @After
    public void tearDown() {
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void grantedPermissionsLeadToHomeAndBackExits() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Global);
        // The app's file root FileUtils.SDPATH must equal the application's files directory in
        // this environment, and the file checks in the other tests rely on that.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), FileUtils.SDPATH);
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertEquals(Arrays.asList(welcome.permissions), Arrays.asList(request.requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A fresh int array is all zeros, which equals PERMISSION_GRANTED, so this reports every
        // requested permission as granted.
        welcome.onRequestPermissionsResult(2, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertTrue(welcome.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The back key goes through dispatchKeyEvent. Idling the main looper lets any posted part
        // of the exit run before the finish and the process kill are checked.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deniedKeyPermissionShowsToastAndExits() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        // Every permission is denied and each one is flagged as needing a rationale. That is the
        // case in which this test expects the read-phone-state toast, then a finish and a process
        // kill.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        for (String name : asked) {
            shadowOf(welcome.getPackageManager()).setShouldShowRequestPermissionRationale(name, true);
        }
        welcome.onRequestPermissionsResult(2, asked, denied);

        assertEquals(welcome.getString(R.string.set_permission_read_phone_state_head), ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void allGrantedBeforeStartGoesStraightHome() {
        // The permissions are read from a bare instance's field and granted before the activity
        // starts, so no request is made (the last request is null) and Home starts at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new WelcomeActivity().permissions);
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
