/*
 * Casts each Rx emission to Boolean and hands it, with the bound activity, to the static
 * forwardSubmitSuccess; a non-Boolean value throws ClassCastException before the activity is
 * reached.
 */
package unnamed;

import com.caltanix.sommelier.ui.userinfo.EditUserInfoActivity;

import rx.functions.Action1;

public final class EditUserInfoBooleanAction implements Action1 {
  private final EditUserInfoActivity activity;

  private EditUserInfoBooleanAction(EditUserInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EditUserInfoActivity activity) {
    return new EditUserInfoBooleanAction(activity);
  }

  @Override public void call(Object value) {
    EditUserInfoActivity.forwardSubmitSuccess(activity, (Boolean) value);
  }
}
