package unnamed;

/**
 * {@link ViewFinder} under the name WatchCourseActivity_ uses.
 */
public interface HasViews extends ViewFinder {}
