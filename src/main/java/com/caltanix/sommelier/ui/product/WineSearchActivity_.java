/*
 * Subclass of WineSearchActivity that fills its annotated fields and builds the Intents that open
 * the screen. In onCreate the keyword extra is read and the view-changed listener is registered
 * before super.onCreate. setContentView then notifies bindingHelper, which leads to onViewChanged:
 * it finds the three views and runs setUpViews. IntentBuilder_.keyword stores the text under the
 * same key that bindListeners reads back.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.widget.ClearEditText;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class WineSearchActivity_
    extends WineSearchActivity
    implements ViewFinder, ViewChangedListener
{


    /**
     * Must match the key that bindListeners and IntentBuilder_.keyword spell out as a literal.
     */
    public final static String KEYWORD_EXTRA = "mKeyword";
    private final InjectionHelper bindingHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindingHelper is the current notifier only while the extras are read and super.onCreate
        // runs; the previous notifier is put back afterwards.
        InjectionHelper previousBindingHelper = InjectionHelper.replaceNotifier(bindingHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousBindingHelper);
        // Setting the layout here triggers onViewChanged, so the views are found and setUpViews
        // runs only after super.onCreate has finished.
        setContentView(R.layout.activity_product_search_layout);
    }

    private  void initFromBundle(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        bindListeners();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so however the layout is set, onViewChanged
        // follows.
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindingHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindingHelper.notifyViewChanged(this);
    }
    public static WineSearchActivity_.IntentBuilder_ intent(Context context) {
        return new WineSearchActivity_.IntentBuilder_(context);
    }

    public static WineSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WineSearchActivity_.IntentBuilder_(fragment);
    }

    public static WineSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WineSearchActivity_.IntentBuilder_(supportFragment);
    }


    @Override
    public void onViewChanged(ViewFinder finder) {
        // The ids are the ones named in the parent's @ViewById fields; setUpViews runs only after
        // all three are set, because it uses each of them.
        editSearch = ((ClearEditText) finder.findViewById(R.id.edit_search));
        searchButton = ((TextView) finder.findViewById(R.id.tv_search));
        recyclerView = ((SuperRecyclerView) finder.findViewById(R.id.recyclerview));

        setUpViews();
    }

    private void bindListeners() {
        // Copies the mKeyword extra into keyword; with no extras or no such key, keyword keeps its
        // previous value, which is null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ !=null) {
            if (extras_.containsKey("mKeyword")) {
                keyword = extras_.getString("mKeyword");
            }
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading here keeps keyword in step with the new Intent; the box and the results are
        // not refreshed.
        super.setIntent(newIntent);
        bindListeners();
    }


    public static class IntentBuilder_
        extends IntentBuilderBase<WineSearchActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, WineSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WineSearchActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WineSearchActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence over a framework fragment, which takes
            // precedence over the context; the result goes back to whichever one started the
            // screen.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Options are passed only on API 16 and up, where the three-argument call
                    // exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result, so any other context starts the
                    // screen with plain startActivity and drops the request code.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,lastOptions);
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


        public WineSearchActivity_.IntentBuilder_ keyword(String keyword) {
            // Stored under the same mKeyword key that bindListeners reads.
            return super.extra("mKeyword", keyword);
        }

    }

}
