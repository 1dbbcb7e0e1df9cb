/*
 * Callback with two outcomes: onResult takes a result, onError an exception.
 */
package com.galtenex.arcode2sdk.scan;

public abstract class ResultCallback<Result> {
    public abstract void onResult(Result result);

    public abstract void onError(Exception e);
}
