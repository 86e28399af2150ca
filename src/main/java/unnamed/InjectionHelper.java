package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells the X_ classes registered with it that their views are set, so they bind their fields. An
 * X_ makes its own helper the current one while it registers, and notifies it from setContentView
 * (activities) or onViewCreated (fragments).
 */
public class InjectionHelper {
  private static InjectionHelper currentNotifier;

  private final Set<ViewChangedListener> listeners = new LinkedHashSet<>();

  /** Makes notifier the current helper and returns the one it replaces. */
  public static InjectionHelper replaceNotifier(InjectionHelper notifier) {
    InjectionHelper previous = currentNotifier;
    currentNotifier = notifier;
    return previous;
  }

  /** Registers listener with the current helper, if there is one. */
  public static void registerOnViewChangedListener(ViewChangedListener listener) {
    if (currentNotifier != null) {
      currentNotifier.listeners.add(listener);
    }
  }

  public void notifyViewChanged(ViewFinder finder) {
    for (ViewChangedListener listener : listeners) {
      listener.onViewChanged(finder);
    }
  }
}
