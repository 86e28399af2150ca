package unnamed;

/**
 * Log output by level; each call returns what the back end reports (for logcat, the bytes written).
 */
public interface Logger2 {
  int verbose(String tag, String msg);

  int verbose(String tag, String msg, Throwable tr);

  int debug(String tag, String msg);

  int debug(String tag, String msg, Throwable tr);

  int info(String tag, String msg);

  int info(String tag, String msg, Throwable tr);

  int warn(String tag, String msg);

  int warn(String tag, String msg, Throwable tr);

  int error(String tag, String msg);

  int error(String tag, String msg, Throwable tr);
}
