/*
 * Generated companion of ResetPayPasswordActivity that binds its views, wires the commit button
 * and reads the "flag" extra into isResetMode. The extra is read in bindCallbacks, which runs
 * before super.onCreate and before any layout is inflated, so initView already sees the right mode
 * when onViewChanged calls it. setIntent reads the extra again. IntentBuilder_ chooses a launch
 * call according to its source and exposes setFlag, which writes the same extra key.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.InjectionHelper;
import unnamed.IntentBuilderBase;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class ResetPayPasswordActivity_
        extends ResetPayPasswordActivity
        implements ViewFinder, ViewChangedListener {

    /**
     * Intent key shared by setFlag, which writes it, and readFlagExtra, which reads it. Both sides
     * must use this one constant.
     */
    public static final String EXTRA_FLAG = "flag";

    private final InjectionHelper viewHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Use this activity's helper while the base class is created, then restore the previous one.
        InjectionHelper oldHelper = InjectionHelper.replaceNotifier(viewHelper);
        // This runs before super.onCreate, so isResetMode is settled before the layout exists and
        // before initView runs.
        bindCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(oldHelper);
        // Inflating here triggers the notification in the override below, which leads to
        // onViewChanged and then initView.
        setContentView(R.layout.activity_reset_pay_password_info);
    }

    private void bindCallbacks(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        // The flag is read during creation, before any view binding, so initView sees the final
        // mode.
        readFlagExtra();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        newPasswordInput = (MaterialEditText) hasViews.findViewById(R.id.tv_input_new_password);
        confirmPasswordInput = (MaterialEditText) hasViews.findViewById(R.id.tv_input_new_password_again);
        commitButton = (Button) hasViews.findViewById(R.id.btn_commit_modify);
        // The listener is attached only if the button is found. Without it the screen cannot
        // submit.
        if (commitButton != null) {
            commitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCommitClick(view);
                }
            });
        }
        // initView runs after the three fields and the button are assigned, because it passes them
        // to the edit-text monitor.
        initView();
    }

    private void readFlagExtra() {
        Bundle args_ = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras. In that case, and when the
        // key is absent, isResetMode keeps its earlier value.
        if (args_ != null) {
            if (args_.containsKey(EXTRA_FLAG)) {
                isResetMode = args_.getBoolean(EXTRA_FLAG);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading keeps isResetMode in step with the replacement intent. The title, however,
        // was set in initView and is not redrawn here.
        readFlagExtra();
    }

    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ResetPayPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() supplies the context, so the fragment must be attached when the
            // builder is created.
            super(fragment.getActivity(), ResetPayPasswordActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ResetPayPasswordActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an Activity context,
            // then a plain context. Only the last cannot return a result.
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
                // ActivityCompat handles the options Bundle on every API level, so no version
                // check is needed on this path.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode,
                        lastOptions);
            } else {
                // A non-Activity context cannot deliver a result, so requestCode is dropped here.
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }

            }
            return new PostActivityStarter(context);
        }

        /**
         * This stores the boolean under EXTRA_FLAG, which becomes isResetMode in the started
         * activity. Leaving it out means false.
         */
        public IntentBuilder_ setFlag(boolean flag) {
            return super.extra(EXTRA_FLAG, flag);
        }
    }
}
