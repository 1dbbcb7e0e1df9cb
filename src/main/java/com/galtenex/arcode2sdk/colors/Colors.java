package com.galtenex.arcode2sdk.colors;

import org.opencv.core.c;

/**
 * Shared color constants with channel values from 0 to 255, built once when the class loads.
 */
public class Colors
{
    public static final c BLACK = new c(0.0, 0.0, 0.0);
    public static final c WHITE = new c(255.0, 255.0, 255.0);
    public static final c GREEN;
    public static final c YELLOW;

    static {
        // The remaining colors are constructed but not kept
        new c(128.0, 128.0, 128.0);
        new c(255.0, 0.0, 0.0);
        GREEN = new c(0.0, 255.0, 0.0);
        new c(0.0, 0.0, 255.0);
        YELLOW = new c(255.0, 255.0, 0.0);
        new c(255.0, 0.0, 255.0);
    }
}
