/*
 * Runs the failure screen through the clock and sound helpers of ResultActivityTest. The screen
 * opens with a scanned code, plays only sound_3 and keeps back locked until 2500 ms after opening.
 * It also offers a report dialog that its positive button closes. The dialog is used while back is
 * still locked, so reporting does not wait for the unlock.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ResultFailActivityTest {

    @Test
    public void showsTheFailTextPlaysTheErrorSoundAndOffersTheReportDialog() throws Exception {
        java.util.List<org.robolectric.shadows.util.DataSource> played = ResultActivityTest.playWith(0);
        ResultFailActivity a = Robolectric.buildActivity(ResultFailActivity.class, new Intent().putExtra(ResultActivity.codeKey(), ResultActivityTest.CODE)).setup().get();
        long opened = android.os.SystemClock.uptimeMillis();
        assertEquals(a.getString(R.string.com_result_fail), ((TextView) a.findViewById(R.id.tv_head)).getText().toString());
        assertEquals(java.util.List.of(ResultActivityTest.raw(a, R.raw.sound_3)), played);
        ImageView back = a.findViewById(R.id.imageview_back);
        assertFalse(back.isEnabled());
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        ((ViewGroup) back.getParent()).getChildAt(1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.com_report_info), shadowOf(dialog).getMessage().toString());
        // The dialog is dismissed through the main looper, hence the idle before isShowing is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The same 2500 ms unlock as the success screen, timed from just after the screen opened.
        ResultActivityTest.idleUntil(opened + 2500);
        assertTrue(back.isEnabled());
        back.performClick();
        assertTrue(a.isFinishing());
    }
}
