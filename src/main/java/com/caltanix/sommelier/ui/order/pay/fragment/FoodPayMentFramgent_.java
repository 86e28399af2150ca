/*
 * Wraps the food payment screen so that its order id argument, its layout and its widget fields
 * are filled in around the fragment lifecycle. onCreate reads orderId from the arguments and
 * registers the instance for view notifications, and onCreateView keeps the root view.
 * onViewCreated triggers onViewChanged, which looks up the widgets through findViewById, attaches
 * click handlers and then calls initViews. onDestroyView clears those references, and the nested
 * Builder creates instances with the order id set.
 */
package com.caltanix.sommelier.ui.order.pay.fragment;

import android.os.Bundle;

import com.caltanix.sommelier.R;

import unnamed.FragmentBuilder;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class FoodPayMentFramgent_
    extends FoodPayMentFramgent
    implements ViewFinder, ViewChangedListener
{

    /**
     * Argument key for the order id; readOrderIdArgument and Builder.setOrderId use the same
     * literal.
     */
    public final static String ORDER_ID_KEY = "orderId";

    private android.view.View rootView_;

    private final InjectionHelper injectionHelper_ = new InjectionHelper();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Makes this instance's helper the active notifier while its listener is registered and
        // the order id is read ahead of super.onCreate, then restores the earlier notifier.
        InjectionHelper previousContext_ = InjectionHelper.replaceNotifier(injectionHelper_);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousContext_);
    }

    @Override
    public android.view.View findViewById(int id) {
        // Returns null when no view exists yet or it was already destroyed, and the null checks in
        // onViewChanged rely on this.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            // Falls back to fragment_pay_food, the same layout named in the parent's
            // FragmentLayout annotation, when the base class returns no view.
            rootView_ = inflater.inflate(R.layout.fragment_pay_food, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root view and the widget fields so nothing points into a destroyed hierarchy;
        // they are looked up again for the next view.
        rootView_ = null;
        menuList = null;
        payTypeList = null;
        couponWrapper = null;
        container = null;
        payMoneyView = null;
        payButton = null;
        couponTitleView = null;
        couponNumberView = null;
        couponMoneyView = null;
        unselectCouponView = null;
        scrollView = null;
        bottomLayout = null;
    }

    private void initInjection(android.os.Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        readOrderIdArgument();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated so the root view exists for the lookups in
        // onViewChanged.
        injectionHelper_.notifyViewChanged(this);
    }

    public static FoodPayMentFramgent_.Builder createBuilder() {
        return new FoodPayMentFramgent_.Builder();
    }

    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        menuList = ((com.caltanix.sommelier.view.MyLinearLayoutForListView) viewFinder.findViewById(R.id.ll_menu));
        payTypeList = ((com.caltanix.sommelier.view.MyLinearLayoutForListView) viewFinder.findViewById(R.id.lv_paytype));
        couponWrapper = ((android.widget.RelativeLayout) viewFinder.findViewById(R.id.coupon_wrapper));
        container = ((android.widget.LinearLayout) viewFinder.findViewById(R.id.ll_container));
        payMoneyView = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_pay_money));
        payButton = ((android.widget.Button) viewFinder.findViewById(R.id.btn_pay));
        couponTitleView = ((android.widget.TextView) viewFinder.findViewById(R.id.txt_coupon_title));
        couponNumberView = ((android.widget.TextView) viewFinder.findViewById(R.id.txt_coupon_number));
        couponMoneyView = ((android.widget.TextView) viewFinder.findViewById(R.id.txt_coupon_money));
        unselectCouponView = ((android.widget.TextView) viewFinder.findViewById(R.id.txt_unselect_coupon));
        scrollView = ((android.widget.ScrollView) viewFinder.findViewById(R.id.scrollView));
        // bottomLayout is kept as a plain View, so any widget type at that id fits.
        bottomLayout = viewFinder.findViewById(R.id.bottom_layout);
        android.view.View view_push = viewFinder.findViewById(R.id.btn_push);
        // The coupon row goes to onViewClick, while the pay and push buttons both go to
        // onActionClick, which tells them apart by id as listed in its OnClickIds annotation.
        if (couponWrapper!= null) {
            couponWrapper.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FoodPayMentFramgent_.this.onViewClick(view);
                }

            }
            );
        }
        if (payButton!= null) {
            payButton.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FoodPayMentFramgent_.this.onActionClick(view);
                }

            }
            );
        }
        if (view_push!= null) {
            view_push.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    FoodPayMentFramgent_.this.onActionClick(view);
                }

            }
            );
        }
        // initViews runs only after the fields and listeners above are bound.
        initViews();
    }

    private void readOrderIdArgument() {
        Bundle args = getArguments();
        // Missing arguments or a missing key leave orderId unchanged.
        if (args!= null) {
            if (args.containsKey("orderId")) {
                this.orderId = args.getLong("orderId");
            }
        }
    }

    /**
     * Fluent builder for this subclass; for example, createBuilder().setOrderId(7).build() returns
     * a fragment whose onCreate later sets orderId to 7.
     */
    public static class Builder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        public FoodPayMentFramgent buildFragment() {
            FoodPayMentFramgent_ fragment = new FoodPayMentFramgent_();
            fragment.setArguments(args);
            return fragment;
        }

        public FoodPayMentFramgent_.Builder setOrderId(long orderId) {
            this.args.putLong("orderId", orderId);
            return this;
        }

    }

}
