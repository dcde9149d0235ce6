package se.dravavia.utforarapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "se.dravavia.utforarapp.debug";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "atesapp";
  public static final int VERSION_CODE = 50702;
  public static final String VERSION_NAME = "5.7.2-DEBUG";
  public static final String DM80_VERSION = "15.4";
  public static final String TES_VERSION = "4.0.0";
  public static final String GIT_HASH = "b7b1df2e8";
  public static final boolean IS_RELEASE = false;
}
