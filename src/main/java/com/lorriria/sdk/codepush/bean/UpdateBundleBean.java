/*
 * Holds the request for one code-push bundle download as plain public fields. Its answer is the
 * nested result type, which carries only the saved file's path.
 */
package com.lorriria.sdk.codepush.bean;

import java.util.List;

/**
 * The RN bundle to fetch: CDN hosts, path on them, tries, connect timeout (ms), update mode.
 */
public class UpdateBundleBean {
    public List<String> cdnList;
    public String path;
    public int tryCount;
    public int connectTimeout;
    public String updateMode;

    public static class Result_updateBundle {
        // Where the bundle was saved.
        public String bundlePath;

        public Result_updateBundle(String bundlePath) {
            this.bundlePath = bundlePath;
        }
    }
}
