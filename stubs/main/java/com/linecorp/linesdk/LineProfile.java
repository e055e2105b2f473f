// Stand-in for the LINE SDK's LineProfile: login answers "cancelled", so no profile exists here (see README).
package com.linecorp.linesdk;

import android.net.Uri;

public abstract class LineProfile {
    public abstract String getUserId();

    public abstract String getDisplayName();

    public abstract Uri getPictureUrl();
}
