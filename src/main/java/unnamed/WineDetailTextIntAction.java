/*
 * Lets an Integer Observable update one TextView through the captured WineDetailViewModel. The
 * model and view are final, so each instance serves a single text view.
 */
package unnamed;

import android.widget.TextView;

import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Binds a TextView to a stream of Integer values handled by updateFavoriteText.
 */
public final class WineDetailTextIntAction implements Action1 {
  private final WineDetailViewModel model;

  private final TextView view;

  private WineDetailTextIntAction(WineDetailViewModel model, TextView view) {
    this.model = model;
    this.view = view;
  }

  @Override
  public void call(Object arg) {
    // The cast accepts only a boxed Integer, so a stream of Long values must use
    // WineDetailTextLongAction. An emitted 3L would throw ClassCastException here.
    model.updateFavoriteText(view, (Integer) arg);
  }

  public static Action1 create(WineDetailViewModel model, TextView view) {
    return new WineDetailTextIntAction(model, view);
  }

  private static Action1 createInstance(WineDetailViewModel model, TextView view) {
    return new WineDetailTextIntAction(model, view);
  }
}
