/*
 * Shared Runnable whose run calls SommelierApplication.runStartupTask; the private constructor
 * makes the eagerly built INSTANCE the only one.
 */
package unnamed;

import com.caltanix.sommelier.app.SommelierApplication;

public final class AppStartRunnable implements Runnable {
  private static final AppStartRunnable INSTANCE = new AppStartRunnable();

  private AppStartRunnable() {
  }

  public static Runnable getInstance() {
    return INSTANCE;
  }

  @Override public void run() {
    SommelierApplication.runStartupTask();
  }
}
