/*
 * Wraps a ForgetPasswordActivity as a raw Action1, so an rx click stream can reach the activity's
 * static handler.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.ForgetPasswordActivity;

import rx.functions.Action1;

/**
 * Sends each click of the send-code button to ForgetPasswordActivity.notifySendCodeStart.
 */
public final class ForgetPasswordSendCodeAction implements Action1 {
  private final ForgetPasswordActivity activity;

  private ForgetPasswordSendCodeAction(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ForgetPasswordActivity activity) {
    return new ForgetPasswordSendCodeAction(activity);
  }

  @Override
  public void call(Object obj) {
    // Passes the activity and the emitted object through as they are; the object's type is not
    // checked here.
    ForgetPasswordActivity.notifySendCodeStart(activity, obj);
  }
}
