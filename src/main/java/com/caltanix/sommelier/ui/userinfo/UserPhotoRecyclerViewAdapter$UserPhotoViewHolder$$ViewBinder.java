/*
 * Sets and clears UserPhotoViewHolder's two views by id; ButterKnife.bind in the holder's
 * constructor locates this class by its name.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;

public class UserPhotoRecyclerViewAdapter$UserPhotoViewHolder$$ViewBinder<T extends UserPhotoRecyclerViewAdapter.UserPhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails, quoting the field name, if the layout lacks the id, so
    // list_item_user_photo must contain iv_photo and btn_delete_photo.
    target.mIvPhoto = (CustomDraweeView) finder.castView(finder.findRequiredView(source, R.id.iv_photo, "field 'mIvPhoto'"), R.id.iv_photo, "field 'mIvPhoto'");
    target.btnDeletePhoto = (ImageButton) finder.castView(finder.findRequiredView(source, R.id.btn_delete_photo, "field 'btnDeletePhoto'"), R.id.btn_delete_photo, "field 'btnDeletePhoto'");
  }

  public void unbindViews(T target) {
    // Clearing both fields drops the holder's references to its views.
    target.mIvPhoto = null;
    target.btnDeletePhoto = null;
  }
}
