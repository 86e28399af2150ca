/*
 * Ties a click on one photo cell to the adapter: the int position is copied at create, so it stays
 * fixed when the listener is made and does not follow later changes to the list.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.userinfo.UserPhotoRecyclerViewAdapter;

public final class UserPhotoIndexClickListener implements View.OnClickListener {
  private final UserPhotoRecyclerViewAdapter adapter;

  private final int position;

  private UserPhotoIndexClickListener(UserPhotoRecyclerViewAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(UserPhotoRecyclerViewAdapter adapter, int position) {
    return new UserPhotoIndexClickListener(adapter, position);
  }

  /**
   * onPhotoClick receives that fixed position together with the clicked view.
   */
  @Override public void onClick(View view) {
    adapter.onPhotoClick(position, view);
  }
}
