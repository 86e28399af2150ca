/*
 * Subclass of ForgetPasswordActivity that finds its views, hooks the next button's click and
 * builds intents to start the screen. onCreate puts viewNotifier into InjectionHelper's static
 * notifier slot while it registers and runs the parent onCreate. It then restores the previous
 * notifier and sets the forgot-password layout. Each setContentView overload sets the layout and
 * then notifies viewNotifier, and onViewChanged assigns the four view fields, attaches the click
 * listener and calls initViews. IntentBuilder_ chooses how to start the activity from the fragment
 * or context it was built with.
 */
package com.caltanix.sommelier.ui.login;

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
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class ForgetPasswordActivity_ extends ForgetPasswordActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * One notifier per activity. The static slot holds it only while super.onCreate runs, and the
     * setContentView overloads notify it directly.
     */
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves whatever notifier was installed so it can be restored once the parent's onCreate
        // returns.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap is undone; the overridden setContentView is
        // what leads to view binding and initViews.
        setContentView(R.layout.activity_forgetpw);
    }

    /**
     * The bundle is not used; the call registers this activity as a view-change listener.
     */
    private void registerListener(Bundle bundle) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call lets onViewChanged find views in the layout just set.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.IntentBuilder_ intent(Context context)
    {
        return new com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.IntentBuilder_(context);
    }

    public static com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.IntentBuilder_ intent(Fragment fragment)
    {
        return new com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.IntentBuilder_(fragment);
    }

    public static com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // phoneEdit and codeEdit come from ids that differ from their field names; any id absent
        // from the layout leaves its field null.
        nextButton = (Button)hasViews.findViewById(R.id.btn_forget_password_next);
        phoneEdit = (MaterialEditText)hasViews.findViewById(R.id.edtTxt_forget_password_tel);
        codeEdit = (MaterialEditText)hasViews.findViewById(R.id.edtTxt_forget_password_code);
        sendCodeButton = (Button)hasViews.findViewById(R.id.btn_code);
        // The listener is attached only when the view exists. It forwards the tapped view so that
        // onNextClick can switch on its id.
        if (nextButton != null)
            nextButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onNextClick(view);
                }

            });
        // initViews runs last because it reads the fields assigned above and builds the timer and
        // bindings around them.
        initViews();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        /**
         * Set by the matching constructor; when both fragment fields are null the builder starts
         * from its Context.
         */
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context)
        {
            super(context, com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment1)
        {
            // The fragment must be attached when this runs, since its host activity becomes the
            // builder's context.
            super(fragment1.getActivity(), com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.caltanix.sommelier.ui.login.ForgetPasswordActivity_.class);
            supportFragment = fragment1;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Precedence is support fragment, framework fragment, Activity context, then plain
            // Context. The last path starts without a result. Only the API 16+ framework-fragment
            // path, the ActivityCompat path and the API 16+ plain-context path pass lastOptions.
            if (supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if (fragment != null)
            {
                // The options overloads appear in API 16, so older releases fall back to the call
                // without lastOptions.
                if (Build.VERSION.SDK_INT >= 16)
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                else
                    fragment.startActivityForResult(intent, requestCode);
            } else
            if ((context instanceof Activity))
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
            if (Build.VERSION.SDK_INT >= 16)
                context.startActivity(intent, lastOptions);
            else
                context.startActivity(intent);
            // Returned for follow-up calls after the start, built on the same context.
            return new PostActivityStarter(context);
        }
    }
}
