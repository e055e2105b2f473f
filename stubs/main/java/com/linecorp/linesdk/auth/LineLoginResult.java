// Stand-in for the LINE SDK's LineLoginResult: every login result is "cancelled" (see README).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode mResponseCode;
    private final LineApiError mErrorData;

    private LineLoginResult(LineApiResponseCode responseCode, LineApiError errorData) {
        mResponseCode = responseCode;
        mErrorData = errorData;
    }

    public static LineLoginResult canceledError() {
        return new LineLoginResult(LineApiResponseCode.CANCEL, new LineApiError("Login canceled"));
    }

    public LineApiResponseCode getResponseCode() {
        return mResponseCode;
    }

    public LineApiError getErrorData() {
        return mErrorData;
    }

    // Nobody signs in here, so there is no profile or credential.
    public LineProfile getLineProfile() {
        return null;
    }

    public LineCredential getLineCredential() {
        return null;
    }
}
