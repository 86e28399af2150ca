/*
 * Runnable that calls the static ImLoginCallback.runShowLoginFailure with the callback captured by
 * create. Whatever Handler or executor runs it decides the thread that call runs on.
 */
package unnamed;

import com.caltanix.sommelier.app.SommelierApplication.ImLoginCallback;

public final class SommelierAppRunnable implements Runnable {
  private final ImLoginCallback callback;

  private SommelierAppRunnable(ImLoginCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    // A null callback is not checked here and is passed on as given.
    ImLoginCallback.runShowLoginFailure(callback);
  }

  public static Runnable create(ImLoginCallback callback) {
    return new SommelierAppRunnable(callback);
  }

  private static Runnable createInstance(ImLoginCallback callback) {
    return new SommelierAppRunnable(callback);
  }
}
