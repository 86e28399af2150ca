/*
 * Binds one Qualification to a click handler: create fixes the adapter and the item, and each
 * click calls the adapter's onItemClick with that item and the clicked view.
 */
package unnamed;

import android.view.View;

import com.biz.app.entity.Qualification;
import com.caltanix.sommelier.ui.userinfo.UserLicenceActivity;

public final class UserLicenceItemClickListener implements View.OnClickListener {
  /**
   * The adapter that receives onItemClick; its type is UserLicenceActivity.LicenceAdapter.
   */
  private final UserLicenceActivity.LicenceAdapter itemHolder;

  private final Qualification qualification;

  private UserLicenceItemClickListener(UserLicenceActivity.LicenceAdapter itemHolder,
      Qualification qualification) {
    this.itemHolder = itemHolder;
    this.qualification = qualification;
  }

  public static View.OnClickListener create(UserLicenceActivity.LicenceAdapter itemHolder,
      Qualification qualification) {
    return new UserLicenceItemClickListener(itemHolder, qualification);
  }

  @Override public void onClick(View view) {
    itemHolder.onItemClick(qualification, view);
  }
}
