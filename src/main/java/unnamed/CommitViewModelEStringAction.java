package unnamed;

import com.caltanix.sommelier.ui.register.model.CommitViewModel;

import rx.functions.Action1;

/**
 * Hands each String emitted to it on to CommitViewModel.updateRemark for the model bound at
 * creation.
 */
public final class CommitViewModelEStringAction implements Action1 {

  private final CommitViewModel model;

  private CommitViewModelEStringAction(CommitViewModel model) {
    this.model = model;
  }

  public static Action1 create(CommitViewModel model) {
    return new CommitViewModelEStringAction(model);
  }

  private static Action1 newInstance(CommitViewModel model) {
    return new CommitViewModelEStringAction(model);
  }

  @Override
  public void call(Object value) {
    // A value of another type throws ClassCastException here, and null passes through.
    model.updateRemark((String) value);
  }
}
