/*
 * Drives Home's Scan button end to end under Robolectric. Each test first seeds the local server
 * rule with the verdict it gives for each code URL. Then scan() shows a picture to PhoneCamera,
 * opens the scanner activity Home requests, feeds it frames until it finishes and hands its result
 * back to Home. The tests check which screen Home opened, or the dialog text it showed when it
 * opened none, and what requests and reports the server recorded. setUp has to run before scan(),
 * because it grants permissions, fixes a GPS location and builds the one Home instance that each
 * test works on.
 */
package com.galtenex.qr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.galtenex.arcode2sdk.standin.PhoneCamera;
import com.galtenex.scan.ServerSetting;
import com.galtenex.scan.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Home's Scan, the scanner it starts in front of a picture, and what Home makes of the result. */
@RunWith(RobolectricTestRunner.class)
public class HomeScanTest {

    /**
     * A fresh server for each test: its server.data holds the code verdicts and the reports it
     * received, and server.handled lists the requests it served under the names the assertions
     * use.
     */
    @Rule
    public final ServerSetting.LocalServer local = new ServerSetting.LocalServer();

    static final String GENUINE = "https://shop.localdomain/c/1001", FAKE = "https://shop.localdomain/c/1002";
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        local.server.data.codes.put(GENUINE, "genuine");
        local.server.data.codes.put(FAKE, "fake");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no permission check on the way to
        // scanning can stop the flow.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // This fix is what a scan report carries: latitude 47.5 and longitude 8.25 come back in
        // the report's gps field longitude first, as the genuine-and-fake test checks.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.5);
        here.setLongitude(8.25);
        LocationManager locations = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Taps Scan with the picture in front of the camera, runs the scanner Home starts until it
     * ends (the camera showing the picture frame by frame), hands its result to Home; what Home
     * started then (null: nothing).
     */
    private Intent scan(String picture, Runnable whenScannerOpens) throws Exception {
        // The picture is a path under src/test/resources/codes; null makes the camera show
        // nothing, which is how the timeout case gets no code in view.
        if (picture != null) {
            PhoneCamera.show("src/test/resources/codes/" + picture);
        } else {
            // The cast selects the byte-array overload of show, which a bare null could not choose
            // between.
            PhoneCamera.show((byte[]) null);
        }
        home.findViewById(R.id.btn_scan).performClick();
        // Runs the click's posted work so that the scanner's start request is recorded before it
        // is read.
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ARScanner1Activity.class.getName(), started.intent.getComponent().getClassName());
        // Draining this queue means the final getNextStartedActivity sees only what Home starts
        // after the result arrives, so a null return means nothing was started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what was started so far is seen
        }
        ActivityController<ARScanner1Activity> scanner = Robolectric.buildActivity(ARScanner1Activity.class, started.intent).setup();
        // Runs after the scanner is set up but before any frame, so the server-down case stops the
        // server while the scan is under way.
        whenScannerOpens.run();
        // Feeds a frame, lets the main looper run and sleeps 20 ms, until the scanner is finishing
        // or 20 seconds have passed, so a scanner that never finishes ends the loop instead of
        // hanging the run.
        for (long end = System.currentTimeMillis() + 20000; !scanner.get().isFinishing() && System.currentTimeMillis() < end; ) {
            PhoneCamera.frame();
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The result code and intent are read from the scanner's shadow after it is torn down, and
        // are delivered to Home against the same intent Home asked with, as a real activity result
        // would be.
        scanner.pause().stop().destroy();
        shadowOf(home).receiveResult(started.intent, shadowOf(scanner.get()).getResultCode(), shadowOf(scanner.get()).getResultIntent());
        shadowOf(getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Casts the latest dialog to AlertDialog, so it expects Home's message to arrive as one.
     */
    private String dialogText() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void genuineCodeGivesTheSuccessScreenAndAFakeOneTheFailureScreen() throws Exception {
        // Both scans run on the same Home, so the fake scan follows the genuine one and both sets
        // of requests land in handled.
        assertEquals(ResultActivity.class.getName(), scan("genuine.png", () -> { }).getComponent().getClassName());
        assertEquals(ResultFailActivity.class.getName(), scan("fake.png", () -> { }).getComponent().getClassName());
        assertTrue(local.server.handled.toString(), local.server.handled.containsAll(java.util.Arrays.asList(
                "api-token", "token-refresh", "auth: genuine", "verification: genuine", "auth: fake", "scan-report")));
        // the fake one is reported, where the phone is
        assertEquals(FAKE, local.server.data.reports.get(local.server.data.reports.size() - 1).getString("longUrl"));
        // The last report is the fake scan's; with the fix from setUp its gps reads 8.25 … 47.5,
        // and only the two ends are checked, so the separator between them is not fixed.
        String gps = local.server.data.reports.get(local.server.data.reports.size() - 1).getString("gps");
        assertTrue(gps, gps.startsWith("8.25") && gps.endsWith("47.5"));
    }

    @Test
    public void printJudgedOnlyOnAStillIsGenuine() throws Exception {
        // The server answers "still" for the genuine code; the counter check below shows the
        // scanner then took exactly one still before Home opened the success screen.
        local.server.data.codes.put(GENUINE, "still");
        int stills = PhoneCamera.stills;
        assertEquals(ResultActivity.class.getName(), scan("genuine.png", () -> { }).getComponent().getClassName());
        assertEquals(stills + 1, PhoneCamera.stills);
    }

    @Test
    public void reportReplySetsTheKeyIdBackToTheShippedKey() throws Exception {
        // Asks the server to put a key reset into its reply to the scan report.
        local.server.data.resetKey = true;
        PreferenceHelper preferences = PreferenceHelper.getInstance(home);
        // Before the scan the saved key id is the server's, so the later match with shippedKeyId
        // shows that the reply changed it.
        assertEquals(local.server.data.keyId, preferences.getSavedData(HomeActivity.keyIdKey(), ""));
        scan("fake.png", () -> { });
        assertTrue(local.server.handled.toString(), local.server.handled.contains("scan-report: key reset"));
        assertEquals(HomeActivity.shippedKeyId(), preferences.getSavedData(HomeActivity.keyIdKey(), ""));
    }

    @Test
    public void serverDownDuringTheScanShowsTheNetworkMessage() throws Exception {
        // The server is stopped once the scanner is open, so Home starts no screen and shows the
        // network message instead.
        assertEquals(null, scan("genuine.png", local.server::stop));
        assertEquals(home.getString(R.string.no_network), dialogText());
    }

    @Test
    public void unknownCodeShowsItsMessage() throws Exception {
        // With no verdicts stored the server knows no code, and Home shows the message for that
        // answer instead of a result screen.
        local.server.data.codes.clear();
        assertEquals(null, scan("genuine.png", () -> { }));
        assertEquals(home.getString(R.string.msg_code_41), dialogText());
    }

    @Test
    public void noCodeInViewTimesOut() throws Exception {
        // No picture means no code is ever found, and the result the scanner ends with makes Home
        // show the timeout message.
        assertEquals(null, scan(null, () -> { }));
        assertEquals(home.getString(R.string.msg_timeout), dialogText());
    }
}
