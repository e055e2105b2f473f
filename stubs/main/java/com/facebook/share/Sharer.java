// Stand-in for the Facebook share SDK's Sharer: shares answer "cancel", so no Result is made (see README).
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
