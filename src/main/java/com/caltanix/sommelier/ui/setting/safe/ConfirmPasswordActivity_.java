/*
 * Subclass of ConfirmPasswordActivity that binds the password field and commit button to the
 * annotated fields, sends commit clicks to onButtonClick and then runs setupViews. onCreate
 * installs this instance's InjectionHelper, registers the activity as listener, calls the parent
 * onCreate, restores the previous helper and sets the layout. Each setContentView overload calls
 * notifyViewChanged, which leads to onViewChanged. IntentBuilder_ starts this screen from a
 * context or from either kind of fragment.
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

public final class ConfirmPasswordActivity_ extends ConfirmPasswordActivity implements ViewFinder, ViewChangedListener {

    /**
     * Helper owned by this instance; it holds the registered listener and fires notifyViewChanged.
     */
    private final InjectionHelper viewHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap around super.onCreate makes registration land on this helper, and the previous
        // one is restored afterwards.
        InjectionHelper previousViewFinder = InjectionHelper.replaceNotifier(this.viewHelper);
        this.registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousViewFinder);
        // Setting the layout last binds the views and runs setupViews through the notify chain.
        this.setContentView(R.layout.activity_confirm_password);
    }

    private void registerInjector(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so setting content in any way rebinds the fields and reruns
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

    public static ConfirmPasswordActivity_.IntentBuilder_ intentFor(Context context) {
        return new ConfirmPasswordActivity_.IntentBuilder_(context);
    }

    public static ConfirmPasswordActivity_.IntentBuilder_ intentFor(Fragment supportFragment) {
        return new ConfirmPasswordActivity_.IntentBuilder_(supportFragment);
    }

    public static ConfirmPasswordActivity_.IntentBuilder_ intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ConfirmPasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // Binds the two views by id; the click listener is added only if the button exists.
        this.passwordEdit = (MaterialEditText) hasViews.findViewById(R.id.edtTxt_input_passwd);
        this.commitButton = (Button) hasViews.findViewById(R.id.btn_forget_passwd_commit);
        if (this.commitButton != null) {
            this.commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmPasswordActivity_.this.onButtonClick(view);
                }

            });
        }

        // Called after binding so that setupViews can use passwordEdit and commitButton.
        this.setupViews();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<ConfirmPasswordActivity_.IntentBuilder_> {
        private Fragment fragmentSupport;
        private android.support.v4.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ConfirmPasswordActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and stores the fragment for startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConfirmPasswordActivity_.class);
            this.fragmentSupport = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfirmPasswordActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Origins are tried in order: support fragment, android.app.Fragment (options from API
            // 16), an Activity context through ActivityCompat, then a plain context start that has
            // no result and ignores requestCode.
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
