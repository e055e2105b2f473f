// Stand-in for Twitter Kit's TwitterApiClient: the REST services over Retrofit, with no signed-in session (see README).
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    /**
     * Unlike Twitter Kit's client, requests here carry no OAuth signature.
     */
    private final Retrofit mRetrofit = new Retrofit.Builder()
            .baseUrl("https://api.twitter.com/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public AccountService getAccountService() {
        return mRetrofit.create(AccountService.class);
    }
}
