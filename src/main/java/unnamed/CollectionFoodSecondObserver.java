/*
 * ObserverAdapter of Boolean that forwards each emitted value to
 * CollectionFoodFragment.updateLoadCount on the fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionFoodFragment;

public final class CollectionFoodSecondObserver implements ObserverAdapter<Boolean> {

    private final CollectionFoodFragment fragment;

    private CollectionFoodSecondObserver(CollectionFoodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Public factory, typed as ObserverAdapter, because the constructor is private.
     */
    public static ObserverAdapter<Boolean> create(CollectionFoodFragment fragment) {
        return new CollectionFoodSecondObserver(fragment);
    }

    private static ObserverAdapter<Boolean> newInstance(CollectionFoodFragment fragment) {
        return new CollectionFoodSecondObserver(fragment);
    }

    @Override
    public void onNext(Boolean result) {
        // The Boolean passes through unchanged, so a null emission reaches updateLoadCount as
        // null.
        fragment.updateLoadCount(result);
    }
}
