package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

public final class WineDetailImageClickListener implements View.OnClickListener {
  /**
   * This listener holds no state, so one shared instance serves every clicked image view.
   */
  private static final WineDetailImageClickListener instance = new WineDetailImageClickListener();

  private WineDetailImageClickListener() {
  }

  @Override
  public void onClick(View v) {
    WineDetailViewModel.ImageHolderView.clearClickStatic(v);
  }

  public static View.OnClickListener getInstance() {
    return instance;
  }
}
