/*
 * Adds view binding and launching to UploadPhotoActivity, in a fixed order. onCreate copies the
 * editMode extra, registers itself for view-change notices around super.onCreate, then sets
 * activity_upload_photo. Each setContentView overload notifies viewNotifier once the layout is in
 * place. onViewChanged fills the view fields, wires the two buttons and calls setupPage last.
 * IntentBuilder_ builds the launching intent and stores the flag under the same extra key.
 */
package com.caltanix.sommelier.ui.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

/**
 * Subclass that reads the edit-mode extra, binds the activity_upload_photo views and their clicks,
 * and routes the gallery (1) and camera (2) results.
 */
public final class UploadPhotoActivity_ extends UploadPhotoActivity implements ViewFinder, ViewChangedListener {

    /**
     * Shared by injectExtras and IntentBuilder_.isEdit; if only one side changes, the flag is
     * lost.
     */
    public static final String EDIT_MODE_EXTRA = "editMode";
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewNotifier is the current notifier only while this registers and super.onCreate runs;
        // the previous one is put back right after.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
        // Read before super.onCreate, so editMode is already set when the parent's onCreate runs.
        injectExtras();
        InjectionHelper.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_upload_photo);
    }

    private void injectExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras, or no such key, editMode keeps its current value.
        if (extras != null && extras.containsKey(EDIT_MODE_EXTRA)) {
            editMode = extras.getBoolean(EDIT_MODE_EXTRA);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only once the layout is set, so the lookups in onViewChanged can find its
        // views.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        photoView = (CustomDraweeView) hasViews.findViewById(R.id.iv_photo_updated);
        editAddButton = (ImageButton) hasViews.findViewById(R.id.btn_edit_add);
        deletePhotoButton = (ImageButton) hasViews.findViewById(R.id.btn_delete_photo);
        optionalLayout = (LinearLayout) hasViews.findViewById(R.id.optionalLayout);
        uploadPhotoIcon = (ImageView) hasViews.findViewById(R.id.ivUploadPhoto);
        uploadPhotoText = (TextView) hasViews.findViewById(R.id.tvUploadPhoto);
        // One listener serves both buttons; onPhotoButtonClick receives the tapped view.
        View.OnClickListener photoButtonListener = view -> onPhotoButtonClick(view);
        // findViewById returns null for an id missing from the layout, so a listener is set only
        // on buttons that were found.
        if (editAddButton != null) {
            editAddButton.setOnClickListener(photoButtonListener);
        }
        if (deletePhotoButton != null) {
            deletePhotoButton.setOnClickListener(photoButtonListener);
        }
        // Runs after every view field above is assigned.
        setupPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by super.
        switch (requestCode) {
            case 1:
                onGalleryResult(resultCode, data);
                break;
            case 2:
                onCameraResult(resultCode, data);
                break;
        }
    }

    public static class IntentBuilder_ extends IntentBuilderBase<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, UploadPhotoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can get the result back. Any other context starts the screen
            // plainly, and passes the options only from JELLY_BEAN (API 16), where startActivity
            // accepts a Bundle.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ isEdit(boolean editMode) {
            return super.extra(EDIT_MODE_EXTRA, editMode);
        }
    }
}
