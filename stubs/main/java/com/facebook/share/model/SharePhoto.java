// Stand-in for the Facebook share SDK's SharePhoto: a bitmap to share; shares answer "cancel" (see README).
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    public static class Builder {
        /**
         * The bitmap is dropped.
         */
        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
