/*
 * Calls the static WineDetailViewModel.updateFavoriteMenu with the captured MenuItem and each
 * emitted Integer. Only the menu item is captured, not a model.
 */
package unnamed;

import android.view.MenuItem;

import com.caltanix.sommelier.ui.product.model.WineDetailViewModel;

import rx.functions.Action1;

public final class WineDetailMenuAction implements Action1 {
  private final MenuItem item;

  private WineDetailMenuAction(MenuItem item) {
    this.item = item;
  }

  @Override
  public void call(Object arg) {
    // The cast requires a boxed Integer, so an emitted Long, even 1L, throws ClassCastException.
    WineDetailViewModel.updateFavoriteMenu(item, (Integer) arg);
  }

  public static Action1 create(MenuItem item) {
    return new WineDetailMenuAction(item);
  }

  private static Action1 createInstance(MenuItem item) {
    return new WineDetailMenuAction(item);
  }
}
