/*
 * Adapts a CollectionFoodFragment into an ObserverAdapter of Boolean, so each emitted value goes
 * to the fragment's onLoadFinished.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionFoodFragment;

public final class CollectionFoodLoadingObserver implements ObserverAdapter<Boolean> {

    /**
     * Fixed at creation, so every onNext reaches this one fragment.
     */
    private final CollectionFoodFragment fragment;

    private CollectionFoodLoadingObserver(CollectionFoodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Public way to build one, since the constructor is private.
     */
    public static ObserverAdapter<Boolean> create(CollectionFoodFragment fragment) {
        return new CollectionFoodLoadingObserver(fragment);
    }

    private static ObserverAdapter<Boolean> newInstance(CollectionFoodFragment fragment) {
        return new CollectionFoodLoadingObserver(fragment);
    }

    @Override
    public void onNext(Boolean result) {
        // Passed unchanged, with no null check.
        fragment.onLoadFinished(result);
    }
}
