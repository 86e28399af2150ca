/*
 * Wires ProductSearchActivity to its extras and views and provides a builder for launching it. On
 * creation it copies the "mKeyword" extra into keyword before the superclass runs, then inflates
 * the search layout. That setContentView makes annotationHelper call onViewChanged, which looks up
 * the search box, search button and list and then runs afterInject, so afterInject sees the launch
 * keyword. IntentBuilder_ writes the keyword under the same key that injectExtras reads.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

public final class ProductSearchActivity_
    extends ProductSearchActivity
    implements ViewFinder, ViewChangedListener
{

    public final static String EXTRA_KEYWORD = "mKeyword";
    private final InjectionHelper annotationHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change notifications to this activity's own helper while the superclass is created.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(annotationHelper);
        // Extras are read before super.onCreate, so keyword is set before any view callback can
        // run.
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
        // Setting the content here triggers onViewChanged and therefore afterInject; the view
        // fields are null before this call.
        setContentView(R.layout.activity_product_search_layout);
    }

    private void initInjections(Bundle bundle) {
        InjectionHelper.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content changes, so replacing the content reruns the
        // lookups and afterInject, which adds listeners and builds a new view model and adapter
        // again.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static ProductSearchActivity_.IntentBuilder_ intent(Context context) {
        return new ProductSearchActivity_.IntentBuilder_(context);
    }

    public static ProductSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProductSearchActivity_.IntentBuilder_(fragment);
    }

    public static ProductSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProductSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // The casts require these ids to hold a ClearEditText, a TextView and a SuperRecyclerView;
        // a missing id leaves its field null.
        this.editSearch = ((ClearEditText) hasViews.findViewById(R.id.edit_search));
        this.searchButton = ((TextView) hasViews.findViewById(R.id.tv_search));
        this.recyclerView = ((SuperRecyclerView) hasViews.findViewById(R.id.recyclerview));
        afterInject();
    }

    private void injectExtras() {
        // Without extras or without the key, keyword keeps its current value, which is null on
        // first launch.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_KEYWORD)) {
                this.keyword = (extras_.getString(EXTRA_KEYWORD));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent updates keyword only; the search box and the results are not refreshed.
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<ProductSearchActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ProductSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity is the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), ProductSearchActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ProductSearchActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    supportFragment.startActivityForResult(intent, requestCode);
                } else {
                    supportFragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat handles the options bundle across API levels, so no
                        // version check is needed here.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public ProductSearchActivity_.IntentBuilder_ setKeyword(String keyword) {
            // The keyword is stored as a string under "mKeyword", matching the getString call in
            // injectExtras.
            return super.extra(EXTRA_KEYWORD, keyword);
        }

    }

}
