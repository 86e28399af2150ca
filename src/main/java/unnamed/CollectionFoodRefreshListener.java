/*
 * Connects a SwipeRefreshLayout refresh callback to CollectionFoodFragment.refreshData, using the
 * fragment captured at creation.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionFoodFragment;

public final class CollectionFoodRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CollectionFoodFragment fragment;

    private CollectionFoodRefreshListener(CollectionFoodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returned as the OnRefreshListener interface, since the constructor is private.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(CollectionFoodFragment fragment) {
        return new CollectionFoodRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(CollectionFoodFragment fragment) {
        return new CollectionFoodRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // Each refresh calls refreshData once, with no arguments or checks.
        fragment.refreshData();
    }
}
