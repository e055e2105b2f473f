// Stand-in for the Facebook SDK's FacebookException: login and share never fail here, so none is made (see README).
package com.facebook;

/**
 * It has only the no-argument constructor, unlike the SDK's message and cause constructors.
 */
public class FacebookException extends RuntimeException {
}
