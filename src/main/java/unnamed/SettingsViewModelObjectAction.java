/*
 * An Action1 with no state that hands each emitted value, of any type and without a cast, to the
 * static SettingsViewModel.ignoreResult.
 */
package unnamed;

import com.caltanix.sommelier.ui.setting.model.SettingsViewModel;

import rx.functions.Action1;

public final class SettingsViewModelObjectAction implements Action1 {

  /**
   * One instance is built when the class loads and shared, because the action has no fields.
   */
  private static final SettingsViewModelObjectAction instance = new SettingsViewModelObjectAction();

  private SettingsViewModelObjectAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    SettingsViewModel.ignoreResult(value);
  }
}
