/*
 * Checks the help pager under a Chinese locale: three pages and three dots, the first page showing
 * the locale's first image and caption, and the selected dot following the page. Native graphics
 * mode decodes real pixels, so sameAs compares the shown bitmap with one read through the
 * activity's own readBitMap.
 */
package com.galtenex.qr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsHelpActivityTest {

    static int dot(LinearLayout dots, int i) {
        // The resource id the dot's drawable was created from tells a selected dot from a normal
        // one.
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void threePagesOfTheLocalesImagesWithADotThatFollowsThePage() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(SettingsHelpActivity.class, SettingsActivityTest.tap(s, R.string.help_title));
        SettingsHelpActivity h = Robolectric.buildActivity(SettingsHelpActivity.class).setup().get();
        ViewPager pager = h.findViewById(R.id.pager);
        LinearLayout dots = h.findViewById(R.id.ll_num);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        Bitmap shown = ((BitmapDrawable) ((ImageView) pager.getChildAt(0).findViewById(R.id.image)).getDrawable()).getBitmap();
        // Under zh-rCN the first page must show help_cn_1.
        assertTrue(shown.sameAs(SettingsHelpActivity.readBitMap(h, R.drawable.help_cn_1)));
        assertEquals(h.getString(R.string.help_caption_1), ((TextView) pager.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals(R.drawable.dot_selected, dot(dots, 0));
        // Jumping to the last page moves the selected dot from index 0 to index 2.
        pager.setCurrentItem(2);
        assertEquals(R.drawable.dot_normal, dot(dots, 0));
        assertEquals(R.drawable.dot_selected, dot(dots, 2));
    }
}
