/*
 * ObserverAdapter of Boolean that hands each emitted value to
 * CollectionCourseFragment.resetAdapter on the fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionCourseFragment;

public final class CollectionCourseThirdObserver implements ObserverAdapter<Boolean> {

    private final CollectionCourseFragment fragment;

    private CollectionCourseThirdObserver(CollectionCourseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Public factory, typed as ObserverAdapter, because the constructor is private.
     */
    public static ObserverAdapter<Boolean> create(CollectionCourseFragment fragment) {
        return new CollectionCourseThirdObserver(fragment);
    }

    private static ObserverAdapter<Boolean> newInstance(CollectionCourseFragment fragment) {
        return new CollectionCourseThirdObserver(fragment);
    }

    @Override
    public void onNext(Boolean result) {
        // The Boolean passes through unchanged, so a null emission reaches resetAdapter as null.
        fragment.resetAdapter(result);
    }
}
