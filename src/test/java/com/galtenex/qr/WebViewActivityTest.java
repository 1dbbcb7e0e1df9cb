/*
 * Drives WebViewActivity under Robolectric, with the LocalServer rule supplying a local BackEnd
 * and inline tasks. One test follows a click on the result screen's tv_no2 view into the web page,
 * then tracks a followed link and back presses through the WebView's history. The other test
 * counts taps on btn_setpost before each back press and compares the toasts across several fresh
 * activities.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.galtenex.scan.ServerSetting;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final ServerSetting.LocalServer local = new ServerSetting.LocalServer();

    /**
     * Sends one back key-down straight to onKeyDown, not through dispatch, and returns whether the
     * activity consumed it.
     */
    static boolean back(WebViewActivity w) {
        return w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theResultOpensTheCodeAsAPageAndBackGoesThroughItsHistory() {
        // Prepares ResultActivityTest's scenario 0 and opens its result screen; the page the
        // WebView must then load is ResultActivityTest.CODE.
        ResultActivityTest.playWith(0);
        ResultActivity result = ResultActivityTest.open();
        result.findViewById(R.id.tv_no2).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = w.findViewById(R.id.web);
        assertEquals(ResultActivityTest.CODE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(ResultActivityTest.CODE); // the shadow keeps no history itself
        String link = ResultActivityTest.CODE + "/more";
        // A true return means the client took over the link and loaded it in the same WebView,
        // which the next assertion checks through the last loaded URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(link);
        // With two history entries, the first back press makes one goBack call and leaves the
        // activity running; the second press finishes it.
        assertTrue(back(w));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(w.isFinishing());
        assertTrue(back(w));
        assertTrue(w.isFinishing());
    }

    @Test
    public void eightTapsThenBackFlipTheSettingEachTime() {
        List<String> toasts = new ArrayList<>();
        // Seven taps are one short, so back only finishes the activity with no toast. Each run of
        // eight taps followed by back shows one toast. The three toasts alternate, so the setting
        // flips on every run and carries over to the next new activity.
        for (int taps : new int[] {7, 8, 8, 8}) {
            WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class).setup().get();
            for (int i = 0; i < taps; i++) {
                w.findViewById(R.id.btn_setpost).performClick();
            }
            int before = ShadowToast.shownToastCount();
            ((ViewGroup) w.findViewById(R.id.btn_setpost).getParent()).getChildAt(0).performClick();
            assertTrue(w.isFinishing());
            assertEquals(taps == 8 ? before + 1 : before, ShadowToast.shownToastCount());
            if (taps == 8) {
                toasts.add(ShadowToast.getTextOfLatestToast());
            }
        }
        assertNotEquals(toasts.get(0), toasts.get(1));
        assertEquals(toasts.get(0), toasts.get(2));
    }
}
