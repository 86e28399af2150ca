/*
 * ObserverAdapter of Boolean that forwards each emitted value to
 * CollectionCourseFragment.updateLoadCount on the fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionCourseFragment;

public final class CollectionCourseSecondObserver implements ObserverAdapter<Boolean> {

    private final CollectionCourseFragment fragment;

    private CollectionCourseSecondObserver(CollectionCourseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Public factory, typed as ObserverAdapter, because the constructor is private.
     */
    public static ObserverAdapter<Boolean> create(CollectionCourseFragment fragment) {
        return new CollectionCourseSecondObserver(fragment);
    }

    private static ObserverAdapter<Boolean> newInstance(CollectionCourseFragment fragment) {
        return new CollectionCourseSecondObserver(fragment);
    }

    @Override
    public void onNext(Boolean result) {
        // The Boolean passes through unchanged, so a null emission reaches updateLoadCount as
        // null.
        fragment.updateLoadCount(result);
    }
}
