// Replacement for OkGo (com.lzy.okgo): only init(Application) is called and nothing sends through OkGo, so it keeps nothing (see README).
package com.lzy.okgo;

import android.app.Application;

public class OkGo {
    private static final OkGo sInstance = new OkGo();

    public static OkGo getInstance() {
        return sInstance;
    }

    public OkGo init(Application app) {
        return this;
    }
}
