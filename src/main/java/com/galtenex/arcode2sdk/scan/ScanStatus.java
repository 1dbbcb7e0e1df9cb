/*
 * Keeps the scanner's on-screen state: phase, label, message and corner mode, each set and read
 * through plain accessors except setPhase, which delays a return to SCANNING until it has been
 * requested five times in a row.
 */
package com.galtenex.arcode2sdk.scan;

import com.galtenex.arcode2sdk.colors.Colors;

/**
 * Holds the current phase as a ScanPhase ordinal rather than as the enum, plus a label, a message
 * and the corner-mode flag.
 */
public class ScanStatus {

    private String label = null;
    private String message = null;

    /**
     * Starts at SCANNING with a zero count, so the first four SCANNING calls change nothing
     * visible.
     */
    private int phase = ScanPhase.SCANNING.ordinal();
    /**
     * Counts consecutive SCANNING requests; any other phase sets it back to 0.
     */
    private int stableFrames = 0;
    private boolean cornerMode = true;

    public enum ScanPhase {
        SCANNING("SCANNING", Colors.WHITE),
        HOLD_STEADY("HOLD STEADY", Colors.GREEN),
        AUTOFOCUSING("AUTOFOCUSING", Colors.GREEN),
        TOO_FAR("MOVE NEARER", Colors.GREEN),
        TOO_NEAR("MOVE FURTHER", Colors.GREEN),
        TOO_MUCH_TILT("TOO MUCH TILT", Colors.GREEN),
        TOO_BLUR("OUT OF FOCUS", Colors.GREEN),
        NON_AR_CODE("NON AR CODE", Colors.BLACK),
        ANALYZING("ANALYZING", Colors.GREEN),
        CONNECTING("CONNECTING", Colors.GREEN),
        TRACKING("TRACKING", Colors.YELLOW);

        ScanPhase(String text, org.opencv.core.Scalar color){
            if(16 < text.length()){
                text = text.substring(0,16);
            }
        }
    }

    public ScanStatus() {
        phase = ScanPhase.SCANNING.ordinal();
        stableFrames = 0;
    }

    /**
     * メッセージを取得します。
     */
    public String getMessage() {
        return message;
    }

    /**
     * 読み取り状態をセットします。SCANNING は連続5回目以降のセットで反映されます。
     */
    public void setPhase(ScanPhase phase) {
        // Example: after HOLD_STEADY, SCANNING calls one to four leave the phase at HOLD_STEADY
        // and the fifth applies it; the count keeps growing, so later SCANNING calls apply at once
        // until another phase resets it.
        if (phase == ScanPhase.SCANNING) {
            stableFrames++;
            if (stableFrames < 5) {
                return;
            }
        } else {
            stableFrames = 0;
        }
        this.phase = phase.ordinal();
    }

    /**
     * メッセージをセットします。
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * コーナーモードかどうかを取得します。
     */
    public boolean isCornerMode() {
        return cornerMode;
    }

    /**
     * コーナーモードをセットします。
     */
    public void setCornerMode(boolean cornerMode) {
        this.cornerMode = cornerMode;
    }

    /**
     * 読み取り状態（ScanPhase の序数）を取得します。
     */
    public int getPhase() {
        return phase;
    }

    /**
     * ラベルを設定します。
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
