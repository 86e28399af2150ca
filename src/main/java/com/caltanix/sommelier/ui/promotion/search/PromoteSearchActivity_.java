/*
 * Subclass that binds PromoteSearchActivity's toolbar, search field and history list from the
 * layout and supplies launch helpers. onCreate puts this instance's InjectionHelper in place as
 * notifier during super.onCreate, registers the activity as view-changed listener, puts the
 * earlier notifier back and then sets the layout. Every setContentView overload calls
 * notifyViewChanged after the superclass sets the content, and onViewChanged fills the three
 * fields by id before calling setupViews. IntentBuilder_ can start the screen from a Context, a
 * framework Fragment or a support Fragment.
 */
package com.caltanix.sommelier.ui.promotion.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class PromoteSearchActivity_
    extends PromoteSearchActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * One helper per activity instance; the notify calls below go through it.
     */
    private final InjectionHelper injector = new InjectionHelper();

    public static PromoteSearchActivity_.IntentBuilder_ createIntentBuilder(Context context) {
        return new PromoteSearchActivity_.IntentBuilder_(context);
    }

    public static PromoteSearchActivity_.IntentBuilder_ createIntentBuilder(Fragment fragment) {
        return new PromoteSearchActivity_.IntentBuilder_(fragment);
    }

    public static PromoteSearchActivity_.IntentBuilder_ createIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new PromoteSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap returns the notifier that was active before, kept in a local that shadows the
        // field of the same name.
        InjectionHelper injector = InjectionHelper.replaceNotifier(this.injector);

        bindInjection(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Put back before setContentView, which then notifies through the field.
        InjectionHelper.replaceNotifier(injector);
        this.setContentView(R.layout.activity_promotion_search);
    }

    private void bindInjection(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(ViewFinder finder) {
        // setupViews calls setSupportActionBar with toolbar, so these assignments must come before
        // it.
        this.toolbar = ((Toolbar) finder.findViewById(R.id.toolbar_search));
        this.searchInput = ((EditText) finder.findViewById(R.id.edtTxt_promote_search));
        this.historyList = ((RecyclerView) finder.findViewById(R.id.recyclerview_promotion_search_history));
        setupViews();
    }

    /**
     * <p>Starting this activity from an <code>Intent</code> thanks to the {@link com.caltanix.sommelier.ui.promotion.search.PromoteSearchActivity_.IntentBuilder_} builder.
     */
    public static class IntentBuilder_
        extends IntentBuilderBase<PromoteSearchActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PromoteSearchActivity_.class);
        }

        /**
         * Uses the fragment's activity as context and keeps the fragment, so a result goes back to
         * that fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PromoteSearchActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), PromoteSearchActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence over a framework fragment, which takes
            // precedence over the bare context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            fragment.startActivityForResult(intent, requestCode, lastOptions);
                        } else {
                            fragment.startActivityForResult(intent, requestCode);
                        }
                    }
                } else {
                    // A non-Activity context cannot receive a result, so it starts the screen with
                    // startActivity and requestCode is dropped.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Passing an options bundle to startActivity needs Jelly Bean or later.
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

    }

}
