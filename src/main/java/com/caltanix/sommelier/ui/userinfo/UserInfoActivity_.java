/*
 * Subclass of UserInfoActivity that binds its layout and views. onCreate makes holder the current
 * notifier while registering this activity as a view-changed listener, then restores the previous
 * notifier and sets the content view. Each setContentView variant notifies holder, which leads to
 * onViewChanged. There every view field is looked up by id, clicks are routed to onClick, and
 * initViews runs last. onActivityResult sends REQUEST_EDIT results to onEditResult, and
 * IntentBuilder_ starts this activity from a Context, a framework Fragment or a support Fragment.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.CustomerRatingBar;
import com.caltanix.sommelier.view.FlowTag.FlowTagLayout;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class UserInfoActivity_
        extends UserInfoActivity
        implements ViewFinder, ViewChangedListener {

    /**
     * Receives the view-changed listener registered in onCreate and is notified after every
     * setContentView.
     */
    private final InjectionHelper holder = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround injectState so the registration lands in this activity's holder;
        // the previous notifier is restored afterwards so the change does not outlive this call.
        InjectionHelper previousHolder = InjectionHelper.replaceNotifier(holder);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHolder);
        // The layout is set only after super.onCreate, so the view fields and initViews become
        // usable from this point on.
        setContentView(R.layout.activity_user_page);
    }

    private void injectState(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Triggers the view lookup in onViewChanged; the two other overloads do the same, so views
        // are bound however the content is set.
        holder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        holder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        holder.notifyViewChanged(this);
    }

    /**
     * Pick the overload matching who starts the screen, since startForResult delivers the result
     * back to that Activity or Fragment.
     */
    public static UserInfoActivity_.IntentBuilder_ intent(Context context) {
        return new UserInfoActivity_.IntentBuilder_(context);
    }

    public static UserInfoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UserInfoActivity_.IntentBuilder_(fragment);
    }

    public static UserInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UserInfoActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views missing from the layout come back null: the fields are assigned regardless, but click
     * listeners are attached only to views that exist. initViews runs after every field is set,
     * and again each time this method is called.
     */
    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        toolbar = (Toolbar) viewFinder.findViewById(R.id.toolbar);
        photoView = (CustomDraweeView) viewFinder.findViewById(R.id.iv_photo);
        nameView = (TextView) viewFinder.findViewById(R.id.tv_name);
        tagIcon = (ImageView) viewFinder.findViewById(R.id.tv_tag);
        dealNumView = (TextView) viewFinder.findViewById(R.id.tv_deal_num);
        idView = (TextView) viewFinder.findViewById(R.id.tv_id);
        ratingBar = (CustomerRatingBar) viewFinder.findViewById(R.id.ratingbar_user);
        scoreView = (TextView) viewFinder.findViewById(R.id.tv_score);
        signView = (TextView) viewFinder.findViewById(R.id.tv_sign);
        levelView = (TextView) viewFinder.findViewById(R.id.tv_level);
        priceView = (TextView) viewFinder.findViewById(R.id.tv_price);
        card1Image = (CustomDraweeView) viewFinder.findViewById(R.id.sdv_card_1);
        card1Text = (TextView) viewFinder.findViewById(R.id.tv_card_1);
        card1Layout = (LinearLayout) viewFinder.findViewById(R.id.ll_card_1);
        card2Image = (CustomDraweeView) viewFinder.findViewById(R.id.sdv_card_2);
        card2Text = (TextView) viewFinder.findViewById(R.id.tv_card_2);
        card2Layout = (LinearLayout) viewFinder.findViewById(R.id.ll_card_2);
        cardsLayout = (LinearLayout) viewFinder.findViewById(R.id.ll_cards);
        photoRecycler = (RecyclerView) viewFinder.findViewById(R.id.rv_photo);
        sexView = (TextView) viewFinder.findViewById(R.id.tv_sex);
        ageView = (TextView) viewFinder.findViewById(R.id.tv_age);
        zodiacView = (TextView) viewFinder.findViewById(R.id.tv_zodiac);
        bloodView = (TextView) viewFinder.findViewById(R.id.tv_blood);
        heightView = (TextView) viewFinder.findViewById(R.id.et_height);
        weightView = (TextView) viewFinder.findViewById(R.id.et_weight);
        lovesTagLayout = (FlowTagLayout) viewFinder.findViewById(R.id.tags_loves);
        bodyTagLayout = (FlowTagLayout) viewFinder.findViewById(R.id.tags_body);
        commentRecycler = (RecyclerView) viewFinder.findViewById(R.id.svServiceSommelierComment);
        moreCommentView = (TextView) viewFinder.findViewById(R.id.tvMoreComment);
        commentAmountView = (TextView) viewFinder.findViewById(R.id.tvCommentAmount);
        // These three edit buttons are looked up only to attach listeners and are not kept in
        // fields.
        View view_card_edit = viewFinder.findViewById(R.id.tv_card_edit);
        View view_photo_edit = viewFinder.findViewById(R.id.tv_photo_edit);
        View view_info_edit = viewFinder.findViewById(R.id.tv_info_edit);

        if (photoView != null) {
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }
            });
        }
        if (view_card_edit != null) {
            view_card_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }
            });
        }
        if (view_photo_edit != null) {
            view_photo_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }
            });
        }
        if (view_info_edit != null) {
            view_info_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }
            });
        }
        if (moreCommentView != null) {
            moreCommentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }
            });
        }
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call runs first; then only REQUEST_EDIT is dispatched, with the result code and
        // data passed through unchanged, and other request codes are ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case UserInfoActivity.REQUEST_EDIT:
                onEditResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and launches the Intent for UserInfoActivity_, using the intent, context and launch
     * options held by IntentBuilderBase.
     */
    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, UserInfoActivity_.class);
        }

        /**
         * The fragment's host activity becomes the context, so the fragment must be attached when
         * the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), UserInfoActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Prefers the support fragment, then the framework fragment, then an Activity context, so
         * the result returns to whichever started it. A framework fragment gets launch options
         * only on API 16 or later, while ActivityCompat is handed them directly. A non-Activity
         * context cannot receive results, so it falls back to a plain startActivity and
         * requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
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
