/*
 * Generated companion of PayPasswordActivity that looks up its views, wires their clicks and
 * supplies intent builders. In onCreate it installs its own InjectionHelper, registers itself as a
 * view-changed listener, runs the base onCreate, restores the prior helper and only then inflates
 * the layout. Every setContentView overload notifies viewHelper after inflating, and onViewChanged
 * then binds both rows and calls initTitle. IntentBuilder_ launches the screen from a Context, a
 * platform Fragment or a support Fragment, choosing the matching start call.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.InjectionHelper;
import unnamed.IntentBuilderBase;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class PayPasswordActivity_
        extends PayPasswordActivity
        implements ViewFinder, ViewChangedListener {

    /**
     * Per-instance helper that the setContentView overrides notify. It is installed as the
     * notifier only for the span of super.onCreate.
     */
    private final InjectionHelper viewHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this activity's helper while the base class is created, then restore the previous one.
        InjectionHelper oldHelper = InjectionHelper.replaceNotifier(viewHelper);
        // Registration happens while viewHelper is the installed notifier, so this activity's
        // listener is tied to its own helper and not to whichever helper was installed before.
        bindCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(oldHelper);
        // Inflation comes after the prior helper is restored, and the override below then triggers
        // the view lookup.
        setContentView(R.layout.activity_reset_pay_password);
    }

    private void bindCallbacks(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification follows inflation so the rows exist when onViewChanged looks them up.
        // The other two overloads do the same for content supplied as a View.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    /**
     * Other screens use these factories to launch this one, as PayPasswordActivity does with
     * SettingPayPasswordActivity_. Calling start() on the builder launches it.
     */
    public static IntentBuilder_ createIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ createIntentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ createIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        changePayPasswordLayout = (RelativeLayout) hasViews.findViewById(R.id.ll_change_pay_password);
        resetPayPasswordLayout = (RelativeLayout) hasViews.findViewById(R.id.ll_reset_pay_password);
        // A listener is attached only when its row is found in the layout. A missing row leaves
        // the field null and nothing to tap.
        if (changePayPasswordLayout != null) {
            changePayPasswordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPayOptionClick(view);
                }
            });
        }
        if (resetPayPasswordLayout != null) {
            resetPayPasswordLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPayOptionClick(view);
                }
            });
        }
        // The title is set after both rows are bound, and again on every content change.
        initTitle();
    }

    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {

        private Fragment fragment;

        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PayPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must already be
            // attached; a detached fragment yields a null context.
            super(fragment.getActivity(), PayPasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PayPasswordActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context,
            // then any other context. The support-fragment call passes no lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The Bundle-taking Fragment overload exists only from API 16, so older devices
                // launch without options.
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                // A non-Activity context cannot receive a result, so requestCode is dropped and
                // the intent is started plainly.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        context.startActivity(intent, lastOptions);
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
