/*
 * Routes a list-dialog selection to the static forwardItemSelected together with a TextView and a
 * List captured at create, so the handler gets the chosen index and text alongside that fixed view
 * and list.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.caltanix.sommelier.ui.userinfo.EditUserInfoActivity;

import java.util.List;

public final class EditUserInfoListCallback implements MaterialDialog.ListCallback {
  private final TextView view;
  /**
   * Raw List, so element types are not checked in this class.
   */
  private final List list;

  private EditUserInfoListCallback(TextView view,
      List list) {
    this.view = view;
    this.list = list;
  }

  public static MaterialDialog.ListCallback create(TextView view, List list) {
    return new EditUserInfoListCallback(view, list);
  }

  @Override public void onSelection(MaterialDialog dialog, View itemView, int which,
      CharSequence text) {
    EditUserInfoActivity.forwardItemSelected(view, list, dialog, itemView, which, text);
  }
}
