package net.teldato.hierophant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "net.teldato.hierophant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2018121917;
  public static final String VERSION_NAME = "1.0.2";
  // Fields from the variant
  public static final boolean DDZX_DEBUG = false;
  public static final String DDZX_SERVER = "service.example";
  public static final boolean DDZX_NEED_HTTPS = true;
}
