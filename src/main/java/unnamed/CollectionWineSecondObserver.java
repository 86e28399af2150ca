/*
 * ObserverAdapter of Boolean that forwards each emitted value to
 * CollectionWineFragment.updateLoadCount on the fragment captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionWineFragment;

public final class CollectionWineSecondObserver implements ObserverAdapter<Boolean> {

    private final CollectionWineFragment fragment;

    private CollectionWineSecondObserver(CollectionWineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Public factory, typed as ObserverAdapter, because the constructor is private.
     */
    public static ObserverAdapter<Boolean> create(CollectionWineFragment fragment) {
        return new CollectionWineSecondObserver(fragment);
    }

    private static ObserverAdapter<Boolean> newInstance(CollectionWineFragment fragment) {
        return new CollectionWineSecondObserver(fragment);
    }

    @Override
    public void onNext(Boolean result) {
        // The Boolean passes through unchanged, so a null emission reaches updateLoadCount as
        // null.
        fragment.updateLoadCount(result);
    }
}
