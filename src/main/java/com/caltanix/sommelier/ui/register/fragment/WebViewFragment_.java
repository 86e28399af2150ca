/*
 * Subclass of WebViewFragment that supplies its layout, reads the url argument, binds the views
 * and click handling, and then triggers init. In onCreate it registers itself with its own
 * InjectionHelper and copies the "url" argument into the field. When onViewCreated fires, the
 * notifier calls onViewChanged, which finds views under the inflated root, attaches the license
 * button listener and runs init. FragmentBuilder_ creates instances with the url placed in their
 * arguments.
 */
package com.caltanix.sommelier.ui.register.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.biz.app.widget.webview.X5WebView;
import com.caltanix.sommelier.R;

import unnamed.FragmentBuilder;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class WebViewFragment_
    extends WebViewFragment
    implements ViewFinder, ViewChangedListener
{


    public final static String URL_ARG = "url";
    private View contentView_;
    private final InjectionHelper onViewChangedNotifier_ = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ goes to it, and restores
        // the previous one only after super.onCreate has finished.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView stores the root and after onDestroyView clears it.
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view if it made one; otherwise inflates the layout unattached, because
        // the fragment manager attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_webview_display, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first so the parent can still destroy the web view before the references are
        // dropped.
        super.onDestroyView();
        contentView_ = null;
        webView = null;
        frameCotainer = null;
    }

    private void init_(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens only here, once contentView_ is set, so the lookups in onViewChanged can
        // find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The fragment builder for the fragment WebViewFragment
     *
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(ViewFinder view) {
        webView = (X5WebView) view.findViewById(R.id.webview);
        frameCotainer = (FrameLayout) view.findViewById(R.id.frameCotainer);
        View view_btn_i_have_license = view.findViewById(R.id.btn_i_have_license);
        // The button is optional in the layout; without it no click listener is attached.
        if (view_btn_i_have_license!= null) {
            view_btn_i_have_license.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    WebViewFragment_.this.onClick(view);
                }

            });
        }
        // Runs last, after webView and frameCotainer are assigned, because init dereferences both.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // When the arguments or the key are missing, url keeps its current value, which is null on
        // a fresh instance.
        if (args_!= null) {
            if (args_.containsKey(URL_ARG)) {
                url = args_.getString(URL_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, WebViewFragment>
    {


        @Override
        public WebViewFragment build() {
            WebViewFragment_ fragment_ = new WebViewFragment_();
            // args are filled by the builder's setters; builder().url("x").build() gives a
            // fragment whose onCreate sets url to "x".
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }

    }

}
