package com.jaldetix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Field from build type: release ("" keeps the backend url)
  public static final String OVERRIDE_SDK_URL = "";
}
