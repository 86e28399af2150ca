/*
 * Action1 bound to one EditPartyActivity. It passes each emitted String, with that activity, to
 * the static addCameraPhoto.
 */
package unnamed;

import com.caltanix.sommelier.ui.sommelier.EditPartyActivity;

import rx.functions.Action1;

public final class EditPartyActivityBStringAction implements Action1 {

  private final EditPartyActivity activity;

  private EditPartyActivityBStringAction(EditPartyActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(EditPartyActivity activity) {
    return new EditPartyActivityBStringAction(activity);
  }

  private static Action1 newInstance(EditPartyActivity activity) {
    return new EditPartyActivityBStringAction(activity);
  }

  @Override
  public void call(Object value) {
    // The activity is passed as an argument because addCameraPhoto is static. A value that is not
    // a String fails the cast.
    EditPartyActivity.addCameraPhoto(activity, (String) value);
  }
}
