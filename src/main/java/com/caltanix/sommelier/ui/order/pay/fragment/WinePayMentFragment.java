/*
 * Runs the payment screen for a wine order. setupViews asks viewModel for the order detail and
 * passes it to applyOrderDetail, which stores it and fills the item list, the payment-type list,
 * the coupon row, the total and the consignee block. Picking a payment type stores it in
 * paymentType. The pay button then checks that a type and an address exist and hands off to one of
 * the inherited payment calls, whose outcome lands in onPaySuccess or onPayFailure. Address
 * pickers return through the two result handlers, which overwrite both
 * orderDetail.shippingAddressId and addressId. The push button shares the order with a recent
 * contact through the chat screen, and submitted blocks further shares once one has been sent.
 */
package com.caltanix.sommelier.ui.order.pay.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.OrderBean;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.util.SharedPreferencesUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.event.PaymentPasswordEvent;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.account.address.EditConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.chat.ChatActivity;
import com.caltanix.sommelier.ui.order.adapter.OrderWineAdapter;
import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity_;
import com.caltanix.sommelier.ui.order.pay.OrderPaySuccessActivity_;
import com.caltanix.sommelier.utils.RecentContactsDialogUtils;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import java.util.Set;

import rx.functions.Action1;

import unnamed.ActivityResultHandler;
import unnamed.ExtraKeys;
import unnamed.FragmentLayout;
import unnamed.OnClickIds;
import unnamed.PayTypeAdapter;
import unnamed.ViewField;

/**
 * 酒的支付方式
 */
@FragmentLayout(value = R.layout.fragment_pay_wine)
public class WinePayMentFragment extends BasePayFragment {


  @ViewField(value = R.id.address_wrapper)
  View addressWrapper;

  @ViewField(value = R.id.no_address_wrapper)
  View noAddressWrapper;

  @ViewField(value = R.id.txt_username)
  TextView usernameText;

  @ViewField(value = R.id.txt_phone)
  TextView phoneText;

  @ViewField(value = R.id.txt_address)
  TextView addressText;

  // 选择的收货地址
  ConsigneeAddressInfo selectedAddress;


  @Override
  protected void setupViews() {
    // 查询订单详情
    viewModel.loadWineList(this::applyOrderDetail, orderId);
  }

  /**
   * 首次绑定
   */
  public void applyOrderDetail(OrderDetailInfo orderDetail) {
    // Stored in the inherited orderDetail field, which the pay, share and failure paths all read
    // later, so it must be set before bindOrderDetail runs.
    this.orderDetail = orderDetail;
    // Starts as the order's own shipping address, is replaced when an address is picked, and is
    // the id sent when the order is shared.
    addressId = orderDetail.shippingAddressId;
    bindOrderDetail();
  }

  /**
   * Rebuilds every order-dependent view from orderDetail. It runs on first load and again after a
   * refresh, so each list is cleared before its adapter is set again.
   */
  private void bindOrderDetail() {
    scrollView.setVisibility(View.VISIBLE);
    bottomLayout.setVisibility(View.VISIBLE);
    payAdapter.setData(orderDetail.orderItems);
    menuList.removeAllViews();
    menuList.setAdapter(payAdapter);

    // A new PayTypeAdapter is built on each bind from the order's payment types and amount. The
    // click handler reaches it through priceSummary to ask whether the balance covers the amount.
    priceSummary = new PayTypeAdapter(getActivity(), orderDetail.paymentTypes, orderDetail.amount);
    payTypeList.removeAllViews();
    payTypeList.setAdapter(priceSummary);
    // 点击支付方式
    payTypeList.setOnItemClickListener(new MyLinearLayoutForListView.OnItemClickListener() {
      @Override
      public void onItemClicked(View itemView, Object item, int pos) {

        // Items of this list are the entries of orderDetail.paymentTypes, so the cast holds.
        BuyInfo.PaymentType paymentType = (BuyInfo.PaymentType) item;
        // 如果是余额支付，判断余额是否足够
        if (paymentType.type.equals("balance") && !priceSummary.isBalanceSufficient()) {
          // A balance choice that priceSummary reports as insufficient is ignored, and the
          // previous paymentType stays as it was.
          return;
        }
        // 选中其中一项，并同步单选框的选择状态
        payTypeList.removeAllViews();
        WinePayMentFragment.this.paymentType = paymentType;
        paymentType.isSelected = true;
        // bindView redraws the rows removed above from the items' isSelected flags.
        payTypeList.bindView();
      }
    });

    // 判断是否有可用优惠券
    if (orderDetail.coupons == null || orderDetail.coupons.size() == 0) {
      // With no coupons, the count and amount are hidden and the coupon row is disabled so it
      // cannot be tapped.
      couponNumberView.setVisibility(View.GONE);
      couponMoneyView.setVisibility(View.GONE);
      unselectCouponView.setText("暂无优惠券");
      couponWrapper.setEnabled(false);
    } else {
      couponNumberView.setVisibility(View.VISIBLE);
      // For example, three coupons give the text "可用3张".
      couponNumberView.setText("可用" + orderDetail.coupons.size() + "张");
    }

    // 实付价格
    payMoneyView.setText(String.format("合计: %s", PriceUtil.formatRMB(orderDetail.amount)));

    // 判断是否有收货地址
    if (orderDetail.consigneeDetailAddress == null || orderDetail.consigneeDetailAddress.length() == 0) {
      // A null or empty detail address counts as no address, so the placeholder row is shown
      // instead; tapping it opens the address editor.
      addressWrapper.setVisibility(View.GONE);
      noAddressWrapper.setVisibility(View.VISIBLE);
    } else {
      // 收件人详情
      usernameText.setText(orderDetail.consigneeName);
      phoneText.setText(orderDetail.consigneeMobile);
      addressText.setText(orderDetail.consigneeDetailAddress);
      addressWrapper.setVisibility(View.VISIBLE);
      noAddressWrapper.setVisibility(View.GONE);
    }
  }

  @Override
  protected void setupAdapter() {
    // Supplies the item-list adapter that bindOrderDetail fills with orderDetail.orderItems.
    payAdapter = new OrderWineAdapter(getActivity());
  }

  @OnClickIds(value = {
      R.id.btn_push, R.id.address_wrapper, R.id.no_address_wrapper, R.id.btn_pay
  })
  public void onViewClicked(View v) {
    switch (v.getId()) {
      case R.id.btn_push: {
        // 推送到最近联系人
        Set<String> contactSet = SharedPreferencesUtils.getStringSet(getActivity(), "recent_contacts");

        // With no stored recent contacts there is no one to share with, so only a toast is shown.
        if (contactSet == null || contactSet.size() == 0) {
          Toast.makeText(getActivity(), R.string.no_contacts, Toast.LENGTH_SHORT).show();
          return;
        }
        // 显示最近联系人列表
        RecentContactsDialogUtils.show(getActivity(), new Action1() {
          @Override
          public void call(Object o) {
            // The dialog passes the chosen contact as an Object, expected to be a Long user id.
            onContactSelected((Long) o);
          }

          // A null or zero id, or an order already shared, does nothing. Otherwise a progress
          // dialog is shown and the order is reloaded for that contact with the current addressId
          // before the share continues.
          public void onContactSelected(Long userId) {
            // 分享订单给好友
            if (userId != null && userId != 0 && !submitted) {
              //分享
              ProgressDialogUtils.show(getActivity(), "操作中...");
              // 获取分享订单的链接
              viewModel.loadOrderDetail(orderDetail.orderId, userId, addressId,
                  info -> shareOrderToContact(userId, info));
            }
          }

          /**
           * 获取分享订单链接后，分享该订单给好友
           */
          private void shareOrderToContact(Long userId, OrderDetailInfo info) {
            // Set before the message is built, so any later pick in onContactSelected is refused.
            submitted = true;
            OrderBean b = new OrderBean();
            // The card shows the first item's name and logo, so get(0) needs the order to have at
            // least one item.
            b.title = info.orderItems.get(0).name;
            b.order_title = String.valueOf(info.orderId);
            b.price = PriceUtil.formatRMB(info.amount);
            b.img_url = LoadImageUtil.Builder().load(info.orderItems.get(0).logo).defaultBack().getImageLoadUrl();
            // The link carries the fragment's orderId, while order_title uses the reloaded
            // info.orderId.
            b.url = String.format("http://domain/redirect?target=orderDetail&id=%d&orderType=%s", orderId, "wine");
            b.order_type = "wine";
            b.msg_type = "order";

            Intent intent = new Intent(getActivity(), ChatActivity.class);
            UserInfo user = UserModel.getInstance().getUserInfo();
            // The current user's id and profile identify the sender; the contact's id goes as a
            // string under "userId".
            intent.putExtra("KEY_ID", user.getId());
            intent.putExtra("KEY_ENTITY", new LogoEntity(user.getId(), user.getUsername(), user.getIconpath(), user.getMobile()));
            intent.putExtra("userId", String.valueOf(userId));
            intent.putExtra("send_message_type", "order");
            intent.putExtra("send_message", b);
            startActivity(intent);
            // The payment screen closes once the chat screen has been started.
            finish();
          }
        });
        break;
      }
      case R.id.address_wrapper: {
        // 选择收货地址
        ConsigneeAddressActivity_.intent(this).extra("ConsigneeAddressActivityKey", 2).startForResult(0);
        break;
      }
      case R.id.no_address_wrapper: {
        // 编辑收货地址
        EditConsigneeAddressActivity_.intentBuilder(this).extra(ExtraKeys.CONSIGNEE_ADDRESS, 2).startForResult(2);
        break;
      }
      case R.id.btn_pay: {
        // A payment type is checked first, so a missing type is reported before a missing address.
        if (paymentType == null) {
          Toast.makeText(getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
          return;
        }
        // 判断是否有收货地址
        if (orderDetail.consigneeId == 0 && orderDetail.shippingAddressId == 0) {
          Toast.makeText(getActivity(), "请选择收货地址", Toast.LENGTH_SHORT).show();
          return;
        }

        // 支付宝支付
        if (paymentType.type.equals("alipay")) {

          ProgressDialogUtils.show(getActivity(), R.string.dialog_pay);
          // 请求支付宝支付
          payWithBalance(orderDetail.shippingAddressId);
          // payType is set after the request has been started. Only onPayFailure reads it, and it
          // passes the value on to the failure screen.
          payType = 2;
        } else if (paymentType.type.equals("wechat")) {
          ProgressDialogUtils.show(getActivity(), R.string.dialog_pay);
          // 请求微信支付
          payWithThirdParty(orderDetail.shippingAddressId);
          payType = 3;
        } else if (paymentType.type.equals("balance")) {
          // 余额支付
          if (!paymentType.hasPassword) {
            // 先设置密码
            showErrorDialog(1113);
          } else {
            // The password input is shown only once a password exists; otherwise the branch above
            // shows an error dialog instead.
            showPasswordInput(orderDetail.shippingAddressId);
            payType = 1;
          }
        } else if (paymentType.type.equals("payOnDelivery")) {
          // 货到付款
          ProgressDialogUtils.show(getActivity(), R.string.dialog_pay);
          // 请求货到付款
          payWithCard(orderDetail.shippingAddressId);
        }
        break;
      }
    }
  }


  // 支付方式
  private int payType;

  @Override
  protected void onPaySuccess() {
    // On success the success screen opens with the order id, and this screen closes.
    OrderPaySuccessActivity_.intentFor(getActivity())
        .extra("from", "WineOrder")
        .extra("orderId", orderDetail.orderId)
        .start();
    finish();
  }

  @Override
  protected void onPayFailure() {
    // 支付失败
    OrderPayRequest request = new OrderPayRequest();
    // The pay request is rebuilt from current state: coupon id 0 when no coupon is chosen, and the
    // shipping address that the pickers may have replaced.
    request.setAppId(SommelierApplication.getInstance().getAppId());
    request.setCouponId(selectedCoupon == null ? 0 : selectedCoupon.getId());
    request.setDescription("");
    request.setOrderId(orderDetail.orderId);
    request.setShippingAddressId(orderDetail.shippingAddressId);

    // Unlike onPaySuccess, this does not call finish, so the payment screen stays beneath the
    // failure screen.
    OrderPayFailedActivity_.intentFor(getActivity())
        .extra("orderId", orderDetail.orderId)
        .extra("from", "WineOrder")
        .extra("orderPayRequest", request)
        .extra("payment", payType)
        .start();
  }

  /**
   * Address id sent with the share request. It is 0 until applyOrderDetail or an address pick sets
   * it.
   */
  private long addressId = 0;

  /**
   * Becomes true once an order has been shared; onContactSelected refuses further shares while it
   * is set.
   */
  private boolean submitted = false;

  /**
   * A null result intent changes nothing. Otherwise the returned address replaces
   * orderDetail.shippingAddressId, which pay and failure use, and addressId, which sharing uses.
   */
  private void applySelectedAddress(Intent data) {
    if (data != null) {
      // 选中的收货地址
      selectedAddress = (ConsigneeAddressInfo) data.getExtras().get(ExtraKeys.CONSIGNEE_ADDRESS);
      orderDetail.shippingAddressId = selectedAddress.getId();
      addressId = selectedAddress.getId();

      // 收件人详情
      addressWrapper.setVisibility(View.VISIBLE);
      noAddressWrapper.setVisibility(View.GONE);
      bindAddress();
    }
  }

  @ActivityResultHandler(value = 2)
  void onEditAddressResult(int resultCode, Intent data) {
    applySelectedAddress(data);
  }

  @ActivityResultHandler(value = 0)
  void onSelectAddressResult(int resultCode, Intent data) {
    applySelectedAddress(data);
  }

  /**
   * The full address is the province, city, district and street text joined with no separators.
   */
  private void bindAddress() {
    usernameText.setText(selectedAddress.getConsignee());
    phoneText.setText(selectedAddress.getPhone());
    addressText.setText(selectedAddress.getProvinceText()
        + selectedAddress.getCityText()
        + selectedAddress.getDistrictText()
        + selectedAddress.getAddress());
  }

  // 查看订单详情
  public void onEventMainThread(PaymentPasswordEvent event) {
    // Only a true event triggers a reload. The result goes to updateOrderDetail rather than
    // applyOrderDetail, so a picked address survives.
    if (event.isTrue) {
      setProgressVisible(true);
      viewModel.loadWineList(this::updateOrderDetail, orderId);
    }
  }

  /**
   * 刷新订单详情
   */
  public void updateOrderDetail(OrderDetailInfo orderDetail) {
    // Unlike applyOrderDetail, this leaves addressId alone, so an address picked earlier is still
    // the one sent when the order is shared.
    this.orderDetail = orderDetail;
    // The reloaded detail carries its own shippingAddressId, so the picked address is put back
    // before anything reads it.
    if (selectedAddress != null) {
      orderDetail.shippingAddressId = selectedAddress.getId();
    }
    setProgressVisible(false);
    bindOrderDetail();
    // bindOrderDetail has just shown the order's own address, so the picked address is drawn over
    // it.
    if (selectedAddress != null) {
      addressWrapper.setVisibility(View.VISIBLE);
      noAddressWrapper.setVisibility(View.GONE);
      bindAddress();
    }
  }
}
