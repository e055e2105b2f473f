// Stand-in for the LINE SDK's LineCredential: login answers "cancelled", so none exists here (see README).
package com.linecorp.linesdk;

public abstract class LineCredential {
    public abstract LineAccessToken getAccessToken();
}
