/*
 * Adds the view lifecycle to LicenceListFragment. onCreate registers for view-change notices,
 * onCreateView keeps the content view, and onViewCreated notifies so that onViewChanged binds
 * recyclerView and then runs initViews. Results with codes 1 and 2 go to the gallery and camera
 * handlers. FragmentBuilder_ creates this subclass with the collected arguments.
 */
package com.caltanix.sommelier.ui.register.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;

import unnamed.FragmentBuilder;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class LicenceListFragment_
    extends LicenceListFragment
    implements ViewFinder, ViewChangedListener
{

    private View contentView_;
    private final InjectionHelper onViewChangedNotifier_ = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(onViewChangedNotifier_);
        InjectionHelper.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no view to search, so every lookup
        // gives null.
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the parent returns no view, and is not attached here
        // (false); the framework adds the returned view to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_licence_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared so nothing keeps the destroyed views past onDestroyView.
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after contentView_ is set, so findViewById can see the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(ViewFinder view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // initViews uses recyclerView, so it is bound first.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes reach only super.
        switch (requestCode) {
            case 1:
                onGalleryResult(resultCode, data);
                break;
            case 2:
                onCameraResult(resultCode, data);
                break;
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LicenceListFragment>
    {

        @Override
        public LicenceListFragment build() {
            // Creates this subclass, so the bindings above take effect in the built fragment.
            LicenceListFragment_ fragment_ = new LicenceListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
