package unnamed;

/**
 * {@link InjectionHelper} under the name some X_ classes use.
 */
public class ViewChangedNotifier extends InjectionHelper {

  /**
   * Makes notifier the current helper and returns the one it replaces. A replaced helper of another
   * name is not returned (null instead): the X_ that installed it has registered by then, and keeps
   * its own helper to notify.
   */
  public static ViewChangedNotifier replaceNotifier(ViewChangedNotifier notifier) {
    InjectionHelper previous = InjectionHelper.replaceNotifier(notifier);
    return previous instanceof ViewChangedNotifier ? (ViewChangedNotifier) previous : null;
  }
}
