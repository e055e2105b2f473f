// Stand-in for the Facebook share SDK's ShareLinkContent: a link and quote to share (see README).
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private Uri mContentUrl;
    private String mQuote;

    public static class Builder {
        private final ShareLinkContent mContent = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            mContent.mContentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            mContent.mQuote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return mContent;
        }
    }
}
