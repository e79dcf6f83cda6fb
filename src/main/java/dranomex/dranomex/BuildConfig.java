package dranomex.dranomex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "dranomex.dranomex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rc";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.2.9";
}
