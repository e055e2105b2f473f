// Stand-in for Google Play services' Tasks: tasks that are already complete (see README).
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    public static <T> Task<T> forResult(T result) {
        return new Done<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Done<>(null, e);
    }

    private static final class Done<T> extends Task<T> {
        private final T mResult;
        private final Exception mException;

        Done(T result, Exception exception) {
            mResult = result;
            mException = exception;
        }

        @Override
        public boolean isSuccessful() {
            return mException == null;
        }

        @Override
        public T getResult() {
            if (mException != null) {
                throw new RuntimeException(mException);
            }
            return mResult;
        }

        @Override
        public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(mException)) {
                throw exceptionType.cast(mException);
            }
            return getResult();
        }

        @Override
        public Exception getException() {
            return mException;
        }

        // Listeners hear later on the main thread.
        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
            return addOnCompleteListener(listener);
        }
    }
}
