package unnamed;

import android.view.View;

import com.caltanix.sommelier.base.BaseSommelierActivity;

/**
 * Sends each click, with its view, to the activity's _lambda$handleMessage$7.
 */
public final class ActivityClickListener implements View.OnClickListener {
  private final BaseSommelierActivity activity;

  private ActivityClickListener(BaseSommelierActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity._lambda$handleMessage$7(view);
  }

  public static View.OnClickListener create(BaseSommelierActivity activity) {
    return new ActivityClickListener(activity);
  }
}
