// Stand-in for the LINE SDK's LineAccessToken: login answers "cancelled", so none exists here (see README).
package com.linecorp.linesdk;

public abstract class LineAccessToken {
    public abstract String getTokenString();
}
