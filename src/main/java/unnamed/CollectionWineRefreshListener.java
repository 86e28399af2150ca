/*
 * Connects a SwipeRefreshLayout refresh callback to CollectionWineFragment.refreshData, using the
 * fragment captured at creation.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionWineFragment;

public final class CollectionWineRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CollectionWineFragment fragment;

    private CollectionWineRefreshListener(CollectionWineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returned as the OnRefreshListener interface, since the constructor is private.
     */
    public static SwipeRefreshLayout.OnRefreshListener create(CollectionWineFragment fragment) {
        return new CollectionWineRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(CollectionWineFragment fragment) {
        return new CollectionWineRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // Each refresh calls refreshData once, with no arguments or checks.
        fragment.refreshData();
    }
}
