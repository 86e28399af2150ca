package unnamed;

import com.caltanix.sommelier.app.SommelierApplication$1;

/**
 * Wraps runShowLoginFailure so that it can be scheduled. Nothing happens until run is called.
 */
public final class SommelierAppRunnable implements Runnable {
  private final SommelierApplication$1 application;

  private SommelierAppRunnable(SommelierApplication$1 application) {
    this.application = application;
  }

  @Override
  public void run() {
    SommelierApplication$1.runShowLoginFailure(application);
  }

  public static Runnable create(SommelierApplication$1 application) {
    return new SommelierAppRunnable(application);
  }

  private static Runnable createInstance(SommelierApplication$1 application) {
    return new SommelierAppRunnable(application);
  }
}
