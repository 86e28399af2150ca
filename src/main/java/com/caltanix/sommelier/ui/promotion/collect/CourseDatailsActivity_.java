/*
 * Subclass that connects CourseDatailsActivity to its annotations. It reads the flag and courseId
 * extras, sets the layout, binds each annotated view by id, connects the register button to
 * onClick, and then calls init(). onCreate installs this instance's InjectionHelper around
 * super.onCreate and then calls setContentView, whose override fires onViewChanged once the views
 * exist. IntentBuilder_ builds the Intent that starts this activity with those extras, from a
 * Context or from either kind of Fragment.
 */
package com.caltanix.sommelier.ui.promotion.collect;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.widget.WebView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class CourseDatailsActivity_ extends CourseDatailsActivity implements ViewFinder, ViewChangedListener {

    /**
     * Extra keys; they match the field names that injectExtras_() reads and that the builder's
     * flag() and courseId() write.
     */
    public static final String FLAG_EXTRA = "flag";
    public static final String COURSE_ID_EXTRA = "courseId";

    /**
     * Notifier that calls onViewChanged after each setContentView.
     */
    private final InjectionHelper onViewChangedNotifier_ = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while the notifier installed by replaceNotifier is this instance's, and the
        // previous notifier is put back after super.onCreate.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        // setContentView comes after super.onCreate, so onViewChanged and init() run only once the
        // base activity has been created.
        this.setContentView(R.layout.activity_course_details);
    }

    private void init_(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listener, so if the layout is set more than
        // once the views are bound again and init() runs again.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CourseDatailsActivity_.IntentBuilder_ intent(Context context) {
        return new CourseDatailsActivity_.IntentBuilder_(context);
    }

    public static CourseDatailsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CourseDatailsActivity_.IntentBuilder_(fragment);
    }

    public static CourseDatailsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CourseDatailsActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views missing from the layout come back null; only the register button is checked before a
     * listener is set on it.
     */
    @Override
    public void onViewChanged(ViewFinder hasViews) {
        this.tv_old_price = ((TextView) hasViews.findViewById(R.id.tv_old_price));
        this.tv_new_price = ((TextView) hasViews.findViewById(R.id.tv_new_price));
        this.webview_course_collect = ((WebView) hasViews.findViewById(R.id.webview_course_collect));
        this.rl_nodata = ((RelativeLayout) hasViews.findViewById(R.id.rl_nodata));
        this.ll_data = ((LinearLayout) hasViews.findViewById(R.id.ll_data));
        this.tv_nodata = ((TextView) hasViews.findViewById(R.id.tv_nodata));
        this.mgView_nodata = ((ImageView) hasViews.findViewById(R.id.mgView_nodata));
        this.btn_online_register = ((Button) hasViews.findViewById(R.id.btn_online_register));
        if (btn_online_register != null) {
            btn_online_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseDatailsActivity_.this.onClick(view);
                }
            });
        }
        // init() runs last because it uses the views bound above, for example mgView_nodata in
        // nodata().
        init();
    }

    /**
     * Extras missing from the intent leave the field's current value, so courseId stays 0 on a new
     * activity.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CourseDatailsActivity_.FLAG_EXTRA)) {
                flag = extras_.getBoolean(CourseDatailsActivity_.FLAG_EXTRA);
            }
            if (extras_.containsKey(CourseDatailsActivity_.COURSE_ID_EXTRA)) {
                courseId = extras_.getLong(CourseDatailsActivity_.COURSE_ID_EXTRA);
            }
        }
    }

    /**
     * Replacing the intent reads the extras again, but init() does not run again, so the details
     * already shown are not reloaded.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.injectExtras_();
    }

    /**
     * Collects extras into an intent whose target is CourseDatailsActivity_.
     */
    public static class IntentBuilder_
        extends IntentBuilderBase<CourseDatailsActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CourseDatailsActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment so the start can go
         * through it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CourseDatailsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CourseDatailsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stored under FLAG_EXTRA, which injectExtras_ reads with getBoolean.
         */
        public CourseDatailsActivity_.IntentBuilder_ flag(boolean flag) {
            return super.extra(CourseDatailsActivity_.FLAG_EXTRA, flag);
        }

        public CourseDatailsActivity_.IntentBuilder_ courseId(long courseId) {
            return super.extra(CourseDatailsActivity_.COURSE_ID_EXTRA, courseId);
        }

    }

}
