package unnamed;

/**
 * {@link ViewChangedListener} taking a {@link HasViews}; the finder it is told of is the X_ itself.
 */
public interface OnViewChangedListener extends ViewChangedListener {
  void onViewChanged(HasViews hasViews);

  @Override
  default void onViewChanged(ViewFinder finder) {
    onViewChanged((HasViews) finder);
  }
}
