/*
 * Lets the user pick or shoot a photo during sign-up, upload it, and then either commit it or
 * return its URL. The popup calls selectCamera or selectPhoto, whose results arrive on request
 * code 2 or 1. Each result passes a file path to the view model's upload, and the upload callbacks
 * show the image and store its URL on the view model. The right toolbar button submits: in edit
 * mode the stored URL goes back to the caller as NEW_IMAGE_URL; otherwise the view model commits
 * and the training screen opens.
 */
package com.caltanix.sommelier.ui.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.register.model.EditShopPhotoViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.ChangePhotoPopupwindow;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.OnActivityResult;
import unnamed.ViewById;
import unnamed.UploadPhotoObjectAction;
import unnamed.UploadPhotoStringFirstAction;
import unnamed.UploadPhotoStringSecondAction;
import unnamed.UploadPhotoBooleanAction;

@ActivityLayout(R.layout.activity_upload_photo)
public class UploadPhotoActivity extends BaseSommelierActivity
        implements ChangePhotoPopupwindow.ChangePhotoCallBack {
    @ViewById(R.id.iv_photo_updated)
    CustomDraweeView photoView;
    @ViewById(R.id.btn_edit_add)
    ImageButton editAddButton;
    @ViewById
    ImageButton deletePhotoButton;
    @ViewById
    LinearLayout optionalLayout;
    @ViewById(R.id.ivUploadPhoto)
    ImageView uploadPhotoIcon;
    @ViewById(R.id.tvUploadPhoto)
    TextView uploadPhotoText;

    /**
     * Set by the caller; true hides the optional section, shows the up arrow and makes submit
     * return a result instead of committing.
     */
    @ActivityExtra
    boolean editMode;

    private ChangePhotoPopupwindow photoPopup;
    /**
     * Where the camera writes its picture; saved and restored with instance state because the
     * activity may be recreated while the camera app is open.
     */
    private Uri cameraUri;
    private EditShopPhotoViewModel viewModel;
    private String imagePath = "";

    @AfterViews
    void setupPage() {
        if (editMode) {
            optionalLayout.setVisibility(View.GONE);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(editMode);
        photoPopup = new ChangePhotoPopupwindow(this, this,
                ChangePhotoPopupwindow.getWidgetHeight(mToolbar), 1);

        mToolbar
                .setRealTitle(UploadPhotoActivity.this, getResources().getString(R.string.text_upload_photo));

        viewModel = new EditShopPhotoViewModel(this);
        initViewModel(viewModel);

        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getResources().getString(R.string.button_commit));

        uploadPhotoIcon.setImageResource(R.drawable.ic_local_sign_up_flow_finished);
        uploadPhotoText.setTextColor(getResources().getColor(R.color.color_sign_up_flow_text_finished));

        // Right-button clicks go through RxUtil and bindUi to an action built for this activity.
        bindUi(RxUtil.click(btn_right), UploadPhotoObjectAction.create(this));
    }

    public static void notifySubmitPhoto(UploadPhotoActivity host, Object v) {
        host.submitPhoto(v);
    }

    private void submitPhoto(Object v) {
        dismissKeyboard();
        setProgressVisible(true);

        if (editMode) {
            Intent result = new Intent();
            result.putExtra("NEW_IMAGE_URL", viewModel.getPhotoUrl());
            setResult(RESULT_OK, result);
            finish();
        } else {
            viewModel.commit(UploadPhotoBooleanAction.create(this));
        }
    }

    public static void notifySubmitSuccess(UploadPhotoActivity host, Boolean success) {
        host.onSubmitSuccess(success);
    }

    /**
     * The Boolean is not read: reaching this callback always hides progress, opens the training
     * screen and finishes this activity.
     */
    private void onSubmitSuccess(Boolean success) {

        setProgressVisible(false);

        TrainingActivity_.intent(this).start();
        finish();
    }

    @OnClickIds({R.id.btn_edit_add, R.id.btn_delete_photo})
    void onPhotoButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_add:
                photoPopup.showPopupWindow(mToolbar);
                break;
            case R.id.btn_delete_photo:
                photoView.setVisibility(View.GONE);
                deletePhotoButton.setVisibility(View.GONE);
                // Clearing the URL means a later edit-mode submit returns a null NEW_IMAGE_URL.
                viewModel.setPhotoUrl(null);

                break;
        }
    }

    @OnActivityResult(value = 2)
    void onCameraResult(int resultCode, Intent data) {

        // Without a cameraUri there is no file to read, so the result is dropped; the
        // instance-state save below keeps the value across recreation.
        if (resultCode == RESULT_OK && cameraUri != null) {

            imagePath = cameraUri.getPath();
            ProgressDialogUtils.show(this, R.string.text_upload_ing);
            viewModel.upload(imagePath, UploadPhotoStringFirstAction.create(this));

        }
    }

    public static void notifyCameraUploaded(UploadPhotoActivity host, String url) {
        host.onCameraUploaded(url);
    }

    /**
     * The view model's URL is set only after the upload returns, so a submit before then sends the
     * previous value.
     */
    private void onCameraUploaded(String url) {
        showPhoto(url);
        viewModel.setPhotoUrl(url);
        ProgressDialogUtils.hideProgress();
    }

    @OnActivityResult(value = 1)
    void onGalleryResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            Uri mImageCaptureUri = data.getData();
            // 通过图片地址得到图片文件的绝对路径
            imagePath = Utils.getPath(getActivity(), mImageCaptureUri);

            ProgressDialogUtils.show(this, R.string.text_upload_ing);
            viewModel.upload(imagePath, UploadPhotoStringSecondAction.create(this));
        }
    }

    public static void notifyGalleryUploaded(UploadPhotoActivity host, String url) {
        host.onGalleryUploaded(url);
    }

    private void onGalleryUploaded(String url) {
        showPhoto(url);
        viewModel.setPhotoUrl(url);
        ProgressDialogUtils.hideProgress();
    }

    private void showPhoto(String url) {
        // Sizes the preview to 158 by 198 dp, converted to pixels, before loading the image into
        // it.
        photoView.setSize(Utils.dip2px(158.0F), Utils.dip2px(198.0F));

        photoView.setVisibility(View.VISIBLE);
        deletePhotoButton.setVisibility(View.VISIBLE);
        LoadImageUtil.Builder().load(url).defaultBack().http().build().displayImage(photoView);
    }

    @Override
    public void selectCamera() {
        cameraUri = Utils.goCamera(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pending camera target so that onCameraResult can find the picture after the
        // activity is recreated.
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    @Override
    public void selectPhoto() {
        Utils.goGallery(this);
    }
}
