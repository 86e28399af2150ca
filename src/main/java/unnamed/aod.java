package unnamed;

/**
 * {@link InjectionHelper} under the name the recommend fragments use, with its three operations all
 * named a.
 */
public class aod extends InjectionHelper {

  /** As {@link OnViewChangedNotifier#replaceNotifier}. */
  public static aod a(aod notifier) {
    InjectionHelper previous = InjectionHelper.replaceNotifier(notifier);
    return previous instanceof aod ? (aod) previous : null;
  }

  public static void a(aoc listener) {
    registerOnViewChangedListener(listener);
  }

  public void a(aob finder) {
    notifyViewChanged(finder);
  }
}
