/*
 * Connects a SwipeRefreshLayout refresh callback to CollectionCourseFragment.refreshData, using
 * the fragment captured at creation.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionCourseFragment;

public final class CollectionCourseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CollectionCourseFragment fragment;

    private CollectionCourseRefreshListener(CollectionCourseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returned as the OnRefreshListener interface, since the constructor is private.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(CollectionCourseFragment fragment) {
        return new CollectionCourseRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(CollectionCourseFragment fragment) {
        return new CollectionCourseRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // Each refresh calls refreshData once, with no arguments or checks.
        fragment.refreshData();
    }
}
