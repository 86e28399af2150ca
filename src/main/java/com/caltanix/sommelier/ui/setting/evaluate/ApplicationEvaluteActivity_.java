/*
 * Subclass of the evaluation activity that binds its layout and launches it. onCreate registers
 * this activity as a view-changed listener on its own InjectionHelper, then inflates the layout.
 * Each setContentView overload notifies that helper, which calls onViewChanged and so runs
 * initTitle after the views exist. The nested IntentBuilder_ builds an intent for this class and
 * starts it from an activity, a plain context, a framework fragment or a support fragment.
 */
package com.caltanix.sommelier.ui.setting.evaluate;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class ApplicationEvaluteActivity_
        extends ApplicationEvaluteActivity
        implements ViewFinder, ViewChangedListener {

    /**
     * Per-activity helper that collects view-changed listeners and notifies them when
     * setContentView runs.
     */
    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous helper, which is restored after super.onCreate, so
        // only injections made inside this onCreate go to this activity's helper.
        InjectionHelper that = InjectionHelper.replaceNotifier(helper);
        // Registration happens while helper is the current notifier, so this activity is added to
        // its own helper; it has to come before setContentView or the notification would have no
        // listener.
        registerHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(that);
        // Goes through the overridden setContentView below, so initTitle runs once the layout is
        // inflated.
        setContentView(R.layout.activity_application_evalute);
    }

    private void registerHelper(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling super first means the views exist before listeners are told; every later
        // setContentView call runs initTitle again.
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    /**
     * Factory overloads; use the fragment forms when the result should go back to that fragment
     * rather than to its activity.
     */
    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        initTitle();
    }

    /**
     * Holds at most one fragment, and startForResult checks the support fragment first, then the
     * framework fragment, then the context.
     */
    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ApplicationEvaluteActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // so results are delivered to it.
            super(fragment.getActivity(), ApplicationEvaluteActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ApplicationEvaluteActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    // The overload that takes the options bundle exists only from Jelly Bean on,
                    // so older platforms start without lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // ActivityCompat handles the platform-version check for the options bundle
                    // itself, so no explicit check is needed on this branch.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped and the activity is just started.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The starter is always built from the builder's context, whichever branch launched
            // the intent.
            return new PostActivityStarter(context);
        }
    }

}
