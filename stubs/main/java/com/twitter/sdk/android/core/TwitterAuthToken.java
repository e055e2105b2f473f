// Stand-in for Twitter Kit's TwitterAuthToken: login answers "cancelled", so none is made here (see README).
package com.twitter.sdk.android.core;

/**
 * Abstract here; Twitter Kit's token class is concrete, with final fields.
 */
public abstract class TwitterAuthToken {
    public String token;
    public String secret;
}
