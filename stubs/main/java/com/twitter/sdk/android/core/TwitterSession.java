// Stand-in for Twitter Kit's TwitterSession: login answers "cancelled", so none is made here (see README).
package com.twitter.sdk.android.core;

/**
 * Abstract here; Twitter Kit's session class is concrete.
 */
public abstract class TwitterSession {
    public abstract TwitterAuthToken getAuthToken();

    public abstract long getUserId();

    public abstract String getUserName();
}
