package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells the X_ classes registered with it that their views are set, so they bind their fields. An
 * X_ makes its own helper the current one while it registers, and notifies it from setContentView
 * (activities) or onViewCreated (fragments). The X_ classes call the same three operations under
 * several names: the aliases below delegate to replaceNotifier, registerOnViewChangedListener and
 * notifyViewChanged.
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

  public static InjectionHelper replaceCurrent(InjectionHelper notifier) {
    return replaceNotifier(notifier);
  }

  public static InjectionHelper replace(InjectionHelper notifier) {
    return replaceNotifier(notifier);
  }

  public static InjectionHelper swap(InjectionHelper notifier) {
    return replaceNotifier(notifier);
  }

  public static InjectionHelper install(InjectionHelper notifier) {
    return replaceNotifier(notifier);
  }

  public static InjectionHelper setCurrent(InjectionHelper notifier) {
    return replaceNotifier(notifier);
  }

  public static InjectionHelper activate(InjectionHelper notifier) {
    return replaceNotifier(notifier);
  }

  public static InjectionHelper swapActive(InjectionHelper notifier) {
    return replaceNotifier(notifier);
  }

  public static InjectionHelper replaceHelper(InjectionHelper notifier) {
    return replaceNotifier(notifier);
  }

  public static void registerListener(ViewChangedListener listener) {
    registerOnViewChangedListener(listener);
  }

  public static void register(ViewChangedListener listener) {
    registerOnViewChangedListener(listener);
  }

  public static void listen(ViewChangedListener listener) {
    registerOnViewChangedListener(listener);
  }

  public static void registerChangedListener(ViewChangedListener listener) {
    registerOnViewChangedListener(listener);
  }

  public static void registerViewChangedListener(ViewChangedListener listener) {
    registerOnViewChangedListener(listener);
  }

  public void setViewFinder(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void attach(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void bindViews(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void attachFinder(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void bindViewFinder(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void inject(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void notifyViewFinder(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void injectViews(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void registerViewFinder(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void watch(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void attachViewFinder(ViewFinder finder) {
    notifyViewChanged(finder);
  }

  public void dispatch(ViewFinder finder) {
    notifyViewChanged(finder);
  }
}
