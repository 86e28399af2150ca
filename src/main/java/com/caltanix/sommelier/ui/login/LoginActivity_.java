/*
 * Subclass of LoginActivity that finds its views, attaches the link and keyboard listeners and
 * builds intents to start the login screen. onCreate puts viewNotifier into InjectionHelper's
 * static notifier slot while it registers and runs the parent onCreate. It then puts the previous
 * notifier back and sets the login layout. Each setContentView overload sets the layout and then
 * notifies viewNotifier. onViewChanged assigns the four view fields, hooks listeners onto the
 * views that exist and then calls initViews. IntentBuilder_ decides whether to launch through a
 * fragment, an Activity or a plain Context.
 */
package com.caltanix.sommelier.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class LoginActivity_ extends LoginActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * Per-activity notifier. It sits in the static slot only across super.onCreate, and
     * setContentView notifies it directly.
     */
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saves the notifier installed before this activity, so it can be restored right after the
        // parent's onCreate.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged through the overridden
        // setContentView.
        setContentView(R.layout.activity_login);
    }

    /**
     * The bundle is not used; only the listener registration matters.
     */
    private void registerListener(Bundle bundle) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means onViewChanged searches the layout just set.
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

    /**
     * Callers build from a Context or from either fragment type; LoginActivity opens
     * ForgetPasswordActivity_ the same way through its factory.
     */
    public static com.caltanix.sommelier.ui.login.LoginActivity_.IntentBuilder_ intent(Context context)
    {
        return new com.caltanix.sommelier.ui.login.LoginActivity_.IntentBuilder_(context);
    }

    public static com.caltanix.sommelier.ui.login.LoginActivity_.IntentBuilder_ intent(Fragment fragment)
    {
        return new com.caltanix.sommelier.ui.login.LoginActivity_.IntentBuilder_(fragment);
    }

    public static com.caltanix.sommelier.ui.login.LoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new com.caltanix.sommelier.ui.login.LoginActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // The phone and password fields come from edtTxt_tel and edtTxt_password; any id absent
        // from the layout leaves its field null.
        rootLayout = (LinearLayout)hasViews.findViewById(R.id.rootview);
        phoneEdit = (MaterialEditText)hasViews.findViewById(R.id.edtTxt_tel);
        passwordEdit = (MaterialEditText)hasViews.findViewById(R.id.edtTxt_password);
        loginButton = (Button)hasViews.findViewById(R.id.btn_login);
        // The two link views are kept in locals, since only their click listeners need them.
        View view = hasViews.findViewById(R.id.tv_register);
        View view2 = hasViews.findViewById(R.id.tv_forget_password);
        // Both links share onLinkClick, which tells them apart by the view's id.
        if (view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onLinkClick(view1);
                }

            });
        if (view2 != null)
            view2.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onLinkClick(view1);
                }

            });
        // Only the action id reaches onPasswordEditorAction. The view and the key event are dropped.
        if (passwordEdit != null)
            passwordEdit.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
                {
                    return onPasswordEditorAction(i);
                }

            });
        // Runs after all fields and listeners are set, since initViews binds the button and the
        // text fields.
        initViews();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<com.caltanix.sommelier.ui.login.LoginActivity_.IntentBuilder_>
    {

        /**
         * Left null unless the matching fragment constructor ran.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context)
        {
            super(context, com.caltanix.sommelier.ui.login.LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment1)
        {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // here.
            super(fragment1.getActivity(), com.caltanix.sommelier.ui.login.LoginActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.caltanix.sommelier.ui.login.LoginActivity_.class);
            supportFragment = fragment1;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Checked in the order support fragment, framework fragment, Activity, other Context.
            // A support fragment gets no options, and a plain Context starts without a result.
            if (supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if (fragment != null)
            {
                // API 16 added the options overloads used on this branch.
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
            // Built on the context that started the intent.
            return new PostActivityStarter(context);
        }
    }
}
