/*
 * Subclass of WelcomeActivity that binds its views and builds intents to start the welcome screen.
 * onCreate puts viewNotifier into InjectionHelper's static notifier slot, registers this activity
 * as a view-change listener and runs the parent onCreate. It then restores the previous notifier
 * and sets the welcome layout. Each setContentView overload sets the layout first and then
 * notifies viewNotifier, and onViewChanged looks up the splash icon, banner and start button
 * before calling initSplash. The nested IntentBuilder_ picks how to launch the screen from the
 * fragment or context it was built with.
 */
package com.caltanix.sommelier.ui.launch;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class WelcomeActivity_ extends WelcomeActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * Held per instance. onCreate puts it in InjectionHelper's static slot only for the span of
     * super.onCreate, and each setContentView overload notifies it directly.
     */
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was installed before, so it can be put back once the parent's
        // onCreate has run; registration and super.onCreate both happen while viewNotifier is in
        // place.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overridden setContentView below leads to
        // onViewChanged, so the views get bound and initSplash runs from here.
        setContentView(R.layout.activity_welcome);
    }

    /**
     * The bundle parameter is not used.
     */
    private void registerListener(Bundle bundle) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means lookups in onViewChanged see the layout just set,
        // not the previous one.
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
     * The three factories differ only in their source; a fragment source makes startForResult
     * start through that fragment.
     */
    public static com.caltanix.sommelier.ui.launch.WelcomeActivity_.IntentBuilder_ intent(Context context)
    {
        return new com.caltanix.sommelier.ui.launch.WelcomeActivity_.IntentBuilder_(context);
    }

    public static com.caltanix.sommelier.ui.launch.WelcomeActivity_.IntentBuilder_ intent(Fragment fragment)
    {
        return new com.caltanix.sommelier.ui.launch.WelcomeActivity_.IntentBuilder_(fragment);
    }

    public static com.caltanix.sommelier.ui.launch.WelcomeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment)
    {
        return new com.caltanix.sommelier.ui.launch.WelcomeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // findViewById yields null for an id absent from the current layout. The fields are
        // assigned before initSplash, which depends on them.
        splashIcon = (CustomDraweeView)hasViews.findViewById(R.id.icon);
        welcomeBanner = (ConvenientBanner)hasViews.findViewById(R.id.viewpager);
        startButton = (TextView)hasViews.findViewById(R.id.btn_1);
        initSplash();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<com.caltanix.sommelier.ui.launch.WelcomeActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; both stay null when the
         * builder is built from a plain Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context)
        {
            super(context, com.caltanix.sommelier.ui.launch.WelcomeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment1)
        {
            // The context comes from the fragment's host activity, so the fragment must be
            // attached when the builder is created.
            super(fragment1.getActivity(), com.caltanix.sommelier.ui.launch.WelcomeActivity_.class);
            fragment = fragment1;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), com.caltanix.sommelier.ui.launch.WelcomeActivity_.class);
            supportFragment = fragment1;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // The order of checks sets the precedence: support fragment, then framework fragment,
            // then an Activity context, then any other Context. The support fragment branch passes
            // no options, so lastOptions is dropped there, and a plain Context starts without a
            // result, leaving requestCode unused.
            if (supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else
            if (fragment != null)
            {
                // The options-bundle overloads of startActivityForResult and startActivity exist
                // from API 16; older releases use the overloads without lastOptions.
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
            // Wraps the same context the intent was started from, which for fragment builders is
            // the fragment's activity.
            return new PostActivityStarter(context);
        }
    }
}
