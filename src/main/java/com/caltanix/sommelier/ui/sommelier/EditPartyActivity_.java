/*
 * Wires the views, intent extras and activity results of the party editing screen on top of
 * EditPartyActivity. onCreate swaps this.hooks in as the current notifier while initHelper and
 * super.onCreate run, then restores the previous notifier and sets the layout. Every
 * setContentView variant notifies hooks after the layout is in place, and onViewChanged then
 * assigns the view fields, attaches the right button's click and calls initViews. The "id" extra
 * is copied into customerId at creation and again on each setIntent. IntentBuilder_ builds the
 * launching intent from a Context or either kind of Fragment and picks how to start it.
 */
package com.caltanix.sommelier.ui.sommelier;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class EditPartyActivity_ extends EditPartyActivity
        implements ViewFinder, ViewChangedListener {
    /**
     * Same key that loadExtras reads and IntentBuilder_.withId writes.
     */
    public static final String EXTRA_ID = "id";
    private final InjectionHelper hooks = new InjectionHelper();

    public static IntentBuilder_ newIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ newIntentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ newIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    private void initHelper(Bundle bundle) {
        InjectionHelper.registerOnViewChangedListener(this);
        loadExtras();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier returns the notifier it displaced, which is put back once super.onCreate
        // has returned, so hooks is current only during initHelper and the parent's onCreate.
        InjectionHelper previousContext = InjectionHelper.replaceNotifier(this.hooks);
        initHelper(bundle);
        super.onCreate(bundle);
        InjectionHelper.replaceNotifier(previousContext);
        // This runs through the overridden setContentView, so view lookup and initViews happen
        // after super.onCreate has finished, not inside it.
        setContentView(R.layout.activity_edit_party);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.hooks.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.hooks.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.hooks.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        this.photoList = (RecyclerView) viewFinder.findViewById(R.id.recyclerview_photo);
        this.descriptionEdit = (EditText) viewFinder.findViewById(R.id.edit_explain);
        this.priceEdit = (EditText) viewFinder.findViewById(R.id.edit_price);
        this.counterView = (TextView) viewFinder.findViewById(R.id.tv_num);
        this.rootLayout = (LinearLayout) viewFinder.findViewById(R.id.ll_edit_price);
        // The layout may lack btn_right, so the listener is attached only when the view exists;
        // clicks go to the parent's onClick.
        View view = viewFinder.findViewById(R.id.btn_right);
        if (view != null) {
            view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditPartyActivity_.this.onClick(view);
                    }
                }
            );
        }
        // Called last, so initViews can rely on every field assigned above.
        initViews();
    }

    /**
     * With no extras, or no "id" key, customerId keeps its current value rather than being reset.
     */
    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                this.customerId = bundle.getLong("id");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so that customerId follows the replacement intent.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to the gallery handler and 2 to the camera handler; any other code
        // is handled only by super.
        switch (requestCode) {
            case 1:
                onGalleryResult(resultCode, data);
                break;
            case 2:
                onCameraResult(resultCode, data);
                break;
        }
    }

    public static class IntentBuilder_ extends IntentBuilderBase<IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, EditPartyActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EditPartyActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), EditPartyActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                if (Build.VERSION.SDK_INT >= 16) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if (this.context instanceof Activity) {
                Activity activity = (Activity) this.context;
                ActivityCompat.startActivityForResult(activity, this.intent, requestCode,lastOptions);
            } else if (Build.VERSION.SDK_INT >= 16) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        /**
         * Stores the id under the "id" key that loadExtras reads back into customerId.
         */
        public IntentBuilder_ withId(long id) {
            return super.extra("id", id);
        }
    }
}
