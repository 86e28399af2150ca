/*
 * Connects OrderRateMeetingFragment to the fragment_meeting_rated layout and to its order id
 * argument. onCreate registers the fragment with its injector and reads the id. onCreateView keeps
 * the root view for findViewById. onViewChanged binds the five widgets, hooks the review box to
 * onReviewChanged and then runs init. onDestroyView clears every view reference, and
 * MeetingFragmentBuilder creates instances with the order id placed in the arguments.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.CustomerRatingBar;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import unnamed.FragmentBuilder;
import unnamed.ViewFinder;

public final class OrderRateMeetingFragment_ extends OrderRateMeetingFragment
        implements unnamed.ViewFinder, unnamed.ViewChangedListener {

    /**
     * Matches the literal "orderId" used in readArguments and in the builder; a change must touch
     * all three.
     */
    public static final String ORDER_ID_KEY = "orderId";
    /**
     * Owned by this fragment and made the active notifier only for the span of initInjection in
     * onCreate.
     */
    private final unnamed.InjectionHelper injector = new unnamed.InjectionHelper();
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's injector so registerOnViewChangedListener attaches to it, then
        // restores the previous one. The order id is read before super.onCreate.
        unnamed.InjectionHelper previousInjector = unnamed.InjectionHelper.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        unnamed.InjectionHelper.replaceNotifier(previousInjector);
    }

    @Override
    public View findViewById(int id) {
        // Gives null rather than an exception when there is no view yet or the view was destroyed.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept when it supplies one; otherwise the layout is inflated without
        // attaching it, and the fragment manager adds it to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_meeting_rated, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clears the root and all five bound widgets so none outlive the view; a recreated view is
        // bound again in onViewChanged.
        super.onDestroyView();
        rootView = null;
        customerList = null;
        ratingBar = null;
        reviewInput = null;
        scrollView = null;
        indexText = null;
    }

    private void initInjection(Bundle savedInstanceState) {
        unnamed.InjectionHelper.registerOnViewChangedListener(this);
        // Happens before super.onCreate, so orderId is ready for any parent setup.
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Comes after the parent's onViewCreated, when rootView is already set by onCreateView, so
        // findViewById can serve the lookups.
        injector.notifyViewChanged(this);
    }

    public static MeetingFragmentBuilder builder() {
        return new MeetingFragmentBuilder();
    }

    @Override
    public void onViewChanged(ViewFinder view) {
        // An id missing from the layout leaves its field null; a wrong view type at an id would
        // fail the cast.
        customerList = (MyLinearLayoutForListView) view.findViewById(R.id.lv_customer);
        ratingBar = (CustomerRatingBar) view.findViewById(R.id.ratingbar_comment_3);
        reviewInput = (EditText) view.findViewById(R.id.et_review);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        indexText = (TextView) view.findViewById(R.id.tv_index);
        // The same et_review view is fetched again as a TextView just to attach the watcher; if it
        // is absent, no watcher is added.
        TextView et_reviewTextView = (TextView) view.findViewById(R.id.et_review);
        if (et_reviewTextView != null) {
            et_reviewTextView.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Receives the whole text after every edit.
                    onReviewChanged(s);
                }
            });
        }
        // Must stay after the lookups, since init sets the rating bar's stars and reads the review
        // box.
        init();

    }

    private void readArguments() {
        // With no arguments or no "orderId" key, orderId keeps its previous value, 0 on a new
        // instance.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("orderId")) {
                orderId = args.getLong("orderId");
            }
        }
    }

    public static class MeetingFragmentBuilder extends FragmentBuilder {
        @Override
        public OrderRateMeetingFragment build() {
            return create();
        }

        public OrderRateMeetingFragment create() {
            // Creates the binding subclass so its lookups and argument reading take effect; args
            // is the FragmentBuilder bundle filled by orderId.
            OrderRateMeetingFragment_ fragment = new OrderRateMeetingFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public MeetingFragmentBuilder orderId(long orderId) {
            // Put under the "orderId" key that readArguments reads back; it returns the builder so
            // calls can be chained.
            args.putLong("orderId", orderId);
            return this;
        }
    }
}
