package unnamed;

import android.view.View;

public final class WineDetailImageClickListener implements View.OnClickListener {
  /**
   * This listener holds no state, so one shared instance serves every clicked image view.
   */
  private static final WineDetailImageClickListener instance = new WineDetailImageClickListener();

  private WineDetailImageClickListener() {
  }

  @Override
  public void onClick(View v) {
    // The banner image is only made clickable; a click does nothing, as in the host's own listener.
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }
}
