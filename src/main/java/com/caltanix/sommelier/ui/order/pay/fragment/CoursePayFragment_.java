/*
 * Wraps the course payment screen so that its course id argument, its layout and its widget fields
 * are filled in around the fragment lifecycle. onCreate reads the course id from the arguments and
 * registers the instance for view notifications, and onCreateView keeps the root view.
 * onViewCreated then triggers onViewChanged, which looks up the widgets through findViewById,
 * attaches click handlers and starts loadData. onDestroyView clears the root view and the bound
 * widget fields, and the nested Builder creates instances with the course id already set.
 */
package com.caltanix.sommelier.ui.order.pay.fragment;

import android.os.Bundle;

import com.caltanix.sommelier.R;

import unnamed.FragmentBuilder;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class CoursePayFragment_
    extends CoursePayFragment
    implements ViewFinder, ViewChangedListener
{

    /**
     * Argument key for the course id; readCourseIdArgument and Builder.setCourseId use the same
     * literal, so all three must change together.
     */
    public final static String COURSE_ID_KEY = "courseId";

    /**
     * Root of the inflated hierarchy, set in onCreateView and cleared in onDestroyView;
     * findViewById searches only inside it.
     */
    private android.view.View rootView_;

    /**
     * Collects the listener registered during initInjection and later, in onViewCreated, tells it
     * that views can be looked up.
     */
    private final InjectionHelper injectionHelper_ = new InjectionHelper();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // registerOnViewChangedListener is static, so this helper has to be the active one while
        // initInjection runs. The previously active helper is restored afterwards so it stays in
        // effect for whoever activated it.
        InjectionHelper previousContext_ = InjectionHelper.replaceNotifier(injectionHelper_);
        // Runs before super.onCreate so courseId is already read from the arguments when the base
        // class's onCreate executes.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousContext_);
    }

    @Override
    public android.view.View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no hierarchy, so lookups return null
        // instead of throwing, and the null checks in onViewChanged then skip the listener wiring.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // A view returned by the base class wins; only when it returns null is the course purchase
        // layout inflated, without attaching it to the container.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.activity_buy_course, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the root view and the bound widgets so the fragment, which can outlive its
        // view, holds no stale references; onViewChanged fills them again when a new view is
        // created.
        rootView_ = null;
        buyerNameText = null;
        buyerMobileText = null;
        addressText = null;
        courseNameText = null;
        courseImage = null;
        priceText = null;
        couponCountText = null;
        couponValueText = null;
        totalPriceText = null;
        couponLayout = null;
        addressInfoLayout = null;
        noAddressText = null;
        toolLayout = null;
        failureLayout = null;
        loadingLayout = null;
        failureText = null;
        failureImage = null;
        toolList = null;
        descriptionText = null;
        balanceLayout = null;
        alipayLayout = null;
        wechatLayout = null;
        balanceCheck = null;
        alipayCheck = null;
        wechatCheck = null;
        balanceIcon = null;
        balanceText = null;
    }

    private void initInjection(android.os.Bundle savedInstanceState) {
        // Registers this instance with the helper that onCreate made active, which is the one
        // notified later in onViewCreated.
        InjectionHelper.registerOnViewChangedListener(this);
        readCourseIdArgument();
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated so rootView_ is set, letting onViewChanged find the
        // widgets through this class's findViewById.
        injectionHelper_.notifyViewChanged(this);
    }

    public static CoursePayFragment_.Builder createBuilder() {
        return new CoursePayFragment_.Builder();
    }

    @Override
    public void onViewChanged(ViewFinder viewFinder) {
        // Each cast assumes the layout's widget has that type; an id missing from the layout
        // leaves the field null instead of failing.
        buyerNameText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_consignee_name));
        buyerMobileText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_consignee_tel));
        addressText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_consignee_address));
        courseNameText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_courseName));
        courseImage = ((com.biz.app.widget.CustomDraweeView) viewFinder.findViewById(R.id.mgView_Course_img));
        priceText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_money));
        couponCountText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_available));
        couponValueText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_favourable_price));
        totalPriceText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_pay_money));
        couponLayout = ((android.widget.RelativeLayout) viewFinder.findViewById(R.id.rl_use_coupon));
        addressInfoLayout = ((android.widget.LinearLayout) viewFinder.findViewById(R.id.ll_address_info));
        noAddressText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_no_shopping_address));
        toolLayout = ((android.widget.LinearLayout) viewFinder.findViewById(R.id.rl_address_info));
        failureLayout = ((android.widget.RelativeLayout) viewFinder.findViewById(R.id.rl_nodata));
        loadingLayout = ((android.widget.RelativeLayout) viewFinder.findViewById(R.id.rl_buy_course));
        failureText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_nodata));
        failureImage = ((android.widget.ImageView) viewFinder.findViewById(R.id.mgView_nodata));
        toolList = ((android.support.v7.widget.RecyclerView) viewFinder.findViewById(R.id.recyclerview_hastool_detail));
        descriptionText = ((android.widget.TextView) viewFinder.findViewById(R.id.tvCourceDescribe));
        balanceLayout = ((android.widget.RelativeLayout) viewFinder.findViewById(R.id.rlbalancePayment));
        alipayLayout = ((android.widget.RelativeLayout) viewFinder.findViewById(R.id.rlAlipayPayment));
        wechatLayout = ((android.widget.RelativeLayout) viewFinder.findViewById(R.id.rlWechatPayment));
        balanceCheck = ((android.widget.ImageView) viewFinder.findViewById(R.id.ivBalanceCheck));
        alipayCheck = ((android.widget.ImageView) viewFinder.findViewById(R.id.ivAlipayCheck));
        wechatCheck = ((android.widget.ImageView) viewFinder.findViewById(R.id.ivWechatCheck));
        balanceIcon = ((android.widget.ImageView) viewFinder.findViewById(R.id.ivBalance));
        balanceText = ((android.widget.TextView) viewFinder.findViewById(R.id.tv_balance));
        // The pay button is looked up only to attach its click handler; it is not kept in a field.
        android.view.View view_payment = viewFinder.findViewById(R.id.btn_payment);
        // Each clickable widget, when present, forwards to the single onViewClick handler, which
        // has to tell them apart by view id.
        if (couponLayout!= null) {
            couponLayout.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    CoursePayFragment_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_payment!= null) {
            view_payment.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    CoursePayFragment_.this.onViewClick(view);
                }

            }
            );
        }
        if (addressInfoLayout!= null) {
            addressInfoLayout.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    CoursePayFragment_.this.onViewClick(view);
                }

            }
            );
        }
        if (noAddressText!= null) {
            noAddressText.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    CoursePayFragment_.this.onViewClick(view);
                }

            }
            );
        }
        if (balanceLayout!= null) {
            balanceLayout.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    CoursePayFragment_.this.onViewClick(view);
                }

            }
            );
        }
        if (alipayLayout!= null) {
            alipayLayout.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    CoursePayFragment_.this.onViewClick(view);
                }

            }
            );
        }
        if (wechatLayout!= null) {
            wechatLayout.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(android.view.View view) {
                    CoursePayFragment_.this.onViewClick(view);
                }

            }
            );
        }
        // Loading starts last, after the fields and listeners are in place, so its results can be
        // bound to the widgets.
        loadData();
    }

    private void readCourseIdArgument() {
        Bundle args = getArguments();
        // With no arguments or no courseId key, courseId keeps whatever value it already has.
        if (args!= null) {
            if (args.containsKey("courseId")) {
                this.courseId = args.getLong("courseId");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 goes to onAddressSelected and code 2 to onEditAddressResult, and any
        // other code reaches only the base class. resultCode and data are forwarded as received,
        // so the handlers also see cancelled results and null data.
        switch (requestCode) {
            case  0 :
                onAddressSelected(resultCode, data);
                break;
            case  2 :
                onEditAddressResult(resultCode, data);
                break;
        }
    }

    /**
     * Fluent builder: setCourseId stores the id in the arguments bundle, and build or
     * buildFragment creates this subclass so the injection above runs. For example,
     * createBuilder().setCourseId(42).buildFragment() yields a fragment whose onCreate sets
     * courseId to 42.
     */
    public static class Builder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return buildFragment();
        }

        public CoursePayFragment buildFragment() {
            CoursePayFragment_ fragment = new CoursePayFragment_();
            fragment.setArguments(args);
            return fragment;
        }

        public CoursePayFragment_.Builder setCourseId(long courseId) {
            this.args.putLong("courseId", courseId);
            return this;
        }

    }

}
