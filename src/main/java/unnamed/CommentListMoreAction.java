/*
 * Passes the recycler view's more-items callback on to CommentListActivity.onLoadMore. Its three
 * int arguments go through unchanged and in the same order, so the meaning of each is decided by
 * the activity.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.CommentListActivity;

public final class CommentListMoreAction implements OnMoreListener {
  private final CommentListActivity activity;

  private CommentListMoreAction(CommentListActivity activity) {
    this.activity = activity;
  }

  public static OnMoreListener create(CommentListActivity activity) {
    return new CommentListMoreAction(activity);
  }

  private static OnMoreListener newInstance(CommentListActivity activity) {
    return new CommentListMoreAction(activity);
  }

  @Override
  public void onMoreAsked(int i, int i2, int i3) {
    this.activity.onLoadMore(i, i2, i3);
  }
}
