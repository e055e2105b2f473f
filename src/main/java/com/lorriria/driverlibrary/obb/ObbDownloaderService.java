package com.lorriria.driverlibrary.obb;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Downloads the expansion files from Google Play for ObbManager.
 */
public class ObbDownloaderService extends DownloaderService {
}
