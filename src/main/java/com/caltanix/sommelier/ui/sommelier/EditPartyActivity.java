/*
 * Form that collects photos, a description and a price for the schema given by customerId, and
 * uploads them as one commit. The photo grid's list always ends with an empty string that acts as
 * the add cell. An AddPhotoEvent opens the camera or gallery popup; the chosen file is uploaded
 * through UserInfoViewModel, and the path it calls back with is inserted just before that cell.
 * The commit button runs submit, which validates all three inputs and, on success, uploads through
 * BanquestschemaInfoViewModel, returns a refresh result, posts EditPartyInfo and finishes. The
 * toolbar's close icon goes to EditPartyCloseListener, which reads the same view fields.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.util.Utils;
import com.biz.app.widget.DividerItemDecoration;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.EditPartyInfo;
import com.caltanix.sommelier.model.entity.AddPhotoEvent;
import com.caltanix.sommelier.ui.sommelier.model.BanquestschemaInfoViewModel;
import com.caltanix.sommelier.ui.userinfo.UserPhotoRecyclerViewAdapter;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;
import com.caltanix.sommelier.view.ChangePhotoPopupwindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.OnActivityResult;
import unnamed.ViewById;
import unnamed.EditPartyActivityStringAction;
import unnamed.EditPartyActivityBStringAction;

@ActivityLayout(R.layout.activity_edit_party)
public class EditPartyActivity extends BaseSommelierActivity implements ChangePhotoPopupwindow.ChangePhotoCallBack {

    private UserPhotoRecyclerViewAdapter photoAdapter;
    private ChangePhotoPopupwindow changePhotoPopup;
    /**
     * Set when the camera is launched and read in onCameraResult; it is saved and restored with
     * instance state so it survives recreation of the activity.
     */
    private Uri cameraUri;
    private UserInfoViewModel userInfoViewModel;
    private BanquestschemaInfoViewModel schemaViewModel;

    /**
     * The "id" extra: the schema that this screen supplements, sent with the commit.
     */
    @ActivityExtra
    long customerId;

    @ViewById
    RecyclerView photoList;
    @ViewById
    EditText descriptionEdit;
    @ViewById
    EditText priceEdit;
    @ViewById
    TextView counterView;
    @ViewById
    LinearLayout rootLayout;

    /**
     * Each submit sets them from the fields as they are then. EditPartyCloseListener reads the
     * fields themselves, since these are unset before the first submit.
     */
    boolean hasPhotos = false;
    boolean hasDescription = false;

    private boolean hasPrice = false;


    private void setupPhotoList() {
        // Four columns with vertical scrolling, with 10 dp dividers added in both directions.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        photoList.setLayoutManager(layoutManager);
        photoList.setItemAnimator(new DefaultItemAnimator());
        photoList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, Utils.dip2px(this, 10), 0));
        photoList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, Utils.dip2px(this, 10), 0));
        photoAdapter = new UserPhotoRecyclerViewAdapter(EditPartyActivity.this, true, 2);
        photoList.setAdapter(photoAdapter);
    }

    @AfterViews
    void initViews() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_edit_party));
        mToolbar.setNavigationIcon(R.drawable.ic_close);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.button_commit);

        photoAdapter = new UserPhotoRecyclerViewAdapter(EditPartyActivity.this, true, 12);
        schemaViewModel = new BanquestschemaInfoViewModel(this);
        initViewModel(schemaViewModel);

        userInfoViewModel = new UserInfoViewModel(this);
        initViewModel(userInfoViewModel);

        setupPhotoList();
        addDescriptionWatcher();
        // Observable.just emits at subscribe time on this thread, so the grid is filled before
        // initViews returns: the empty list plus the add cell.
        Observable.just(new ArrayList()).subscribe(createPhotoSubscriber());

        // Closing asks before discarding unless all three inputs are empty.
        mToolbar.setNavigationOnClickListener(new EditPartyCloseListener(this));

    }


    public Subscriber createPhotoSubscriber() {
        return new Subscriber() {
            @Override
            public void onCompleted() {
                Log.e("TAG", "==UI onCompleted==");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "==UI onError==" + e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                showPhotos((List) o);
            }

            public void showPhotos(List<String> photos) {
                Log.e("TAG", "==UI onNext==" + photos.toString());

                if (photos != null) {
                    // This trailing "" is the add cell that insertGalleryPhoto and
                    // insertCameraPhoto insert in front of.
                    photos.add("");
                    photoAdapter.setList(photos);
                }

            }
        };
    }

    public void onEventMainThread(AddPhotoEvent event) {
        // The popup is built on the first event and reused after that, shown against the toolbar.
        if (changePhotoPopup == null) {
            changePhotoPopup = new ChangePhotoPopupwindow(this, this, ChangePhotoPopupwindow.getWidgetHeight(mToolbar), 3);
        }
        changePhotoPopup.showPopupWindow(mToolbar);
    }

    @OnClickIds({R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:

                submit();

                break;
        }
    }

    public void addDescriptionWatcher() {

        descriptionEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                selectionStart = descriptionEdit.getSelectionStart();
                selectionEnd = descriptionEdit.getSelectionEnd();

                // The count shown is the length of the sequence kept from beforeTextChanged, out
                // of 3000; nothing here blocks longer text.
                counterView.setText("(" + previousText.length() + "/3000)");

            }
        });
    }

    public void submit() {
        // A copy, so the grid keeps its add cell whatever the server answers. The first "" is
        // removed before counting photos; every failure branch below adds it back.
        List<String> photoList = new ArrayList<>(photoAdapter.getList());
        photoList.remove("");

        hasPhotos = photoList != null && photoList.size() != 0;


        // Whitespace-only text counts as a description, since only the empty string is rejected.
        hasDescription = descriptionEdit.getText().toString() != null && !(descriptionEdit.getText().toString().equals(""));

        // isValidAmount shows its own toast on failure, which is why the price branch below adds
        // no message.
        hasPrice = isValidAmount(priceEdit.getText().toString());


        // All three must hold. The price goes up as an int in hundredths, so "88.8" is sent as
        // 8880 after Math.round.
        if (hasPhotos && hasDescription && hasPrice) {
            schemaViewModel.uploadBanquestschemaInfo(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // The caller gets RESULT_OK with isrefresh set to true, and other listeners
                    // get an EditPartyInfo event, before the screen closes.
                    setResult(RESULT_OK, new Intent().putExtra("isrefresh", true));
                    EventBus.getDefault().post(new EditPartyInfo(true));
                    finish();
                }
            }, photoList, descriptionEdit.getText().toString(), (int) Math.round(Double.parseDouble(priceEdit.getText().toString()) * 100), customerId);
        } else {
            // Checked in the order price, description, photos, so only the first missing input is
            // reported; only the missing-photo branch hands the list back to the adapter.
            if (!hasPrice) {
                photoList.add("");
            } else if (!hasDescription) {
                photoList.add("");
                showToast("定制说明为空,请添加");
            } else if (!hasPhotos) {
                photoList.add("");
                showToast("请上传照片");
                photoAdapter.setList(photoList);
            }

        }


    }

    @Override
    public void selectCamera() {
        // Keeps the Uri the camera will write to, which onCameraResult needs.
        cameraUri = Utils.goCamera(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the Uri saved in onSaveInstanceState; it may be null if the camera was never
        // opened.
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    @Override
    public void selectPhoto() {
        Utils.goGallery(this);
    }

    /**
     * Request code 1; a cancelled pick leaves the grid and the dialog untouched.
     */
    @OnActivityResult(1)
    void onGalleryResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            String path = Utils.getPath(this, data.getData());
            // The progress dialog is hidden only in insertGalleryPhoto, when the upload calls
            // back.
            ProgressDialogUtils.show(this, R.string.text_upload_ing, false);
            userInfoViewModel.uploadPhoto(path, EditPartyActivityStringAction.create(this));
        }
    }

    // Called back with the uploaded gallery photo.
    public static void addGalleryPhoto(EditPartyActivity activity, String path) {
        activity.insertGalleryPhoto(path);
    }

    private void insertGalleryPhoto(String path) {
        // Inserting at count minus one keeps the add cell last: with [a, ""] the count is 2, the
        // new path goes to index 1, and the list becomes [a, path, ""].
        photoAdapter.addItemByPostion(photoAdapter.getItemCount() - 1, path);
        ProgressDialogUtils.hideProgress();
    }

    @OnActivityResult(2)
    void onCameraResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 2; without a saved Uri the result is dropped and no upload starts.
            if (cameraUri != null) {
                // The file path comes straight from the path part of the Uri.
                String filePath = cameraUri.getPath();
                ProgressDialogUtils.show(this, R.string.text_upload_ing, false);
                userInfoViewModel.uploadPhoto(filePath, EditPartyActivityBStringAction.create(this));
            }
        }
    }

    // Called back with the uploaded camera photo.
    public static void addCameraPhoto(EditPartyActivity activity, String path) {
        activity.insertCameraPhoto(path);
    }

    private void insertCameraPhoto(String path) {

        // Same insertion as insertGalleryPhoto, keeping the add cell last.
        photoAdapter.addItemByPostion(photoAdapter.getItemCount() - 1, path);
        ProgressDialogUtils.hideProgress();
    }

    public Boolean isValidAmount(String amount) {
        boolean result;
        try {
            Double.parseDouble(amount);
            result = true;
        } catch (Exception e) {

            // A null or empty amount gets one toast and any other unparsable text gets another;
            // both return false.
            if (amount != null && !amount.isEmpty()) {
                showToast("请输入合法金额");
            } else {
                showToast("金额为空,请输入金额");

            }
            result = false;

        }

        return result;
    }
}
