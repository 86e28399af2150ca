/*
 * Holds a single CourseListAdapter.CourseRemoveListener and keeps no other state. Callers build it
 * through the static create method, because the constructor is private.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.adapter.CourseListAdapter;

/**
 * Observer that forwards each Boolean to CourseRemoveListener.onRemoveResult with the listener
 * captured at creation.
 */
public final class CourseAdapterObserver implements ObserverAdapter<Boolean> {

    /**
     * Set once in the constructor and never replaced.
     */
    private final CourseListAdapter.CourseRemoveListener listener;

    private CourseAdapterObserver(CourseListAdapter.CourseRemoveListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the ObserverAdapter interface type, so callers never depend on this class directly.
     */
    public static ObserverAdapter<Boolean> create(CourseListAdapter.CourseRemoveListener listener) {
        return new CourseAdapterObserver(listener);
    }

    private static ObserverAdapter<Boolean> newInstance(CourseListAdapter.CourseRemoveListener listener) {
        return new CourseAdapterObserver(listener);
    }

    @Override
    public void onNext(Boolean result) {
        // A null Boolean passes through unchecked to onRemoveResult.
        listener.onRemoveResult(result);
    }
}
