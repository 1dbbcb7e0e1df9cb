package com.galtenex.arcode2sdk.scan;

import java.util.Map;

import org.opencv.core.Mat;

public abstract class AnalysisTask<Result> {

    public volatile boolean running = false;

    public abstract Result analyze(Mat data, Mat img, Map<String, String> configuration);

    /**
     * A request arriving while an analysis is running is dropped. The callback runs on the new
     * worker thread.
     */
    public final void analyzeAsync(final Mat data, final Mat img, final Map<String, String> configuration, final AnalysisCallback<Result> callback) {
        if (!isIdle()) return;
        this.running = true;
        // Cloned before analyzeAsync returns, so the caller may reuse img at once while analysis runs.
        // The callback receives this same clone.
        final Mat imgCopy = img.clone();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Result result = analyze(data, imgCopy, configuration);
                // Cleared before the callback, so the callback may start the next analysis itself.
                running = false;
                callback.onAnalyzed(imgCopy, result);
            }
        }).start();
    }

    public boolean isIdle() {
        return !running;
    }

}
