/*
 * Subclass that does the injection for OrderRateWineFragment. onCreate registers this fragment as
 * a view listener on its own InjectionHelper and reads orderId from the arguments, with the helper
 * swapped in only for the duration of that call. onCreateView keeps the root view so findViewById
 * can search it. onViewCreated then notifies the helper, which calls onViewChanged: that binds
 * recyclerView and runs init. FragmentBuilder_ creates instances with orderId stored in their
 * arguments.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import unnamed.FragmentBuilder;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class OrderRateWineFragment_
    extends OrderRateWineFragment
    implements ViewFinder, ViewChangedListener
{

    /**
     * Argument key shared by the builder and loadArguments; both must use the same string.
     */
    public final static String ORDER_ID_KEY = "orderId";
    private View rootView;
    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the listener registration inside initFromArguments go to
        // this instance's helper; the previous helper is restored afterwards.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(helper);
        initFromArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so view lookups outside that
        // window find nothing.
        return rootView == null
                ?null
                :rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // If the parent creates no view, the layout from the class annotation is inflated here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these drops the references to the destroyed view hierarchy.
        rootView = null;
        recyclerView = null;
    }

    private void initFromArguments(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        loadArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after the view exists, so recyclerView can be found and init can use it.
        helper.notifyViewChanged(this);
    }

    public static OrderRateWineFragment_.FragmentBuilder_ builder() {
        return new OrderRateWineFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        recyclerView = ((SuperRecyclerView) hasViews.findViewById(R.id.recyclerview));
        // init runs on every view creation, so recreating the view loads the items again.
        init();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Without arguments, or without the key, orderId keeps its default of 0.
        if (args!= null) {
            if (args.containsKey(ORDER_ID_KEY)) {
                orderId = args.getLong(ORDER_ID_KEY);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return createFragment();
        }

        /**
         * Returns the generated subclass, typed as the base fragment, with the builder's arguments
         * attached.
         */
        public OrderRateWineFragment createFragment() {
            OrderRateWineFragment_ fragment_ = new OrderRateWineFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the id under ORDER_ID_KEY, where loadArguments reads it when the fragment is
         * created.
         */
        public OrderRateWineFragment_.FragmentBuilder_ orderId(long orderId) {
            args.putLong(ORDER_ID_KEY, orderId);
            return this;
        }

    }

}
