/*
 * Pairs a downloaded file with its PackZipBean, so a handler can reach the file and the job's CDN
 * list, paths and errors. Both are set in the constructor, and there are no setters.
 */
package com.lorriria.driverlibrary.bean;

import com.lorriria.driverlibrary.PackZipBean;

import java.io.File;

/**
 * A finished game-zip download and the download job it belongs to.
 */
public class PackZipSuccessBean {
    private File mDownloadFile;
    private PackZipBean mPackZipBean;

    public PackZipSuccessBean(File downloadFile, PackZipBean packZipBean) {
        mDownloadFile = downloadFile;
        mPackZipBean = packZipBean;
    }

    public File getDownloadFile() {
        return mDownloadFile;
    }

    public PackZipBean getPackZipBean() {
        return mPackZipBean;
    }
}
