/*
 * Supplies OrderDetailFragment's arguments, views and click wiring. builder() puts orderId and
 * orderType into an arguments bundle, and injectArguments_ reads them back during onCreate. After
 * onViewCreated, onViewChanged looks up each view field by id, attaches handleClick to every
 * clickable view that exists, then calls initViews. onDestroyView nulls the root and each view
 * field, so those fields hold views only between onViewChanged and onDestroyView.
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
import unnamed.ViewChangedListener;
import unnamed.ViewChangedNotifier;
import unnamed.ViewFinder;

public final class OrderDetailFragment_ extends OrderDetailFragment
    implements ViewFinder, ViewChangedListener
{

    /**
     * Must match the keys FragmentBuilder_ writes, or injectArguments_ finds nothing.
     */
    public final static String EXTRA_ORDER_ID = "orderId";
    public final static String EXTRA_ORDER_TYPE = "orderType";
    /**
     * The root returned by onCreateView; findViewById searches it, and it is null before creation
     * and after destruction.
     */
    private View contentView_;
    private final ViewChangedNotifier onViewChangedNotifier_ = new ViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same notifier swap as the activity: this fragment's registration in initState goes to
        // its own notifier, and the previous one is restored afterwards.
        ViewChangedNotifier previousNotifier = ViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        ViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while no view exists, so a lookup outside the view's lifetime yields null
     * rather than throwing.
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
        // The parent's onCreateView is tried first; only a null result makes this inflate
        // fragment_order_detail.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_order_detail, container, false);
        }
        return contentView_;
    }

    /**
     * Drops every view reference once the view tree is gone. Any callback arriving after this,
     * from the load or the countdown, sees null fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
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

    /**
     * Arguments are injected here, before super.onCreate, so orderId and orderType are set before
     * the parent's onCreate runs.
     */
    private void initState(Bundle savedInstanceState) {
        ViewChangedNotifier.registerOnViewChangedListener(this);
        injectArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after super.onViewCreated, so the lookups in onViewChanged run on a fully
        // created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderDetailFragment_.FragmentBuilder_ builder() {
        return new OrderDetailFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // hasViews is this fragment, so each lookup goes through the findViewById above and
        // searches contentView_.
        sommelierDetailLayout = ((RelativeLayout) hasViews.findViewById(R.id.include_sommelier_detail));
        sommelierBarLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_sommelier_bar));
        sommelierWhoText = ((TextView) hasViews.findViewById(R.id.tv_sommelier_who));
        sommelierPhoto = ((CustomDraweeView) hasViews.findViewById(R.id.iv_sommelier_photo));
        bottomLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom));
        stepGrid = ((ExpandGridView) hasViews.findViewById(R.id.stepView));
        bottomButton = ((Button) hasViews.findViewById(R.id.btn_bottom));
        contentScrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        phoneAskButton = ((ImageButton) hasViews.findViewById(R.id.btn_phone_ask));
        onlineAskButton = ((ImageButton) hasViews.findViewById(R.id.btn_online_ask));
        menuList = ((MyLinearLayoutForListView) hasViews.findViewById(R.id.lv_menu));
        headPhoto = ((CustomDraweeView) hasViews.findViewById(R.id.iv_head_photo));
        warningLine = hasViews.findViewById(R.id.warning_line);
        sommelierNameText = ((TextView) hasViews.findViewById(R.id.tv_sommelier_name));
        bottomLine = hasViews.findViewById(R.id.bottom_line);
        priceText = ((TextView) hasViews.findViewById(R.id.tv_sommelier_price));
        contentText = ((TextView) hasViews.findViewById(R.id.tv_sommelier_conent));
        warningTipText = ((TextView) hasViews.findViewById(R.id.tv_warning_tip));
        // These buttons have no fields; they are looked up only to receive click listeners.
        View view_btn_left = hasViews.findViewById(R.id.btn_left);
        View view_btn_right = hasViews.findViewById(R.id.btn_right);
        View view_btn_phone_call = hasViews.findViewById(R.id.btn_phone_call);
        View view_btn_online_call = hasViews.findViewById(R.id.btn_online_call);
        // Each listener is attached only if the view exists in the layout. All clicks go to the
        // same handleClick, which must tell buttons apart by the view passed in.
        if (view_btn_left!= null) {
            view_btn_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (bottomButton!= null) {
            bottomButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_btn_right!= null) {
            view_btn_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (phoneAskButton!= null) {
            phoneAskButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (onlineAskButton!= null) {
            onlineAskButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_btn_phone_call!= null) {
            view_btn_phone_call.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.handleClick(view);
                }

            }
            );
        }
        if (view_btn_online_call!= null) {
            view_btn_online_call.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OrderDetailFragment_.this.handleClick(view);
                }

            }
            );
        }
        // Called last, so initViews can rely on every field and listener being in place.
        initViews();
    }

    /**
     * A key absent from the bundle leaves the field at its previous value.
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

    public static class FragmentBuilder_
        extends FragmentBuilder
    {


        public OrderDetailFragment_.FragmentBuilder_ orderId(long orderId) {
            args.putLong(EXTRA_ORDER_ID, orderId);
            return this;
        }

        public OrderDetailFragment_.FragmentBuilder_ orderType(int orderType) {
            args.putInt(EXTRA_ORDER_TYPE, orderType);
            return this;
        }

        @Override
        public Object build() {
            return buildFragment();
        }

        /**
         * Builds the subclass, not the parent, so argument injection and view binding take place;
         * the declared type is the parent.
         */
        public OrderDetailFragment buildFragment() {
            OrderDetailFragment_ fragment_ = new OrderDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
