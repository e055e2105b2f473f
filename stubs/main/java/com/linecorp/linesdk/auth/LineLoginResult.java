// Stand-in for the LINE SDK's LineLoginResult: every login result is "cancelled" (see README).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    LineLoginResult() {
    }

    public LineApiResponseCode getResponseCode() {
        return LineApiResponseCode.CANCEL;
    }

    // Nobody signs in here, so there is no profile or credential.
    public LineProfile getLineProfile() {
        return null;
    }

    public LineCredential getLineCredential() {
        return null;
    }
}
