/*
 * Shared OpenCV Scalar color constants, each with channel values from 0 to 255.
 */
package com.galtenex.arcode2sdk.colors;

import org.opencv.core.Scalar;

public class Colors
{
    public static final Scalar BLACK = new Scalar(0.0, 0.0, 0.0);
    public static final Scalar WHITE = new Scalar(255.0, 255.0, 255.0);
    /**
     * GREEN and YELLOW are blank finals, so the static block below must assign each of them
     * exactly once.
     */
    public static final Scalar GREEN;
    public static final Scalar YELLOW;

    static {
        // The remaining colors are constructed but not kept
        new Scalar(128.0, 128.0, 128.0);
        new Scalar(255.0, 0.0, 0.0);
        GREEN = new Scalar(0.0, 255.0, 0.0);
        new Scalar(0.0, 0.0, 255.0);
        YELLOW = new Scalar(255.0, 255.0, 0.0);
        new Scalar(255.0, 0.0, 255.0);
    }
}
