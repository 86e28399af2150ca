/*
 * Binds one photo path to a click: each click calls the adapter's onDeleteClick with the path
 * fixed at create and the clicked view, so the path, not a list position, identifies the photo.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.userinfo.UserPhotoRecyclerViewAdapter;

public final class UserPhotoPathClickListener implements View.OnClickListener {
  private final UserPhotoRecyclerViewAdapter adapter;

  private final String path;

  private UserPhotoPathClickListener(UserPhotoRecyclerViewAdapter adapter, String path) {
    this.adapter = adapter;
    this.path = path;
  }

  public static View.OnClickListener create(UserPhotoRecyclerViewAdapter adapter, String path) {
    return new UserPhotoPathClickListener(adapter, path);
  }

  @Override public void onClick(View view) {
    adapter.onDeleteClick(path, view);
  }
}
