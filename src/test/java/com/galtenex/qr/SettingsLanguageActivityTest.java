/*
 * Tests the language page. choose() selects a row by its label, confirms the dialog and returns
 * the next screen the page starts, which is Home. The chosen locale is stored, so a Home built
 * afterwards uses it even when the device qualifiers say otherwise. Each test starts its own
 * BackEnd, because Home's start-up requests go to it through SettingsActivityTest.home.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenex.qr.adapter.LanguageAdapter;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackEnd;

@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageActivityTest {

    private BackEnd server;

    @Before
    public void setUp() throws Exception {
        server = BackEnd.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Picks the row showing label, confirms, and returns the screen the app starts next. */
    static Intent choose(SettingsLanguageActivity l, int label) {
        ListView list = l.findViewById(R.id.list);
        // Compares each row's text with the label and clicks the matching row, passing its
        // position as the id.
        for (int i = 0; i < list.getCount(); i++) {
            if (l.getString(label).contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        l.findViewById(R.id.tv_more).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation names the chosen language, so its message must contain the label's
        // text.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(l.getString(label)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(l).getNextStartedActivity();
    }

    @Test
    public void confirmingALanguageRestartsTheAppAtHomeInThatLocale() {
        SettingsActivity settings = SettingsActivityTest.openFromHome(server);
        assertEquals(SettingsLanguageActivity.class, SettingsActivityTest.tap(settings, R.string.settings_language));
        SettingsLanguageActivity l = Robolectric.buildActivity(SettingsLanguageActivity.class).setup().get();
        Intent next = choose(l, R.string.language_taiwan);
        assertTrue(l.isFinishing());
        // Confirming finishes the settings hub as well as the language page, so the app starts
        // over at Home.
        assertTrue(settings.isFinishing());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The device switches to US English before Home is built, so the Taiwan locale seen below
        // can only come from the stored choice.
        RuntimeEnvironment.setQualifiers("en-rUS");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(Locale.TAIWAN, home.getResources().getConfiguration().locale);
        // The settings button then carries the Taiwan-locale text.
        assertEquals("設定", ((Button) home.findViewById(R.id.btn_settings)).getText().toString());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theCurrentLocalesRowIsPreselectedAndEachRowAppliesItsLocale() {
        int[] labels = {R.string.language_chinese, R.string.language_english, R.string.language_taiwan};
        Locale[] locales = {Locale.SIMPLIFIED_CHINESE, Locale.US, Locale.TAIWAN};
        for (int i = 0; i < labels.length; i++) {
            SettingsLanguageActivity l = Robolectric.buildActivity(SettingsLanguageActivity.class).setup().get();
            if (i == 0) {
                ListView list = l.findViewById(R.id.list);
                // status holds the preselected row's position; under zh-rCN it must be the
                // simplified Chinese row.
                int row = ((LanguageAdapter) list.getAdapter()).status;
                assertEquals(l.getString(labels[0]), ((TextView) list.getChildAt(row).findViewById(R.id.text)).getText().toString());
            }
            choose(l, labels[i]);
            // Home is rebuilt after each choice, so each label is matched with the locale at the
            // same index in locales.
            HomeActivity home = SettingsActivityTest.home(server);
            assertEquals(locales[i], home.getResources().getConfiguration().locale);
        }
    }
}
