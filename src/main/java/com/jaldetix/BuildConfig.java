package com.jaldetix;

/**
 * Build constants of the other version (Gradle generates this class there).
 */
public final class BuildConfig {
    // Release build: "" keeps the backend url.
    public static final String OVERRIDE_SDK_URL = "";
}
