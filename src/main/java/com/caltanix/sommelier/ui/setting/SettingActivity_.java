/*
 * Concrete subclass of SettingActivity that is started in its place. It sets the layout, binds the
 * annotated views, wires the click listeners and then calls setupViews. onCreate makes this
 * instance's InjectionHelper the current notifier while super.onCreate runs, then restores the
 * previous one and sets the content view. Every setContentView override then notifies
 * viewChangedNotifier, and onViewChanged, registered as its listener, binds views by id and routes
 * each menu row to onMenuClick. IntentBuilder_ builds intents that target this class from a
 * Context or from either kind of Fragment.
 */
package com.caltanix.sommelier.ui.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class SettingActivity_ extends SettingActivity implements ViewFinder, ViewChangedListener {
    /**
     * One notifier per instance, holding the listeners registered during onCreate.
     */
    private final InjectionHelper viewChangedNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the shared notifier so that registrations made during super.onCreate land on this
        // instance's notifier. The previous notifier is put back afterwards.
        InjectionHelper previousViewChangedNotifier = InjectionHelper.replaceNotifier(this.viewChangedNotifier);
        // Registers this activity as a view-changed listener while its own notifier is current.
        this.registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousViewChangedNotifier);
        // The layout is set after the notifier is restored, and the override below still notifies
        // this instance's notifier.
        this.setContentView(R.layout.activity_setting);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifies after super.setContentView, so the views exist when onViewChanged looks them
        // up.
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Callers start the screen with intent(...).start(), the same way SettingActivity starts
     * AccountSafeActivity_.
     */
    public static SettingActivity_.IntentBuilder_ intent(Context context) {
        return new SettingActivity_.IntentBuilder_(context);
    }

    public static SettingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SettingActivity_.IntentBuilder_(fragment);
    }

    public static SettingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SettingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // The casts assume these layout types. An id missing from the layout yields null, which
        // the null checks below skip.
        this.accountSafeLayout = (RelativeLayout)hasViews.findViewById(R.id.ll_account_safe);
        this.cacheSizeText = (TextView)hasViews.findViewById(R.id.tv_clear_cache_size);
        View remindSetView = hasViews.findViewById(R.id.ll_remind_set);
        View aboutView = hasViews.findViewById(R.id.ll_about_caltanix);
        View evaluationView = hasViews.findViewById(R.id.ll_application_evaluation);
        View clearCacheView = hasViews.findViewById(R.id.ll_clear_cache);
        View logoutView = hasViews.findViewById(R.id.btn_logout);
        View disclaimerView = hasViews.findViewById(R.id.ll_disclaimer);
        // Each listener forwards to onMenuClick, which picks the action by view id. A view that is
        // not found gets no listener.
        if(this.accountSafeLayout != null) {
            this.accountSafeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onMenuClick(view);
                }
            });
        }

        if(remindSetView != null) {
            remindSetView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onMenuClick(view);
                }
            });
        }

        if(aboutView != null) {
            aboutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onMenuClick(view);
                }
            });
        }

        if(evaluationView != null) {
            evaluationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onMenuClick(view);
                }
            });
        }

        if(clearCacheView != null) {
            clearCacheView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onMenuClick(view);
                }
            });
        }

        if(logoutView != null) {
            logoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onMenuClick(view);
                }
            });
        }

        if(disclaimerView != null) {
            disclaimerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingActivity_.this.onMenuClick(view);
                }
            });
        }

        // Called last so that cacheSizeText is already bound before getCacheSize hands back a size
        // to display.
        this.setupViews();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<SettingActivity_.IntentBuilder_> {
        /**
         * Only one of these is set, depending on which constructor was used, and it takes priority
         * in startForResult.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The Context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SettingActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of precedence: support fragment, then platform fragment, then an Activity
            // context, then a plain context. For example, a builder made from an Activity takes
            // the ActivityCompat path, passing requestCode and options.
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                // The overload with options exists only from API 16, so older devices start
                // without lastOptions.
                if(Build.VERSION.SDK_INT >= 16) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else if(Build.VERSION.SDK_INT >= 16) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            // Returned so that callers can chain post-start actions on the same context.
            return new PostActivityStarter(this.context);
        }
    }
}
