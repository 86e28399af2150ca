/*
 * Compile-time constants for this build: a non-debug release build, with its application id,
 * distribution channel and integer and display version.
 */
package unnamed;

/**
 * Build configuration constants of the app.
 */
public final class AppConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.caltanix.sommelier";
  public static final String buildType = "release";
  public static final String channel = "yingyongbao";
  public static final int versionCode = 8;
  public static final String versionName = "1.0.3";
}
