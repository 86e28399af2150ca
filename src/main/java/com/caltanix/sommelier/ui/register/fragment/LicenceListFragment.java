/*
 * Collects one photo for each licence the server asks for, then submits the list. initViews builds
 * two view models, the photo popup and a two-column grid, then loads the licences into the
 * adapter. Tapping a tile stores it in currentQualification and shows the popup. Its camera or
 * gallery choice starts a capture; the result with code 2 or 1 is uploaded through photoViewModel,
 * and the returned path is written onto that tile. The toolbar's right button sends the adapter's
 * list to viewModel.register.
 */
package com.caltanix.sommelier.ui.register.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseActivity;
import com.biz.app.base.BaseFragment;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.entity.Qualification;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.register.BindingWithdrawActivity_;
import com.caltanix.sommelier.ui.register.model.EditShopPhotoViewModel;
import com.caltanix.sommelier.ui.register.model.RegisterViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.ChangePhotoPopupwindow;

import unnamed.AfterViews;
import unnamed.FragmentLayout;
import unnamed.OnActivityResult;
import unnamed.ViewById;

/**
 * For a user who already holds a licence, in place of the online exam: lists the licences the
 * server asks for, a tap on one takes or picks its photo and uploads it, and the toolbar's right
 * button submits them and moves on to binding a payout account, as a passed exam does.
 */
@FragmentLayout(R.layout.fragment_licence_list)
public class LicenceListFragment extends BaseFragment implements ChangePhotoPopupwindow.ChangePhotoCallBack {

    @ViewById(R.id.recyclerview)
    RecyclerView recyclerView;

    private RegisterViewModel viewModel;
    private EditShopPhotoViewModel photoViewModel;
    private LicenceAdapter adapter;
    private ChangePhotoPopupwindow photoPopup;
    /**
     * Location kept from selectCamera; onCameraResult uploads from this path and does not read the
     * returned intent.
     */
    private Uri cameraUri;
    /**
     * The licence last tapped; the uploaded photo is written onto it.
     */
    private Qualification currentQualification;

    @AfterViews
    void initViews() {
        BaseActivity activity = getBaseActivity();
        viewModel = new RegisterViewModel(this);
        photoViewModel = new EditShopPhotoViewModel(this);
        initViewModel(viewModel);
        initViewModel(photoViewModel);
        // Positioned from the toolbar's height; its choices come back through the
        // ChangePhotoCallBack methods below.
        photoPopup = new ChangePhotoPopupwindow(activity, this,
                ChangePhotoPopupwindow.getWidgetHeight(activity.getToolbar()), 2);
        adapter = new LicenceAdapter(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(adapter);
        activity.getBtn_right().setVisibility(View.VISIBLE);
        // Every tap of the right button runs submit, which ignores the emitted value.
        bindUi(RxUtil.click(activity.getBtn_right()), this::submit);
        viewModel.loadQualifications(qualifications -> adapter.setList(qualifications));
    }

    private void submit(Object v) {
        setProgressVisible(true);
        // Sends the adapter's list as it stands, including the paths onPhotoUploaded wrote;
        // progress stays visible until onSubmitted.
        viewModel.register(this::onSubmitted, adapter.getList());
    }

    private void onSubmitted(Boolean success) {
        setProgressVisible(false);
        BindingWithdrawActivity_.intent(getActivity()).start();
        finish();
    }

    @Override
    public void error(String errorMsg) {
        getBaseActivity().error(errorMsg);
    }

    @Override
    public void selectCamera() {
        // A second call replaces the stored location, so only the latest camera request can be
        // uploaded.
        cameraUri = Utils.goCamera(this);
    }

    @Override
    public void selectPhoto() {
        Utils.goGallery(this);
    }

    @OnActivityResult(1)
    void onGalleryResult(int resultCode, Intent data) {
        // A cancelled pick or a missing intent uploads nothing and leaves the tile unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            photoViewModel.upload(Utils.getPath(getActivity(), data.getData()), this::onPhotoUploaded);
        }
    }

    @OnActivityResult(2)
    void onCameraResult(int resultCode, Intent data) {
        // A null cameraUri, meaning selectCamera was not called earlier in this instance, uploads
        // nothing.
        if (resultCode == Activity.RESULT_OK && cameraUri != null) {
            photoViewModel.upload(cameraUri.getPath(), this::onPhotoUploaded);
        }
    }

    private void onPhotoUploaded(String path) {
        // The path goes to the licence tapped last: if another tile is tapped before the upload
        // ends, that tile gets it. With no tile tapped, the path is dropped.
        if (currentQualification != null) {
            currentQualification.setPath(path);
            // Redraws every tile, since the changed position is not tracked.
            adapter.notifyDataSetChanged();
        }
    }

    class LicenceAdapter extends BaseRecyclerViewAdapter<Qualification> {

        LicenceAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(inflater(R.layout.listitem_upload_licence_layout, parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            Qualification qualification = getItem(position);
            CustomDraweeView image = (CustomDraweeView) holder.itemView.findViewById(R.id.ivLicenseImg);
            LoadImageUtil.Builder().load(qualification.getPath()).defaultBack().http().build().displayImage(image);
            ((TextView) holder.itemView.findViewById(R.id.tvLicenseName)).setText(qualification.getDesc());
            // The listener captures the Qualification bound to this row now, so a tap targets that
            // item.
            holder.itemView.setOnClickListener(v -> onLicenceClick(qualification));
        }
    }

    private void onLicenceClick(Qualification qualification) {
        // Stored before the popup opens, so the later upload knows which licence to update.
        currentQualification = qualification;
        photoPopup.showPopupWindow(getBaseActivity().getToolbar());
    }
}
