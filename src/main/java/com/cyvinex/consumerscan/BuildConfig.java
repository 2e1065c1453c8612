package com.cyvinex.consumerscan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.cyvinex.consumerscan";
  // Build Type: release
  public static final String BUILD_TYPE = "release";
  // Version Name: 1.135
  public static final String VERSION_NAME = "1.135";
  // Version Code: 187
  public static final int VERSION_CODE = 187;
}
