/*
 * Generated companion of SettingPayPasswordActivity that looks up its eight views and supplies
 * intent builders. onCreate installs its own InjectionHelper, registers itself as a view-changed
 * listener, runs the base onCreate, restores the prior helper and then inflates the layout. Each
 * setContentView overload notifies viewHelper, after which onViewChanged assigns the fields and
 * calls initView. No click listeners are attached here because the base class sets itself on the
 * commit button. IntentBuilder_ picks the launch call from its source.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.InjectionHelper;
import unnamed.IntentBuilderBase;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class SettingPayPasswordActivity_
        extends SettingPayPasswordActivity
        implements ViewFinder, ViewChangedListener {

    /**
     * Per-instance helper that the setContentView overrides notify. It is the installed notifier
     * only while super.onCreate runs.
     */
    private final InjectionHelper viewHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this activity's helper while the base class is created, then restore the previous one.
        InjectionHelper oldHelper = InjectionHelper.replaceNotifier(viewHelper);
        // Registration happens while viewHelper is installed, tying this listener to this
        // activity's own helper.
        bindCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(oldHelper);
        // Inflating after the prior helper is restored still reaches onViewChanged through the
        // override below.
        setContentView(R.layout.activity_modify_password);
    }

    private void bindCallbacks(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification follows inflation so the views exist when they are looked up. The
        // View-based overloads do the same.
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
     * Used by PayPasswordActivity to open this screen from its change-password row.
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
        // No null checks follow, and initView uses every one of these fields directly. The layout
        // must therefore contain all eight ids.
        oldPasswordInput = (MaterialEditText) hasViews.findViewById(R.id.tv_input_old_password);
        newPasswordInput = (MaterialEditText) hasViews.findViewById(R.id.tv_input_new_password);
        confirmPasswordInput = (MaterialEditText) hasViews.findViewById(R.id.tv_input_new_password_again);
        commitButton = (Button) hasViews.findViewById(R.id.btn_commit_modify);
        passwordLayout = (LinearLayout) hasViews.findViewById(R.id.ll_password);
        noDataLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_nodata);
        noDataText = (TextView) hasViews.findViewById(R.id.tv_nodata);
        noDataImage = (ImageView) hasViews.findViewById(R.id.mgView_nodata);
        // initView starts the password-state request and installs the click listener, so it runs
        // only after all views are assigned.
        initView();
    }

    /**
     * Fluent builder for launching SettingPayPasswordActivity_, keeping the source fragment, if
     * any, so a result returns to it.
     */
    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SettingPayPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), SettingPayPasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SettingPayPasswordActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context,
            // then a plain context. The support path passes no lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // The Fragment overload with options exists only from API 16.
                if (Build.VERSION.SDK_INT >= 16) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A non-Activity context cannot deliver a result, so requestCode is dropped and
                // the intent is started plainly.
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
