/*
 * Opens the device and About pages from the settings hub with SettingsActivityTest.tap. Each page
 * is then built fresh and must show, in its head, the same string as the row that led to it. The
 * back arrow is the head's parent's first child, and clicking it must finish the page.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsDeviceActivityTest {

    /** Opens the row's page from the settings hub, checks its title and leaves it by its back arrow. */
    static void page(int row, Class<? extends Activity> type) {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(type, SettingsActivityTest.tap(s, row));
        Activity page = Robolectric.buildActivity(type).setup().get();
        TextView head = page.findViewById(R.id.tv_head);
        assertEquals(page.getString(row), head.getText().toString());
        ((android.view.ViewGroup) head.getParent()).getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void deviceAndAboutPagesShowTheirTitlesAndCloseByTheirBackArrow() {
        page(R.string.device_title, SettingsDeviceActivity.class);
        page(R.string.com_set_about, SettingsAboutActivity.class);
    }
}
