// Stand-in for the Facebook SDK's CallbackManagerImpl: no Facebook screen starts, no result is theirs (see README).
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

public final class CallbackManagerImpl implements CallbackManager {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public enum RequestCodeOffset {
        Login;

        // Facebook's request codes start at 0xface.
        public int toRequestCode() {
            return 0xface + ordinal();
        }
    }
}
