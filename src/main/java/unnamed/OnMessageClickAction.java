/*
 * A view click listener that carries one BaseSommelierActivity and one CmdMessage, both fixed at
 * creation, and on each click calls onOpenOrderClick with that message and the clicked view.
 */
package unnamed;

import android.view.View;

import com.biz.app.im.entity.CmdMessage;
import com.caltanix.sommelier.base.BaseSommelierActivity;

public final class OnMessageClickAction implements View.OnClickListener {

  private final BaseSommelierActivity activity;

  /**
   * Captured when the listener is built, so each listener stays tied to the one message it was
   * created for.
   */
  private final CmdMessage message;

  private OnMessageClickAction(BaseSommelierActivity activity, CmdMessage message) {
    this.activity = activity;
    this.message = message;
  }

  /**
   * Builds a new listener on every call, so listeners for different messages never share state.
   */
  public static View.OnClickListener create(BaseSommelierActivity activity, CmdMessage message) {
    return new OnMessageClickAction(activity, message);
  }

  private static View.OnClickListener newInstance(BaseSommelierActivity activity, CmdMessage message) {
    return new OnMessageClickAction(activity, message);
  }

  @Override
  public void onClick(View view) {
    activity.onOpenOrderClick(message, view);
  }
}
