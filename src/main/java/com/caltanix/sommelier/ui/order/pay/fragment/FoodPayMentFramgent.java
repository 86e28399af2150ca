/*
 * Drives payment for a food order: it loads the order's details and shows its items, payment
 * types, coupon state and total. It then lets the user pick a payment type and pay, or send the
 * order as a chat message to a recent contact. setupViews starts the load, and bindOrderDetail
 * fills the views plus the orderDetail and priceSummary fields that the click handlers read later,
 * so paying and pushing rely on the load having finished. Payment outcomes arrive through
 * onPaySuccess and onPayFailure, which open a result screen and close this one, and a confirmed
 * payment-password event reloads and rebinds the order.
 */
package com.caltanix.sommelier.ui.order.pay.fragment;

import android.content.Intent;
import android.view.View;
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
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.chat.ChatActivity;
import com.caltanix.sommelier.ui.order.adapter.LinearListViewAdapter;
import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity_;
import com.caltanix.sommelier.ui.order.pay.OrderPaySuccessActivity_;
import com.caltanix.sommelier.utils.RecentContactsDialogUtils;

import java.util.Set;

import rx.functions.Action1;

import unnamed.FragmentLayout;
import unnamed.OnClickIds;
import unnamed.PayTypeAdapter;

/**
 * 食品支付
 */
@FragmentLayout(value = R.layout.fragment_pay_food)
public class FoodPayMentFramgent extends BasePayFragment {

  @Override protected void setupViews() {
    // The progress indicator stays on until the asynchronous load calls back into
    // onOrderDetailLoaded with the details for orderId.
    setProgressVisible(true);
    viewModel.loadFoodList(this::onOrderDetailLoaded, orderId);
  }

  public void onOrderDetailLoaded(OrderDetailInfo result) {
    setProgressVisible(false);
    bindOrderDetail(result);
  }

  @Override protected void setupAdapter() {
    payAdapter = new LinearListViewAdapter(getActivity());
  }

  /**
   * Stores the result for later handlers, reveals the content and the bottom bar, and builds a new
   * PayTypeAdapter from the order's payment types and amount each time it is called.
   */
  private void bindOrderDetail(OrderDetailInfo result) {
    orderDetail = result;
    scrollView.setVisibility(View.VISIBLE);
    bottomLayout.setVisibility(View.VISIBLE);
    payAdapter.setData(result.orderItems);
    menuList.setAdapter(payAdapter);
    priceSummary = new PayTypeAdapter(getActivity(), result.paymentTypes, result.amount);
    payTypeList.setAdapter(priceSummary);
    payTypeList.setOnItemClickListener(this::selectPaymentType);

    // A null or empty coupon list hides the count and amount views, shows placeholder text and
    // disables the coupon row so it cannot be opened; otherwise the row shows the count, for
    // example 3 for three coupons.
    if (orderDetail.coupons == null || orderDetail.coupons.size() == 0) {
      couponNumberView.setVisibility(View.GONE);
      couponMoneyView.setVisibility(View.GONE);
      unselectCouponView.setText("暂无优惠券");
      couponWrapper.setEnabled(false);
    } else {
      couponNumberView.setVisibility(View.VISIBLE);
      couponNumberView.setText(String.format("可用%d张", orderDetail.coupons.size()));
    }

    // The total is the order amount as formatted by PriceUtil.formatRMB; no coupon is subtracted
    // here.
    payMoneyView.setText(String.format("合计: %s", PriceUtil.formatRMB(result.amount)));
  }

  public void selectPaymentType(View view, Object payment,
      int selectedIndex) {
    BuyInfo.PaymentType paymentType = (BuyInfo.PaymentType) payment;
    // Choosing balance while the adapter reports it as insufficient is ignored, and the previous
    // paymentType stays in place.
    if (paymentType.type.equals("balance") && !priceSummary.isBalanceSufficient()) {
      return;
    }
    // The rows are removed and rebuilt by bindView so the newly set isSelected flag is drawn.
    payTypeList.removeAllViews();
    this.paymentType = paymentType;
    paymentType.isSelected = true;
    payTypeList.bindView();
  }

  @OnClickIds(value = { R.id.btn_push, R.id.btn_pay }) public void onActionClick(View view) {
    switch (view.getId()) {
      case R.id.btn_push:
        Set<String> ids=SharedPreferencesUtils.getStringSet(getActivity(),"recent_contacts");
        // With no stored recent contacts there is nobody to push to, so a toast is shown and no
        // dialog opens.
        if (ids==null||ids.size()==0){
          Toast.makeText(getActivity(),R.string.no_contacts,Toast.LENGTH_SHORT).show();
          return;
        }
        RecentContactsDialogUtils.show(getActivity(), new Action1<Long>() {
          @Override public void call(Long toId) {
            onContactSelected(toId);
          }

          public void onContactSelected(final Long toId) {
            // A null or zero id from the dialog means no contact was chosen, so nothing is sent.
            if (toId!=null&&toId!=0){
            ProgressDialogUtils.show(getActivity(), "操作中...");
            // The status call for this order and contact comes first, and only its result builds
            // the order card and opens the chat.
            viewModel.loadOrderStatus(orderDetail.orderId, toId, new Action1<OrderDetailInfo>() {

              @Override
              public void call(OrderDetailInfo result) {
                OrderBean physicalBean = new OrderBean();
                physicalBean.title = result.shopStoreName;
                physicalBean.order_title =String.valueOf(result.orderId);
                physicalBean.price = PriceUtil.formatRMB(result.amount);
                // The card image comes from the first order item, so the result must hold at least
                // one item.
                physicalBean.img_url = LoadImageUtil.Builder().load(result.orderItems.get(0).logo).defaultBack().getImageLoadUrl();
                physicalBean.url =  String.format("http://domain.example/redirect?target=orderDetail&id=%d&orderType=%s", orderId, "shopStore");
                physicalBean.order_type="shopStore";
                physicalBean.msg_type="order";
                // The chat screen receives the current user's id and profile, the target contact
                // id as a string, and the order card as the message to send.
                Intent intent=new Intent(getActivity(), ChatActivity.class);
                UserInfo userInfo = UserModel.getInstance().getUserInfo();
                intent.putExtra("KEY_ID",userInfo.getId());
                LogoEntity entity = new LogoEntity(Long.valueOf(userInfo.getId()), userInfo.getUsername(), userInfo.getIconpath(),userInfo.getMobile());
                intent.putExtra("KEY_ENTITY", entity);
                intent.putExtra("userId", String.valueOf(toId));
                intent.putExtra("send_message_type", "order");
                intent.putExtra("send_message", physicalBean);
                startActivity(intent);
              }


            });
              }
            }
        });
        break;
      case R.id.btn_pay:
        // Paying needs a selected type, and selectPaymentType is the only place in this class that
        // sets it.
        if (paymentType == null) {
          Toast.makeText(getActivity(), "请选择支付方式", Toast.LENGTH_SHORT).show();
          return;
        }
        if (paymentType.type.equals("alipay")) {
          ProgressDialogUtils.show(getActivity(), R.string.dialog_pay);
          payWithBalance(0L);
        } else if (paymentType.type.equals("wechat")) {
          ProgressDialogUtils.show(getActivity(), R.string.dialog_pay);
          payWithThirdParty(0L);
        } else if (paymentType.type.equals("balance")) {
          // A balance payment needs a payment password: without one the error dialog for code 1113
          // is shown, otherwise the password prompt opens.
          if (!paymentType.hasPassword) {
            showErrorDialog(1113);
            return;
          }
          showPasswordInput(0L);
        }
    }
  }

  /**
   * Opens the success screen with the order id and a ShopVoucherOrder source, then closes this
   * screen.
   */
  @Override protected void onPaySuccess() {
    OrderPaySuccessActivity_.intentFor(getActivity())
                            .extra("from", "ShopVoucherOrder")
                            .extra("orderId", orderDetail.orderId)
                            .start();
    finish();
  }

  @Override protected void onPayFailure() {
    // The failure screen gets this request along with the order id and, as the wine page passes
    // it, the chosen type as "payment" (1 balance, 2 Alipay, 3 WeChat) for its retry. When no
    // coupon is selected, the coupon id is sent as 0.
    OrderPayRequest request = new OrderPayRequest();
    // The description is sent empty and the shipping address id as 0 for every food order.
    request.setAppId(SommelierApplication.getInstance().getAppId());
    request.setCouponId(selectedCoupon == null ? 0L : selectedCoupon.getId());
    request.setDescription("");
    request.setOrderId(orderDetail.orderId);
    request.setShippingAddressId(0L);

    OrderPayFailedActivity_.intentFor(getActivity())
                           .extra("orderId", orderDetail.orderId)
                           .extra("from", "ShopVoucherOrder")
                           .extra("orderPayRequest", request)
                           .extra("payment", "alipay".equals(paymentType.type) ? 2 : "wechat".equals(paymentType.type) ? 3 : 1)
                           .start();
    finish();
  }

  /**
   * A PaymentPasswordEvent with isTrue set reloads the order so the payment types, including their
   * hasPassword flag, are fetched again and rebound; a false event changes nothing.
   */
  public void onEventMainThread(PaymentPasswordEvent event) {
    if (event.isTrue) {
      setProgressVisible(true);
      viewModel.loadFoodList(this::onOrderDetailReloaded, orderId);
    }
  }

  /**
   * Hides the progress indicator and rebinds through bindOrderDetail, just as the first load does.
   */
  public void onOrderDetailReloaded(OrderDetailInfo result) {
    setProgressVisible(false);
    bindOrderDetail(result);
  }

}
