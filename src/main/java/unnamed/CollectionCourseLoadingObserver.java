/*
 * Adapts a CollectionCourseFragment into an ObserverAdapter of Boolean, so each emitted value goes
 * to the fragment's onLoadFinished.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionCourseFragment;

public final class CollectionCourseLoadingObserver implements ObserverAdapter<Boolean> {

    /**
     * Fixed at creation, so every onNext reaches this one fragment.
     */
    private final CollectionCourseFragment fragment;

    private CollectionCourseLoadingObserver(CollectionCourseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Public way to build one, since the constructor is private.
     */
    public static ObserverAdapter<Boolean> create(CollectionCourseFragment fragment) {
        return new CollectionCourseLoadingObserver(fragment);
    }

    private static ObserverAdapter<Boolean> newInstance(CollectionCourseFragment fragment) {
        return new CollectionCourseLoadingObserver(fragment);
    }

    @Override
    public void onNext(Boolean result) {
        // Passed unchanged, with no null check.
        fragment.onLoadFinished(result);
    }
}
