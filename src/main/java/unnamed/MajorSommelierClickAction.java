/*
 * A view click listener that carries one MajorSommelierActivity and one GroupDinnerDetails, both
 * fixed at creation, and on each click passes them with the clicked view to the static
 * handleServiceClick.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.ui.sommelier.MajorSommelierActivity;

public final class MajorSommelierClickAction implements View.OnClickListener {

  private final MajorSommelierActivity activity;

  /**
   * Captured when the listener is built. Later changes to which details the activity shows do not
   * change what this listener sends.
   */
  private final GroupDinnerDetails details;

  private MajorSommelierClickAction(MajorSommelierActivity activity, GroupDinnerDetails details) {
    this.activity = activity;
    this.details = details;
  }

  public static View.OnClickListener create(MajorSommelierActivity activity,
      GroupDinnerDetails details) {
    return new MajorSommelierClickAction(activity, details);
  }

  private static View.OnClickListener newInstance(MajorSommelierActivity activity,
      GroupDinnerDetails details) {
    return new MajorSommelierClickAction(activity, details);
  }

  @Override
  public void onClick(View view) {
    // The activity goes in as an argument because handleServiceClick is static.
    MajorSommelierActivity.handleServiceClick(activity, details, view);
  }
}
