/*
 * Extends MajorSommelierActivity to look up its views, attach click listeners and run setupViews
 * once the layout is set, and to send edit results to onEditResult. It also offers an intent
 * builder for launching the screen. During onCreate, injectionHelper is installed as the current
 * notifier while bindInjections registers this activity as the view-changed listener, and the
 * previous notifier is then put back. After that, each setContentView overload calls
 * notifyViewChanged, which leads into onViewChanged. There every view field is assigned before
 * setupViews runs, so setupViews can rely on those fields. IntentBuilder_ chooses how to start the
 * activity from whichever support fragment, framework fragment or context it was built with.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.FlowTag.FlowTagLayout;
import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.CustomerRatingBar;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.ViewFinder;

public final class MajorSommelierActivity_
    extends MajorSommelierActivity
    implements unnamed.ViewFinder, unnamed.ViewChangedListener {
    /**
     * Per-instance helper. Each setContentView overload notifies it after the parent call, so the
     * view lookup in onViewChanged runs again whenever the content is replaced.
     */
    private final unnamed.InjectionHelper injectionHelper = new unnamed.InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current so it can be restored. Between these two calls, both
        // bindInjections and the parent's onCreate run with this activity's helper installed.
        unnamed.InjectionHelper previousContext = unnamed.InjectionHelper.replaceNotifier(injectionHelper);
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before the layout is set. The later notification goes
        // through the injectionHelper field directly, so it does not depend on the swap.
        unnamed.InjectionHelper.replaceNotifier(previousContext);
        // Setting the layout after super.onCreate is what fires onViewChanged and setupViews. The
        // parent's onCreate therefore runs while every view field is still unassigned.
        setContentView(R.layout.activity_sommelier_detail);
    }

    /**
     * Only registers the listener. This screen reads no intent extras, unlike the other builders
     * here that copy extras into fields.
     */
    private void bindInjections(Bundle savedInstanceState) {
        unnamed.InjectionHelper.registerOnViewChangedListener(this);
    }

    /**
     * Each overload lets the parent install the content first, so that the ids can be found, and
     * then notifies. Calling any overload again repeats the lookups and setupViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    /**
     * Choose the overload that matches the caller. The builder then starts the activity through
     * that fragment or activity, and that is where the result comes back.
     */
    public static MajorSommelierActivity_.IntentBuilder_ intentFor(Context context) {
        return new MajorSommelierActivity_.IntentBuilder_(context);
    }

    public static MajorSommelierActivity_.IntentBuilder_ intentFor(Fragment fragment) {
        return new MajorSommelierActivity_.IntentBuilder_(fragment);
    }

    public static MajorSommelierActivity_.IntentBuilder_ intentFor(android.support.v4.app.Fragment fragment) {
        return new MajorSommelierActivity_.IntentBuilder_(fragment);
    }

    /**
     * Each findViewById looks in the layout that was just set. A field ends up null when that
     * layout has no view with the id.
     */
    @Override
    public void onViewChanged(ViewFinder hasViews) {
        titleText = (TextView) hasViews.findViewById(R.id.tv_title);
        rightButton = (Button) hasViews.findViewById(R.id.btn_right);
        toolbar = (Toolbar) hasViews.findViewById(R.id.toolbar);
        photoView = (CustomDraweeView) hasViews.findViewById(R.id.iv_photo);
        nameText = (TextView) hasViews.findViewById(R.id.tv_name);
        tagIcon = (ImageView) hasViews.findViewById(R.id.tv_tag);
        dealNumText = (TextView) hasViews.findViewById(R.id.tv_deal_num);
        idText = (TextView) hasViews.findViewById(R.id.tv_id);
        userIdText = (TextView) hasViews.findViewById(R.id.tv_user_id);
        ratingBar = (CustomerRatingBar) hasViews.findViewById(R.id.ratingbar_user);
        scoreText = (TextView) hasViews.findViewById(R.id.tv_score);
        signText = (TextView) hasViews.findViewById(R.id.tv_sign);
        levelText = (TextView) hasViews.findViewById(R.id.tv_level);
        priceText = (TextView) hasViews.findViewById(R.id.tv_price);
        cardEditText = (TextView) hasViews.findViewById(R.id.tv_card_edit);
        cardImage1 = (CustomDraweeView) hasViews.findViewById(R.id.sdv_card_1);
        cardText1 = (TextView) hasViews.findViewById(R.id.tv_card_1);
        cardLayout1 = (LinearLayout) hasViews.findViewById(R.id.ll_card_1);
        cardImage2 = (CustomDraweeView) hasViews.findViewById(R.id.sdv_card_2);
        cardText2 = (TextView) hasViews.findViewById(R.id.tv_card_2);
        cardLayout2 = (LinearLayout) hasViews.findViewById(R.id.ll_card_2);
        cardsLayout = (LinearLayout) hasViews.findViewById(R.id.ll_cards);
        photoEditText = (TextView) hasViews.findViewById(R.id.tv_photo_edit);
        photoList = (RecyclerView) hasViews.findViewById(R.id.rv_photo);
        partyEditText = (TextView) hasViews.findViewById(R.id.tv_party_edit);
        partyList = (RecyclerView) hasViews.findViewById(R.id.rv_party);
        infoEditText = (TextView) hasViews.findViewById(R.id.tv_info_edit);
        sexText = (TextView) hasViews.findViewById(R.id.tv_sex);
        sexLayout = (LinearLayout) hasViews.findViewById(R.id.ll_sex_select);
        ageText = (TextView) hasViews.findViewById(R.id.tv_age);
        zodiacText = (TextView) hasViews.findViewById(R.id.tv_zodiac);
        zodiacLayout = (LinearLayout) hasViews.findViewById(R.id.ll_zodiac);
        bloodText = (TextView) hasViews.findViewById(R.id.tv_blood);
        bloodLayout = (LinearLayout) hasViews.findViewById(R.id.ll_blood_type);
        heightText = (TextView) hasViews.findViewById(R.id.et_height);
        weightText = (TextView) hasViews.findViewById(R.id.et_weight);
        lovesTags = (FlowTagLayout) hasViews.findViewById(R.id.tags_loves);
        bodyTags = (FlowTagLayout) hasViews.findViewById(R.id.tags_body);
        commentText = (TextView) hasViews.findViewById(R.id.tvComment);
        commentAmountText = (TextView) hasViews.findViewById(R.id.tvCommentAmount);
        moreCommentText = (TextView) hasViews.findViewById(R.id.tvMoreComment);
        serviceCommentLayout = (LinearLayout) hasViews.findViewById(R.id.llServiceSommelierComment);
        professionalCommentPager = (ViewPager) hasViews.findViewById(R.id.vpProfessionalSommelierComment);
        professionalCommentLayout = (LinearLayout) hasViews.findViewById(R.id.llProfessionalSommelierComment);
        serviceCommentList = (RecyclerView) hasViews.findViewById(R.id.svServiceSommelierComment);
        partyNoDataText = (TextView) hasViews.findViewById(R.id.tv_party_nodata);
        recyclerLayout = (LinearLayout) hasViews.findViewById(R.id.ll_recyclerview);
        // Each clickable view is null-checked, so a layout that lacks it simply gets no listener.
        // Every listener hands the clicked view to the activity's own onClick.
        if (cardEditText != null) {
            cardEditText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MajorSommelierActivity_.this.onClick(view);
                }

            }
            );
        }
        if (photoEditText != null) {
            photoEditText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MajorSommelierActivity_.this.onClick(view);
                }

            }
            );
        }
        if (infoEditText != null) {
            infoEditText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MajorSommelierActivity_.this.onClick(view);
                }

            }
            );
        }
        if (moreCommentText != null) {
            moreCommentText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MajorSommelierActivity_.this.onClick(view);
                }

            }
            );
        }
        if (partyEditText != null) {
            partyEditText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MajorSommelierActivity_.this.onClick(view);
                }

            }
            );
        }
        if (photoView != null) {
            photoView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MajorSommelierActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs last, so setupViews sees every field assigned above, including null for any view
        // the layout lacks.
        setupViews();
    }

    /**
     * Request code REQUEST_EDIT goes to onEditResult. Any other code is only passed to the parent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than REQUEST_EDIT falls through with nothing added to what the
        // parent already did.
        switch (requestCode) {
            case MajorSommelierActivity.REQUEST_EDIT:
                onEditResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Only the constructor that takes a fragment sets that fragment's field, so at most one of the
     * two fields is non-null. The Context constructor leaves both null.
     */
    public static class IntentBuilder_
        extends unnamed.IntentBuilderBase<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MajorSommelierActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context; getActivity returns null while the
            // fragment is not attached.
            super(fragment.getActivity(), MajorSommelierActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MajorSommelierActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a framework fragment, then the context.
            // Starting through a fragment sends the result to that fragment's onActivityResult.
            if (supportFragment!= null) {
                // Only intent and requestCode are passed on this path, so lastOptions is not used
                // here.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The fragment overload that takes options needs API 16, so below that
                    // lastOptions is dropped.
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // An Activity can receive a result. Any other context gets a plain
                    // startActivity, which takes no request code, so requestCode is ignored on
                    // that path.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
