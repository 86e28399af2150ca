/*
 * Runs the order confirmation and payment screen for a wine purchase. onCreate reads the order
 * JSON extra, creates the view model and starts loading the purchase info. bindOrderInfo then
 * fills the address, coupon, total and item rows. Taps open the coupon popup, the address screens
 * or the payment-type picker. The chosen coupon id, the remarks text and a newly picked address
 * are held in fields and read when a payment type is chosen, and each payment callback ends by
 * showing a result screen or the payment page and finishing the activity.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.model.entity.WeiXinPayEvent;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.CouponListPopupwindow;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.InputPasswordDialog;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.model.CouponsEntity;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.account.address.EditConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity_;
import com.caltanix.sommelier.ui.order.pay.OrderPaySuccessActivity_;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.product.model.BuyWineViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.CouponPopupwindow;

import rx.functions.Action1;

import unnamed.ExtraKeys;

public class BuyWineActivity extends BuyBaseActivity {

    @Bind(R.id.txt_username)
    TextView txtUsername;
    @Bind(R.id.txt_phone)
    TextView txtPhone;
    @Bind(R.id.txt_address)
    TextView txtAddress;
    @Bind(R.id.linear_buy_list)
    LinearLayout linearBuyList;
    @Bind(R.id.txt_coupon_title)
    TextView txtCouponTitle;
    @Bind(R.id.txt_coupon_number)
    TextView txtCouponNumber;
    @Bind(R.id.txt_coupon_money)
    TextView txtCouponMoney;
    @Bind(R.id.txt_unselect_coupon)
    TextView txtUnselectCoupon;
    @Bind(R.id.edit_remarks)
    EditText editRemarks;
    @Bind(R.id.txt_remarks_number)
    TextView txtRemarksNumber;
    @Bind(R.id.txt_total_price)
    TextView txtTotalPrice;
    @Bind(R.id.txt_tichen_money)
    TextView txtTichenMoney;
    @Bind(R.id.txt_buy)
    TextView txtBuy;
    @Bind(R.id.btn_push)
    TextView txtPush;

	@Bind(R.id.img_coupon_arrow)
    ImageView imgCouponArrow;
	
	@Bind(R.id.coupon_wrapper)
	View mCouponWrapper;
	@Bind(R.id.address_wrapper)
	View mAddressWrapper;
	@Bind(R.id.no_address_wrapper)
	View mNoAddressWrapper;

	/**
	 * Order JSON from the "json" extra, passed unchanged to the view model to load the purchase
	 * info; it is null if the extra is absent.
	 */
	private String orderJson;

    /**
     * Id of the coupon confirmed in the popup; it stays 0 until one is confirmed and is sent with
     * every payment call and with the failure request.
     */
    private long couponId;
    /**
     * Total shown on screen and handed to the payment picker: set to info.amount on load and
     * lowered by a coupon's value on confirm.
     */
    private int totalAmount;
    /**
     * Index into info.coupons of the confirmed coupon, handed to the popup each time it opens; -1
     * means none has been confirmed yet.
     */
    private int selectedCouponIndex = -1;

	private BuyWineViewModel viewModel;
    /**
     * Address returned by the list or edit screen; while it is null, payment falls back to the
     * consignee id carried in the loaded info.
     */
    private ConsigneeAddressInfo consigneeAddress;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_wine_layout);
		ButterKnife.bind(this);

		
		mToolbar.setRealTitle(this, getString(R.string.title_buy));
        orderJson = getIntent().getStringExtra("json");

		// The view model must exist and be initialized before the click handlers that read it are
		// bound.
		viewModel = new BuyWineViewModel(this);

		initViewModel(viewModel);
		bindClickListeners();

        // This no-argument overload starts the load that fills the screen; the Object overload
        // used by the buy button only opens the payment picker.
        submitOrder();
	}

	private void bindClickListeners() {

		bindUi(RxUtil.click(mCouponWrapper), this::showCouponPopup);
		bindUi(RxUtil.click(mAddressWrapper), this::openAddressList);
		bindUi(RxUtil.click(mNoAddressWrapper), this::openEditAddress);
		bindUi(RxUtil.click(txtBuy), this::submitOrder);
		bindUi(RxUtil.click(txtPush), this::goToPayment);
	}
	/**
	 * Does nothing until purchase info with at least one coupon has loaded.
	 */
	public void showCouponPopup(Object nil) {
		final BuyInfo info = viewModel.getBuyInfo();
		if (info == null || info.coupons == null || info.coupons.size() == 0)
			return;
		int height = CouponListPopupwindow.getWidgetHeight(mToolbar);
		CouponPopupwindow couponPopupwindow = new CouponPopupwindow(this, height, info.coupons, selectedCouponIndex,
				new CouponPopupwindow.CallBack() {
					@Override
					public void confirm(int index) {
						CouponsEntity coupon = info.coupons.get(index);
						// The total is recomputed from the full amount rather than from the
						// current total, so switching coupons never subtracts twice: with amount
						// 10000 and reduceValue 1500 it becomes 8500 whichever coupon was
						// confirmed before.
						couponId = coupon.id;
						selectedCouponIndex = index;
						txtCouponMoney.setText("- " + PriceUtil.formatRMB(coupon.reduceValue));
						txtCouponMoney.setVisibility(View.VISIBLE);
						txtUnselectCoupon.setVisibility(View.GONE);
						totalAmount = info.amount - coupon.reduceValue;
						txtTotalPrice.setText("合计: " + PriceUtil.formatRMB(totalAmount));
					}

					// Cancelling keeps the previous coupon, index and total.
					@Override
					public void cancel() {
					}
				});
		couponPopupwindow.showPopupWindow(mToolbar);
	}
	public void openAddressList(Object nil) {
		// Request code 0 tells onActivityResult that the result comes from the address list.
		ConsigneeAddressActivity_.intent(this)
				.extra("ConsigneeAddressActivityKey", 2)
				.startForResult(0);
	}
	public void openEditAddress(Object nil) {
		// Request code 2 tells onActivityResult that the result comes from the edit screen.
		EditConsigneeAddressActivity_.intentBuilder(this)
				.extra(ExtraKeys.ADDRESS_KEY, 2)
				.startForResult(2);
	}

	public void submitOrder(Object nil) {
        // A tap before the info has loaded does nothing. An address is required: either the loaded
        // info carries a non-zero consignee id, or one was picked since, in which case showAddress
        // has also written its id into the info.
        if (viewModel.getBuyInfo() != null) {
            if (viewModel.getBuyInfo().consigneeId == 0 && consigneeAddress == null) {
                Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
            } else {
                // totalAmount already includes any confirmed coupon discount.
                showPaymentTypes(viewModel.getBuyInfo().paymentTypes, totalAmount);
            }
        }
	}
	
	public void goToPayment(Object nil) {
		BuyInfo info = viewModel.getBuyInfo();
		if (info == null)
			return;
        // Title and image come from the first order item, and with no items both stay empty
        // strings.
        String title = "", img = "";
        if (info.orderItems != null && info.orderItems.size() != 0){
            title = info.orderItems.get(0).name;
            img = info.orderItems.get(0).logo;
        }
		// The amount here is the info's amount minus its privilege amount, not totalAmount.
		showContactPicker(title, info.orderId, info.amount - info.privilegeAmount, img, "wine");
	}


	@Override
	void submitOrder() {
		// Progress stays visible until bindOrderInfo runs.
		setProgressVisible(true);
		viewModel.loadBuyInfo(orderJson, this::bindOrderInfo);
	}
	public void bindOrderInfo(Boolean success) {
		setProgressVisible(false);
		// On failure only a retry dialog is shown and the views keep their current content.
		if (!success) {
			showRetryDialog(null);
		}else {
			BuyInfo info = viewModel.getBuyInfo();
			// A null or empty detail address shows the no-address panel, whose tap opens the edit
			// screen.
			if(info.consigneeDetailAddress == null||"".equals(info.consigneeDetailAddress)) {
				mAddressWrapper.setVisibility(View.GONE);
				mNoAddressWrapper.setVisibility(View.VISIBLE);
			}else {
				txtUsername.setText(info.consigneeName);
				txtPhone.setText(info.consigneeMobile);
				txtAddress.setText(info.consigneeDetailAddress);


				mAddressWrapper.setVisibility(View.VISIBLE);
				mNoAddressWrapper.setVisibility(View.GONE);
			}
			// Without coupons, the count and the money label are hidden and the unselected label
			// gets the no-coupon text.
			if(info.coupons != null&&info.coupons.size()!=0){
				txtCouponNumber.setVisibility(View.VISIBLE);
				txtCouponNumber.setText("可用" + info.coupons.size() + "张");
			}else{
				txtCouponNumber.setVisibility(View.GONE);
				txtCouponMoney.setVisibility(View.GONE);
				txtUnselectCoupon.setText("暂无优惠券");
			}
			// The total starts at the full amount, and a coupon confirmed later subtracts from
			// this value.
			totalAmount = info.amount;
			txtTotalPrice.setText("合计: " + PriceUtil.format(totalAmount));
			txtTichenMoney.setText("提成金额 " + PriceUtil.formatRMB(info.percentagePriceSum));

			if (info.orderItems != null&&info.orderItems.size()!=0) {
				// Each item gets its own inflated row, filled with name, price, quantity and logo,
				// and appended after the rows already in the list.
				for (int i = 0; i < info.orderItems.size(); i++) {
					BuyInfo.OrderItemsEntity orderItemsEntity = info.orderItems.get(i);
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.buy_wine_list_layout,null);
					CustomDraweeView imgWine = (CustomDraweeView) view.findViewById(R.id.picture);
					TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
					TextView txtMoney = (TextView) view.findViewById(R.id.txt_money);
					TextView txtNumber = (TextView) view.findViewById(R.id.txt_number);

					txtTitle.setText(orderItemsEntity.name);
					txtMoney.setText(PriceUtil.formatRMB(orderItemsEntity.price));
					txtNumber.setText("× " + orderItemsEntity.productSize);
					LoadImageUtil.Builder().load(orderItemsEntity.logo).defaultBack().http().build().imageOptions(
							R.mipmap.loading_wine, R.mipmap.loading_wine).displayImage(imgWine);
					linearBuyList.addView(view, linearBuyList.getChildCount());
				}
			}
		}
	}

    @Override
	void onPaymentTypeSelected(String type) {
		// The picker is dismissed first, so a type matching no case just closes it.
		dismissPaymentDialog();
		switch (type) {
			case "balance": {
				// Balance payment asks for a password first, and the payment call starts only when
				// the dialog returns one.
				new InputPasswordDialog(this, new InputPasswordDialog.CallBackPassword() {
					@Override
					public void getPassword(String password) {
						ProgressDialogUtils.show(getActivity(), "支付中...");
						// The remarks text is read at payment time, so edits made up to this
						// moment are sent.
						viewModel.payByBalance(password, couponId, editRemarks.getText().toString(), new Action1<Boolean>() {
							@Override
							public void call(Boolean aBoolean) {
								ProgressDialogUtils.hideProgress();
								if (aBoolean) {
									Toast.makeText(BuyWineActivity.this, R.string.text_pay_success, Toast
											.LENGTH_SHORT).show();
									showPaySuccess();
								} else {
									showPayFailed();
								}
								finish();
							}
						});
					}
				}).show(getSupportFragmentManager(), "password");
				break;
			}
			case "alipay":
				ProgressDialogUtils.show(this, "支付中...");
				// Alipay takes two callbacks: a Boolean result handled like the other methods, and
				// a String callback that goes to goPaymentPage.
				viewModel.payByAlipay(couponId, editRemarks.getText().toString(), new Action1<Boolean>() {
					@Override
					public void call(Boolean aBoolean) {
						ProgressDialogUtils.hideProgress();
						if (aBoolean) {
							Toast.makeText(BuyWineActivity.this, R.string.text_pay_success, Toast.LENGTH_SHORT).show();
							showPaySuccess();
						} else {
							showPayFailed();
						}
						finish();
					}
				}, this::goPaymentPage);
				break;
			case "wechat":
				ProgressDialogUtils.show(this, "支付中...");
				viewModel.payByWechat(couponId, editRemarks.getText().toString(), this::finishPayment);
				break;
			case "payOnDelivery":
				ProgressDialogUtils.show(this, "支付中...");
				viewModel.payByDelivery(couponId, editRemarks.getText().toString(), this::handlePayResult);
				break;
		}
	}

	/**
	 * Hides the progress, opens the payment screen for this order with order type 1 and closes
	 * this screen.
	 */
	public void goPaymentPage(String result) {
		ProgressDialogUtils.hideProgress();
		PayMentActivity_.intentBuilder(this).setOrderType(1).setOrderId(viewModel.getBuyInfo
						().orderId).start();
		finish();
	}

	/**
	 * WeChat result handler: hides the progress, shows the success toast and screen or the failure
	 * screen, then finishes.
	 */
	public void finishPayment(Boolean paySuccess) {
		ProgressDialogUtils.hideProgress();
		if (paySuccess) {
			Toast.makeText(BuyWineActivity.this, R.string.text_pay_success, Toast
					.LENGTH_SHORT).show();
			showPaySuccess();
		} else {
			showPayFailed();
		}
		finish();
	}

	/**
	 * Pay-on-delivery result handler, with the same steps as finishPayment.
	 */
	public void handlePayResult(Boolean aBoolean) {
		ProgressDialogUtils.hideProgress();
		if (aBoolean) {
			Toast.makeText(BuyWineActivity.this, R.string.text_pay_success, Toast.LENGTH_SHORT).show();
			showPaySuccess();
		} else {
			showPayFailed();
		}
		finish();
	}


	
	/**
	 * Builds a pay request from the app id, coupon id, order id and shipping address, and sends it
	 * to the failure screen along with the order id; the purchase info must already be loaded, as
	 * it is on every path that reaches here.
	 */
	private void showPayFailed() {
		BuyInfo info = viewModel.getBuyInfo();

		OrderPayRequest request = new OrderPayRequest();
		request.setAppId(SommelierApplication.getInstance().getAppId());
		request.setCouponId(couponId);
		request.setDescription("");
		request.setOrderId(info.orderId);
		// Without a newly chosen address the order keeps the consignee it came with
		if (consigneeAddress != null) {
			request.setShippingAddressId(consigneeAddress.getId());
		} else {
			request.setShippingAddressId(info.consigneeId);
		}

		Intent intent = new Intent(BuyWineActivity.this, OrderPayFailedActivity_.class);
		intent.putExtra("orderId" , viewModel.getBuyInfo().orderId);
		intent.putExtra("from", "WineOrder");
		// Passing this object as an extra requires OrderPayRequest to be Serializable or
		// Parcelable.
		intent.putExtra("orderPayRequest", request);
		startActivity(intent);
	}

	/**
	 * Opens the success screen tagged "WineOrder" with this order's id.
	 */
	private void showPaySuccess() {
		Intent intent = new Intent(getActivity(), OrderPaySuccessActivity_.class);
		intent.putExtra("from", "WineOrder");
		intent.putExtra("orderId" , viewModel.getBuyInfo().orderId);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as backing out of the screen, leaves the current
		// address as it was.
		if (RESULT_OK == resultCode) {
			// 2: address created in the edit screen, 0: address picked from the list
			if (requestCode == 2) {
				consigneeAddress = (ConsigneeAddressInfo) data.getExtras().get(ExtraKeys.ADDRESS_KEY);
				mAddressWrapper.setVisibility(View.VISIBLE);
				mNoAddressWrapper.setVisibility(View.GONE);
				showAddress(consigneeAddress);
			}else if (requestCode == 0) {
				consigneeAddress = (ConsigneeAddressInfo) data.getExtras().get(ExtraKeys.ADDRESS_KEY);
				mAddressWrapper.setVisibility(View.VISIBLE);
				mNoAddressWrapper.setVisibility(View.GONE);
				showAddress(consigneeAddress);
			}
		}

	}

	/**
	 * Fills the address panel from an address returned by the list or edit screen; the order is paid
	 * with it as its shipping address.
	 */
	private void showAddress(ConsigneeAddressInfo info) {
		// Writing the id back into the info is what lets submitOrder's consigneeId check pass
		// after an address is picked.
		viewModel.getBuyInfo().consigneeId = info.getId();
		txtUsername.setText(info.getConsignee());
		txtPhone.setText(info.getPhone());
		txtAddress.setText(info.getAddress());
	}

    /**
     * Handles a WeiXinPayEvent: code 0 shows success, -2 opens the payment screen for the order,
     * and any other code shows failure; the activity finishes in every case.
     */
    public void onEventMainThread(WeiXinPayEvent event) {
        System.out.println("BuyWineActivity onEventMainThread " + event.code);
        if (event.code == 0) {
            showPaySuccess();
        } else if (event.code == -2) {
            PayMentActivity_.intentBuilder(this).setOrderType(1).setOrderId(viewModel
                    .getBuyInfo().orderId).start();
        } else {
            showPayFailed();
        }
        finish();
    }
}
