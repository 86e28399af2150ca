/*
 * Shows a user's profile page. After views are bound, initViews sets up the tag adapters, the view
 * model and a four-column photo grid, then asks the view model to load the user info. Each load
 * uses a fresh subscriber whose onNext hands a non-null UserInfo to bindUserInfo. That method
 * stores it in userInfo and fills the header, qualification cards, photos, personal details, tags
 * and comments. Click handlers read the stored userInfo to open the avatar viewer or the comment
 * list, and launch edit screens under one request code; a result carrying the refresh flag starts
 * another load.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.entity.Qualification;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.DividerItemDecoration;
import com.biz.app.widget.Toolbar;
import com.biz.http.util.Lists;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.ImageActivity;
import com.caltanix.sommelier.ui.product.CommentListActivity;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailCommentAdapter;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;
import com.caltanix.sommelier.utils.StringFormatUtils;
import com.caltanix.sommelier.view.CustomerRatingBar;
import com.caltanix.sommelier.view.FlowTag.FlowTagLayout;
import com.caltanix.sommelier.view.FlowTag.TagAdapter;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnActivityResult;
import unnamed.OnClickIds;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_user_page)
public class UserInfoActivity extends BaseSommelierActivity {

    /**
     * Boolean extra read from an edit screen's result Intent; when true, onEditResult reloads the
     * user info, and a missing extra counts as false.
     */
    public static final String EXTRA_IS_REFRESH = "isrefresh";
    /**
     * Shared by all three edit screens launched from onClick, so onEditResult cannot tell which
     * one returned; any of them can request a reload.
     */
    public static final int REQUEST_EDIT = 0;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.iv_photo)
    CustomDraweeView photoView;
    @ViewById(R.id.tv_name)
    TextView nameView;
    @ViewById(R.id.tv_tag)
    ImageView tagIcon;
    @ViewById(R.id.tv_deal_num)
    TextView dealNumView;
    @ViewById(R.id.tv_id)
    TextView idView;
    @ViewById(R.id.ratingbar_user)
    CustomerRatingBar ratingBar;
    @ViewById(R.id.tv_score)
    TextView scoreView;
    @ViewById(R.id.tv_sign)
    TextView signView;
    @ViewById(R.id.tv_level)
    TextView levelView;
    @ViewById(R.id.tv_price)
    TextView priceView;
    @ViewById(R.id.sdv_card_1)
    CustomDraweeView card1Image;
    @ViewById(R.id.tv_card_1)
    TextView card1Text;
    @ViewById(R.id.ll_card_1)
    LinearLayout card1Layout;
    @ViewById(R.id.sdv_card_2)
    CustomDraweeView card2Image;
    @ViewById(R.id.tv_card_2)
    TextView card2Text;
    @ViewById(R.id.ll_card_2)
    LinearLayout card2Layout;
    @ViewById(R.id.ll_cards)
    LinearLayout cardsLayout;
    @ViewById(R.id.rv_photo)
    RecyclerView photoRecycler;
    @ViewById(R.id.tv_sex)
    TextView sexView;
    @ViewById(R.id.tv_age)
    TextView ageView;
    @ViewById(R.id.tv_zodiac)
    TextView zodiacView;
    @ViewById(R.id.tv_blood)
    TextView bloodView;
    @ViewById(R.id.et_height)
    TextView heightView;
    @ViewById(R.id.et_weight)
    TextView weightView;
    @ViewById(R.id.tags_loves)
    FlowTagLayout lovesTagLayout;
    @ViewById(R.id.tags_body)
    FlowTagLayout bodyTagLayout;
    @ViewById(R.id.svServiceSommelierComment)
    RecyclerView commentRecycler;
    @ViewById(R.id.tvMoreComment)
    TextView moreCommentView;
    @ViewById(R.id.tvCommentAmount)
    TextView commentAmountView;

    /**
     * Last UserInfo delivered by a load; null until the first non-null result arrives. onClick and
     * openCommentList check it before use, and it is passed as-is to the info editor.
     */
    private UserInfo userInfo;
    /**
     * Created in initViews and told about onDestroy; every load goes through it.
     */
    private UserInfoViewModel viewModel;
    private UserPhotoRecyclerViewAdapter photoAdapter;

    private TagAdapter<String> lovesAdapter;
    private TagAdapter<String> bodyAdapter;
    private RecyclerView.LayoutManager commentLayoutManager;
    private SommelierDetailCommentAdapter commentAdapter;

    /**
     * Order matters: the tag adapters must be attached and the photo adapter created before
     * loadUserInfo, because bindUserInfo writes to lovesAdapter, bodyAdapter and photoAdapter
     * without null checks.
     */
    @AfterViews
    void initViews() {

        toolbar.setRealTitle(this, this.getResources().getString(R.string.app_name));

        lovesAdapter = new TagAdapter<>(this);
        bodyAdapter = new TagAdapter<>(this);
        lovesTagLayout.setAdapter(lovesAdapter);
        bodyTagLayout.setAdapter(bodyAdapter);

        viewModel = new UserInfoViewModel(this);
        initViewModel(viewModel);

        setupPhotoList();

        viewModel.loadUserInfo(createSubscriber());

    }

    private void setupPhotoList() {
        // Four columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false);
        photoRecycler.setLayoutManager(layoutManager);
        photoRecycler.setItemAnimator(new DefaultItemAnimator());
        // Both decorations use the same 10dp gap, converted to pixels for the screen density; they
        // differ only in their second argument.
        photoRecycler.addItemDecoration(new DividerItemDecoration(this, 1, Utils.dip2px(this, 10.0F), 0));
        photoRecycler.addItemDecoration(new DividerItemDecoration(this, 0, Utils.dip2px(this, 10.0F), 0));
        photoAdapter = new UserPhotoRecyclerViewAdapter(this, false, 9);
        photoRecycler.setAdapter(photoAdapter);
    }


    /**
     * Returns a new raw Subscriber on each call; initViews and onEditResult each build one per
     * load. Errors and completion are only logged, so a failed load leaves whatever was bound
     * before, or the unfilled layout.
     */
    public Subscriber createSubscriber() {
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
                // Items are cast to UserInfo, so the view model must emit only UserInfo objects; a
                // null item passes the cast and is ignored in handleUserInfo.
                handleUserInfo((UserInfo) o);
            }

            public void handleUserInfo(UserInfo info) {
                Log.e("TAG", "==UI onNext==" + info);
                if (info != null) {
                    bindUserInfo(info);
                }
            }

        };
    }

    /**
     * Overwrites every displayed field from info on each call, so a reload after an edit replaces
     * the whole screen, and the tag lists are reset even when the new data is empty.
     */
    private void bindUserInfo(UserInfo info) {
        userInfo = info;
        //photo
        LoadImageUtil.Builder().load(userInfo.getIconpath()).defaultBack().http().build().displayImage(photoView);
        //nick
        nameView.setText(info.getUsername());

        //加V
        tagIcon.setVisibility(info.isCertified() ? View.VISIBLE : View.GONE);
        //接单
        dealNumView.setText("接单" + info.getOrdernum() + "次");
        //ID
        idView.setText("ID:" + info.getId());

        // 评分
        ratingBar.setStar((float) info.getScore());
        // The rating bar gets the raw score while the label divides by ten: a score of 45 shows as
        // "4.5分".
        scoreView.setText((info.getScore() / 10.0) + "分");
        //个性签名
        signView.setText(info.getRemark());

        //level
        levelView.setText(info.getLevelText());
        //price
        priceView.setText(PriceUtil.formatRMB(info.getPrice()) + "/2小时");
        //资格证
        bindQualifications(info);
        //Photos
        List<String> photos = info.getPhotos();
        // Unlike the tag lists below, the photo list is passed without a null or empty check.
        photoAdapter.setList(photos);

        sexView.setText(StringFormatUtils.getSexStr(info.getGender()));
        ageView.setText(String.valueOf(info.getAge()));
        zodiacView.setText(StringFormatUtils.getZodiacStr(info.getZodiac()));
        // Null or empty blood type shows nothing; otherwise the suffix 型 is appended, so "A"
        // becomes "A型".
        bloodView.setText(StringUtils.isNullOrEmpty(info.getBloodType()) ? "" : info.getBloodType() + "型");
        heightView.setText(String.valueOf(info.getStature()));
        weightView.setText(String.valueOf(info.getWeight()));

        List<String> talents = info.getTalents();
        // A null or empty list clears the tag adapter; the same holds for the body tags
        // below.
        if (talents != null && !talents.isEmpty()) {
            lovesAdapter.clearAndAddAll(talents);
        } else {
            lovesAdapter.clearAndAddAll(new ArrayList<String>());
        }

        List<String> excellentParts = info.getExcellentParts();
        if (excellentParts != null && !excellentParts.isEmpty()) {
            bodyAdapter.clearAndAddAll(excellentParts);
        } else {
            bodyAdapter.clearAndAddAll(new ArrayList<String>());
        }

        // The count label comes from getCommentAmount, separately from the comment list bound
        // next, so it is set even when that list is hidden.
        commentAmountView.setText("(" + info.getCommentAmount() + ")");
        bindComments(info);
    }

    //绑定证书列表
    private void bindQualifications(UserInfo info) {
        // Each card image is a quarter of the screen width minus 50dp, with height width/1.33. For
        // example, on a 1080px screen where 50dp is 150px, (1080-150)/4 = 232px wide and
        // (int)(232/1.33) = 174px high.
        int screenWidth = Utils.getDisplayMetrics(this).widthPixels;

        LinearLayout.LayoutParams params;
        int imgWidth = (screenWidth - Utils.dip2px(50.0F)) / 4;
        int imgHeight = (int) (imgWidth / 1.33);

        // Each image gets its own LayoutParams instance rather than sharing one.
        params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        card1Image.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        card2Image.setLayoutParams(params);

        List<Qualification> qualifications = info.getQualifications();
        // Null or empty hides the whole card row; otherwise only the first two qualifications are
        // shown, and later entries are ignored.
        if (qualifications != null && !qualifications.isEmpty()) {
            cardsLayout.setVisibility(View.VISIBLE);

            card1Layout.setVisibility(View.VISIBLE);
            int size = qualifications.size();
            Qualification qualification = qualifications.get(0);
            LoadImageUtil.Builder().http().load(qualification.getPath()).defaultBack().build().displayImage(card1Image);
            card1Text.setText(qualification.getDesc());

            // Reached only with a non-empty list, so this means size == 1: the second card becomes
            // INVISIBLE, which keeps its space in the layout, unlike GONE.
            if (1 <= size && size < 2) {
                card2Layout.setVisibility(View.INVISIBLE);
            } else {
                card2Layout.setVisibility(View.VISIBLE);
                Qualification secondQualification = qualifications.get(1);
                LoadImageUtil.Builder().http().load(secondQualification.getPath()).defaultBack().build().displayImage(card2Image);
                card2Text.setText(secondQualification.getDesc());
            }
        } else {
            cardsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.onDestroy();
    }

    /**
     * One handler for five clickable ids. The avatar tap does nothing until userInfo is loaded,
     * and the three edit screens all return under REQUEST_EDIT.
     */
    @OnClickIds({R.id.iv_photo, R.id.tv_card_edit, R.id.tv_photo_edit, R.id.tv_info_edit, R.id.tvMoreComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                if (userInfo == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                intent.putExtra("position", 0);
                // ImageActivity gets a one-item list holding the avatar path and starts at index
                // 0.
                intent.putExtra("image_list", Lists.newArrayList(userInfo.getIconpath()));
                startActivity(intent);
                break;
            case R.id.tv_card_edit:
                UserLicenceActivity_.intentFor(this).startForResult(REQUEST_EDIT);
                break;
            case R.id.tv_photo_edit:
                UserPhotosActivity_.intentFor(this).startForResult(REQUEST_EDIT);
                break;
            case R.id.tv_info_edit:
                // Passes the current userInfo to the editor, which is still null if tapped before
                // the first load delivers.
                EditUserInfoActivity_.intent(UserInfoActivity.this).userInfo(userInfo).startForResult(REQUEST_EDIT);
                break;
            case R.id.tvMoreComment:
                openCommentList(); //打开评论列表界面
                break;
        }
    }

    // Reloads the user info when an edit screen reports a change
    @OnActivityResult(REQUEST_EDIT)
    void onEditResult(int resultCode, Intent data) {
        // Needs both RESULT_OK and a non-null Intent; cancelling the editor or returning without
        // the flag leaves the screen as it is.
        if (resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra(EXTRA_IS_REFRESH, false)) {
                viewModel.loadUserInfo(createSubscriber());
            }
        }
    }

    /**
     * Null or empty comments hide the list. Otherwise a new LinearLayoutManager and adapter
     * replace any from an earlier bind, so a reload shows only the new comments.
     */
    public void bindComments(UserInfo info) {
        if (info.getComments() == null || info.getComments().size() == 0) {
            commentRecycler.setVisibility(View.GONE);
        } else {
            commentRecycler.setVisibility(View.VISIBLE);
            commentLayoutManager = new LinearLayoutManager(this);
            commentRecycler.setLayoutManager(commentLayoutManager);
            commentAdapter = new SommelierDetailCommentAdapter(this);
            commentAdapter.setList(info.getComments());
            commentRecycler.setAdapter(commentAdapter);
        }
    }


    /**
     * Opens the full comment list only when userInfo is loaded and reports at least one comment,
     * passing the user id and the review endpoint string from resources; otherwise it shows a
     * toast saying there are no more comments.
     */
    public void openCommentList() {
        if (userInfo != null && userInfo.getCommentAmount() > 0) {
            Intent intent = new Intent(getActivity(), CommentListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("id", userInfo.getId());
            bundle.putString("url", getString(R.string.api_review_sommelier));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showToast("没有更多评论了！");
        }
    }
}
