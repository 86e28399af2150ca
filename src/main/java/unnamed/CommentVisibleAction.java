/*
 * Forwards each Boolean-cast emission, with the bound fragment, to the static applyAdapterFor, in
 * the same shape as CommentEnabledAction but feeding a different fragment method.
 */
package unnamed;

import com.caltanix.sommelier.ui.sommelier.fragment.SommelierDetailCommentFragment;

import rx.functions.Action1;

public final class CommentVisibleAction implements Action1 {
  private final SommelierDetailCommentFragment fragment;

  private CommentVisibleAction(SommelierDetailCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(SommelierDetailCommentFragment fragment) {
    return new CommentVisibleAction(fragment);
  }

  /**
   * Any non-Boolean value throws ClassCastException; null passes the cast as is.
   */
  @Override public void call(Object value) {
    SommelierDetailCommentFragment.applyAdapterFor(fragment, (Boolean) value);
  }
}
