/*
 * Tracks the running minimum and maximum of a scan's left and top margins, taken as 100 minus its
 * width and height ratios, and of its border width.
 */
package com.galtenex.arcode2sdk.scan;

import com.galtenex.arcode2sdk.secureqr.SecureQRParams;

public class BoundsTracker {

    private double minLeft, maxLeft;
    private double minTop, maxTop;
    private double minScore, maxScore;

    public BoundsTracker() {
        reset();
    }

    public void reset() {
        maxLeft = 50;
        maxTop = 50;
        maxScore = 0;
        minLeft = 100;
        minTop = 100;
        minScore = 100;
    }

    public void update(SecureQRParams scan) {
        double left = 100 - scan.getWidthRatio();
        double top = 100 - scan.getHeightRatio();
        double score = scan.getBorderWidth();
        if (maxLeft < left) maxLeft = left;
        if (maxTop < top) maxTop = top;
        if (maxScore < score) maxScore = score;
        // Example: a widthRatio of 70 gives a left of 30, which lowers minLeft from 100 to 30 but
        // leaves maxLeft at 50; a left or top of exactly 50, or a score of -1, never lowers a
        // minimum.
        if (left != 50 && minLeft > left) minLeft = left;
        if (top != 50 && minTop > top) minTop = top;
        if (score != -1 && minScore > score) minScore = score;
    }
}
