/*
 * Turns a view click into a chat callback: create pairs one activity with one CmdMessage, and
 * every click passes that same message and the clicked view to the activity's onChatClick.
 */
package unnamed;

import android.view.View;

import com.biz.app.im.entity.CmdMessage;
import com.caltanix.sommelier.base.BaseSommelierActivity;

public final class CmdMessageClickListener implements View.OnClickListener {
  private final BaseSommelierActivity activity;
  private final CmdMessage message;

  /**
   * Private, so instances come only from create.
   */
  private CmdMessageClickListener(BaseSommelierActivity activity, CmdMessage message) {
    this.activity = activity;
    this.message = message;
  }

  public static View.OnClickListener create(BaseSommelierActivity activity, CmdMessage message) {
    return new CmdMessageClickListener(activity, message);
  }

  @Override public void onClick(View view) {
    activity.onChatClick(message, view);
  }
}
