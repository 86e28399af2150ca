package unnamed;

import android.view.View;

import com.biz.app.im.entity.CmdMessage;
import com.caltanix.sommelier.base.BaseSommelierActivity;

/**
 * Captures the same pair as CmdMessageClickListener, but clicks go to onCallCustomerClick with
 * the message and view.
 */
public final class CmdMessageSecondaryClickListener implements View.OnClickListener {
  private final BaseSommelierActivity activity;
  private final CmdMessage message;

  private CmdMessageSecondaryClickListener(BaseSommelierActivity activity, CmdMessage message) {
    this.activity = activity;
    this.message = message;
  }

  public static View.OnClickListener create(BaseSommelierActivity activity, CmdMessage message) {
    return new CmdMessageSecondaryClickListener(activity, message);
  }

  @Override public void onClick(View view) {
    activity.onCallCustomerClick(message, view);
  }
}
