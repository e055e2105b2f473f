// Stand-in for the Facebook share SDK's ShareLinkContent: a link and quote to share; shares answer "cancel" (see README).
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    public static class Builder {
        /**
         * Each setter drops its value, so the built content is empty.
         */
        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public Builder setQuote(String quote) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
