/*
 * Exercises the settings hub and supplies navigation helpers that the other settings tests reuse.
 * home() points the app at a BackEnd started for each test and opens Home, and openFromHome
 * follows Home's settings button. find walks a view tree, and tap clicks the row carrying a label
 * and returns which activity it started. The switch tests build SettingsActivity twice in one
 * test, because the second instance reads what the first one stored.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.galtenex.scan.ServerSetting;

import server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // Started with port 0; the port actually in use is read back through port() when the app
        // is pointed at it.
        server = BackEnd.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home as the app opens it, its start-up requests going to the back-end stand-in. */
    static HomeActivity home(BackEnd server) {
        ServerSetting.tasksInline();
        // A plain Activity is set up first only to hand pointAt an activity before Home is built.
        ServerSetting.pointAt(Robolectric.setupActivity(Activity.class), server.port());
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static SettingsActivity openFromHome(BackEnd server) {
        HomeActivity home = home(server);
        home.findViewById(R.id.btn_settings).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /** The first shown view in the tree that passes the test. */
    static View find(View view, java.util.function.Predicate<View> test) {
        // Pre-order, depth first: a view is tested before its children, and isShown is false under
        // any hidden ancestor, so hidden branches are still walked but never match.
        if (view.isShown() && test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Class<?> tap(Activity a, int label) {
        View view = find(a.getWindow().getDecorView(),
                v -> v instanceof TextView && a.getString(label).contentEquals(((TextView) v).getText()));
        // A label is usually a TextView inside a clickable row, so the search climbs to the first
        // clickable ancestor and clicks that.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        try {
            // Null when the click started no activity, as for the IP row, which opens a dialog
            // instead.
            return next == null ? null : Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeOpensSettingsWhoseRowsOpenTheirScreens() {
        SettingsActivity s = openFromHome(server);
        assertEquals(s.getString(R.string.settings), ((TextView) s.findViewById(R.id.tv_head)).getText().toString());
        assertEquals(SettingsNotifyActivity.class, tap(s, R.string.settings_notify));
        assertEquals(SettingsLanguageActivity.class, tap(s, R.string.settings_language));
        assertEquals(SettingsDeviceActivity.class, tap(s, R.string.device_title));
        assertEquals(SettingsHelpActivity.class, tap(s, R.string.help_title));
        assertEquals(SettingsAboutActivity.class, tap(s, R.string.com_set_about));
        // The IP row starts no screen and leaves a dialog showing.
        assertNull(tap(s, R.string.ip_set));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theTaskSwitchIsStoredAndRedrawn() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Clicking the visible row hides it, and a new instance then shows the other row, so the
        // choice was stored; clicking that row brings the first one back.
        assertEquals(View.VISIBLE, s.findViewById(R.id.rl_task_open).getVisibility());
        s.findViewById(R.id.rl_task_open).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.rl_task_open).getVisibility());
        s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.rl_task_colse).getVisibility());
        s.findViewById(R.id.rl_task_colse).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.rl_task_open).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsItsToastAndSwitchesNothingOn() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Both password-guarded rows, each raising a dialog with one text field.
        for (int row : new int[] {R.id.rl_debug_colse, R.id.rl_upload_colse}) {
            s.findViewById(row).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // longer than the debug password, shorter than the upload one
            ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText("wrong");
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(s.getString(R.string.settings_debug_pwd_error), ShadowToast.getTextOfLatestToast());
            // The clicked row stays visible after a rejected password.
            assertEquals(View.VISIBLE, s.findViewById(row).getVisibility());
        }
        // Neither guarded section appears after two rejected passwords.
        assertEquals(View.GONE, s.findViewById(R.id.rl_threshold).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.rl_upload).getVisibility());
    }
}
