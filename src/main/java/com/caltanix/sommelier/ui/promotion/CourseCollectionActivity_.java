/*
 * Subclass that wires the annotated collection activity at runtime. onCreate installs its own
 * InjectionHelper while the superclass is created and registers this activity as the view-change
 * listener. It then sets the layout. Each setContentView overload notifies the helper, and
 * onViewChanged then finds the three views by id and runs initViews. onActivityResult sends
 * request code 2 to onCollectResult. The static intent methods return an IntentBuilder_ that
 * starts this activity from a context, a framework fragment or a support fragment.
 */
package com.caltanix.sommelier.ui.promotion;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class CourseCollectionActivity_ extends CourseCollectionActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * One helper per activity instance, which collects the listener registered during onCreate.
     */
    private final InjectionHelper injectionHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's helper before injectExtras makes the listener registration
        // land here. The previous notifier is restored right after super.onCreate.
        InjectionHelper old = InjectionHelper.replaceNotifier(injectionHelper);
        injectExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(old);
        // Setting the layout after the helper is restored triggers notifyViewChanged, so views are
        // looked up and initViews runs only once the layout exists.
        setContentView(R.layout.activity_course_collection);
    }

    private void injectExtras(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The super call comes first so the views exist before listeners look them up.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }
    
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // The three fields are assigned before initViews because initViews reads all of them.
        courseListView = ((SuperRecyclerView) hasViews.findViewById(R.id.superRecyclerView_cousre_collectt));
        noDataLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_nodata));
        noDataText = ((TextView) hasViews.findViewById(R.id.tv_nodata));
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 is dispatched, and other codes are left to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                onCollectResult(resultCode, data);
                break;
        }
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_>
    {

        /**
         * At most one of fragment and supportFragment is set, depending on which constructor built
         * the builder.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CourseCollectionActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for the inherited intent.
            super(fragment.getActivity(), CourseCollectionActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CourseCollectionActivity_ .class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins, then a framework fragment, then an Activity context, and a
            // plain context comes last. On API 16 (JELLY_BEAN) and later the framework fragment
            // and plain context paths also pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // A context that is not an Activity cannot receive a result, so
                            // requestCode is dropped here. For example, a builder made from an
                            // application context just starts the screen.
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
