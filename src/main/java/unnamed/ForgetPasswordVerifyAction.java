/*
 * Wraps a ForgetPasswordActivity as a raw Action1, so an rx click stream reaches its static verify
 * handler.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.ForgetPasswordActivity;

import rx.functions.Action1;

/**
 * Sends each click of the next button to ForgetPasswordActivity.notifyVerifyStart.
 */
public final class ForgetPasswordVerifyAction implements Action1 {
  private final ForgetPasswordActivity activity;

  private ForgetPasswordVerifyAction(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(ForgetPasswordActivity activity) {
    return new ForgetPasswordVerifyAction(activity);
  }

  @Override
  public void call(Object obj) {
    // Passes the activity and the emitted object through unchanged, without checking the object's
    // type.
    ForgetPasswordActivity.notifyVerifyStart(activity, obj);
  }
}
