/*
 * Shows certificate entries (Qualification objects) in a two-column grid and lets the user replace
 * their photos. initView loads the list into LicenceAdapter, and tapping a cell stores it in
 * currentQualification and opens the photo popup. The camera or gallery choice comes back through
 * onCameraResult or onGalleryResult. Each handler uploads the picked file with shopPhotoViewModel,
 * writes the returned path into the tapped entry and appends that entry to the qualifications
 * field. The save button sends that field, then the screen finishes with an "isrefresh" result.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.entity.Qualification;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.DividerItemDecoration;
import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.register.model.EditShopPhotoViewModel;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.ChangePhotoPopupwindow;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnActivityResult;
import unnamed.ViewById;

@ActivityLayout(value = R.layout.activity_user_licence_layout)
public class UserLicenceActivity extends BaseSommelierActivity implements ChangePhotoPopupwindow.ChangePhotoCallBack {
    @ViewById(value = R.id.toolbar)
    Toolbar toolbar;
    @ViewById(value = R.id.recyclerview)
    RecyclerView recyclerView;
    private UserInfoViewModel userInfoViewModel;
    private EditShopPhotoViewModel shopPhotoViewModel;
    private LicenceAdapter adapter;
    private ChangePhotoPopupwindow photoPopup;
    private Uri photoUri;
    private String photoPath;
    /**
     * Set by onItemClick and read by both upload callbacks; it is never cleared, so any later
     * upload lands on the last tapped entry, and before any tap an upload's path is dropped.
     */
    private Qualification currentQualification;
    /**
     * Starts empty and loading does not fill it: showQualifications hands the adapter its own
     * list. The field holds only entries given a new photo during this visit, and that is what
     * saveLicences sends.
     */
    private List<Qualification> qualifications = new ArrayList<>();

    @AfterViews
    void initView() {
        toolbar.setRealTitle(this, getResources().getString(R.string.text_professional_certificate));
        toolbar.setNavigationIcon(R.drawable.ic_close);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.text_save);
        // Built once here and measured against the toolbar, so onItemClick only has to show it;
        // this activity receives its selectCamera and selectPhoto callbacks.
        photoPopup = new ChangePhotoPopupwindow(this, this, ChangePhotoPopupwindow.getWidgetHeight(toolbar),
                2);
        setupRecyclerView();
        userInfoViewModel = new UserInfoViewModel(this);
        shopPhotoViewModel = new EditShopPhotoViewModel(this);
        initViewModel(userInfoViewModel);
        initViewModel(shopPhotoViewModel);
        bindUi(RxUtil.click(btn_right), v -> saveLicences(v));
        // The lambda's parameter shadows the field of the same name, so the loaded list goes only
        // to the adapter.
        userInfoViewModel.loadQualificationList(qualifications -> showQualifications(qualifications));
    }

    public void saveLicences(Object v) {
        dismissKeyboard();
        setProgressVisible(true);
        // The second argument is the field, not the loaded list; finishWithResult ignores the list
        // it is given and only hides progress and closes.
        userInfoViewModel.saveQualifications(qualifications -> finishWithResult(qualifications), qualifications);
    }

    public void finishWithResult(List<Qualification> qualifications) {
        setProgressVisible(false);
        // Only the boolean "isrefresh" travels back with RESULT_OK; the saved list is not put in
        // the intent.
        setResult(RESULT_OK, new Intent().putExtra("isrefresh", true));
        finish();
    }

    public void showQualifications(List<Qualification> qualifications) {
        // The adapter keeps the very objects returned, so setPath in the upload callbacks changes
        // what it draws once notifyDataSetChanged runs.
        adapter = new LicenceAdapter(qualifications);
        recyclerView.setAdapter(adapter);
    }

    private void setupRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The two decorations differ only in their second argument; both use a 15dp gap.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, Utils.dip2px(getActivity(), 15.0F), 0));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0, Utils.dip2px(getActivity(), 15.0F), 0));
    }

    /**
     * Binds each entry's image, description and status icon, and answers
     * FlexibleDividerDecoration's colour and size queries with red_light and 15dp.
     */
    public class LicenceAdapter extends BaseRecyclerViewAdapter implements FlexibleDividerDecoration.ColorProvider, FlexibleDividerDecoration.SizeProvider {
        private List<Qualification> qualifications;

        public LicenceAdapter(List<Qualification> qualifications) {
            super(UserLicenceActivity.this);
            this.qualifications = qualifications;
        }

        @Override
        public int getItemViewType(int position) {
            return qualifications.size();
        }

        @Override
        public LicenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_upload_licence_layout, parent, false);
            return new LicenceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            LicenceViewHolder viewHolder = (LicenceViewHolder) holder;
            // After an upload, setPath has changed this value, so the next bind loads the new
            // image.
            Qualification qualification = qualifications.get(position);
            LoadImageUtil.Builder().
                    load(qualification.getPath()).
                    defaultBack().http().build().
                    displayImage(viewHolder.image);
            viewHolder.nameText.setText(qualification.getDesc());
            // Status -5 shows the qualification_fail icon and 0 the qualification_ing icon; any
            // other value hides it. The explicit GONE matters because a recycled holder keeps its
            // last visibility.
            if (qualification.getStatus() == -5) {
                Drawable drawable = DrawableHelper.getDrawable(R.drawable.vector_drawable_qualification_fail);
                viewHolder.statusIcon.setImageDrawable(drawable);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
            } else if (qualification.getStatus() == 0) {
                Drawable drawable = DrawableHelper.getDrawable(R.drawable.vector_drawable_qualification_ing);
                viewHolder.statusIcon.setImageDrawable(drawable);
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusIcon.setVisibility(View.GONE);
            }
            // The listener captures the entry object, not its position, so a tap always targets
            // the entry that was bound.
            holder.itemView.setOnClickListener(v -> onItemClick(qualification, v));
        }

        public void onItemClick(Qualification qualification, View v) {
            // Kept in the activity because the photo arrives only after another screen returns and
            // the upload finishes.
            currentQualification = qualification;
            photoPopup.showPopupWindow(getActivity().getToolbar());
        }

        @Override
        public int getItemCount() {
            return qualifications.size();
        }

        @Override
        public int dividerColor(int position, RecyclerView parent) {
            return getActivity().getResources().getColor(R.color.red_light);
        }

        @Override
        public int dividerSize(int position, RecyclerView parent) {
            return Utils.dip2px(parent.getContext(), 15.0F);
        }
    }

    /**
     * Static, so it holds no activity reference; the three views are looked up once per inflated
     * cell and reused on rebind.
     */
    static class LicenceViewHolder extends BaseViewHolder {
        private CustomDraweeView image;
        private TextView nameText;
        private ImageView statusIcon;

        public LicenceViewHolder(View itemView) {
            super(itemView);
            image = (CustomDraweeView) itemView.findViewById(R.id.ivLicenseImg);
            nameText = (TextView) itemView.findViewById(R.id.tvLicenseName);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_tag);
        }
    }

    @Override
    public void selectCamera() {
        // onCameraResult ignores its Intent and reads the file location from this field, so it
        // must be set before the camera returns.
        photoUri = Utils.goCamera(this);
    }

    @Override
    public void selectPhoto() {
        Utils.goGallery(this);
    }

    /**
     * Reached for request code 1 through UserLicenceActivity_.onActivityResult; the picked content
     * Uri is resolved to a file path, uploaded, and the returned path goes to addQualification.
     */
    @OnActivityResult(1)
    void onGalleryResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            Uri url = data.getData();
            photoPath = Utils.getPath(getActivity(), url);
            shopPhotoViewModel.upload(photoPath, path -> addQualification(path));
        }
    }

    /**
     * Does nothing unless a certificate was tapped first. The tapped entry is appended to the
     * qualifications field if not already there, and the adapter is refreshed.
     */
    public void addQualification(String path) {
        if (currentQualification != null) {
            currentQualification.setPath(path);
            if (!qualifications.contains(currentQualification)) {
                qualifications.add(currentQualification);
            }
            // Refreshes every cell, since the changed entry's position is not tracked.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached for request code 2; the file uploaded is the one at photoUri's path, and the
     * returned path goes to addQualificationRecord.
     */
    @OnActivityResult(2)
    void onCameraResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // A null photoUri means selectCamera recorded nothing, and the result is ignored.
            if (photoUri != null) {
                photoPath = photoUri.getPath();
                shopPhotoViewModel.upload(photoPath, path -> addQualificationRecord(path));
            }
        }
    }

    /**
     * Same steps as addQualification: no tapped entry means no change; otherwise the path is
     * replaced, the entry is appended unless contains already finds it, and the grid redraws.
     */
    public void addQualificationRecord(String path) {
        if (currentQualification != null) {
            currentQualification.setPath(path);
            if (!qualifications.contains(currentQualification)) {
                qualifications.add(currentQualification);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
