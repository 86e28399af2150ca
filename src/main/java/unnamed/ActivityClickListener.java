/*
 * Wraps one BaseSommelierActivity as a View.OnClickListener. The constructor is private, so create
 * is the only way to build one, and the activity stays bound for the listener's whole life.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.base.BaseSommelierActivity;

/**
 * Sends each click, with its view, to the activity's onCloseCmdMessageClick.
 */
public final class ActivityClickListener implements View.OnClickListener {
  private final BaseSommelierActivity activity;

  private ActivityClickListener(BaseSommelierActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onCloseCmdMessageClick(view);
  }

  public static View.OnClickListener create(BaseSommelierActivity activity) {
    return new ActivityClickListener(activity);
  }
}
