package unnamed;

/**
 * An X_ class that binds its fields when its views are set; registered with an {@link InjectionHelper}.
 */
public interface ViewChangedListener {
  void onViewChanged(ViewFinder finder);
}
