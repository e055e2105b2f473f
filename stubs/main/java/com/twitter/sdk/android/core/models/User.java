// Stand-in for Twitter Kit's User model (the fields the app reads) (see README).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("profile_image_url")
    public String profileImageUrl;
    @SerializedName("profile_image_url_https")
    public String profileImageUrlHttps;
}
