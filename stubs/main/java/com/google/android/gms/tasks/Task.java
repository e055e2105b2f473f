// Stand-in for Google Play services' Task: the result of a call, already complete (made by Tasks; see README).
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult mResult;
    private final Exception mException;

    Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public TResult getResult() {
        if (mException != null) {
            // Play services throws RuntimeExecutionException, a subclass of RuntimeException; this
            // stub throws a plain RuntimeException.
            throw new RuntimeException(mException);
        }
        return mResult;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(mException)) {
            throw exceptionType.cast(mException);
        }
        return getResult();
    }

    // Listeners hear later on the main thread.
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    /**
     * The activity is ignored, whereas Play services removes the listener when that activity
     * stops.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }
}
