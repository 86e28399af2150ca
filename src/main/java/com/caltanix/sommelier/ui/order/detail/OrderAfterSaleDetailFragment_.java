/*
 * Generated subclass of OrderAfterSaleDetailFragment that reads orderId and orderType from the
 * arguments, inflates fragment_food_detail, binds every annotated view, attaches click listeners
 * and then calls initViews. Arguments are read in onCreate before super.onCreate, so both values
 * are set before the view exists; binding happens in onViewCreated through the InjectionHelper
 * this fragment registered with in onCreate. onDestroyView drops the root and all view references,
 * and since binding reruns on each new view, initViews and the detail load repeat whenever the
 * view is recreated. createBuilder returns the builder that packs both values into the argument
 * bundle.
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
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class OrderAfterSaleDetailFragment_
    extends OrderAfterSaleDetailFragment
    implements ViewFinder, ViewChangedListener
{

    /**
     * These keys must match what loadArguments reads and the builder writes.
     */
    public final static String EXTRA_ORDER_ID = "orderId";
    public final static String EXTRA_ORDER_TYPE = "orderType";
    private View rootView;
    private final InjectionHelper viewHolder = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousHelper;
        // Same notifier swap as the activity: only registrations made during initAnnotations and
        // super.onCreate go to this fragment's holder.
        previousHelper = InjectionHelper.replaceNotifier(viewHolder);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times give
        // null fields.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated here only when the superclass supplied no view; attachToRoot is false because
        // the fragment manager adds the view to the container itself.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_food_detail, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and each injected view lets the destroyed hierarchy be released while
        // the fragment instance lives on, for example on the back stack.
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

    private void initAnnotations(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        loadArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated binds views once rootView is set, since findViewById
        // reads it.
        viewHolder.notifyViewChanged(this);
    }

    public static OrderAfterSaleDetailFragmentBuilder createBuilder() {
        return new OrderAfterSaleDetailFragmentBuilder();
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        tvTitle = ((TextView) hasViews.findViewById(R.id.tv_title));
        stepView = ((ExpandGridView) hasViews.findViewById(R.id.stepView));
        lvCoupons = ((MyLinearLayoutForListView) hasViews.findViewById(R.id.lv_coupons));
        tvTotal = ((TextView) hasViews.findViewById(R.id.tv_total));
        tvPercentage = ((TextView) hasViews.findViewById(R.id.tv_percentage));
        lvMenu = ((MyLinearLayoutForListView) hasViews.findViewById(R.id.lv_menu));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        btnLeft = ((Button) hasViews.findViewById(R.id.btn_left));
        btnRight = ((Button) hasViews.findViewById(R.id.btn_right));
        llContent = ((LinearLayout) hasViews.findViewById(R.id.ll_content));
        llBottom = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom));
        tvMoney = ((TextView) hasViews.findViewById(R.id.tv_money));
        btnMoney = ((Button) hasViews.findViewById(R.id.btn_money));
        llBottom2 = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom2));
        btnDo = ((Button) hasViews.findViewById(R.id.btn_do));
        tvName = ((TextView) hasViews.findViewById(R.id.tv_name));
        tvPhone = ((TextView) hasViews.findViewById(R.id.tv_phone));
        tvPosition = ((TextView) hasViews.findViewById(R.id.tv_position));
        llCouponTitle = ((LinearLayout) hasViews.findViewById(R.id.ll_coupon_title));
        // The annotation on bottomLine names no id, so the id bottom_line comes from the field
        // name.
        bottomLine = hasViews.findViewById(R.id.bottom_line);
        lvCouponMenu = ((MyLinearLayoutForListView) hasViews.findViewById(R.id.lv_coupon_menu));
        tvShopName = ((TextView) hasViews.findViewById(R.id.tv_shop_name));
        // The QR code button has no field; it only gets a click listener.
        View view_btn_view_qrcode = hasViews.findViewById(R.id.btn_view_qrcode);
        // Each listener is set only when its view exists in the layout, and all five forward to
        // onActionClick, which tells them apart by id.
        if (btnLeft!= null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAfterSaleDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        if (view_btn_view_qrcode!= null) {
            view_btn_view_qrcode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAfterSaleDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        if (btnRight!= null) {
            btnRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAfterSaleDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        if (btnMoney!= null) {
            btnMoney.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAfterSaleDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        if (btnDo!= null) {
            btnDo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderAfterSaleDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        // Runs after every field and listener is set, so initViews can use them.
        initViews();
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        // Missing arguments or keys leave both fields at their default of 0.
        if (args_!= null) {
            if (args_.containsKey(EXTRA_ORDER_ID)) {
                orderId = args_.getLong(EXTRA_ORDER_ID);
            }
            if (args_.containsKey(EXTRA_ORDER_TYPE)) {
                orderType = args_.getInt(EXTRA_ORDER_TYPE);
            }
        }
    }

    public static class OrderAfterSaleDetailFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            // Returns the same fragment as createFragment, typed as Object.
            return createFragment();
        }

        public OrderAfterSaleDetailFragment createFragment() {
            OrderAfterSaleDetailFragment_ fragment_ = new OrderAfterSaleDetailFragment_();
            // args is the builder's bundle, so values set by withOrderId and withOrderType before
            // this call reach loadArguments.
            fragment_.setArguments(args);
            return fragment_;
        }

        public OrderAfterSaleDetailFragmentBuilder withOrderId(long orderId) {
            args.putLong(EXTRA_ORDER_ID, orderId);
            return this;
        }

        public OrderAfterSaleDetailFragmentBuilder withOrderType(int orderType) {
            args.putInt(EXTRA_ORDER_TYPE, orderType);
            return this;
        }

    }

}
