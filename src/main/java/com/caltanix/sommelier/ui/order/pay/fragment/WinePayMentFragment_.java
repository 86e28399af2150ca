/*
 * Concrete fragment class that ties WinePayMentFragment to its layout. During onCreate it reads
 * the order id from the arguments and inflates fragment_pay_wine if the parent returns no view.
 * Once the view exists it looks up every view field and attaches the click listeners. It routes
 * activity results to the address handlers by request code and clears all view references in
 * onDestroyView. The nested builder creates instances carrying the order id argument.
 */
package com.caltanix.sommelier.ui.order.pay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import unnamed.BaseFragmentBuilder;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

/**
 * 酒的支付方式
 */
public final class WinePayMentFragment_ extends WinePayMentFragment
    implements ViewFinder, ViewChangedListener {
  /**
   * Key shared by the builder's setOrderId and injectArguments.
   */
  public static final String ARG_ORDER_ID = "orderId";

  private View rootView;

  private final InjectionHelper viewNotifier = new InjectionHelper();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // viewNotifier is made the current notifier only for the length of onCreate, so the
    // registration in attachHolder lands on it; the previous notifier is restored afterwards.
    InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
    // Runs before super.onCreate, so orderId is already read from the arguments when the base
    // class creates itself.
    attachHolder(savedInstanceState);
    super.onCreate(savedInstanceState);
    InjectionHelper.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView or after onDestroyView, so lookups in onViewChanged yield
    // null views then.
    return (rootView == null ? null : rootView.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Inflated here only when the parent returned no view; attachToRoot is false because the
    // fragment manager adds the view itself.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.fragment_pay_wine, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping rootView and every bound view stops the fragment from holding the destroyed view
    // tree; onViewChanged fills them again when a new view is created.
    rootView = null;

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
    addressWrapper = null;
    noAddressWrapper = null;
    usernameText = null;
    phoneText = null;
    addressText = null;
  }

  private void attachHolder(Bundle savedInstanceState) {
    InjectionHelper.registerOnViewChangedListener(this);
    injectArguments();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers onViewChanged with this fragment as the finder, once rootView exists so that
    // lookups resolve.
    viewNotifier.notifyViewChanged(this);
  }

  public static WinePayMentFragmentBuilder builder() {
    return new WinePayMentFragmentBuilder();
  }

  @Override
  public void onViewChanged(ViewFinder finder) {
    menuList = (MyLinearLayoutForListView) finder.findViewById(R.id.ll_menu);
    payTypeList = (MyLinearLayoutForListView) finder.findViewById(R.id.lv_paytype);
    couponWrapper = (RelativeLayout) finder.findViewById(R.id.coupon_wrapper);
    container = (LinearLayout) finder.findViewById(R.id.ll_container);
    payMoneyView = (TextView) finder.findViewById(R.id.tv_pay_money);
    payButton = (Button) finder.findViewById(R.id.btn_pay);
    couponTitleView = (TextView) finder.findViewById(R.id.txt_coupon_title);
    couponNumberView = (TextView) finder.findViewById(R.id.txt_coupon_number);
    couponMoneyView = (TextView) finder.findViewById(R.id.txt_coupon_money);
    unselectCouponView = (TextView) finder.findViewById(R.id.txt_unselect_coupon);
    scrollView = (ScrollView) finder.findViewById(R.id.scrollView);
    bottomLayout = finder.findViewById(R.id.bottom_layout);
    addressWrapper = finder.findViewById(R.id.address_wrapper);
    noAddressWrapper = finder.findViewById(R.id.no_address_wrapper);
    usernameText = (TextView) finder.findViewById(R.id.txt_username);
    phoneText = (TextView) finder.findViewById(R.id.txt_phone);
    addressText = (TextView) finder.findViewById(R.id.txt_address);

    View pushButton;
    pushButton = finder.findViewById(R.id.btn_push);
    // Each listener is attached only if its view exists in the layout. The coupon row goes to
    // onViewClick, and the other views go to onViewClicked.
    if (couponWrapper != null) {
      couponWrapper.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClick(view);
        }
      });
    }
    if (payButton != null) {
      payButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClicked(view);
        }
      });
    }
    if (pushButton != null) {
      pushButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClicked(view);
        }
      });
    }
    if (addressWrapper != null) {
      addressWrapper.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClicked(view);
        }
      });
    }
    if (noAddressWrapper != null) {
      noAddressWrapper.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onViewClicked(view);
        }
      });
    }
    // initViews runs last, after every field and listener is bound.
    initViews();
  }

  private void injectArguments() {
    // 获取订单ID
    Bundle args = getArguments();
    // Without arguments or without the key, orderId keeps its previous value.
    if (args != null) {
      if (args.containsKey(ARG_ORDER_ID)) {
        orderId = args.getLong(ARG_ORDER_ID);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Codes 0 and 2 match those used when the address pickers were started; any other code is
    // ignored here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 0:
        onSelectAddressResult(resultCode, data);
        break;
      case 2:
        onEditAddressResult(resultCode, data);
        break;
      default:
        break;
    }
  }

  public static class WinePayMentFragmentBuilder
      extends BaseFragmentBuilder {
    @Override
    public Object build() {
      return create();
    }

    /**
     * The fragment gets the builder's args as they stand, so setOrderId must be called before
     * create for orderId to be present.
     */
    public WinePayMentFragment create() {
      WinePayMentFragment_ fragment = new WinePayMentFragment_();
      fragment.setArguments(args);
      return fragment;
    }

    public WinePayMentFragmentBuilder setOrderId(long orderId) {
      args.putLong(WinePayMentFragment_.ARG_ORDER_ID, orderId);
      return this;
    }
  }
}
