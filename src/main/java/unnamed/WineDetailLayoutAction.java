/*
 * Feeds each emitted String array to the captured WineDetailViewModel so that it can fill one
 * LinearLayout. The layout and model are final, so each instance targets one container.
 */
package unnamed;

import android.widget.LinearLayout;

import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Passes each emitted String array, with the captured layout, to showPictures.
 */
public final class WineDetailLayoutAction implements Action1 {
  private final WineDetailViewModel model;

  /**
   * This layout reaches showPictures on every emission, so subscribing twice sends both streams
   * into the same container.
   */
  private final LinearLayout layout;

  private WineDetailLayoutAction(WineDetailViewModel model, LinearLayout layout) {
    this.model = model;
    this.layout = layout;
  }

  @Override
  public void call(Object arg) {
    // A value that is not a String array throws ClassCastException.
    model.showPictures(layout, (String[]) arg);
  }

  public static Action1 create(WineDetailViewModel model, LinearLayout layout) {
    return new WineDetailLayoutAction(model, layout);
  }

  private static Action1 createInstance(WineDetailViewModel model, LinearLayout layout) {
    return new WineDetailLayoutAction(model, layout);
  }
}
