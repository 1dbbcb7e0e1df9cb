/*
 * Checks the threshold page reached from the settings hub. open() clicks the threshold row and
 * builds the page from the intent that click started. field() finds entry n by its id name, et_t
 * followed by n. Tapping tv_more stores the values and finishes the page, so a second open() shows
 * what was saved.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDebugThresholdTest {

    static EditText field(SettingsDebugThreshold t, int n) {
        return t.findViewById(t.getResources().getIdentifier("et_t" + n, "id", t.getPackageName()));
    }

    static SettingsDebugThreshold open() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // performClick runs the row's listener even though the row stays hidden until the debug
        // password is given.
        s.findViewById(R.id.rl_threshold).performClick();
        return Robolectric.buildActivity(SettingsDebugThreshold.class, shadowOf(s).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theTwentyThresholdsAreSavedAsFloats() {
        SettingsDebugThreshold t = open();
        for (int n = 1; n <= 20; n++) {
            assertEquals("0.0", field(t, n).getText().toString());
            // Field 3, for example, gets 3.5 and must read back 3.5 after reopening.
            field(t, n).setText(n + ".5");
        }
        t.findViewById(R.id.tv_more).performClick();
        assertTrue(t.isFinishing());
        t = open();
        for (int n = 1; n <= 20; n++) {
            assertEquals(n + ".5", field(t, n).getText().toString());
        }
    }

    @Test
    public void aBadNumberIsSkippedAndTheOthersSaved() {
        SettingsDebugThreshold t = open();
        // The comma and the trailing letter make field 1 unreadable as a float, so it keeps 0.0,
        // while the negative value in field 2 is still stored.
        field(t, 1).setText("1,5x");
        field(t, 2).setText("-2.25");
        t.findViewById(R.id.tv_more).performClick();
        t = open();
        assertEquals("0.0", field(t, 1).getText().toString());
        assertEquals("-2.25", field(t, 2).getText().toString());
    }
}
