/*
 * An OnSubscribe with no state that hands each incoming Subscriber to the static
 * SettingsViewModel.clearCacheAsync, which does the emitting.
 */
package unnamed;

import com.caltanix.sommelier.ui.setting.model.SettingsViewModel;

import rx.Observable;
import rx.Subscriber;

public final class SettingsViewModelSubscribeBAction implements Observable.OnSubscribe {

  /**
   * One instance is built when the class loads and shared, because the action has no fields.
   */
  private static final SettingsViewModelSubscribeBAction instance = new SettingsViewModelSubscribeBAction();

  private SettingsViewModelSubscribeBAction() {
  }

  public static Observable.OnSubscribe getInstance() {
    return instance;
  }

  @Override
  public void call(Object subscriber) {
    // Used as the source of Observable.create, this runs once for each subscription, so every
    // subscriber starts its own clearCacheAsync call.
    SettingsViewModel.clearCacheAsync((Subscriber) subscriber);
  }
}
