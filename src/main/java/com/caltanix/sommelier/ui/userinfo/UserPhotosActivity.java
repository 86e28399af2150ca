/*
 * Edits the user's personal photos in a four-column grid, limited to nine by the adapter's
 * add-cell check. loadUserPhotos feeds showPhotos, which appends an empty entry for the add cell.
 * Tapping that cell arrives as an AddPhotoEvent and opens the camera/gallery popup. Picked images
 * go through compressPhoto, are uploaded and are inserted just before the add cell. Save strips
 * the add entry, sets the list on the view model and commits; success finishes with an "isrefresh"
 * result.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.util.Utils;
import com.biz.app.widget.DividerItemDecoration;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.AddPhotoEvent;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;
import com.caltanix.sommelier.utils.BitmapUtil;
import com.caltanix.sommelier.view.ChangePhotoPopupwindow;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnActivityResult;
import unnamed.OnClickIds;
import unnamed.ViewById;

@ActivityLayout(value = R.layout.activity_user_photos)
public class UserPhotosActivity extends BaseSommelierActivity implements ChangePhotoPopupwindow.ChangePhotoCallBack {
    @ViewById(value = R.id.tv_tips)
    TextView tipsView;
    @ViewById(value = R.id.recyclerview)
    RecyclerView recyclerView;
    private UserInfoViewModel userInfoViewModel;
    private UserPhotoRecyclerViewAdapter photoAdapter;
    private ChangePhotoPopupwindow photoPopup;
    private Uri photoUri;

    @AfterViews
    void initView() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_personal_phone));
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.text_save);
        userInfoViewModel = new UserInfoViewModel(this);
        initViewModel(userInfoViewModel);
        setupRecyclerView();
        // Must come after setupRecyclerView, because showPhotos writes into photoAdapter.
        userInfoViewModel.loadUserPhotos(createSubscriber());
    }

    public Subscriber createSubscriber() {
        Subscriber subscriber = new Subscriber<List<String>>() {
            @Override
            public void onNext(List<String> list) {
                showPhotos(list);
            }

            @Override
            public void onCompleted() {
                Log.e("TAG", "==UI onCompleted==");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "==UI onError==" + e.getMessage());
            }

            public void showPhotos(List<String> photos) {
                Log.e("TAG", "==UI onNext==" + photos.toString());
                // add is called on the emitted list, so the view model must emit a mutable list.
                if (photos != null) {
                    // trailing empty entry is the "add photo" cell
                    photos.add("");
                    photoAdapter.setList(photos);
                }
            }
        };
        return subscriber;
    }

    /**
     * Called back only when the server took the list; a refusal reaches error() and the screen stays.
     */
    private Subscriber createCommitSubscriber() {
        return new Subscriber<List<String>>() {
            @Override
            public void onNext(List<String> list) {
                // Any emitted list counts as success; its contents are ignored.
                setResult(RESULT_OK, new Intent().putExtra("isrefresh", true));
                finish();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "==UI onError==" + e.getMessage());
            }
        };
    }

    private void setupRecyclerView() {
        // Four columns match the adapter's quarter-width cells; edit mode and the maximum of nine
        // photos are fixed here.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1, Utils.dip2px(this, 10.0F), 0));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0, Utils.dip2px(this, 10.0F), 0));
        photoAdapter = new UserPhotoRecyclerViewAdapter(this, true, 9);
        recyclerView.setAdapter(photoAdapter);
    }

    public void onEventMainThread(AddPhotoEvent event) {
        // Created on the first add tap and reused afterwards, measured against mToolbar.
        if (photoPopup == null) {
            photoPopup = new ChangePhotoPopupwindow(this, this, ChangePhotoPopupwindow.getWidgetHeight(mToolbar),
                    3);
        }
        photoPopup.showPopupWindow(mToolbar);
    }

    @OnClickIds(R.id.btn_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                List<String> list = new ArrayList<>(photoAdapter.getList());
                // Strips the add cell's empty entry from a copy before sending, so the grid keeps it
                // if the save fails. List.remove(Object) removes only the first "".
                list.remove("");
                userInfoViewModel.setPhotos(list);
                // The screen finishes and returns "isrefresh" once the commit completes.
                userInfoViewModel.commitPhotos(createCommitSubscriber());
                break;
        }
    }

    @Override
    public void selectCamera() {
        photoUri = Utils.goCamera(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the camera Uri lets onCameraResult still find the file if the activity is
        // rebuilt while the camera app is open.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The platform calls this only when a saved state exists, so the Bundle is not null here.
        photoUri = savedInstanceState.getParcelable("photoUri");
    }

    @Override
    public void selectPhoto() {
        Utils.goGallery(this);
    }

    @OnActivityResult(1)
    void onGalleryResult(int resultCode, Intent data) {
        // The picked image is resolved to a path, compressed, then uploaded behind a progress
        // dialog; a null from compressPhoto shows the handling-error toast instead.
        if (resultCode == RESULT_OK) {
            Uri url = data.getData();
            String photoPath = Utils.getPath(this, url);
            photoPath = compressPhoto(photoPath);
            if (photoPath != null) {
                ProgressDialogUtils.show(this, R.string.text_upload_ing, false);
                userInfoViewModel.uploadPhoto(photoPath, path -> addUploadedPhoto(path));
            } else {
                Toast.makeText(this, getResources().getString(R.string.text_upload_image_handle_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void addUploadedPhoto(String path) {
        // getItemCount() - 1 is the add cell's index, so the photo goes just before it. With 3
        // photos plus the add cell, inserting at 3 pushes the add cell to 4. The progress dialog
        // from onGalleryResult closes here.
        photoAdapter.addItemByPostion(photoAdapter.getItemCount() - 1, path);
        ProgressDialogUtils.hideProgress();
    }

    @OnActivityResult(2)
    void onCameraResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Without photoUri there is no file to read, so the result is dropped.
            if (photoUri != null) {
                String photoPath = photoUri.getPath();
                photoPath = compressPhoto(photoPath);
                if (photoPath != null) {
                    ProgressDialogUtils.show(this, R.string.text_upload_ing, false);
                    userInfoViewModel.uploadPhoto(photoPath, path -> addCapturedPhoto(path));
                } else {
                    Toast.makeText(this, getResources().getString(R.string.text_upload_image_handle_error), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void addCapturedPhoto(String path) {
        // Same insertion point as addUploadedPhoto, so the add cell stays last; closes the dialog
        // opened by onCameraResult.
        photoAdapter.addItemByPostion(photoAdapter.getItemCount() - 1, path);
        ProgressDialogUtils.hideProgress();
    }

    /**
     * Decodes the file, passes the bitmap through BitmapUtil.getBitmap, saves it under photoPath
     * and returns the path of BitmapUtil.getFile(photoPath). Returns null when the result of
     * getBitmap is null, on OutOfMemoryError (caught separately because it is an Error, not an
     * Exception), or on any other exception.
     */
    public String compressPhoto(String photoPath) {
        String path = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            bitmap = BitmapUtil.getBitmap(bitmap);
            if (bitmap != null) {
                BitmapUtil.saveBitmap(bitmap, photoPath);
                // Recycling right after saving frees the pixel memory before the upload starts;
                // System.gc() only requests a collection.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
                path = BitmapUtil.getFile(photoPath).getPath();
            }
        } catch (OutOfMemoryError e) {
            path = null;
        } catch (Exception e) {
            path = null;
            e.printStackTrace();
        }
        return path;
    }
}
