/*
 * Final subclass of OrderWineDetailFragment that reads its arguments, resolves its views and
 * routes their clicks. During onCreate it swaps its own InjectionHelper in as the current
 * notifier, registers as a view-changed listener and copies orderId and orderType from the
 * arguments; the previous helper is restored after super.onCreate. onCreateView keeps the root
 * view for findViewById, inflating fragment_wine_detail if the base returns none. onViewCreated
 * notifies viewStateHolder, and onViewChanged fills the inherited view fields, wires five
 * clickable views to onActionClick and calls initViews. onDestroyView nulls the fields, and the
 * nested builder packs arguments into new instances.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.app.widget.ExpandGridView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import unnamed.FragmentBuilder;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class OrderWineDetailFragment_ extends OrderWineDetailFragment implements ViewFinder, ViewChangedListener {

    /**
     * Helper owned by this fragment: it is the current notifier only inside onCreate, and
     * onViewCreated later uses it to send the view-change notification.
     */
    private final InjectionHelper viewStateHolder = new InjectionHelper();
    /**
     * Holds the hierarchy returned by onCreateView; findViewById answers null whenever it is
     * unset, both before creation and after onDestroyView.
     */
    private View rootView;
    /**
     * Argument keys, written by the builder and read back by readArguments under the same names.
     */
    public static final String ARG_ORDER_ID = "orderId";
    public static final String ARG_ORDER_TYPE = "orderType";

    @Override
    public void onCreate(Bundle state) {
        // Make this fragment's helper current while injecting, then restore the previous one
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(viewStateHolder);
        // injectState runs before super.onCreate, so the base onCreate already sees orderId and
        // orderType from the arguments.
        injectState(state);
        super.onCreate(state);
        // Putting back the saved helper confines the swap to this call.
        InjectionHelper.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fallback inflation of fragment_wine_detail with attachToRoot false; the container
        // attaches the returned view itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wine_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Views are nulled after super.onDestroyView, and none of them is valid again until
        // onViewChanged runs for the next view.
        super.onDestroyView();
        rootView = null;
        tvTitle = null;
        stepView = null;
        lvCoupons = null;
        tvTotal = null;
        tvPercentage = null;
        lvMenu = null;
        scrollView = null;
        btnLeft = null;
        btnRight = null;
        llContent = null;
        llBottom = null;
        tvMoney = null;
        btnMoney = null;
        llBottom2 = null;
        btnDo = null;
        tvName = null;
        tvPhone = null;
        tvPosition = null;
        llCouponTitle = null;
        bottomLine = null;
        lvCouponMenu = null;
        tvShopName = null;
    }

    private void injectState(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        readArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated means rootView is already set when ids are looked up
        // through this finder.
        viewStateHolder.notifyViewChanged(this);
    }

    public static OrderWineDetailFragmentBuilder builder() {
        return new OrderWineDetailFragmentBuilder();
    }

    /**
     * The casts assume each id's widget type: a different type throws ClassCastException, and an
     * absent id gives null. bottomLine is kept as a plain View.
     */
    @Override
    public void onViewChanged(ViewFinder finder) {
        tvTitle = (TextView) finder.findViewById(R.id.tv_title);
        stepView = (ExpandGridView) finder.findViewById(R.id.stepView);
        lvCoupons = (MyLinearLayoutForListView) finder.findViewById(R.id.lv_coupons);
        tvTotal = (TextView) finder.findViewById(R.id.tv_total);
        tvPercentage = (TextView) finder.findViewById(R.id.tv_percentage);
        lvMenu = (MyLinearLayoutForListView) finder.findViewById(R.id.lv_menu);
        scrollView = (ScrollView) finder.findViewById(R.id.scrollView);
        btnLeft = (Button) finder.findViewById(R.id.btn_left);
        btnRight = (Button) finder.findViewById(R.id.btn_right);
        llContent = (LinearLayout) finder.findViewById(R.id.ll_content);
        llBottom = (LinearLayout) finder.findViewById(R.id.ll_bottom);
        tvMoney = (TextView) finder.findViewById(R.id.tv_money);
        btnMoney = (Button) finder.findViewById(R.id.btn_money);
        llBottom2 = (LinearLayout) finder.findViewById(R.id.ll_bottom2);
        btnDo = (Button) finder.findViewById(R.id.btn_do);
        tvName = (TextView) finder.findViewById(R.id.tv_name);
        tvPhone = (TextView) finder.findViewById(R.id.tv_phone);
        tvPosition = (TextView) finder.findViewById(R.id.tv_position);
        llCouponTitle = (LinearLayout) finder.findViewById(R.id.ll_coupon_title);
        bottomLine = finder.findViewById(R.id.bottom_line);
        lvCouponMenu = (MyLinearLayoutForListView) finder.findViewById(R.id.lv_coupon_menu);
        tvShopName = (TextView) finder.findViewById(R.id.tv_shop_name);
        // The QR-code button needs only a listener, not a field, so it stays local.
        View view_view_qrcode = finder.findViewById(R.id.btn_view_qrcode);
        // All five clickable views share one handler, onActionClick, which receives the clicked view.
        if (btnLeft != null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderWineDetailFragment_.this.onActionClick(view);
                }
            });
        }
        if (view_view_qrcode != null) {
            view_view_qrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderWineDetailFragment_.this.onActionClick(view);
                }
            });
        }
        if (btnRight != null) {
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderWineDetailFragment_.this.onActionClick(view);
                }
            });
        }
        if (btnMoney != null) {
            btnMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderWineDetailFragment_.this.onActionClick(view);
                }
            });
        }
        if (btnDo != null) {
            btnDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderWineDetailFragment_.this.onActionClick(view);
                }
            });
        }
        // initViews is called only after all fields and listeners are assigned.
        initViews();
    }

    /**
     * Keys missing from the bundle leave the fields untouched: with only orderType(1) set,
     * orderType becomes 1 and orderId keeps its value.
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
     * Chainable builder that fills the args bundle inherited from FragmentBuilder.
     */
    public static class OrderWineDetailFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            // Returns buildFragment's result, typed as Object.
            return buildFragment();
        }

        public OrderWineDetailFragment buildFragment() {
            OrderWineDetailFragment_ fragment = new OrderWineDetailFragment_();
            // The same bundle is read later in onCreate through readArguments.
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * For example, builder().orderId(7).orderType(2).buildFragment() yields a fragment whose
         * arguments hold both values.
         */
        public OrderWineDetailFragmentBuilder orderId(long orderId) {
            args.putLong(ARG_ORDER_ID, orderId);
            return this;
        }

        public OrderWineDetailFragmentBuilder orderType(int orderType) {
            args.putInt(ARG_ORDER_TYPE, orderType);
            return this;
        }
    }
}
