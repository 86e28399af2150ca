/*
 * An error Action1 with no state that passes each Throwable to the static
 * SettingsViewModel.onCacheSizeError.
 */
package unnamed;

import com.caltanix.sommelier.ui.setting.model.SettingsViewModel;

import rx.functions.Action1;

public final class SettingsViewModelErrorAction implements Action1 {

  /**
   * One instance is built when the class loads and shared, because the action has no fields.
   */
  private static final SettingsViewModelErrorAction instance = new SettingsViewModelErrorAction();

  private SettingsViewModelErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    // A value that is not a Throwable fails the cast with ClassCastException.
    SettingsViewModel.onCacheSizeError((Throwable) value);
  }
}
