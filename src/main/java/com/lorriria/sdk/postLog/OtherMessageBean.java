/*
 * Bundles the loading-stage outcomes reported with an error log into one value. Its fields are
 * private and have no getters or setters.
 */
package com.lorriria.sdk.postLog;

import java.util.List;

/**
 * Loading state sent with an error log: load mode, zip download/unzip/run results, the
 * close-loading flag and the preloaded files.
 */
public class OtherMessageBean {
    private String loadModeIs;
    private String loadZip;
    private String unzip;
    private String runModels;
    private int closeLoading;
    private List<String> preloadFiles;

    /**
     * Stores the list reference as given, so later changes to the caller's list show through.
     */
    public OtherMessageBean(String loadModeIs, String loadZip, String unzip, String runModels, int closeLoading,
                            List<String> preloadFiles) {
        this.loadModeIs = loadModeIs;
        this.loadZip = loadZip;
        this.unzip = unzip;
        this.runModels = runModels;
        this.closeLoading = closeLoading;
        this.preloadFiles = preloadFiles;
    }
}
