/*
 * Extends MainActivity so that its views and click handlers are bound each time a content view is
 * set, and so that menu and activity results reach MainActivity's handlers. onCreate makes this
 * activity's InjectionHelper the current notifier while it registers itself as a view-change
 * listener, then restores the previous notifier. Every setContentView overload calls the
 * superclass first and then notifies the helper. That leads to onViewChanged, which looks up
 * views, attaches listeners and calls initialize(). The nested builder creates intents for this
 * activity and starts them from a context, a framework fragment or a support fragment.
 */
package com.caltanix.sommelier.ui.home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.ExpandGridView;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

/**
 * Subclass of MainActivity that looks up its views and attaches click listeners whenever a content
 * view is set, then calls initialize().
 */
public final class MainActivity_ extends MainActivity implements ViewFinder, ViewChangedListener {

    /**
     * Per-activity helper that holds the view-change registration and is notified by each
     * setContentView override.
     */
    private final InjectionHelper annotationHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this helper the current notifier and keeps the one it replaces, so the
        // registration below happens while this helper is current. The previous notifier is put
        // back once super.onCreate returns.
        final InjectionHelper previousHelper = InjectionHelper.replaceNotifier(this.annotationHelper);
        registerViewChangeListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
        // The layout is set only after super.onCreate returns. So the view lookups, listeners and
        // initialize() in onViewChanged come after MainActivity's own onCreate.
        setContentView(R.layout.activity_main);
    }

    /**
     * Registers this activity as the view-change listener; the bundle is accepted but not read.
     */
    private void registerViewChangeListener(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The view tree must exist before notifying, because onViewChanged looks up views through
        // this activity as its ViewFinder.
        super.setContentView(layoutResID);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View parentView, ViewGroup.LayoutParams p) {
        // Same order as the layout-ID overload: the view is attached first, then listeners are
        // notified.
        super.setContentView(parentView, p);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View parentView) {
        super.setContentView(parentView);
        annotationHelper.notifyViewChanged(this);
    }

    /**
     * Builder that starts this activity from a plain context; startForResult takes the activity
     * path only if that context is an Activity.
     */
    public static IntentBuilder_ intentFor(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Ties the builder to a framework fragment so that results come back to it. The fragment must
     * be attached, because its getActivity() supplies the context.
     */
    public static IntentBuilder_ intentFor(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentFor(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder finder) {
        // Any lookup can return null when the current layout lacks that ID. The field is then
        // null, and the matching listener block below is skipped.
        this.gridView = (ExpandGridView) finder.findViewById(R.id.expandGridView);
        this.cityButton = (Button) finder.findViewById(R.id.btn_select_position);
        this.avatarView = (CustomDraweeView) finder.findViewById(R.id.iv_photo);
        this.banner = (ConvenientBanner) finder.findViewById(R.id.viewpager);
        this.levelText = (TextView) finder.findViewById(R.id.tv_level);
        this.tipText = (TextView) finder.findViewById(R.id.tv_level_middle);
        this.ageText = (TextView) finder.findViewById(R.id.tv_gender);
        this.priceText = (TextView) finder.findViewById(R.id.tv_price);
        this.nameText = (TextView) finder.findViewById(R.id.tv_person);
        this.hintView = finder.findViewById(R.id.view_middle_line);
        this.actionButton = (Button) finder.findViewById(R.id.btn_action_do);
        this.scrollView = (ScrollView) finder.findViewById(R.id.scrollView);
        if (this.avatarView != null) {
            // The avatar and the city button share MainActivity's onClick, which must tell them
            // apart by the view it receives.
            this.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }
            });
        }
        if (this.cityButton != null) {
            this.cityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }
            });
        }
        if (this.gridView != null) {
            // Only the tapped position reaches onMenuItemSelected; the row view and id are
            // dropped.
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    MainActivity_.this.onMenuItemSelected(position);
                }
            });
        }
        // initialize() runs after every binding, so it runs once for each setContentView call.
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Both menu resources are inflated into the same menu, so items from both appear.
        // Returning super's result leaves the decision on showing the menu to the default.
        menuInflater.inflate(R.menu.menu_main_order, menu);
        menuInflater.inflate(R.menu.menu_main_position, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The settings and send-order items are handled here and return true; any other item gets
        // the superclass result.
        switch (item.getItemId()) {
            case R.id.action_setting:
                result = true;
                openSettings();
                break;
            case R.id.action_send_order:
                result = true;
                showOrderPush();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, so base classes still see every result. Only request code 1 is then
        // passed to onCityResult, so whatever starts that request must use code 1.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                onCityResult(resultCode, data);
                break;
        }
    }

    /**
     * Fluent builder over IntentBuilderBase. The constructor used decides which fragment field, if
     * either, is set.
     */
    public static class IntentBuilder_ extends IntentBuilderBase<MainActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses how to start in this order: support fragment, then framework fragment, then
            // an Activity context, then any other context. Only the first three can deliver a
            // result; a plain context just starts the activity and the request code is lost.
            // ActivityCompat takes lastOptions on any version, while the other paths pass them
            // only on Jelly Bean and above.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Whichever path was taken, the returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
