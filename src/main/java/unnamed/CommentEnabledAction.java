/*
 * Bridges an Rx Action1 to the comment fragment: each emitted value is cast to Boolean and handed,
 * with the bound fragment, to the static finishLoadMoreFor.
 */
package unnamed;

import com.caltanix.sommelier.ui.sommelier.fragment.SommelierDetailCommentFragment;

import rx.functions.Action1;

public final class CommentEnabledAction implements Action1 {
  private final SommelierDetailCommentFragment fragment;

  private CommentEnabledAction(SommelierDetailCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SommelierDetailCommentFragment fragment) {
    return new CommentEnabledAction(fragment);
  }

  /**
   * A non-Boolean emission throws ClassCastException here; null passes the cast.
   */
  @Override public void call(Object value) {
    SommelierDetailCommentFragment.finishLoadMoreFor(fragment, (Boolean) value);
  }
}
