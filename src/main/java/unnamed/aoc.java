package unnamed;

/**
 * {@link ViewChangedListener} taking an {@link aob}; the finder it is told of is the X_ itself.
 */
public interface aoc extends ViewChangedListener {
  void onViewChanged(aob finder);

  @Override
  default void onViewChanged(ViewFinder finder) {
    onViewChanged((aob) finder);
  }
}
