/*
 * Bridges the list's OnMoreListener callback to CollectionCourseFragment.loadMore on the fragment
 * held from creation.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionCourseFragment;

public final class CollectionCourseMoreListener implements OnMoreListener {

    private final CollectionCourseFragment fragment;

    private CollectionCourseMoreListener(CollectionCourseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returned as the plain OnMoreListener interface, since the constructor is private.
     */
    public static OnMoreListener create(CollectionCourseFragment fragment) {
        return new CollectionCourseMoreListener(fragment);
    }

    private static OnMoreListener newInstance(CollectionCourseFragment fragment) {
        return new CollectionCourseMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // All three counts from the list are forwarded in the same order, unchanged and unchecked.
        fragment.loadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}
