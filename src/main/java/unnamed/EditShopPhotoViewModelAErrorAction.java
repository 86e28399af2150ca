/*
 * Binds one EditShopPhotoViewModel at creation so that an untyped Action1 error callback can
 * deliver each failure to that model.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.model.EditShopPhotoViewModel;

import rx.functions.Action1;

/**
 * Error callback that routes a failure to EditShopPhotoViewModel.reportUploadError for the bound
 * model.
 */
public final class EditShopPhotoViewModelAErrorAction implements Action1 {

  private final EditShopPhotoViewModel model;

  private EditShopPhotoViewModelAErrorAction(EditShopPhotoViewModel model) {
    this.model = model;
  }

  public static Action1 create(EditShopPhotoViewModel model) {
    return new EditShopPhotoViewModelAErrorAction(model);
  }

  private static Action1 newInstance(EditShopPhotoViewModel model) {
    return new EditShopPhotoViewModelAErrorAction(model);
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable fails the cast with ClassCastException before the model is
    // reached. A null value passes the cast and is handed on unchanged.
    model.reportUploadError((Throwable) value);
  }
}
