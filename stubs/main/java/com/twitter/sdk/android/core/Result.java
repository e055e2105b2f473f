// Stand-in for Twitter Kit's Result: the data of a successful call (see README).
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {
    public final T data;
    public final Response<T> response;

    public Result(T data, Response<T> response) {
        this.data = data;
        this.response = response;
    }
}
