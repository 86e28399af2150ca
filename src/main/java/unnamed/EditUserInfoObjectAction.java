/*
 * Forwards every Rx emission uncast to the static forwardSubmitRequested with the bound activity,
 * so values of any type, null included, reach it without a ClassCastException here.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.EditUserInfoActivity;

import rx.functions.Action1;

public final class EditUserInfoObjectAction implements Action1 {
  private final EditUserInfoActivity activity;

  private EditUserInfoObjectAction(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EditUserInfoActivity activity) {
    return new EditUserInfoObjectAction(activity);
  }

  @Override public void call(Object value) {
    EditUserInfoActivity.forwardSubmitRequested(activity, value);
  }
}
