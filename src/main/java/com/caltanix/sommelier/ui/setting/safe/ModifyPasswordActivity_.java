/*
 * Subclass of ModifyPasswordActivity that binds the three password fields and the commit button to
 * the annotated fields, sends commit clicks to onButtonClick and then runs setupViews. onCreate
 * installs this instance's InjectionHelper, registers the activity as listener, calls the parent
 * onCreate, restores the previous helper and finally sets the layout. Every setContentView
 * overload calls notifyViewChanged, which leads to onViewChanged. IntentBuilder_ starts the screen
 * from a context or from either kind of fragment.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class ModifyPasswordActivity_ extends ModifyPasswordActivity implements ViewFinder, ViewChangedListener {
    /**
     * Helper owned by this instance that keeps the registered listener and fires
     * notifyViewChanged.
     */
    private final InjectionHelper viewHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens while this instance's helper is installed, and the previous helper
        // is restored after the parent onCreate.
        InjectionHelper previousViewFinder = InjectionHelper.replaceNotifier(this.viewHelper);
        this.registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousViewFinder);
        // Setting the layout binds the views and calls setupViews through the notify chain.
        this.setContentView(R.layout.activity_modify_password);
    }

    private void registerInjector(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify, so any content change rebinds the fields and reruns
        // setupViews.
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    public static ModifyPasswordActivity_.IntentBuilder_ intentFor(Context context) {
        return new ModifyPasswordActivity_.IntentBuilder_(context);
    }

    public static ModifyPasswordActivity_.IntentBuilder_ intentFor(Fragment supportFragment) {
        return new ModifyPasswordActivity_.IntentBuilder_(supportFragment);
    }

    public static ModifyPasswordActivity_.IntentBuilder_ intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ModifyPasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // Maps the three input ids and btn_commit_modify to their fields; only a found button gets
        // the listener routing to onButtonClick.
        this.oldPasswordEdit = (MaterialEditText) hasViews.findViewById(R.id.tv_input_old_password);
        this.newPasswordEdit = (MaterialEditText) hasViews.findViewById(R.id.tv_input_new_password);
        this.confirmPasswordEdit = (MaterialEditText) hasViews.findViewById(R.id.tv_input_new_password_again);
        this.commitButton = (Button) hasViews.findViewById(R.id.btn_commit_modify);
        if (this.commitButton != null) {
            this.commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModifyPasswordActivity_.this.onButtonClick(view);
                }

            });
        }

        // Runs after binding, since setupViews sets filters and watchers on these fields.
        this.setupViews();
    }

    /**
     * Builds the intent for ModifyPasswordActivity_ and starts it from the origin it was made
     * with.
     */
    public static class IntentBuilder_ extends IntentBuilderBase<ModifyPasswordActivity_.IntentBuilder_> {
        private Fragment fragmentSupport;
        private android.support.v4.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ModifyPasswordActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the android.app.Fragment in
         * fragmentSupport.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ModifyPasswordActivity_.class);
            this.fragmentSupport = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ModifyPasswordActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Origins are tried in order: support fragment, android.app.Fragment (options from API
            // 16), an Activity context through ActivityCompat, then a plain context start that
            // returns no result and ignores requestCode.
            if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragmentSupport != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    this.fragmentSupport.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragmentSupport.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else if (Build.VERSION.SDK_INT >= 16) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            // The returned starter wraps the builder's context.
            return new PostActivityStarter(this.context);
        }
    }
}
