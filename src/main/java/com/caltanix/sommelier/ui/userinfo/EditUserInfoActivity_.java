/*
 * Subclass that carries out what EditUserInfoActivity's annotations declare: reading the userInfo
 * extra, finding views, wiring clicks and routing activity results, plus an intent builder for
 * opening the screen. In onCreate, extras are read and this activity registers as a view-changed
 * listener while holder is installed as the notifier; the previous notifier is restored
 * afterwards. Each setContentView override then notifies holder. onViewChanged assigns every view
 * field, attaches click listeners and calls initialize last, so initialize sees bound views.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.UserInfo;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.InjectionHelper;
import unnamed.IntentBuilderBase;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class EditUserInfoActivity_ extends EditUserInfoActivity implements ViewFinder, ViewChangedListener {
    /**
     * Key shared by injectExtras and IntentBuilder_.userInfo; the caller and this screen agree
     * only through this constant.
     */
    public static final String EXTRA_USER_INFO = "mUserInfo";

    /**
     * Notifier that the setContentView overrides notify; this activity registers with it as
     * listener in injectViews.
     */
    private final InjectionHelper holder = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, and that notifier is put back after
        // super.onCreate. Registration during this window therefore lands on holder.
        InjectionHelper contextHolder = InjectionHelper.replaceNotifier(holder);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(contextHolder);
        // Setting the layout after super.onCreate triggers view binding and then initialize, so
        // base-class creation has already run.
        setContentView(R.layout.activity_edit_user_info);
    }

    private void injectViews(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static EditUserInfoActivity_.IntentBuilder_ intent(Context context) {
        return new EditUserInfoActivity_.IntentBuilder_(context);
    }

    public static EditUserInfoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new EditUserInfoActivity_.IntentBuilder_(fragment);
    }

    public static EditUserInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new EditUserInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder finder) {
        // Each lookup is cast to the field's type, so a layout view of another type throws
        // ClassCastException here.
        this.photoView = ((CustomDraweeView) finder.findViewById(R.id.iv_photo));
        this.nicknameEdit = ((EditText) finder.findViewById(R.id.et_nickname));
        this.sexText = ((TextView) finder.findViewById(R.id.tv_sex));
        this.sexSelectLayout = ((LinearLayout) finder.findViewById(R.id.ll_sex_select));
        this.ageEdit = ((EditText) finder.findViewById(R.id.et_age));
        this.zodiacText = ((TextView) finder.findViewById(R.id.tv_zodiac));
        this.bloodText = ((TextView) finder.findViewById(R.id.tv_blood));
        this.bloodTypeLayout = ((LinearLayout) finder.findViewById(R.id.ll_blood_type));
        this.heightEdit = ((EditText) finder.findViewById(R.id.et_height));
        this.weightEdit = ((EditText) finder.findViewById(R.id.et_weight));
        this.specialtyText = ((TextView) finder.findViewById(R.id.tv_specialty));
        this.bodysText = ((TextView) finder.findViewById(R.id.tv_bodys));
        this.selectSpecialtyLayout = ((LinearLayout) finder.findViewById(R.id.ll_select_specialty));
        this.zodiacLayout = ((LinearLayout) finder.findViewById(R.id.ll_zodiac));
        this.signatureEdit = ((EditText) finder.findViewById(R.id.edtTxt_personaized_signature_info));
        View view_btn_right = finder.findViewById(R.id.btn_right);
        View view_rl_header = finder.findViewById(R.id.rl_header);
        View view_ll_select_body = finder.findViewById(R.id.ll_select_body);
        // Null checks let a layout without one of these views skip its listener silently; every
        // listener routes to the same onClick.
        if (sexSelectLayout != null) {
            sexSelectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserInfoActivity_.this.onClick(view);
                }
            }
            );
        }
        if (bloodTypeLayout != null) {
            bloodTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserInfoActivity_.this.onClick(view);
                }
            }
            );
        }
        if (zodiacLayout != null) {
            zodiacLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserInfoActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_btn_right != null) {
            view_btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserInfoActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_rl_header != null) {
            view_rl_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserInfoActivity_.this.onClick(view);
                }
            }
            );
        }
        if (view_ll_select_body != null) {
            view_ll_select_body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserInfoActivity_.this.onClick(view);
                }
            }
            );
        }
        if (selectSpecialtyLayout != null) {
            selectSpecialtyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EditUserInfoActivity_.this.onClick(view);
                }
            }
            );
        }
        // Called only after every field and listener above is set, because initialize and
        // bindUserInfo use these views at once.
        initialize();
    }

    private void injectExtras() {
        // userInfo is set only when the key is present, so an intent without it leaves the field
        // null.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_USER_INFO)) {
                userInfo = ((UserInfo) extras_.getParcelable(EXTRA_USER_INFO));
            }
        }
    }

    /**
     * Re-reading extras makes userInfo follow a replacement intent; the fields already shown are
     * not rebound here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                onPhotoResult(data);
                break;
            default:
                break;
        }
    }

    /**
     * Which constructor is used decides who starts the activity, and so who receives the result: a
     * support fragment, a platform fragment or the context.
     */
    public static class IntentBuilder_ extends IntentBuilderBase<EditUserInfoActivity_.IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EditUserInfoActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), EditUserInfoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditUserInfoActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned starter wraps the builder's context for calls made after the launch.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the profile as a parcelable under EXTRA_USER_INFO, the key injectExtras reads
         * back.
         */
        public EditUserInfoActivity_.IntentBuilder_ userInfo(UserInfo userInfo) {
            return super.extra(EXTRA_USER_INFO, userInfo);
        }
    }
}
