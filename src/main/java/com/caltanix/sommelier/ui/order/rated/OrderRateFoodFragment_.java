/*
 * Connects OrderRateFoodFragment to its layout and arguments. onCreate reads the order id from the
 * fragment arguments. onCreateView inflates fragment_order_food_rated when the parent supplies no
 * view. onViewChanged then looks up every bound widget, attaches the review text watcher and calls
 * init. findViewById answers from rootView, which holds the view between onCreateView and
 * onDestroyView, and the nested builder creates the fragment with its order id already in the
 * arguments.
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

import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.CustomerRatingBar;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import unnamed.FragmentBuilder;
import unnamed.ViewFinder;

public final class OrderRateFoodFragment_ extends OrderRateFoodFragment
        implements unnamed.ViewFinder, unnamed.ViewChangedListener {

    /**
     * Equals the literal key used by readArguments and by the builder; all three must stay the
     * same.
     */
    public static final String ORDER_ID_KEY = "orderId";
    /**
     * One injector per fragment; onCreate makes it the active notifier while registering, and
     * onViewCreated asks it to notify.
     */
    private final unnamed.InjectionHelper injector = new unnamed.InjectionHelper();
    /**
     * Set in onCreateView and cleared in onDestroyView; view lookups return null outside that
     * span.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's injector so registerOnViewChangedListener in initInjection
        // attaches to it, then restores the previous one. Arguments are read before super.onCreate
        // runs.
        unnamed.InjectionHelper previousInjector = unnamed.InjectionHelper.replaceNotifier(injector);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        unnamed.InjectionHelper.replaceNotifier(previousInjector);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView instead of throwing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class is used as is; the layout is inflated only when it
        // returns null, and it is not attached to the container because the fragment manager
        // attaches it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_food_rated, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Drops every bound view field so the fragment keeps no reference to the destroyed view;
        // onViewChanged fills them again for a new view.
        super.onDestroyView();
        rootView = null;
        photoView = null;
        titleView = null;
        leftLabel = null;
        serviceRating = null;
        tasteRating = null;
        rightLabel = null;
        environRating = null;
        shopList = null;
        reviewInput = null;
        indexText = null;
        scrollView = null;
    }

    private void initInjection(Bundle savedInstanceState) {
        unnamed.InjectionHelper.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so orderId is already set when the parent's creation code
        // runs.
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView was set in onCreateView by this point, so the lookups made through findViewById
        // during notification can succeed.
        injector.notifyViewChanged(this);
    }


    public static FoodFragmentBuilder builder() {
        return new FoodFragmentBuilder();
    }


    @Override
    public void onViewChanged(ViewFinder view) {
        // An id missing from the layout leaves its field null; a cast fails only if a view of
        // another type has that id.
        photoView = (CustomDraweeView) view.findViewById(R.id.iv_photo);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        leftLabel = (TextView) view.findViewById(R.id.tv_left_2);
        serviceRating = (CustomerRatingBar) view.findViewById(R.id.ratingbar_comment_3);
        tasteRating = (CustomerRatingBar) view.findViewById(R.id.ratingbar_comment_2);
        rightLabel = (TextView) view.findViewById(R.id.tv_left_3);
        environRating = (CustomerRatingBar) view.findViewById(R.id.ratingbar_comment_1);
        shopList = (MyLinearLayoutForListView) view.findViewById(R.id.lv_shops);
        reviewInput = (EditText) view.findViewById(R.id.et_review);
        indexText = (TextView) view.findViewById(R.id.tv_index);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // The review box is looked up again as a plain TextView for the watcher, and the null
        // check skips the watcher when the layout has no et_review.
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
                    // Runs after each edit and passes the full current text to onReviewChanged.
                    onReviewChanged(s);
                }
            });
        }
        // Called last, after every field is bound, because init touches the rating bars, the
        // review box and the activity button.
        init();

    }

    private void readArguments() {
        // Missing arguments or a missing key leave orderId unchanged, which is 0 for a new
        // fragment.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("orderId")) {
                orderId = args.getLong("orderId");
            }
        }
    }

    public static class FoodFragmentBuilder extends FragmentBuilder {
        @Override
        public OrderRateFoodFragment build() {
            // build only defers to create, so both give the same fragment.
            return create();
        }

        public OrderRateFoodFragment create() {
            // The binding subclass is instantiated so the lookup steps above run; args belongs to
            // FragmentBuilder and holds whatever orderId stored there.
            OrderRateFoodFragment_ fragment = new OrderRateFoodFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public FoodFragmentBuilder orderId(long orderId) {
            // Stored as a long under "orderId", the key readArguments looks for; it returns this
            // so calls can be chained.
            args.putLong("orderId", orderId);
            return this;
        }
    }
}
