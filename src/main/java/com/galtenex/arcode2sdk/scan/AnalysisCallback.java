/*
 * Callback that receives the analyzed image together with the result computed for it.
 */
package com.galtenex.arcode2sdk.scan;

import org.opencv.core.Mat;

public abstract class AnalysisCallback<Result> {
    public abstract void onAnalyzed(Mat data, Result result);
}
