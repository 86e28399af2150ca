/*
 * Supplies OrderFoodDetailFragment's arguments, views and click wiring. builder() stores orderId
 * and orderType in an arguments bundle, and injectArguments_ reads them back during onCreate.
 * After onViewCreated, onViewChanged binds each view field by id, sends clicks on the action
 * buttons to onActionClick, then calls initViews. onDestroyView clears the root and every view
 * field, so they are usable only while the view exists.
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
import unnamed.ViewChangedListener;
import unnamed.ViewChangedNotifier;
import unnamed.ViewFinder;

public final class OrderFoodDetailFragment_ extends OrderFoodDetailFragment
    implements ViewFinder, ViewChangedListener
{

    /**
     * Must match the keys the builder writes. The activity uses these same names when it builds
     * this fragment.
     */
    public final static String EXTRA_ORDER_ID = "orderId";
    public final static String EXTRA_ORDER_TYPE = "orderType";
    /**
     * Root view used by findViewById; null outside the view's lifetime.
     */
    private View contentView_;
    private final ViewChangedNotifier onViewChangedNotifier_ = new ViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so initState registers here, then restores the
        // previous notifier after super.onCreate.
        ViewChangedNotifier previousNotifier = ViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        ViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null when no view exists, so every lookup in onViewChanged depends on onCreateView
     * having run.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView is tried first; fragment_food_detail is inflated only when it
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_food_detail, container, false);
        }
        return contentView_;
    }

    /**
     * Releases the content view and every bound view. Code that runs after this, such as a late
     * load result calling bindOrderInfo, finds these fields null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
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

    /**
     * Registers, then injects arguments, before the parent's onCreate can use orderId.
     */
    private void initState(Bundle savedInstanceState) {
        ViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Notifies after super.onViewCreated so the view tree is complete when the fields are
        // looked up.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // hasViews is this fragment, so the ids are searched inside contentView_.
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
        bottomLine = hasViews.findViewById(R.id.bottom_line);
        lvCouponMenu = ((MyLinearLayoutForListView) hasViews.findViewById(R.id.lv_coupon_menu));
        tvShopName = ((TextView) hasViews.findViewById(R.id.tv_shop_name));
        // The QR-code button has no field; it is looked up only to attach its listener.
        View view_btn_view_qrcode = hasViews.findViewById(R.id.btn_view_qrcode);
        // Listeners are added only to views present in the layout. All five route to
        // onActionClick, which must branch on the clicked view.
        if (btnLeft!= null) {
            btnLeft.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderFoodDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        if (view_btn_view_qrcode!= null) {
            view_btn_view_qrcode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderFoodDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        if (btnRight!= null) {
            btnRight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderFoodDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        if (btnMoney!= null) {
            btnMoney.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderFoodDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        if (btnDo!= null) {
            btnDo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderFoodDetailFragment_.this.onActionClick(view);
                }

            }
            );
        }
        // Runs after all fields and listeners are set, so initViews can use any of them.
        initViews();
    }

    /**
     * Keys absent from the bundle leave orderId and orderType unchanged. This is why cases 4 and 5
     * in the activity, which omit orderType, leave the field at its default.
     */
    private void injectArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(EXTRA_ORDER_ID)) {
                orderId = args.getLong(EXTRA_ORDER_ID);
            }
            if (args.containsKey(EXTRA_ORDER_TYPE)) {
                orderType = args.getInt(EXTRA_ORDER_TYPE);
            }
        }
    }

    public static OrderFoodDetailFragment_.FragmentBuilder_ builder() {
        return new OrderFoodDetailFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        public OrderFoodDetailFragment_.FragmentBuilder_ orderId(long orderId) {
            args.putLong(EXTRA_ORDER_ID, orderId);
            return this;
        }

        public OrderFoodDetailFragment_.FragmentBuilder_ orderType(int orderType) {
            args.putInt(EXTRA_ORDER_TYPE, orderType);
            return this;
        }

        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Creates the subclass so injection and view binding happen, and attaches the builder's
         * bundle as its arguments.
         */
        public OrderFoodDetailFragment buildFragment() {
            OrderFoodDetailFragment_ fragment_ = new OrderFoodDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
