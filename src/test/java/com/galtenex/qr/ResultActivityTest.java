/*
 * Tests the success screen's timing against Robolectric's paused main looper. playWith makes every
 * media player report a 600 ms sound with a chosen preparation delay and records each sound it is
 * given. raw builds the matching record for a raw resource, and idleUntil moves the clock to a
 * fixed uptime. Uptimes are taken just before and just after open(), so an asserted moment can be
 * pinned between them. The static helpers and CODE are shared with ResultFailActivityTest.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import com.galtenex.qr.utli.PlayMediaUtils;
import com.galtenex.scan.ServerSetting;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Rule
    public final ServerSetting.LocalServer local = new ServerSetting.LocalServer();

    static final String CODE = "http://localhost:8089/code/A1";

    /** Sounds get the given preparation delay (-1: never ready); returns the sounds played. */
    static List<DataSource> playWith(int preparationDelay) {
        List<DataSource> played = new ArrayList<>();
        // Keys a file descriptor by its offset alone, so a sound opened from a raw resource
        // compares equal to the one raw() builds.
        DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            // Every sound is 600 ms long; the delay is how long preparation takes, and -1 means
            // preparation never completes.
            return new MediaInfo(600, preparationDelay);
        });
        return played;
    }

    static DataSource raw(Context context, int id) {
        AssetFileDescriptor file = context.getResources().openRawResourceFd(id);
        // Built the same way as a player's data source, so with the transform above the two are
        // equal.
        return DataSource.toDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
    }

    /** Lets time pass until the given uptime. */
    static void idleUntil(long uptime) {
        // Advances by the gap to the target: at uptime 1000 with a target of 3500 it idles 2500 ms
        // and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptime - SystemClock.uptimeMillis()));
    }

    static ResultActivity open() {
        Intent scanned = new Intent().putExtra(ResultActivity.codeKey(), CODE);
        return Robolectric.buildActivity(ResultActivity.class, scanned).setup().get();
    }

    @Test
    public void showsTheCodeAnimatesAndUnlocksBackWhenTheSuccessSoundEnds() {
        List<DataSource> played = playWith(0);
        long start = SystemClock.uptimeMillis();
        // start and opened bracket open(); back must still be locked at start + 2499 and unlocked
        // at opened + 2500, which pins the unlock to 2500 ms after a point inside open().
        ResultActivity a = open();
        long opened = SystemClock.uptimeMillis();
        assertEquals(CODE, ((TextView) a.findViewById(R.id.tv_no1)).getText().toString());
        assertEquals(CODE, ((TextView) a.findViewById(R.id.tv_no2)).getText().toString());
        assertEquals(List.of(raw(a, R.raw.sound_5)), played);
        ImageView back = a.findViewById(R.id.imageview_back);
        assertFalse(back.isEnabled());
        // The back key is consumed while the screen is still locked.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // By 500 ms after opening, the first image has given way to the second.
        idleUntil(opened + 500);
        assertEquals(View.GONE, a.findViewById(R.id.imageview0).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageview1).getVisibility());
        idleUntil(start + 2499);
        assertFalse(back.isEnabled());
        idleUntil(opened + 2500);
        assertTrue(back.isEnabled());
        back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backUnlocksAfterThreeAndAHalfSecondsWhenTheSoundNeverEnds() {
        // With a sound that is never prepared, the unlock moves from 2500 ms to 3500 ms, bracketed
        // between start and opened the same way.
        playWith(-1);
        long start = SystemClock.uptimeMillis();
        ResultActivity a = open();
        ImageView back = a.findViewById(R.id.imageview_back);
        long opened = SystemClock.uptimeMillis();
        idleUntil(start + 3499);
        assertFalse(back.isEnabled());
        idleUntil(opened + 3500);
        assertTrue(back.isEnabled());
        back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void everyBeepsPlayerIsStoppedAndReleased() {
        playWith(0);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each player's shadow in creation order, so index 0 is the screen's own beep and
        // indexes 1 and 2 are the beeps started below.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ResultActivity a = open();
        idleUntil(SystemClock.uptimeMillis() + 2500); // the screen's handler stops the sound that ended
        assertEquals(State.END, players.get(0).getState());
        // Uses the activity's own helper and handler, showing that a reused helper still stops and
        // releases its second player.
        a.playMediaUtils.playBeepSoundAndVibrate(a, 0, a, a.handler); // a second beep, same object
        idleUntil(SystemClock.uptimeMillis() + 2500);
        assertEquals(State.END, players.get(1).getState());
        new PlayMediaUtils().playBeepSoundAndVibrate(a, 0, a, null); // no handler: cut after a second
        shadowOf(Looper.getMainLooper()).idle();
        // Idling only the tasks due now leaves the third player still playing; the one second
        // idled below ends it.
        assertEquals(State.STARTED, players.get(2).getState());
        idleUntil(SystemClock.uptimeMillis() + 1000);
        assertEquals(State.END, players.get(2).getState());
    }

    @Test
    public void theScanIsReportedUntilTheBrowsersToggleTurnsReportsOff() {
        playWith(0);
        open();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the screen sends one report, carrying the scanned code as longUrl.
        assertEquals(1, local.server.data.reports.size());
        assertEquals(CODE, local.server.data.reports.get(0).getString("longUrl"));
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Eight taps on the browser's post toggle, followed by leaving through onBack, turn
        // reports off; the stored setting outlives that activity, so the second open below adds no
        // report.
        for (int i = 0; i < 8; i++) {
            w.findViewById(R.id.btn_setpost).performClick();
        }
        w.onBack(null);
        open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, local.server.data.reports.size());
    }
}
