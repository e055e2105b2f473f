package com.jaldetix;

/**
 * Build constants (a Gradle build generates this class).
 */
public final class BuildConfig {
    // Release build: "" keeps the backend url.
    public static final String OVERRIDE_SDK_URL = "";
}
