/*
 * Base for payment fragments. On attach it builds a PayViewModel and subscribes to the default
 * EventBus. Once the views are bound it hides the content, sets up the view model, lets the
 * subclass build its adapter, creates the coupon popup and lets the subclass finish the views.
 * Choosing a coupon recomputes the payable total from orderDetail.amount. Each pay method sends
 * orderDetail.orderId and the selected coupon id, or 0 when there is none, to a PayViewModel call.
 * Outcomes end in the subclass hooks onPaySuccess or onPayFailure, including results posted as
 * WeiXinPayEvent on the main thread.
 */
package com.caltanix.sommelier.ui.order.pay.fragment;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.base.BaseFragment;
import com.biz.app.entity.CouponInfo;
import com.biz.app.entity.PayResult;
import com.biz.app.model.entity.WeiXinPayEvent;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.InputPasswordDialog;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;
import com.caltanix.sommelier.ui.order.pay.model.PayViewModel;
import com.caltanix.sommelier.ui.setting.safe.AcceptAutoCodeActivity_;
import com.caltanix.sommelier.ui.setting.safe.SettingPayPasswordActivity_;
import com.caltanix.sommelier.view.CouponMenuPopWinow;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import de.greenrobot.event.EventBus;

import unnamed.AfterViews;
import unnamed.Extra;
import unnamed.FragmentLayout;
import unnamed.OnClickIds;
import unnamed.PayTypeAdapter;
import unnamed.ViewById;

@FragmentLayout
public abstract class BasePayFragment<T extends LinearLayoutBaseAdapter> extends BaseFragment {

	protected abstract void onPaySuccess();

	protected abstract void onPayFailure();

	protected abstract void setupViews();

	protected abstract void setupAdapter();

	@ViewById(R.id.ll_menu)
	MyLinearLayoutForListView menuList;

	@ViewById(R.id.lv_paytype)
	MyLinearLayoutForListView payTypeList;

	PayTypeAdapter priceSummary;

	@ViewById(R.id.coupon_wrapper)
	RelativeLayout couponWrapper;

	CouponMenuPopWinow couponMenu;

	@ViewById(R.id.ll_container)
	LinearLayout container;

	@ViewById(R.id.tv_pay_money)
	TextView payMoneyView;

	T payAdapter;

	@ViewById(R.id.btn_pay)
	Button payButton;

	// ViewModel
	PayViewModel viewModel;

	@Extra
	long orderId;

	@ViewById(R.id.txt_coupon_title)
	TextView couponTitleView;

	@ViewById(R.id.txt_coupon_number)
	TextView couponNumberView;

	@ViewById(R.id.txt_coupon_money)
	TextView couponMoneyView;

	@ViewById(R.id.txt_unselect_coupon)
	TextView unselectCouponView;

	/**
	 * This must be set before any coupon or payment action. All of those dereference it, and only
	 * the coupon click checks it for null.
	 */
	OrderDetailInfo orderDetail;

	BuyInfo.PaymentType paymentType;

	CouponInfo selectedCoupon;

	@ViewById(R.id.scrollView)
	ScrollView scrollView;

	@ViewById(R.id.bottom_layout)
	View bottomLayout;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		viewModel = new PayViewModel(getActivity());
		// This is paired with the unregister in onDetach, so events stop reaching the fragment
		// once it is detached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	@AfterViews
	void initViews() {
		// The content and the bottom bar start invisible, and nothing in this class makes them
		// visible again.
		scrollView.setVisibility(View.INVISIBLE);
		bottomLayout.setVisibility(View.INVISIBLE);
		initViewModel(viewModel);
		setupAdapter();
		couponMenu = new CouponMenuPopWinow(getActivity());
		setupViews();
	}

	@OnClickIds(R.id.coupon_wrapper)
	void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.coupon_wrapper:
				if (orderDetail != null) {
					couponMenu.show(v);
					// The coupon list is handed to the popup only on the first click. Later clicks
					// reuse the popup's data even if orderDetail has been replaced.
					if (couponMenu.getData() == null)
						couponMenu.setData(orderDetail.coupons);
					couponMenu.setOnNext(this::updateCoupon);
				}
				break;
		}
	}

	/**
	 * A null coupon clears the selection and restores the full amount. Otherwise the coupon's
	 * reduce value is subtracted: an amount of 10000 with a reduce value of 2000 gives 8000, which
	 * is both shown and passed to priceSummary. Only the coupon branch rebuilds payTypeList.
	 */
	public void updateCoupon(CouponInfo coupon) {
		if (coupon == null) {
			selectedCoupon = null;
			unselectCouponView.setText("未选择");
			unselectCouponView.setVisibility(View.VISIBLE);
			couponMoneyView.setVisibility(View.GONE);
			payMoneyView.setText(String.format("合计: %s", PriceUtil.formatRMB(orderDetail.amount)));
			couponNumberView.setVisibility(View.VISIBLE);
			priceSummary.setPayableAmount(orderDetail.amount);
		} else {
			selectedCoupon = coupon;
			couponMoneyView.setText("- " + PriceUtil.formatRMB(coupon.getReduceValue()));
			couponMoneyView.setVisibility(View.VISIBLE);
			unselectCouponView.setVisibility(View.GONE);
			long amount = orderDetail.amount - coupon.getReduceValue();
			payMoneyView.setText(String.format("合计: %s", PriceUtil.formatRMB(amount)));
			priceSummary.setPayableAmount(amount);
			payTypeList.removeAllViews();
			payTypeList.bindView();
		}
	}

	void showPasswordInput(long amount) {
		new InputPasswordDialog(getActivity(), password -> pay(amount, password))
				.show(getActivity().getSupportFragmentManager(), "password");
	}

	public void pay(long amount, String password) {
		ProgressDialogUtils.show(getActivity(), "支付中...");
		viewModel.payBalanceWine(orderDetail.orderId, password, selectedCoupon == null ? 0L : selectedCoupon.getId(), amount, "",
				this::onPaymentResult, this::onPayError);
	}

	/**
	 * The progress dialog is hidden and the fragment finishes after either outcome, so a failed
	 * payment also closes the screen.
	 */
	public void onPaymentResult(Boolean success) {
		ProgressDialogUtils.hideProgress();
		if (success) {
			Toast.makeText(getActivity(), R.string.text_pay_success,
					Toast.LENGTH_SHORT).show();
			onPaySuccess();
		} else {
			onPayFailure();
		}
		finish();
	}


	/**
	 * An error leaves the fragment open and only shows the dialog for the returned code.
	 */
	public void onPayError(Integer code) {
		ProgressDialogUtils.hideProgress();
		showErrorDialog(code);
	}

	void payWithBalance(long amount) {
		viewModel.payAlipayWine(orderDetail.orderId, selectedCoupon == null ? 0L : selectedCoupon.getId(), amount, "",
				this::onCouponPayResult, BasePayFragment::handlePayResult);
	}

	/**
	 * This handler does not call finish, so the fragment stays open after this result.
	 */
	public void onCouponPayResult(Boolean success) {
		if (success) {
			Toast.makeText(getActivity(), R.string.text_pay_success,
					Toast.LENGTH_SHORT).show();
			onPaySuccess();
		} else {
			onPayFailure();
		}
	}

	public static void handlePayResult(PayResult payResult) {

	}

	void payWithThirdParty(long amount) {
		viewModel.payWechatWine(orderDetail.orderId, selectedCoupon == null ? 0L : selectedCoupon.getId(), amount, "",
				this::onBalancePayResult);
	}

	public void onBalancePayResult(Boolean success) {
		if (success) {
			Toast.makeText(getActivity(), R.string.text_pay_success,
					Toast.LENGTH_SHORT).show();
			onPaySuccess();
		} else {
			onPayFailure();
		}
		finish();
	}

	void payWithCard(long amount) {
		viewModel.payDeliveryWine(orderDetail.orderId, selectedCoupon == null ? 0L : selectedCoupon.getId(), amount, "",
				this::onWalletPayResult);
	}

	public void onWalletPayResult(Boolean success) {
		if (success) {
			Toast.makeText(getActivity(), R.string.text_pay_success,
					Toast.LENGTH_SHORT).show();
			onPaySuccess();
		} else {
			onPayFailure();
		}
		finish();
	}

	/**
	 * Code 0 counts as success and -1 as failure. Any other code is ignored.
	 */
	public void onEventMainThread(WeiXinPayEvent event) {
		if (event.code == 0) {
			Toast.makeText(getActivity(), R.string.text_pay_success,
					Toast.LENGTH_SHORT).show();
			onPaySuccess();
		} else if (event.code == -1) {
			onPayFailure();
		}
	}

	private AlertDialog confirmDialog;

	/**
	 * A dialog still on screen is cancelled first, so only one is shown at a time. The texts are
	 * set after builder.show() and still take effect, because the dialog displays this same
	 * inflated view. Codes other than 1312, 1113, 1315 and 1354 keep the layout's own texts.
	 */
	void showErrorDialog(int code) {
		if (confirmDialog != null && confirmDialog.isShowing())
			confirmDialog.cancel();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_custom_black_confirm_layout, null, false);
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		Button button = (Button) view.findViewById(R.id.btn);
		builder.setView(view);
		confirmDialog = builder.show();
		if (code == 1312) {
			titleView.setText("密码错误三次将锁定支付功能24小时");
			button.setText("确定");
			Toast.makeText(getActivity(), "密码输入错误", Toast.LENGTH_SHORT).show();
		} else if (code == 1113) {
			titleView.setText("支付密码未设置");
			button.setText("去设置");
		} else if (code == 1315) {
			titleView.setText("您的支付功能已被锁定，建议您重置支付密码");
			button.setText("去重置");
		} else if (code == 1354) {
			titleView.setText("您的余额已不足");
			button.setText("确定");
		}
		button.setOnClickListener(v -> onDialogButton(code, v));
	}

	/**
	 * confirmDialog is the dialog from the most recent showErrorDialog call. Code 1113 opens
	 * SettingPayPasswordActivity_, 1315 opens AcceptAutoCodeActivity_, and every other code only
	 * closes the dialog.
	 */
	public void onDialogButton(int code, View v) {
		confirmDialog.cancel();
		if (code == 1312) {
		} else if (code == 1113) {
			SettingPayPasswordActivity_.createIntentBuilder(getActivity())
					.start();
		} else if (code == 1315) {
			AcceptAutoCodeActivity_.intent(getActivity()).start();
		}
	}
}
