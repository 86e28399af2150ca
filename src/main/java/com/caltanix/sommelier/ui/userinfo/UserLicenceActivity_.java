/*
 * Subclass of UserLicenceActivity that does its view wiring and result routing. onCreate registers
 * it for view-change callbacks; once a layout is set, onViewChanged looks up toolbar and
 * recyclerView and runs initView. onActivityResult forwards request codes 1 and 2 to the gallery
 * and camera handlers. IntentBuilder_ builds intents that start this class from a Context, a
 * platform Fragment or a support Fragment.
 */
package com.caltanix.sommelier.ui.userinfo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class UserLicenceActivity_
        extends UserLicenceActivity
        implements ViewFinder, ViewChangedListener {

    /**
     * Holds the listener registered during onCreate; every setContentView overload notifies it.
     */
    private final InjectionHelper callbackHolder = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // callbackHolder is installed as the current notifier only while extras are injected and
        // super.onCreate runs, so the registration in injectExtras lands on it. The returned
        // previous notifier is put back afterwards.
        InjectionHelper injectionState = InjectionHelper.replaceNotifier(this.callbackHolder);

        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(injectionState);
        // The layout is set after the previous notifier is restored; the notification it fires
        // leads to onViewChanged and so to initView, and views exist only from here on.
        setContentView(R.layout.activity_user_licence_layout);
    }

    private void injectExtras(Bundle state) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets findViewById in onViewChanged see the new
        // hierarchy; a second setContentView call would run initView again.
        this.callbackHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.callbackHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.callbackHolder.notifyViewChanged(this);
    }


    public static IntentBuilder_ intentFor(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentFor(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentFor(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // initView reads these two fields, so they are assigned before it is called.
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recyclerview));
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code gets only the super call.
        switch (requestCode) {
            case 1:
                onGalleryResult(resultCode, data);
                break;
            case 2:
                onCameraResult(resultCode, data);
                break;
        }
    }

    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, UserLicenceActivity_.class);
        }

        /**
         * Takes the Context from getActivity() and keeps the fragment so startForResult can
         * deliver the result to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserLicenceActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), UserLicenceActivity_.class);
            this.supportFragment = supportFragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Choice order is support fragment, platform fragment, Activity context, then any
            // other Context. That last branch cannot receive a result, so requestCode is dropped
            // there. Options are passed directly only on Jelly Bean and later; ActivityCompat
            // handles that check itself.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else if ((context instanceof Activity)) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
