// Stand-in for the Facebook share SDK's SharePhotoContent: photos to share; shares answer "cancel" (see README).
package com.facebook.share.model;

public final class SharePhotoContent extends ShareContent {
    public static class Builder {
        /**
         * The photo is dropped, so the built content holds none.
         */
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
