/*
 * Holds the fixed inputs of one game-zip download and collects an error string for each failed
 * try. The CDN list and both paths are set only in the constructor.
 */
package com.lorriria.driverlibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * One game-zip download job: the reachable CDNs in try order, the zip path appended to each, the
 * OBB/main path for the html fallback, and the errors of the failed tries.
 */
public class PackZipBean {
    private List<String> mCdnList;
    private String mPackZipUrl;
    private String mObbPath;
    /**
     * Starts as an empty list, so callers can add errors without a null check. setError replaces
     * the whole list.
     */
    private List<String> mError = new ArrayList<>();

    public PackZipBean(List<String> cdnList, String packZipUrl, String obbPath) {
        // The list is stored as given, not copied, so later changes made by the caller show up
        // here.
        mCdnList = cdnList;
        mPackZipUrl = packZipUrl;
        mObbPath = obbPath;
    }

    public List<String> getCdnList() {
        return mCdnList;
    }

    public String getPackZipUr() {
        return mPackZipUrl;
    }

    public List<String> getError() {
        return mError;
    }

    public void setError(List<String> error) {
        mError = error;
    }

    public String getObbPath() {
        return mObbPath;
    }
}
