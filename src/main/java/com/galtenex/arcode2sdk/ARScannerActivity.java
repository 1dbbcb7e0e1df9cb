/*
 * Drives an on-screen scanning overlay from the state of the scanner held by the base activity.
 * initEngine looks up the status text, the box and corner overlay images and the id label, then
 * sets their starting visibility. processFrame posts a UI-thread update for each camera frame.
 * That update indexes three parallel tables by the scanner's state to pick the text, its colour
 * and which overlay colour shows. The views sit in static fields read through static getters,
 * while the last overlay mode is kept per activity, so initEngine must run before frames arrive;
 * in the tracking state the scanner's corner coordinates place and fill an id label.
 */
package com.galtenex.arcode2sdk;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.plugin.NativeBridge;
import org.opencv.core.Mat;

public class ARScannerActivity extends ArCodeScanActivity {
    /**
     * Last overlay mode applied: true selects the corner overlays, false the 80 boxes; it starts
     * true to match the white corners initEngine shows.
     */
    private boolean previousMode = true;
    static private TextView scanningStateText;
    static private ImageView scanningBox50White;
    static private ImageView scanningBox80White;
    static private ImageView scanningBox80Green;
    static private ImageView scanningBox80Red;
    static private ImageView scanningCorners16White;
    static private ImageView scanningCorners16Green;
    static private ImageView scanningCorners16Red;
    static private TextView thirdPartyIdView;
    /**
     * Status text per scanner state, indexed by scanner.getState(); stateColors and
     * stateVisibilities use the same 11 positions, so a state added to one table must be added to
     * all three.
     */
    static private final int [] stateTextIds = {
            R.string.SCANNING,
            R.string.HOLD_STEADY,
            R.string.HOLD_STEADY,
            R.string.MOVE_NEARER,
            R.string.MOVE_FURTHER,
            R.string.TOO_MUCH_TILT,
            R.string.HOLD_STEADY,
            R.string.NON_AR_CODE,
            R.string.ANALYZING,
            R.string.CONNECTING,
            R.string.TRACKING };

    /**
     * White for scanning and tracking, green for the steady, analyzing and connecting states, red
     * for the move and tilt prompts, black for index 7.
     */
    static private final int [] stateColors = {
        Color.rgb(255, 255, 255),
        Color.rgb(0, 255, 0),
        Color.rgb(0, 255, 0),
        Color.rgb(255, 0, 0),
        Color.rgb(255, 0, 0),
        Color.rgb(255, 0, 0),
        Color.rgb(0, 255, 0),
        Color.rgb(0, 0, 0),
        Color.rgb(0, 255, 0),
        Color.rgb(0, 255, 0),
        Color.rgb(255, 255, 255) };

    /// R, G, W visibility per state
    static private final int [][] stateVisibilities = {
            { View.INVISIBLE, View.INVISIBLE, View.VISIBLE },
            { View.INVISIBLE, View.VISIBLE, View.INVISIBLE },
            { View.INVISIBLE, View.VISIBLE, View.INVISIBLE },
            { View.VISIBLE, View.INVISIBLE, View.INVISIBLE },
            { View.VISIBLE, View.INVISIBLE, View.INVISIBLE },
            { View.VISIBLE, View.INVISIBLE, View.INVISIBLE },
            { View.INVISIBLE, View.VISIBLE, View.INVISIBLE },
            { View.INVISIBLE, View.INVISIBLE, View.VISIBLE },
            { View.INVISIBLE, View.VISIBLE, View.INVISIBLE },
            { View.INVISIBLE, View.VISIBLE, View.INVISIBLE },
            { View.INVISIBLE, View.INVISIBLE, View.VISIBLE } };

    /**
     * Must run before processFrame, because it fills the static view fields the UI runnable reads.
     * The starting visibility, with the white 50 box and white corners shown and the label hidden,
     * matches row 0, the scanning state.
     */
    @Override
    public void initEngine() {
        scanningStateText = findViewById(R.id.scanning_state);
        scanningBox50White = findViewById(R.id.scanning_box_50_white);
        scanningBox80White = findViewById(R.id.scanning_box_80_white);
        scanningBox80Green = findViewById(R.id.scanning_box_80_green);
        scanningBox80Red = findViewById(R.id.scanning_box_80_red);

        scanningCorners16White = findViewById(R.id.scanning_corners_16_white);
        scanningCorners16Green = findViewById(R.id.scanning_corners_16_green);
        scanningCorners16Red = findViewById(R.id.scanning_corners_16_red);

        thirdPartyIdView = findViewById(R.id.textView_3rdPartyId);

        scanningBox50White.setVisibility(View.VISIBLE);
        scanningBox80White.setVisibility(View.INVISIBLE);
        scanningBox80Green.setVisibility(View.INVISIBLE);
        scanningBox80Red.setVisibility(View.INVISIBLE);

        scanningCorners16White.setVisibility(View.VISIBLE);
        scanningCorners16Green.setVisibility(View.INVISIBLE);
        scanningCorners16Red.setVisibility(View.INVISIBLE);

        thirdPartyIdView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void processFrame(Mat frame) {
        // The width is read before frame.height() and captured, so the UI runnable never touches frame.
        int imageWidth = frame.width();
        // The height result is not kept; only the width is used below, as the mirror bound for the
        // label's x position.
        frame.height();

        // View changes must happen on the UI thread, so the whole update is posted there; scanner
        // state is read when the runnable runs, not when the frame arrived.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // state indexes all three tables directly, so a value outside 0..10 throws
                // ArrayIndexOutOfBoundsException.
                int state = scanner.getState();
                getScanningStateText().setText(getStateTextIds()[state]);
                getScanningStateText().setTextColor(getStateColors()[state]);

                // On a mode change the 50 box and all three corner overlays are hidden before the
                // branch below shows the active set; the 50 box is shown only by initEngine, so
                // after the first change it stays hidden.
                if (getPreviousMode(ARScannerActivity.this) != scanner.isCornerMode()) {
                    setPreviousMode(ARScannerActivity.this, scanner.isCornerMode());

                    getScanningBox50White().setVisibility(View.INVISIBLE);
                    getScanningCorners16Red().setVisibility(View.INVISIBLE);
                    getScanningCorners16Green().setVisibility(View.INVISIBLE);
                    getScanningCorners16White().setVisibility(View.INVISIBLE);
                }

                // Each row of stateVisibilities has exactly one VISIBLE entry, so one colour of
                // the active set shows at a time; for example, state 3 (MOVE_NEARER) shows red
                // only.
                if (getPreviousMode(ARScannerActivity.this)) {
                    getScanningCorners16Red().setVisibility(getStateVisibilities()[state][0]);
                    getScanningCorners16Green().setVisibility(getStateVisibilities()[state][1]);
                    getScanningCorners16White().setVisibility(getStateVisibilities()[state][2]);
                } else {
                    getScanningBox80Red().setVisibility(getStateVisibilities()[state][0]);
                    getScanningBox80Green().setVisibility(getStateVisibilities()[state][1]);
                    getScanningBox80White().setVisibility(getStateVisibilities()[state][2]);
                }

                // Index 10 is TRACKING, the only state that shows the id label. Hidden first, so a
                // frame in another state or without eight coordinates leaves no stale label.
                getThirdPartyIdView().setVisibility(View.INVISIBLE);
                if (state == 10) {
                    // Expected to hold four x,y pairs; a null result or a split that gives other
                    // than eight parts skips the label, which stays hidden from above.
                    String ids = scanner.getCornerCoordinates();
                    if (ids != null) {
                        // The separator is the string NativeBridge.getNativeString returns, not a
                        // literal.
                        String fourPtIds[] = ids.split(NativeBridge.getNativeString(1373));
                        if (fourPtIds.length == 8) {
                            // Minimum trackers start at 1080 and maximums at 0, so any coordinate
                            // in 0..1080 replaces them; Integer.valueOf throws
                            // NumberFormatException on a part that is not a whole number.
                            int left = 1080;
                            int top = 1080;
                            int right = 0;
                            int bottom = 0;

                            // bounding box of the four corner points
                            for (int idx = 0; idx < 8; idx += 2) {
                                int x = Integer.valueOf(fourPtIds[idx + 0]);
                                left = Math.min(left, x);
                                right = Math.max(right, x);

                                int y = Integer.valueOf(fourPtIds[idx + 1]);
                                top = Math.min(top, y);
                                bottom = Math.max(bottom, y);
                            }

                            // place the id label next to the detected code
                            int labelX = imageWidth - bottom - (bottom - top) / 2;
                            int labelY = right + (right - left) / 2;

                            getThirdPartyIdView().setVisibility(View.VISIBLE);
                            getThirdPartyIdView().setX(labelX);
                            getThirdPartyIdView().setY(labelY);

                            // A null or empty id shows the NativeBridge string 1374 instead, so a
                            // shown label always gets text set in this frame.
                            String detectedThirdPartyId = scanner.getThirdPartyId();
                            if (detectedThirdPartyId != null && !detectedThirdPartyId.isEmpty()) {
                                getThirdPartyIdView().setText(detectedThirdPartyId);
                            } else {
                                getThirdPartyIdView().setText(NativeBridge.getNativeString(1374));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Static getters return the views found by initEngine; each returns null until it has run.
     */
    static public TextView getScanningStateText() {
        return scanningStateText;
    }
    static public ImageView getScanningBox50White() {
        return scanningBox50White;
    }
    static public ImageView getScanningBox80White() {
        return scanningBox80White;
    }
    static public ImageView getScanningBox80Green() {
        return scanningBox80Green;
    }
    static public ImageView getScanningBox80Red() {
        return scanningBox80Red;
    }
    static public ImageView getScanningCorners16White() {
        return scanningCorners16White;
    }
    static public  ImageView getScanningCorners16Green() {
        return scanningCorners16Green;
    }
    static public ImageView getScanningCorners16Red() {
        return scanningCorners16Red;
    }
    /**
     * The tables are returned as the arrays themselves, so a caller writing into them changes
     * every later lookup.
     */
    static public int[] getStateTextIds() {
        return stateTextIds;
    }
    static public int[] getStateColors() {
        return stateColors;
    }
    static public int[][] getStateVisibilities() {
        return stateVisibilities;
    }
    static public TextView getThirdPartyIdView() {
        return thirdPartyIdView;
    }
    /**
     * previousMode is an instance field, so these static helpers take the activity explicitly;
     * setPreviousMode returns the value it stored.
     */
    static public boolean getPreviousMode(ARScannerActivity activity) {
        return activity.previousMode;
    }
    static public boolean setPreviousMode(ARScannerActivity activity, boolean newMode) {
        activity.previousMode = newMode;
        return newMode;
    }
}
