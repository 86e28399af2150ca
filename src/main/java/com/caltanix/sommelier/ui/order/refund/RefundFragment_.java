/*
 * Subclass of RefundFragment that reads orderId from the fragment arguments and inflates
 * fragment_order_refund. After the view is created, it binds couponList, moneyText and the submit
 * button, then calls loadData. The arguments are read in onCreate. The view hierarchy is tracked
 * between onCreateView and onDestroyView, and view lookups work only inside that window.
 * FragmentBuilder_ creates instances whose arguments carry the order id.
 */
package com.caltanix.sommelier.ui.order.refund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import unnamed.InjectionHelper;

public final class RefundFragment_
    extends RefundFragment
    implements unnamed.ViewFinder, unnamed.ViewChangedListener
{

    public static final String ARG_ORDER_ID = "orderId";
    private final InjectionHelper viewNotifier = new InjectionHelper();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this fragment with its own notifier for the length of onCreate, then restores
        // the previous one.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is unset at
        // those times.
        return ((rootView == null)?null:rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates with attachToRoot false, because the fragment manager adds the returned
            // view to the container itself.
            rootView = inflater.inflate(R.layout.fragment_order_refund, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the destroyed hierarchy is not held. They are bound again
        // on the next onViewCreated.
        rootView = null;
        couponList = null;
        moneyText = null;
    }

    private void initInjection(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        loadArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the root view exists, so findViewById can resolve the child
        // ids.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ fragmentBuilder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(unnamed.ViewFinder hasViews) {
        couponList = ((ListView) hasViews.findViewById(R.id.lv_coupons));
        moneyText = ((TextView) hasViews.findViewById(R.id.tv_money));
        View view_btn_money = hasViews.findViewById(R.id.btn_money);
        if (view_btn_money!= null) {
            view_btn_money.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RefundFragment_.this.onSubmitClick();
                }

            }
            );
        }
        // Called on every view creation, so each recreated view starts a new view model and detail
        // request.
        loadData();
    }

    private void loadArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ARG_ORDER_ID)) {
                orderId = args_.getLong(ARG_ORDER_ID);
            }
        }
    }

    public static class FragmentBuilder_
        extends unnamed.FragmentBuilder
    {


        @Override
        public Object build() {
            return newFragment();
        }

        public RefundFragment newFragment() {
            RefundFragment_ fragment_ = new RefundFragment_();
            // The builder's arguments bundle, filled by orderId, is read back by loadArguments
            // during onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ orderId(long orderId) {
            args.putLong(ARG_ORDER_ID, orderId);
            return this;
        }

    }

}
