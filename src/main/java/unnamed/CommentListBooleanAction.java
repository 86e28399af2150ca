package unnamed;

import com.caltanix.sommelier.ui.product.CommentListActivity;

import rx.functions.Action1;

public final class CommentListBooleanAction implements Action1 {
  private final CommentListActivity activity;

  private CommentListBooleanAction(CommentListActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(CommentListActivity activity) {
    return new CommentListBooleanAction(activity);
  }

  private static Action1 newInstance(CommentListActivity activity) {
    return new CommentListBooleanAction(activity);
  }

  @Override
  public void call(Object obj) {
    // A non-Boolean item throws ClassCastException at this cast. A null item passes through to
    // setLoadCount unchanged.
    this.activity.setLoadCount((Boolean) obj);
  }
}
