/*
 * Drives the About screen under Robolectric against a local BackEnd started fresh for each test.
 * openFromHome reaches the screen through the home screen's version button, and bridge pulls out
 * the one JavaScript interface the screen registered so tests can call it as the page's script
 * would. The tests check that the bridge's answers are loaded into the WebView once the main
 * looper runs, that the update check reaches the server, and how the WebViewClient treats links
 * and certificate errors.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtenex.arcode2sdk.ARScannerActivity;
import com.galtenex.qr.utli.JsInteration;
import com.galtenex.scan.utils.AndroidUtility;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSslErrorHandler;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.galtenex.scan.ServerSetting;

import server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class AboutWebviewActivityTest {

    /** The page's bridge: the one object the screen gave its WebView (its name is hidden). */
    static JsInteration bridge(WebView web) throws Exception {
        // Robolectric keeps registered interfaces in a private map on the WebView's shadow, read
        // here by reflection; exactly one entry is required, so the name it was registered under
        // needn't be known.
        java.lang.reflect.Field f = ShadowWebView.class.getDeclaredField("javascriptInterfaces");
        f.setAccessible(true);
        Map<?, ?> interfaces = (Map<?, ?>) f.get(shadowOf(web));
        assertEquals(1, interfaces.size());
        return (JsInteration) interfaces.values().iterator().next();
    }

    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed; code needing the real port asks server.port(), and tearDown stops each
        // server.
        server = BackEnd.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static AboutWebviewActivity openFromHome(BackEnd server) {
        HomeActivity home = SettingsActivityTest.home(server);
        home.findViewById(R.id.btn_version).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutWebviewActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent the home screen started, so anything the home
        // screen put in it reaches the About screen.
        return Robolectric.buildActivity(AboutWebviewActivity.class, next).setup().get();
    }

    @Test
    public void homeOpensTheServersPageWhoseScriptGetsTheVersionFromTheBridge() throws Exception {
        AboutWebviewActivity a = openFromHome(server);
        WebView web = a.findViewById(R.id.base_webView);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains(AndroidUtility.IP) && page.contains(AndroidUtility.PORT));
        bridge(web).queryAppVersionAPI();
        // The bridge's answer is loaded only when queued main-looper work runs, so the looper is
        // idled before the last URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastLoadedUrl();
        assertNotEquals(page, answer);
        // The answer must carry the scanner library version, "1.0" and the app name.
        assertTrue(answer, answer.contains(ARScannerActivity.version()) && answer.contains("1.0")
                && answer.contains(a.getString(R.string.app_name)));
    }

    @Test
    public void theBridgesUpdateCheckAsksTheServerAndShowsItsAnswer() throws Exception {
        ServerSetting.tasksInline();
        // The settings screen is pointed at this server's port so the update check goes to it.
        ServerSetting.pointAt(Robolectric.buildActivity(SettingsActivity.class).setup().get(), server.port());
        server.data.retiredKeyIds.add(server.data.keyId); // the app then asks again under its shipped key
        AboutWebviewActivity a = Robolectric.buildActivity(AboutWebviewActivity.class).setup().get();
        bridge(a.findViewById(R.id.base_webView)).checkAppUpdateAPI();
        shadowOf(Looper.getMainLooper()).idle();
        // The server logs each request it handled; the check must appear as answered current.
        assertTrue(server.handled.toString(), server.handled.contains("update-check: current"));
        assertEquals("This version is current", ShadowToast.getTextOfLatestToast()); // the server's message
    }

    @Test
    public void theBridgesViewKeepsToTheServersSiteAndRefusesABadCertificate() throws Exception {
        AboutWebviewActivity a = openFromHome(server);
        WebView web = a.findViewById(R.id.base_webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String next = Uri.parse(shadowOf(web).getLastLoadedUrl()).buildUpon().path("/portal/next.html").build().toString();
        // A link on the same site returns true and is loaded by the view itself.
        assertTrue(client.shouldOverrideUrlLoading(web, next));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        String other = "https://other.localdomain/page.html";
        // A link to another host also returns true but isn't loaded; it leaves through an
        // ACTION_VIEW intent instead, so the last loaded URL stays next.
        assertTrue(client.shouldOverrideUrlLoading(web, other));
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());

        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        // A null SslError is passed; even after the dialog's positive button is pressed, the
        // handler must be cancelled and never told to proceed.
        client.onReceivedSslError(web, handler, null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSslErrorHandler answer = Shadow.extract(handler);
        assertFalse(answer.wasProceedCalled());
        assertTrue(answer.wasCancelCalled());
    }
}
