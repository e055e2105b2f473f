// Replacement for OkGo (com.lzy.okgo): only init(Application) is used; it keeps the application (see README).
package com.lzy.okgo;

import android.app.Application;

public class OkGo {
    private static final OkGo sInstance = new OkGo();
    private Application mContext;

    public static OkGo getInstance() {
        return sInstance;
    }

    public OkGo init(Application app) {
        mContext = app;
        return this;
    }
}
