/*
 * Connects a SwipeRefreshLayout pull-to-refresh gesture to CommentListActivity.reloadComments. The
 * listener keeps no state of its own, so each refresh gesture makes exactly one reloadComments
 * call on the activity given to create.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.CommentListActivity;

public final class CommentListRefreshAction implements SwipeRefreshLayout.OnRefreshListener {
  private final CommentListActivity activity;

  private CommentListRefreshAction(CommentListActivity activity) {
    this.activity = activity;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(CommentListActivity activity) {
    return new CommentListRefreshAction(activity);
  }

  private static SwipeRefreshLayout.OnRefreshListener newInstance(CommentListActivity activity) {
    return new CommentListRefreshAction(activity);
  }

  @Override
  public void onRefresh() {
    this.activity.reloadComments();
  }
}
