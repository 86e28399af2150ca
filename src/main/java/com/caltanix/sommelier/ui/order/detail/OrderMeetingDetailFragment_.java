/*
 * Final subclass of OrderMeetingDetailFragment that supplies its arguments, view lookup and view
 * binding. onCreate installs its own InjectionHelper as the current notifier, registers this
 * fragment as a view-changed listener, copies orderId and orderType from the arguments, runs
 * super.onCreate, and then restores the previous notifier. onCreateView keeps the root view, which
 * findViewById searches. onViewCreated passes this fragment to viewStateHolder.notifyViewChanged,
 * and onViewChanged assigns the inherited view fields, attaches click listeners and calls
 * initViews. onDestroyView clears those fields, and the nested builder creates instances with the
 * argument bundle filled in.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.ExpandGridView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import unnamed.FragmentBuilder;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class OrderMeetingDetailFragment_ extends OrderMeetingDetailFragment implements ViewFinder, ViewChangedListener {

    /**
     * Per-fragment helper; it is made the current notifier only for the span of onCreate, and
     * onViewCreated sends the view-change notification through it.
     */
    private final InjectionHelper viewStateHolder = new InjectionHelper();
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null, findViewById returns
     * null, so no view can be bound.
     */
    private View rootView;
    /**
     * Keys shared by the builder's setters and readArguments; changing one side alone would make
     * readArguments skip the value.
     */
    public static final String ARG_ORDER_ID = "orderId";
    public static final String ARG_ORDER_TYPE = "orderType";

    @Override
    public void onCreate(Bundle state) {
        // Make this fragment's helper current while injecting, then restore the previous one
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(viewStateHolder);
        // Arguments are read before super.onCreate, so orderId and orderType already hold their
        // values when the base onCreate runs.
        injectState(state);
        super.onCreate(state);
        // Restoring the saved helper limits the swap to this call.
        InjectionHelper.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class returns no view, fragment_order_detail is inflated here with
        // attachToRoot false, leaving the container to attach it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs first. Each view field is then nulled so the fragment does not
        // hold the destroyed hierarchy until onViewChanged assigns fresh views.
        super.onDestroyView();
        rootView = null;
        sommelierDetailLayout = null;
        sommelierBarLayout = null;
        sommelierWhoText = null;
        sommelierPhoto = null;
        bottomLayout = null;
        stepGrid = null;
        bottomButton = null;
        contentScrollView = null;
        phoneAskButton = null;
        onlineAskButton = null;
        menuList = null;
        headPhoto = null;
        warningLine = null;
        sommelierNameText = null;
        bottomLine = null;
        priceText = null;
        contentText = null;
        warningTipText = null;
    }

    private void injectState(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means onCreateView has already set rootView, so ids
        // are looked up in the new hierarchy.
        viewStateHolder.notifyViewChanged(this);
    }

    public static OrderMeetingDetailFragmentBuilder builder() {
        return new OrderMeetingDetailFragmentBuilder();
    }

    /**
     * Each cast expects the widget type named in it: an id present under another type throws
     * ClassCastException, while an absent id leaves the field null. warningLine and bottomLine
     * stay plain Views.
     */
    @Override
    public void onViewChanged(ViewFinder finder) {
        sommelierDetailLayout = (RelativeLayout) finder.findViewById(R.id.include_sommelier_detail);
        sommelierBarLayout = (RelativeLayout) finder.findViewById(R.id.rl_sommelier_bar);
        sommelierWhoText = (TextView) finder.findViewById(R.id.tv_sommelier_who);
        sommelierPhoto = (CustomDraweeView) finder.findViewById(R.id.iv_sommelier_photo);
        bottomLayout = (LinearLayout) finder.findViewById(R.id.ll_bottom);
        stepGrid = (ExpandGridView) finder.findViewById(R.id.stepView);
        bottomButton = (Button) finder.findViewById(R.id.btn_bottom);
        contentScrollView = (ScrollView) finder.findViewById(R.id.scrollView);
        phoneAskButton = (ImageButton) finder.findViewById(R.id.btn_phone_ask);
        onlineAskButton = (ImageButton) finder.findViewById(R.id.btn_online_ask);
        menuList = (MyLinearLayoutForListView) finder.findViewById(R.id.lv_menu);
        headPhoto = (CustomDraweeView) finder.findViewById(R.id.iv_head_photo);
        warningLine = finder.findViewById(R.id.warning_line);
        sommelierNameText = (TextView) finder.findViewById(R.id.tv_sommelier_name);
        bottomLine = finder.findViewById(R.id.bottom_line);
        priceText = (TextView) finder.findViewById(R.id.tv_sommelier_price);
        contentText = (TextView) finder.findViewById(R.id.tv_sommelier_conent);
        warningTipText = (TextView) finder.findViewById(R.id.tv_warning_tip);
        // These four views are needed only for listeners, so they are locals; each may be null
        // when the layout lacks the id, which is why the checks below exist.
        View view_left = finder.findViewById(R.id.btn_left);
        View view_right = finder.findViewById(R.id.btn_right);
        View view_phone_call = finder.findViewById(R.id.btn_phone_call);
        View view_online_call = finder.findViewById(R.id.btn_online_call);
        // All seven clickable views share one handler, handleClick, which receives the clicked view.
        if (view_left != null) {
            view_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMeetingDetailFragment_.this.handleClick(view);
                }
            });
        }
        if (bottomButton != null) {
            bottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMeetingDetailFragment_.this.handleClick(view);
                }
            });
        }
        if (view_right != null) {
            view_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMeetingDetailFragment_.this.handleClick(view);
                }
            });
        }
        if (phoneAskButton != null) {
            phoneAskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMeetingDetailFragment_.this.handleClick(view);
                }
            });
        }
        if (onlineAskButton != null) {
            onlineAskButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMeetingDetailFragment_.this.handleClick(view);
                }
            });
        }
        if (view_phone_call != null) {
            view_phone_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMeetingDetailFragment_.this.handleClick(view);
                }
            });
        }
        if (view_online_call != null) {
            view_online_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderMeetingDetailFragment_.this.handleClick(view);
                }
            });
        }
        // initViews runs last, after every field and listener is in place.
        initViews();
    }

    /**
     * Only keys present in the bundle overwrite the fields: builder().orderId(42) alone sets
     * orderId to 42 and leaves orderType at its current value.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ARG_ORDER_ID)) {
                orderId = args.getLong(ARG_ORDER_ID);
            }
            if (args.containsKey(ARG_ORDER_TYPE)) {
                orderType = args.getInt(ARG_ORDER_TYPE);
            }
        }
    }

    /**
     * Fluent builder that writes into the args bundle inherited from FragmentBuilder.
     */
    public static class OrderMeetingDetailFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            // Returns the same fragment as buildFragment, typed as Object.
            return buildFragment();
        }

        public OrderMeetingDetailFragment buildFragment() {
            OrderMeetingDetailFragment_ fragment = new OrderMeetingDetailFragment_();
            // The bundle is set before the fragment is returned for adding, and onCreate later
            // reads it back through readArguments.
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Setters return the builder for chaining, as in
         * builder().orderId(7).orderType(2).buildFragment().
         */
        public OrderMeetingDetailFragmentBuilder orderId(long orderId) {
            args.putLong(ARG_ORDER_ID, orderId);
            return this;
        }

        public OrderMeetingDetailFragmentBuilder orderType(int orderType) {
            args.putInt(ARG_ORDER_TYPE, orderType);
            return this;
        }
    }
}
