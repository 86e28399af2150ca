/*
 * Connects the recycler's load-more callback to the comment fragment: when more items are asked
 * for, the three counts the recycler reports go unchanged, with the bound fragment, to the static
 * loadCommentsFor, and no counting or filtering happens in this class.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.sommelier.fragment.SommelierDetailCommentFragment;

public final class CommentMoreListener implements OnMoreListener {
  private final SommelierDetailCommentFragment fragment;

  private CommentMoreListener(SommelierDetailCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static OnMoreListener create(SommelierDetailCommentFragment fragment) {
    return new CommentMoreListener(fragment);
  }

  @Override public void onMoreAsked(int overallItemsCount, int itemsBeforeMore,
      int maxLastVisiblePosition) {
    SommelierDetailCommentFragment.loadCommentsFor(fragment, overallItemsCount, itemsBeforeMore,
        maxLastVisiblePosition);
  }
}
