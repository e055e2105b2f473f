// Stand-in for Twitter Kit's Result: the data of a successful call (see README).
package com.twitter.sdk.android.core;

/**
 * Unlike Twitter Kit's Result, only data is kept, with no HTTP response.
 */
public class Result<T> {
    public final T data;

    Result(T data) {
        this.data = data;
    }
}
