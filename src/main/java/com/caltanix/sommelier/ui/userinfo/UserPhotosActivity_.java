/*
 * Wraps the user-photos activity so that its views, click handler and result routing are wired up
 * at runtime. onCreate installs this activity's own InjectionHelper while registering and while
 * the superclass onCreate runs, puts the earlier helper back, and then sets the layout. Every
 * setContentView overload notifies the helper after the layout is in place, and onViewChanged then
 * looks up the views through the given finder. The nested IntentBuilder_ builds the launch intent
 * and picks the right component to start it from.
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
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class UserPhotosActivity_ extends UserPhotosActivity implements ViewChangedListener, ViewFinder
{

    /**
     * Per-instance helper; it is the current notifier only between the two replaceNotifier calls
     * in onCreate.
     */
    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previously installed helper so it can be put back afterwards
        InjectionHelper previousContext = InjectionHelper.replaceNotifier(helper);
        registerCallbacks(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whatever helper was current before, so later registrations are not tied to this
        // activity.
        InjectionHelper.replaceNotifier(previousContext);
        // Runs after the helper is restored; the overridden setContentView below still notifies
        // this activity's own helper.
        setContentView(R.layout.activity_user_photos);
    }

    private void registerCallbacks(Bundle savedInstanceState) {
        // Runs while this activity's helper is the installed notifier, so the registration is made
        // against it.
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so lookups through this activity as
        // ViewFinder can find the new views.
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

    public static IntentBuilder_ intentFor(Context context) {
        return new IntentBuilder_(context);
    }
    public static IntentBuilder_ intentFor(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }
    public static IntentBuilder_ intentFor(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder finder) {
        // Assigns the superclass view fields; a missing id gives null, and a view of another type
        // makes the cast throw.
        recyclerView = ((RecyclerView) finder.findViewById(R.id.recyclerview));
        tipsView = ((TextView) finder.findViewById(R.id.tv_tips));
        {
            View view = finder.findViewById(R.id.btn_right);
            // A layout without btn_right gets no click listener, and no error is raised.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Forwards to the superclass onClick, so the handling logic stays in
                        // UserPhotosActivity.
                        UserPhotosActivity_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called last, after recyclerView and tipsView are assigned, so initView can use them.
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The superclass sees every result first; here only codes 1 and 2 are routed on.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 1:
                onGalleryResult(resultCode, data);
                break;
            case 2:
                onCameraResult(resultCode, data);
                break;
            // Any other request code gets no extra handling here.
            default:
                break;
        }

    }

    /**
     * Holds either a platform or a support fragment, so the result goes back to the fragment that
     * launched the activity.
     */
    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, UserPhotosActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), UserPhotosActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserPhotosActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // The options bundle is passed only on API 16 and up, where this overload
                    // exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // A context that is not an Activity can't receive a result, so the
                            // request code is dropped and a plain start is used.
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Wraps the same context the intent was built with, whichever path started the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
