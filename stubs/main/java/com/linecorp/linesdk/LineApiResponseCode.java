// Stand-in for the LINE SDK's LineApiResponseCode (see README).
package com.linecorp.linesdk;

/**
 * Only two of the LINE SDK's codes exist here; the SDK also has error codes such as NETWORK_ERROR.
 */
public enum LineApiResponseCode {
    SUCCESS, CANCEL
}
