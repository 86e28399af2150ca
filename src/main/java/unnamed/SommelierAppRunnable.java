package unnamed;

import com.caltanix.sommelier.app.SommelierApplication.ImLoginCallback;

/**
 * Wraps runShowLoginFailure so that it can be scheduled. Nothing happens until run is called.
 */
public final class SommelierAppRunnable implements Runnable {
  private final ImLoginCallback application;

  private SommelierAppRunnable(ImLoginCallback application) {
    this.application = application;
  }

  @Override
  public void run() {
    ImLoginCallback.runShowLoginFailure(application);
  }

  public static Runnable create(ImLoginCallback application) {
    return new SommelierAppRunnable(application);
  }

  private static Runnable createInstance(ImLoginCallback application) {
    return new SommelierAppRunnable(application);
  }
}
