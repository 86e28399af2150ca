/*
 * Bridges the SuperRecyclerView OnMoreListener callback to CourseCollectionActivity.loadMore, so
 * the activity gets load-more requests without implementing the interface itself; create supplies
 * the instance bound to one activity.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.promotion.CourseCollectionActivity;

public final class CourseCollectionLoadMoreListener implements OnMoreListener {
    private final CourseCollectionActivity activity;

    private CourseCollectionLoadMoreListener(CourseCollectionActivity activity) {
        this.activity = activity;
    }

    public static OnMoreListener create(CourseCollectionActivity activity) {
        return new CourseCollectionLoadMoreListener(activity);
    }

    private static OnMoreListener newInstance(CourseCollectionActivity activity) {
        return new CourseCollectionLoadMoreListener(activity);
    }

    @Override
    public void onMoreAsked(int itemCount, int itemsBeforeMore, int lastVisiblePosition) {
        // The three counts are forwarded unchanged and in the same order the library passes them
        // to onMoreAsked.
        activity.loadMore(itemCount, itemsBeforeMore, lastVisiblePosition);
    }
}
