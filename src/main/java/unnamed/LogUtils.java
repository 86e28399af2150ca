package unnamed;

/**
 * Logs a message as an error through {@link LogcatLogger}.
 */
public final class LogUtils {
  private static final Logger2 LOGGER = new LogcatLogger();

  public static void log(String tag, Object msg) {
    LOGGER.error(tag, String.valueOf(msg));
  }
}
