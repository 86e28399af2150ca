/*
 * Shows a sommelier's profile and links to the screens that edit it. setupViews creates the tag
 * adapters, the view model and the photo grid before it asks the view model for user info, because
 * the subscriber's bindUserInfo writes into those adapters. bindUserInfo keeps the loaded UserInfo
 * in a field and fills the header, qualification cards, photos, personal fields, tags, comments
 * and up to two services. Click handlers read that field, and the edit screens are all launched
 * with REQUEST_EDIT. onEditResult reloads the profile when an edit screen returns RESULT_OK with
 * isrefresh set. Service images and page URLs are built from the domain that getProductDomain
 * finds.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.entity.Qualification;
import com.biz.app.model.db.InitDaoHelper;
import com.biz.app.model.entity.InitInfo;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.DividerItemDecoration;
import com.biz.app.widget.FlowTag.FlowTagLayout;
import com.biz.app.widget.Toolbar;
import com.biz.http.util.Lists;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.ImageActivity;
import com.caltanix.sommelier.ui.product.CommentListActivity;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailCommentAdapter;
import com.caltanix.sommelier.ui.userinfo.EditUserInfoActivity_;
import com.caltanix.sommelier.ui.userinfo.UserLicenceActivity_;
import com.caltanix.sommelier.ui.userinfo.UserPhotoRecyclerViewAdapter;
import com.caltanix.sommelier.ui.userinfo.UserPhotosActivity_;
import com.caltanix.sommelier.ui.userinfo.model.UserInfoViewModel;
import com.caltanix.sommelier.utils.StringFormatUtils;
import com.caltanix.sommelier.view.CustomerRatingBar;
import com.caltanix.sommelier.view.FlowTag.TagAdapter;
import com.qiniu.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.OnActivityResult;
import unnamed.ViewById;
import unnamed.MajorSommelierClickAction;

/**
 * 主要侍酒师页面
 */
@ActivityLayout(R.layout.activity_sommelier_detail)
public class MajorSommelierActivity extends BaseSommelierActivity {

    @ViewById(R.id.tv_title)
    TextView titleText;
    @ViewById(R.id.btn_right)
    Button rightButton;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.iv_photo)
    CustomDraweeView photoView;
    @ViewById(R.id.tv_name)
    TextView nameText;
    @ViewById(R.id.tv_tag)
    ImageView tagIcon;
    @ViewById(R.id.tv_deal_num)
    TextView dealNumText;
    @ViewById(R.id.tv_id)
    TextView idText;
    @ViewById(R.id.tv_user_id)
    TextView userIdText;
    @ViewById(R.id.ratingbar_user)
    CustomerRatingBar ratingBar;
    @ViewById(R.id.tv_score)
    TextView scoreText;
    @ViewById(R.id.tv_sign)
    TextView signText;
    @ViewById(R.id.tv_level)
    TextView levelText;
    @ViewById(R.id.tv_price)
    TextView priceText;
    @ViewById(R.id.tv_card_edit)
    TextView cardEditText;
    @ViewById(R.id.sdv_card_1)
    CustomDraweeView cardImage1;
    @ViewById(R.id.tv_card_1)
    TextView cardText1;
    @ViewById(R.id.ll_card_1)
    LinearLayout cardLayout1;
    @ViewById(R.id.sdv_card_2)
    CustomDraweeView cardImage2;
    @ViewById(R.id.tv_card_2)
    TextView cardText2;
    @ViewById(R.id.ll_card_2)
    LinearLayout cardLayout2;
    @ViewById(R.id.ll_cards)
    LinearLayout cardsLayout;
    @ViewById(R.id.tv_photo_edit)
    TextView photoEditText;
    @ViewById(R.id.rv_photo)
    RecyclerView photoList;

    @ViewById(R.id.tv_info_edit)
    TextView infoEditText;

    @ViewById(R.id.tv_sex)
    TextView sexText;
    @ViewById(R.id.ll_sex_select)
    LinearLayout sexLayout;

    @ViewById(R.id.tv_age)
    TextView ageText;

    @ViewById(R.id.tv_zodiac)
    TextView zodiacText;
    @ViewById(R.id.ll_zodiac)
    LinearLayout zodiacLayout;

    @ViewById(R.id.tv_blood)
    TextView bloodText;
    @ViewById(R.id.ll_blood_type)
    LinearLayout bloodLayout;

    @ViewById(R.id.et_height)
    TextView heightText;

    @ViewById(R.id.et_weight)
    TextView weightText;

    @ViewById(R.id.tags_loves)
    FlowTagLayout lovesTags;
    private TagAdapter<String> lovesTagAdapter;

    @ViewById(R.id.tags_body)
    FlowTagLayout bodyTags;
    private TagAdapter<String> bodyTagAdapter;

    @ViewById(R.id.tvComment)
    TextView commentText;

    @ViewById(R.id.tvCommentAmount)
    TextView commentAmountText;

    @ViewById(R.id.tvMoreComment)
    TextView moreCommentText;

    @ViewById(R.id.llServiceSommelierComment)
    LinearLayout serviceCommentLayout;

    @ViewById(R.id.vpProfessionalSommelierComment)
    ViewPager professionalCommentPager;

    @ViewById(R.id.llProfessionalSommelierComment)
    LinearLayout professionalCommentLayout;

    @ViewById(R.id.svServiceSommelierComment)
    RecyclerView serviceCommentList;

    @ViewById(R.id.tv_party_nodata)
    TextView partyNoDataText;

    @ViewById(R.id.ll_recyclerview)
    LinearLayout recyclerLayout;

    private UserInfoViewModel viewModel;

    private UserPhotoRecyclerViewAdapter photoAdapter;

    private RecyclerView.LayoutManager commentLayoutManager;

    private SommelierDetailCommentAdapter commentAdapter;

    /**
     * Order matters: the adapters and the photo grid must exist before loadUserInfo, because
     * bindUserInfo calls setList and clearAndAddAll on them.
     */
    @AfterViews
    void setupViews() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.app_name));

        lovesTagAdapter = new TagAdapter<>(this);
        bodyTagAdapter = new TagAdapter<>(this);
        lovesTags.setAdapter(lovesTagAdapter);
        bodyTags.setAdapter(bodyTagAdapter);

        viewModel = new UserInfoViewModel(this);
        initViewModel(viewModel);

        setupPhotoGrid();

        viewModel.loadUserInfo(createUserInfoSubscriber());
    }

    private void setupPhotoGrid() {
        // Four columns, scrolling vertically, with 10dp dividers added in both directions.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        photoList.setLayoutManager(layoutManager);
        photoList.setItemAnimator(new DefaultItemAnimator());
        photoList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, Utils.dip2px(this, 10.0F), 0));
        photoList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, Utils.dip2px(this, 10.0F), 0));

        photoAdapter = new UserPhotoRecyclerViewAdapter(this, false, 9);
        photoList.setAdapter(photoAdapter);
    }

    private UserInfo userInfo;

    /**
     * A new subscriber is built for each load. Errors and completion are only logged, so on
     * failure the screen keeps whatever it showed before.
     */
    public Subscriber createUserInfoSubscriber() {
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
                // The payload is cast unchecked to UserInfo, and a null value is ignored by
                // onUserInfo.
                final UserInfo userInfo = (UserInfo) o;
                Log.e("TAG", "==UI onNext==" + userInfo);
                onUserInfo(userInfo);
            }

            public void onUserInfo(UserInfo userInfo) {
                if (userInfo != null) {
                    bindUserInfo(userInfo);
                }
            }
        };
    }

    private void bindUserInfo(UserInfo userInfo) {
        // Kept so that later clicks (avatar, edit info, more comments) can act on the last loaded
        // profile; it stays null until the first successful load.
        this.userInfo = userInfo;

        LoadImageUtil.Builder().load(this.userInfo.getIconpath()).defaultBack().http().build().displayImage(photoView);
        nameText.setText(userInfo.getUsername());
        tagIcon.setVisibility(userInfo.isCertified() ? View.VISIBLE : View.GONE);
        // For example, ordernum 12 gives "接单12次".
        dealNumText.setText("接单" + userInfo.getOrdernum() + "次");
        idText.setText("ID:" + userInfo.getId());
        ratingBar.setStar((float) userInfo.getScore());
        // The text divides by ten, so a score of 45 shows "4.5分", while the rating bar above
        // receives the raw value 45.0.
        scoreText.setText(userInfo.getScore() / 10.0 + "分");
        signText.setText(userInfo.getRemark());
        levelText.setText(userInfo.getLevelText());
        priceText.setText(PriceUtil.formatRMB(userInfo.getPrice()) + "/2小时");

        bindQualifications(userInfo);


        final List<String> photos = userInfo.getPhotos();
        photoAdapter.setList(photos);

        sexText.setText(StringFormatUtils.getSexStr(userInfo.getGender()));
        ageText.setText(String.valueOf(userInfo.getAge()));
        zodiacText.setText(StringFormatUtils.getZodiacStr(userInfo.getZodiac()));
        // An empty or null blood type gives a blank label; otherwise "型" is appended, so "A"
        // becomes "A型".
        bloodText.setText(StringUtils.isNullOrEmpty(userInfo.getBloodType()) ? "" : userInfo.getBloodType() + "型");
        heightText.setText(String.valueOf(userInfo.getStature()));
        weightText.setText(String.valueOf(userInfo.getWeight()));

        final List<String> labels = userInfo.getTalents();
        // Tags are replaced on every load; a null or empty list clears the earlier tags.
        if (labels != null && !labels.isEmpty()) {
            lovesTagAdapter.clearAndAddAll(labels);
        } else {
            lovesTagAdapter.clearAndAddAll(new ArrayList<String>());
        }
        final List<String> lines = userInfo.getExcellentParts();
        if (lines != null && !lines.isEmpty()) {
            bodyTagAdapter.clearAndAddAll(lines);
        } else {
            bodyTagAdapter.clearAndAddAll(new ArrayList<String>());
        }

        userIdText.setText(userInfo.getIdCard());

        commentAmountText.setText("(" + userInfo.getCommentAmount() + ")");

        bindComments(userInfo);
        bindServices(userInfo);
    }

    private void bindQualifications(UserInfo userInfo) {
        // Each card is a quarter of the screen width less 50dp, with a 1.33 aspect ratio. At
        // 1080px and density 3 this gives (1080 - 150) / 4 = 232 by integer division, and a height
        // of (int)(232 / 1.33) = 174.
        final int cardWidth4 = (Utils.getDisplayMetrics(this).widthPixels - Utils.dip2px(50.0F)) / 4;
        final int cardHeight = (int) (cardWidth4 / 1.33);

        cardImage1.setLayoutParams(new LinearLayout.LayoutParams(cardWidth4, cardHeight));
        cardImage2.setLayoutParams(new LinearLayout.LayoutParams(cardWidth4, cardHeight));

        final List<Qualification> qualifications = userInfo.getQualifications();
        // With no qualifications the whole card row is hidden. Otherwise the first card is always
        // filled.
        if (qualifications != null && !qualifications.isEmpty()) {
            cardsLayout.setVisibility(View.VISIBLE);

            cardLayout1.setVisibility(View.VISIBLE);

            final int size = qualifications.size();
            {
                final Qualification qualification = qualifications.get(0);
                LoadImageUtil.Builder().http().load(qualification.getPath()).defaultBack().build().displayImage(cardImage1);
                cardText1.setText(qualification.getDesc());
            }
            // This is true only when size is 1. The second card is then INVISIBLE rather than
            // GONE, so it still takes its space. With two or more entries the second card is
            // filled, and entries after index 1 are not shown.
            if (1 <= size && size < 2) {
                cardLayout2.setVisibility(View.INVISIBLE);
            } else {
                cardLayout2.setVisibility(View.VISIBLE);
                {
                    final Qualification qualification = qualifications.get(1);
                    LoadImageUtil.Builder().http().load(qualification.getPath()).defaultBack().build().displayImage(cardImage2);
                    cardText2.setText(qualification.getDesc());
                }
            }
        } else {
            cardsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel is created in setupViews, so this depends on that having run.
        viewModel.onDestroy();
    }

    public static final int REQUEST_EDIT = 0;

    /**
     * Avatar and more-comments clicks are handled locally; the four edit links all use
     * REQUEST_EDIT, so their results reach the same onEditResult.
     */
    @OnClickIds({R.id.iv_photo, R.id.tv_card_edit, R.id.tv_photo_edit,
            R.id.tv_party_edit, R.id.tv_info_edit, R.id.tvMoreComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_card_edit:
                UserLicenceActivity_.intentFor(this).startForResult(REQUEST_EDIT);
                break;
            case R.id.tv_photo_edit:
                UserPhotosActivity_.intentFor(this).startForResult(REQUEST_EDIT);
                break;
            case R.id.tv_party_edit:
                PartyQuotationActivity_.intentFor(this).startForResult(REQUEST_EDIT);
                break;
            case R.id.tv_info_edit:
                // Passes the currently stored userInfo, which is still null if no load has
                // succeeded yet.
                EditUserInfoActivity_.intent(this).userInfo(userInfo).startForResult(REQUEST_EDIT);
                break;
            case R.id.iv_photo:
                // Before a profile is loaded there is no avatar path, so the tap does nothing.
                if (userInfo == null) {
                    break;
                }
                final Intent imageIntent = new Intent(getActivity(), ImageActivity.class);
                imageIntent.putExtra("position", 0);
                // ImageActivity receives a one-element list holding only the avatar, opened at
                // position 0.
                imageIntent.putExtra("image_list", Lists.newArrayList(new String[]{userInfo.getIconpath()}));
                startActivity(imageIntent);
                break;
            case R.id.tvMoreComment:
                openCommentList();
                break;
        }
    }

    @OnActivityResult(REQUEST_EDIT)
    void onEditResult(final int resultCode, Intent data) {
        // A reload needs RESULT_OK, a non-null intent and the "isrefresh" extra set to true; any
        // other return leaves the screen as it is.
        if (resultCode == Activity.RESULT_OK && data != null) {
            final boolean isRefresh = data.getBooleanExtra(EXTRA_IS_REFRESH, false);
            if (isRefresh) {
                viewModel.loadUserInfo(createUserInfoSubscriber());
            }
        }
    }

    @ViewById(R.id.tv_party_edit)
    TextView partyEditText;

    @ViewById(R.id.rv_party)
    RecyclerView partyList;

    public static final String EXTRA_IS_REFRESH = "isrefresh";

    /**
     * When comments exist, a fresh layout manager and adapter replace the old ones on each bind; a
     * null or empty list hides the list instead.
     */
    public void bindComments(UserInfo sommelier) {
        if (sommelier.getComments() == null || sommelier.getComments().size() == 0) {
            serviceCommentList.setVisibility(View.GONE);
        } else {
            serviceCommentList.setVisibility(View.VISIBLE);
            commentLayoutManager = new LinearLayoutManager(this);

            serviceCommentList.setLayoutManager(commentLayoutManager);
            commentAdapter = new SommelierDetailCommentAdapter(this);
            commentAdapter.setList(sommelier.getComments());
            serviceCommentList.setAdapter(commentAdapter);
        }
    }


    public void bindServices(UserInfo sommelier) {

        // The container is hidden and emptied before rebuilding, so reloading the profile does not
        // stack a second set of service rows.
        recyclerLayout.setVisibility(View.GONE);
        partyNoDataText.setVisibility(View.GONE);
        recyclerLayout.removeAllViews();

        if (sommelier.getServices() != null && sommelier.getServices().size() > 0) {

            // at most two services are shown
            int TieSize = sommelier.getServices().size() <= 2 && sommelier.getServices().size() > 0 ? sommelier.getServices().size() : 2;

            List<GroupDinnerDetails> services = sommelier.getServices();


            // TieSize is the service count capped at two: five services give 2, one service gives
            // 1.
            for (int f = 0; f < TieSize; f++) {
                final int finalF = f;

                GroupDinnerDetails service = services.get(finalF);
                View view = LayoutInflater.from(this).inflate(R.layout.listitem_sommelier_detail_service, null, false);


                CustomDraweeView cdSommelierServiceImage = (CustomDraweeView) view.findViewById(R.id.cdSommelierServiceImage);

                TextView tvServiceName = (TextView) view.findViewById(R.id.tvServiceName);
                TextView tvServiceSpecification = (TextView) view.findViewById(R.id.tvServiceSpecification);
                TextView tvServicePrice = (TextView) view.findViewById(R.id.tvServicePrice);

                // The banner loads only when getProductDomain found a "product" entry; the URL is
                // that domain, a slash and the banner path. With no such domain the image view is
                // left without a load.
                if (!getProductDomain().equals("")) {
                    LoadImageUtil.Builder().load(getProductDomain() + "/" + service.getBanner()).defaultBack().build().displayImage(cdSommelierServiceImage);
                }
                tvServiceName.setText(service.getName());
                tvServiceSpecification.setText("规格: " + service.getScale());
                tvServicePrice.setText("全包价: " + PriceUtil.format(service.getPrice()));

                cdSommelierServiceImage.setOnClickListener(MajorSommelierClickAction.create(this, service));
                recyclerLayout.addView(view, recyclerLayout.getChildCount());
                // The container becomes visible once the first row is added; with no services only
                // the no-data text is shown.
                recyclerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            partyNoDataText.setVisibility(View.VISIBLE);
        }

    }

    private void openPartyCustomize(GroupDinnerDetails service, View view) {
        // The customize page URL is the product domain plus "/" plus the service's page path.
        PartyCustomizeActivity_.intentFor(getActivity()).url(getProductDomain() + "/" + service.getPage()).start();
    }


    public void openCommentList() {
        // The comment list opens only after a profile has loaded and its comment count is above
        // zero; otherwise a "no more comments" toast is shown.
        if (userInfo != null && userInfo.getCommentAmount() > 0) {
            final Intent intent = new Intent(getActivity(), CommentListActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putLong("id", userInfo.getId());
            // CommentListActivity receives the sommelier id under "id" and the review endpoint
            // from resources under "url".
            bundle.putString("url", getString(R.string.api_review_sommelier));
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            showToast("没有更多评论了！");
        }
    }

    /**
     * Static entry point that forwards to the private openPartyCustomize for the given activity.
     */
    public static void handleServiceClick(MajorSommelierActivity majorSommelierActivity, GroupDinnerDetails service, View view) {
        majorSommelierActivity.openPartyCustomize(service, view);
    }

    /**
     * Scans every stored entry and returns the domain of the last one whose type is "product", or
     * "" when none matches.
     */
    public String getProductDomain() {
        String domain = "";

        List<InitInfo.QinNiuInfo> list = InitDaoHelper.getInstance().getQinNiu();
        for (int i = 0; i < list.size(); i++) {
            domain = list.get(i).type.equals("product") ? list.get(i).domain : domain;
        }
        return domain;
    }
}
