/*
 * Lets a Long Observable update one TextView through the captured WineDetailViewModel. The model
 * and view are final, so each instance serves a single text view.
 */
package unnamed;

import android.widget.TextView;

import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

/**
 * Binds a TextView to a stream of counts. Each emitted Long goes to onCartCountChanged.
 */
public final class WineDetailTextLongAction implements Action1 {
  private final WineDetailViewModel model;

  private final TextView view;

  private WineDetailTextLongAction(WineDetailViewModel model, TextView view) {
    this.model = model;
    this.view = view;
  }

  @Override
  public void call(Object arg) {
    // Boxed types do not convert, so an Integer emission, even 3, throws ClassCastException here.
    // Integer streams belong with WineDetailTextIntAction.
    model.onCartCountChanged(view, (Long) arg);
  }

  public static Action1 create(WineDetailViewModel model, TextView view) {
    return new WineDetailTextLongAction(model, view);
  }

  private static Action1 createInstance(WineDetailViewModel model, TextView view) {
    return new WineDetailTextLongAction(model, view);
  }
}
