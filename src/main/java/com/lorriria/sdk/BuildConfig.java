package com.lorriria.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorriria.sdk";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final String VERSION_NAME = "v2.6.1";
}
