/*
 * Shows a checkout screen for a shop-store order and drives its payment. onCreate reads the json
 * extra, creates a BuyFoodViewModel and starts loading; onBuyInfoLoaded fills the views from the
 * loaded BuyInfo. The coupon popup records the chosen coupon in couponId, selectedCouponIndex and
 * payAmount, which the payment chooser and every pay call then read. Each payment outcome ends by
 * opening the success, failure or payment page and finishing this activity. The static forward
 * methods at the end expose the private handlers to code outside the class.
 */
package com.caltanix.sommelier.ui.product;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity_;
import com.caltanix.sommelier.ui.order.pay.OrderPaySuccessActivity_;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.product.model.BuyFoodViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.CouponPopupwindow;

import rx.functions.Action1;

import unnamed.BuyFoodBooleanAltAction;
import unnamed.BuyFoodBooleanAction;
import unnamed.BuyFoodObjectAction;
import unnamed.BuyFoodObjectAltAction;
import unnamed.BuyFoodObjectThirdAction;
import unnamed.BuyFoodStringAction;

public class BuyFoodActivity extends BuyBaseActivity
{
    @Bind(R.id.picture)
    CustomDraweeView picture;
    @Bind(R.id.txt_title)
    TextView mTxtTitle;
    @Bind(R.id.txt_money)
    TextView mTxtMoney;
    @Bind(R.id.coupon_wrapper)
    View couponWrapper;         //选择优惠券
    @Bind(R.id.txt_coupon_title)
    TextView txtCouponTitle;        //优惠券 文本1
    @Bind(R.id.txt_coupon_number)
    TextView txtCouponNumber;       //优惠券 文本2 可用几张券
    @Bind(R.id.img_coupon_arrow)
    AppCompatImageView imgCouponArrow;
    @Bind(R.id.txt_coupon_money)
    TextView txtCouponMoney;        //优惠券 金额
    @Bind(R.id.txt_unselect_coupon)
    TextView txtUnselectCoupon;     //暂无优惠券
    @Bind(R.id.edit_remarks)
    EditText editRemarks;           //备注
    @Bind(R.id.txt_remarks_number)
    TextView txtRemarksNumber;
    @Bind(R.id.txt_total_price)
    TextView txtTotalPrice;         //合计
    @Bind(R.id.txt_tichen_money)
    TextView txtTichenMoney;        //提成金额
    @Bind(R.id.txt_buy)
    TextView txtBuy;
    @Bind(R.id.btn_push)
    TextView txtPush;
    @Bind(R.id.bottom_view)
    LinearLayout bottomView;
    @Bind(R.id.food_coupon_wrapper)
    LinearLayout mFoodCouponWrapper;
    /**
     * Index into buyInfo.coupons last confirmed in the popup; it starts at 0, so the popup's first
     * opening starts from the first coupon.
     */
    private int selectedCouponIndex = 0;
    /**
     * Set only when a coupon is confirmed, as amount minus that coupon's reduceValue;
     * showPaymentTypes reads it only while couponId is non-zero.
     */
    private int payAmount;
    /**
     * Zero until a coupon is confirmed; passed to every pay call, and 0 makes showPaymentTypes
     * charge the total without a coupon.
     */
    private long couponId;
    private String intentJson;
    private BuyFoodViewModel viewModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_food_layout);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout and fails on any missing id.
        ButterKnife.bind(this);
        mToolbar.setRealTitle(this, getString(R.string.title_buy));
        // Kept in a field so each submitOrder call loads from the same input.
        intentJson = getIntent().getStringExtra("json");
        viewModel = new BuyFoodViewModel(this);
        initViewModel(viewModel);
        bindClickListeners();
        // Called last, after the view model exists and the views are bound, since the load result
        // is written into those views.
        submitOrder();
    }

    @Override
    void submitOrder() {
        // The progress shown here is hidden again at the start of onBuyInfoLoaded, on success and
        // on failure alike.
        setProgressVisible(true);
        viewModel.loadBuyInfo(intentJson, BuyFoodBooleanAction.create(this));
    }

    private void bindClickListeners() {
        bindUi(RxUtil.click(couponWrapper), BuyFoodObjectAction.create(this));
        bindUi(RxUtil.click(txtBuy), BuyFoodObjectAltAction.create(this));
        bindUi(RxUtil.click(txtPush), BuyFoodObjectThirdAction.create(this));
    }

    private void onBuyInfoLoaded(Boolean success) {
        setProgressVisible(false);
        // A failed load leaves the views untouched and offers a retry instead of showing partial
        // data.
        if (!success) {
            showRetryDialog(null);
            return;
        }
        final BuyInfo buyInfo = viewModel.getBuyInfo();
        mTxtTitle.setText(buyInfo.shopStoreName);
        mTxtMoney.setText(PriceUtil.formatRMB(buyInfo.moneyforper));
        // With no coupons the count and deduction views are hidden and the placeholder text shown;
        // otherwise the count shows the list size, e.g. three coupons give 3.
        if (buyInfo.coupons == null || buyInfo.coupons.size() == 0) {
            txtCouponNumber.setVisibility(View.GONE);
            txtCouponMoney.setVisibility(View.GONE);
            txtUnselectCoupon.setText("暂无优惠券");
        } else {
            txtCouponNumber.setVisibility(View.VISIBLE);
            txtCouponNumber.setText("可用" + buyInfo.coupons.size() + "张");
        }
        // The initial total is amount minus privilegeAmount, e.g. 10000 and 500 give 9500 before
        // formatting; confirming a coupon later replaces this text.
        txtTotalPrice.setText("合计: " + PriceUtil.format(buyInfo.amount - buyInfo.privilegeAmount));
        txtTichenMoney.setText("提成金额: " + PriceUtil.formatRMB(buyInfo.percentagePriceSum));
        LoadImageUtil.Builder().load(buyInfo.shopStoreLogo).defaultBack().http().build()
                .imageOptions(R.mipmap.loading_wine, R.mipmap.loading_wine).displayImage(picture);
        // Clearing first keeps a repeated load from appending a second copy of the item rows.
        mFoodCouponWrapper.removeAllViews();
        if (buyInfo.orderItems != null && buyInfo.orderItems.size() != 0) {
            for (int i = 0; i < buyInfo.orderItems.size(); i++) {
                BuyInfo.OrderItemsEntity entity = buyInfo.orderItems.get(i);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.buy_food_coupon_item_layout, null);
                // The two leading spaces leave room for an icon: the span below covers only index
                // 0, so the first space is drawn as the drawable and the second separates it from
                // the text; faceValue is divided by 100 before being shown.
                SpannableString spannableText = new SpannableString("  " + entity.faceValue / 100 + "元无门槛现金券1张,可叠加,永不过期 ");
                Drawable drawable = getResources().getDrawable(R.drawable.text_coupon);
                // ImageSpan draws the drawable within its bounds, so without setting them to the
                // intrinsic size the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableText.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // These locals shadow the bound fields of the same names; they point into the
                // inflated row, not the activity's own coupon views.
                TextView txtCouponTitle = (TextView) view.findViewById(R.id.txt_coupon_title);
                TextView txtCouponMoney = (TextView) view.findViewById(R.id.txt_coupon_money);
                TextView txtCouponNumber = (TextView) view.findViewById(R.id.txt_coupon_number);
                txtCouponTitle.setText(spannableText);
                txtCouponMoney.setText(PriceUtil.formatRMB(entity.price));
                txtCouponNumber.setText("× " + entity.productSize);
                // Inserting at getChildCount appends, so rows keep the order of orderItems.
                mFoodCouponWrapper.addView(view, mFoodCouponWrapper.getChildCount());
            }
        }
    }

    private void showCouponPopup(Object __) {
        final BuyInfo buyInfo = viewModel.getBuyInfo();
        // No popup while the order is not loaded or when it offers no coupons.
        if (buyInfo == null || buyInfo.coupons == null || buyInfo.coupons.size() == 0) {
            return;
        }
        int widgetHeight = CouponListPopupwindow.getWidgetHeight(mToolbar);
        // The current selectedCouponIndex is passed so the popup starts from the last confirmed
        // coupon.
        new CouponPopupwindow(this, widgetHeight, buyInfo.coupons, selectedCouponIndex, new CouponPopupwindow.CallBack() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm(int index) {
                CouponsEntity couponsEntity = buyInfo.coupons.get(index);
                selectedCouponIndex = index;
                couponId = couponsEntity.id;
                // The coupon total subtracts only reduceValue from amount, e.g. amount 10000 with
                // reduceValue 2000 gives 8000; the same value is stored in payAmount for the
                // payment chooser.
                int newPrice = buyInfo.amount - couponsEntity.reduceValue;
                txtCouponMoney.setText("- " + PriceUtil.formatRMB(couponsEntity.reduceValue));
                txtCouponMoney.setVisibility(View.VISIBLE);
                txtUnselectCoupon.setVisibility(View.GONE);
                payAmount = buyInfo.amount - couponsEntity.reduceValue;
                txtTotalPrice.setText("合计: " + PriceUtil.formatRMB(newPrice));
            }
        }).showPopupWindow(mToolbar);
    }

    private void showPaymentTypes(Object __) {
        final BuyInfo buyInfo = viewModel.getBuyInfo();
        if (buyInfo == null) {
            return;
        }
        // A couponId of 0 means no coupon was confirmed, so amount minus privilegeAmount is
        // charged; otherwise the coupon total stored by the popup is used.
        showPaymentTypes(buyInfo.paymentTypes,
                couponId == 0 ? buyInfo.amount - buyInfo.privilegeAmount : payAmount);
    }

    private void openPaymentPage(String paymentType) {
        // Hides any paying dialog, opens the payment page for this order with order type 0, then
        // finishes so Back does not return to this checkout.
        ProgressDialogUtils.hideProgress();
        PayMentActivity_.intentBuilder(this)
                .setOrderType(0)
                .setOrderId(viewModel.getBuyInfo().orderId).
                start();
        finish();
    }

    /**
     * Closes the chooser and shows the "paying" progress when the chosen channel starts. Only
     * "wechat", "alipay" and "balance" start a payment.
     */
    @Override
    void onPaymentTypeSelected(String paymentType) {
        dismissPaymentDialog();
        // Cases are exact string matches and a null paymentType would throw NullPointerException;
        // balance shows no progress here because payWithBalance shows it only after a password is
        // entered.
        switch (paymentType) {
            case "wechat":
                ProgressDialogUtils.show(BuyFoodActivity.this, "支付中...");
                payWithWechat();
                break;
            case "alipay":
                ProgressDialogUtils.show(BuyFoodActivity.this, "支付中...");
                payWithAlipay();
                break;
            case "balance":
                payWithBalance();
                break;
        }
    }

    private void handlePayResult(Boolean success) {
        // Hides the progress first, then routes by outcome; finishing on both paths removes the
        // checkout from the back stack.
        ProgressDialogUtils.hideProgress();
        if (success) {
            Toast.makeText(this, "支付宝支付成功", Toast.LENGTH_SHORT).show();
            navigateToPaySuccess();
        } else {
            navigateToPayFailed();
        }
        finish();
    }

    private void payWithAlipay() {
        // The remark text is read when payment starts, so edits made afterwards are not sent.
        viewModel.payByAlipay(couponId, editRemarks.getText().toString(),
                BuyFoodBooleanAltAction.create(this),
                BuyFoodStringAction.create(this));
    }

    private void payWithWechat() {
        // The raw Action1 delivers an Object that is cast to Boolean; any other value would throw
        // ClassCastException in call.
        viewModel.payByWechat(couponId, editRemarks.getText().toString(), new Action1() {
            @Override
            public void call(Object o) {
                onPayResult((Boolean) o);
            }

            public void onPayResult(Boolean success) {
                ProgressDialogUtils.hideProgress();
                if (success) {
                    Toast.makeText(getActivity(), "微信支付成功", Toast.LENGTH_SHORT).show();
                    navigateToPaySuccess();
                } else {
                    navigateToPayFailed();
                }
                finish();
            }
        });
    }

    private void payWithBalance() {
        // Nothing is sent until the dialog returns a password, and the progress dialog appears
        // only then.
        new InputPasswordDialog(BuyFoodActivity.this, new InputPasswordDialog.CallBackPassword() {
            @Override
            public void getPassword(String password) {
                ProgressDialogUtils.show(BuyFoodActivity.this, "支付中...");
                viewModel.payByBalance(password, couponId, editRemarks.getText().toString(), new Action1() {
                    @Override
                    public void call(Object o) {
                        onPayResult((Boolean) o);
                    }

                    public void onPayResult(Boolean success) {
                        ProgressDialogUtils.hideProgress();
                        if (success) {
                            Toast.makeText(BuyFoodActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            // Same destination and extras as navigateToPaySuccess.
                            Intent intent = new Intent(getActivity(), OrderPaySuccessActivity_.class);
                            intent.putExtra("from", "WineOrder");
                            intent.putExtra("orderId", viewModel.getBuyInfo().orderId);
                            startActivity(intent);
                        } else {
                            BuyInfo buyInfo = viewModel.getBuyInfo();
                            // The failure page receives the order id, the origin tag and an
                            // OrderPayRequest carrying app id, coupon and order with an empty
                            // description.
                            OrderPayRequest request = new OrderPayRequest();
                            request.setAppId(SommelierApplication.getInstance().getAppId());
                            request.setCouponId(couponId);
                            request.setDescription("");
                            request.setOrderId(buyInfo.orderId);
                            Intent orderPayFailedIntent = new Intent(BuyFoodActivity.this, OrderPayFailedActivity_.class);
                            orderPayFailedIntent.putExtra("orderId", viewModel.getBuyInfo().orderId);
                            orderPayFailedIntent.putExtra("from", "WineOrder");
                            orderPayFailedIntent.putExtra("orderPayRequest", request);
                            startActivity(orderPayFailedIntent);
                        }
                        finish();
                    }
                });
            }
        }).show(getSupportFragmentManager(), "password");
    }

    public void onEventMainThread(WeiXinPayEvent event) {
        // Code 0 is success, -2 reopens the payment page for this order so it can be paid again,
        // and any other code goes to the failure page.
        if (event.code == 0) {
            navigateToPaySuccess();
        } else if (event.code == -2) {    //交易取消
            PayMentActivity_.intentBuilder(getActivity())
                    .setOrderType(0)
                    .setOrderId(viewModel.getBuyInfo().orderId).
                    start();
        } else {
            navigateToPayFailed();
        }
        // Finishing after every outcome keeps this checkout from staying behind the next screen.
        finish();
    }

    private void navigateToPaySuccess() {
        Intent intent = new Intent(getActivity(), OrderPaySuccessActivity_.class);
        intent.putExtra("from", "WineOrder");
        // orderId comes from the loaded BuyInfo, so this must not run before a successful load.
        intent.putExtra("orderId", viewModel.getBuyInfo().orderId);
        startActivity(intent);
    }

    private void navigateToPayFailed() {
        final BuyInfo buyInfo = viewModel.getBuyInfo();
        OrderPayRequest request = new OrderPayRequest();
        request.setAppId(SommelierApplication.getInstance().getAppId());
        request.setCouponId(couponId);
        request.setDescription("");
        request.setOrderId(buyInfo.orderId);
        // Shipping address is fixed at 0 and the description left empty; the whole request goes to
        // the failure page, tagged from ShopVoucherOrder.
        request.setShippingAddressId(0L);
        Intent intent = new Intent(BuyFoodActivity.this, OrderPayFailedActivity_.class);
        intent.putExtra("orderId", viewModel.getBuyInfo().orderId);
        intent.putExtra("from", "ShopVoucherOrder");
        intent.putExtra("orderPayRequest", request);
        startActivity(intent);
    }

    private void showShopStorePayment(Object o) {
        final BuyInfo buyInfo = viewModel.getBuyInfo();
        if (buyInfo == null) {
            return;
        }
        // Passes the pre-coupon total, amount minus privilegeAmount, with store name, order id and
        // logo to the base class's contact picker, tagged shopStore.
        showContactPicker(buyInfo.shopStoreName, buyInfo.orderId,
                buyInfo.amount - buyInfo.privilegeAmount, buyInfo.shopStoreLogo, "shopStore");
    }

    // Entry points used by the action classes bound above
    public static void forwardInfoLoaded(BuyFoodActivity activity, Boolean success) {
        // These static bridges take the activity as an argument so code outside the class can
        // reach its private handlers without widening their visibility.
        activity.onBuyInfoLoaded(success);
    }

    public static void forwardCouponPopup(BuyFoodActivity activity, Object __) {
        activity.showCouponPopup(__);
    }

    public static void forwardPaymentTypes(BuyFoodActivity activity, Object object) {
        activity.showPaymentTypes(object);
    }

    public static void forwardOpenPaymentPage(BuyFoodActivity activity, String paymentType) {
        activity.openPaymentPage(paymentType);
    }

    public static void forwardPayResult(BuyFoodActivity activity, Boolean success) {
        activity.handlePayResult(success);
    }

    public static void forwardShopStorePayment(BuyFoodActivity activity, Object o) {
        activity.showShopStorePayment(o);
    }
}
