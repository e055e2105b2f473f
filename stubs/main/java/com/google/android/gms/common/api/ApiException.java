// Stand-in for Google Play services' ApiException: a failed call with its status code (see README).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * Play services takes a Status here; in this stub the message is just the code, e.g. "12501".
     */
    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
    }
}
