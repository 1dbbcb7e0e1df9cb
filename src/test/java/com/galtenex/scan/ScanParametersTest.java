/*
 * Checks ViolentScanningParameters' fake-scan counting against a shifted clock, and that a
 * QRCodeParam keeps its fields through a Parcel round trip. AndroidUtility.DifferenceValue shifts
 * the time the throttle reads. It is static, so it is reset to 0 after each test.
 */
package com.galtenex.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.galtenex.scan.utils.AndroidUtility;
import com.galtenex.scan.utils.LanguageType;
import com.galtenex.scan.utils.ViolentScanningParameters;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fake-scan throttle's counting rule and the scanner parameters' parcel. */
@RunWith(RobolectricTestRunner.class)
public class ScanParametersTest {

    @After
    public void tearDown() {
        AndroidUtility.DifferenceValue = 0;
    }

    @Test
    public void throttleHoldsWithinTheWindowThenWidensItAndHalvesTheCount() {
        ViolentScanningParameters throttle = new ViolentScanningParameters();
        // Before each of 150 fake results inside the window isOut is false; after the 150th it
        // turns true.
        for (int i = 0; i < 150; i++) {
            assertFalse(throttle.isOut());
            throttle.setConstConfuseFakeTime(true);
        }
        assertTrue(throttle.isOut());

        AndroidUtility.DifferenceValue = -600001; // the clock moves on past the window
        // Moving the clock 600001 ms on passes the 600000 ms window, so the next fake starts a new
        // period. The window doubles to 1200000, the fake threshold halves from 150 to 75, and the
        // period count becomes 2.
        throttle.setConstConfuseFakeTime(true);
        assertFalse(throttle.isOut());
        assertEquals(1200000, throttle.getTimeThreshold());
        assertEquals(75, throttle.getCountFakeThreshold());
        assertEquals(2, throttle.getCountTime());
    }

    @Test
    public void parametersSurviveAParcel() {
        QRCodeParam param = new QRCodeParam();
        param.setLanguageType(LanguageType.en_US);
        param.setCompanyCode("company");
        param.setZoom(3);
        param.setFlashSwitch(true);
        Parcel parcel = Parcel.obtain();
        param.writeToParcel(parcel, 0);
        // The read position must go back to 0 so that CREATOR reads from the start of what was
        // written.
        parcel.setDataPosition(0);

        QRCodeParam copy = QRCodeParam.CREATOR.createFromParcel(parcel);
        assertEquals(LanguageType.en_US, copy.getLanguageType());
        assertEquals("company", copy.getCompanyCode());
        assertEquals(3, copy.getZoom());
        assertTrue(copy.isFlashSwitch());
        // The IP was never set, so this only checks that its default value survives the parcel.
        assertEquals(param.getIp(), copy.getIp());
    }
}
