/*
 * Checks that the notification page's two switches are stored separately. Each row, when clicked,
 * is swapped for its partner. A fresh page shows the stored state, and changing the first switch
 * leaves the second one as it was.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsNotifyActivityTest {

    @Test
    public void bothFlagsAreStoredAndRedrawn() {
        SettingsNotifyActivity n = Robolectric.buildActivity(SettingsNotifyActivity.class).setup().get();
        assertEquals(View.VISIBLE, n.findViewById(R.id.rl_colse1).getVisibility());
        assertEquals(View.VISIBLE, n.findViewById(R.id.rl_colse2).getVisibility());
        // Clicking both colse rows stores both flags, so the next instance opens showing both open
        // rows.
        n.findViewById(R.id.rl_colse1).performClick();
        n.findViewById(R.id.rl_colse2).performClick();
        n = Robolectric.buildActivity(SettingsNotifyActivity.class).setup().get();
        assertEquals(View.VISIBLE, n.findViewById(R.id.rl_open1).getVisibility());
        assertEquals(View.VISIBLE, n.findViewById(R.id.rl_open2).getVisibility());
        n.findViewById(R.id.rl_open1).performClick();
        assertEquals(View.VISIBLE, n.findViewById(R.id.rl_colse1).getVisibility());
        assertEquals(View.VISIBLE, n.findViewById(R.id.rl_open2).getVisibility());
    }
}
