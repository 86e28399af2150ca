/*
 * Subclass of ChangePhoneActivity that binds the layout's views to the annotated fields, attaches
 * the click handlers and then calls setupViews; it also offers a builder for starting the screen.
 * onCreate installs this instance's InjectionHelper, registers the activity as view-changed
 * listener, runs the parent onCreate, restores the previous helper and sets the layout. Every
 * setContentView overload calls notifyViewChanged, which leads to onViewChanged, where the fields
 * are looked up before setupViews uses them.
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
import android.widget.EditText;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class ChangePhoneActivity_ extends ChangePhoneActivity implements ViewFinder, ViewChangedListener {
    /**
     * Per-instance helper that holds this activity as listener and notifies it when content is
     * set.
     */
    private final InjectionHelper viewHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens while this instance's helper is the installed notifier. The
        // previous one is put back after super.onCreate.
        InjectionHelper previousViewFinder = InjectionHelper.replaceNotifier(this.viewHelper);
        this.registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousViewFinder);
        // Setting the layout here starts the chain notifyViewChanged, onViewChanged, setupViews.
        this.setContentView(R.layout.activity_change_tel);
    }

    private void registerInjector(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change makes the new views findable. Each call binds the
        // fields and runs setupViews again.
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

    public static ChangePhoneActivity_.IntentBuilder_ intentFor(Context context) {
        return new ChangePhoneActivity_.IntentBuilder_(context);
    }

    public static ChangePhoneActivity_.IntentBuilder_ intentFor(Fragment supportFragment) {
        return new ChangePhoneActivity_.IntentBuilder_(supportFragment);
    }

    public static ChangePhoneActivity_.IntentBuilder_ intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ChangePhoneActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Maps layout ids to fields: btn_change to submitButton, btn_code to sendCodeButton, plus the
     * two edit texts. Only buttons that were found get a listener, and both route to
     * onButtonClick, which switches on the view id.
     */
    @Override
    public void onViewChanged(ViewFinder hasViews) {
        this.submitButton = (Button) hasViews.findViewById(R.id.btn_change);
        this.sendCodeButton = (Button) hasViews.findViewById(R.id.btn_code);
        this.phoneEdit = (EditText) hasViews.findViewById(R.id.edtTxt_changge_tel_input_tel);
        this.codeEdit = (EditText) hasViews.findViewById(R.id.edtTxt_register_code);
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePhoneActivity_.this.onButtonClick(view);
                }

            });
        }
        if (this.sendCodeButton != null) {
            this.sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChangePhoneActivity_.this.onButtonClick(view);
                }

            });
        }

        // Runs last so that setupViews sees the bound fields.
        this.setupViews();
    }

    /**
     * Builds the intent for ChangePhoneActivity_ and starts it from whichever origin it was
     * created with.
     */
    public static class IntentBuilder_ extends IntentBuilderBase<ChangePhoneActivity_.IntentBuilder_> {
        private Fragment fragmentSupport;
        private android.support.v4.app.Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ChangePhoneActivity_.class);
        }

        /**
         * This constructor keeps the android.app.Fragment in fragmentSupport and uses its activity
         * as the context; the support-library constructor below keeps its fragment in fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangePhoneActivity_.class);
            this.fragmentSupport = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePhoneActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Origins are tried in order: support fragment, android.app.Fragment (with options
            // from API 16), an Activity context through ActivityCompat. Any other context starts
            // the screen without a result, so requestCode is not used there.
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
