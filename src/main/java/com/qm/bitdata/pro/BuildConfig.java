package com.qm.bitdata.pro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qm.bitdata.pro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "trading";
  public static final int VERSION_CODE = 157;
  public static final String VERSION_NAME = "5.0.3";
}
