package com.pelvevik.pyy.mododriverlibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.pelvevik.pyy.mododriverlibrary";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_DEBUG = false;
  public static final String VERSION_NAME = "1.0.3";
  public static final int DEBUG_MODE = 0;
  public static final int BIMODE = 0;
  public static final int MODE = 0;
  public static final String SDK_URL = "https://sdk-api.example/";
  public static final String GAME_URL = "https://game.example/";
}
