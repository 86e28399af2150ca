/*
 * An OnSubscribe with no state that hands each incoming Subscriber to the static
 * SettingsViewModel.computeCacheSize, which does the emitting.
 */
package unnamed;

import com.caltanix.sommelier.ui.setting.model.SettingsViewModel;

import rx.Observable;
import rx.Subscriber;

public final class SettingsViewModelSubscribeAction implements Observable.OnSubscribe {

  /**
   * One instance is built when the class loads and shared, because the action has no fields.
   */
  private static final SettingsViewModelSubscribeAction instance = new SettingsViewModelSubscribeAction();

  private SettingsViewModelSubscribeAction() {
  }

  public static Observable.OnSubscribe getInstance() {
    return instance;
  }

  @Override
  public void call(Object subscriber) {
    // Used as the source of Observable.create, this runs once for each subscription, so every
    // subscriber triggers its own computeCacheSize call.
    SettingsViewModel.computeCacheSize((Subscriber) subscriber);
  }
}
