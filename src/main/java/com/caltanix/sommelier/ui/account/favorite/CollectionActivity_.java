/*
 * Subclass that performs view injection and launch-intent building for the favorites screen. In
 * onCreate, its own notifier is installed as the current one while init_ registers this activity
 * with it, and the previous notifier is restored after super.onCreate. Setting the layout then
 * goes through the setContentView overrides, which fire the notifier. That calls onViewChanged,
 * which looks up the tab layout and pager and then runs setupViews. IntentBuilder_ records where a
 * launch comes from and chooses the matching start call.
 */
package com.caltanix.sommelier.ui.account.favorite;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class CollectionActivity_
    extends CollectionActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * Per-activity notifier; only listeners registered while it is installed as the current
     * notifier receive its view-changed events.
     */
    private final InjectionHelper onViewChangedNotifier_ = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // creation is done and later activities are not wired to this one.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        // Called only after the previous notifier is restored; the override below fires
        // onViewChanged, so the views are bound and setupViews runs at this point.
        setContentView(R.layout.activity_collection);
    }

    private void init_(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is attached, so findViewById in onViewChanged can see the new
        // views; the same holds for the two overloads below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The three factories differ only in the launch source; fragment sources let results come back
     * to that fragment.
     */
    public static CollectionActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new CollectionActivity_.IntentBuilder_(context);
    }

    public static CollectionActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new CollectionActivity_.IntentBuilder_(fragment);
    }

    public static CollectionActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new CollectionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        // Casts assume the inflated layout has these ids with these view types; any change to the
        // layout must keep them.
        tabLayout = ((TabLayout) viewFinder.findViewById(R.id.tablayout));
        viewPager = ((ViewPager) viewFinder.findViewById(R.id.viewpager));
        // Runs setupViews every time content is set, not just once, because each setContentView
        // override notifies.
        setupViews();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_> {

        /**
         * At most one of these two fields is set, by the matching constructor; the Context
         * constructor leaves both null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragment0_;

        public IntentBuilder_(Context context) {
            super(context, CollectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CollectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CollectionActivity_.class);
            fragment0_ = fragment;
        }

        /**
         * Chooses the launch by precedence: support fragment, then framework fragment, then an
         * Activity context, and otherwise a plain startActivity, which carries no request code.
         * The options bundle is passed only where the API level is at least JELLY_BEAN, because
         * the overloads that accept it start there.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment0_!= null) {
                fragment0_.startActivityForResult(intent, requestCode);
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
            // Returns a starter bound to the launching context for calls made after the launch.
            return new PostActivityStarter(context);
        }

    }

}
