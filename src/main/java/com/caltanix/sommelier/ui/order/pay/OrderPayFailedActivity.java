/*
 * Lets the user retry a failed order payment with the method used before. initData creates the
 * view model and reads the pay request, payment type and source ("from") from the launching
 * intent. onClick then dispatches on the payment type to the view model's Alipay, WeChat or
 * checkout call, and each call reports back through one of the callbacks here. A confirmed payment
 * posts refresh events, opens OrderPaySuccessActivity_ and finishes this screen; an unrecognised
 * Alipay status relaunches this screen with the same extras. initData must have run before a
 * click, because onClick uses viewModel and payRequest.
 */
package com.caltanix.sommelier.ui.order.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.app.base.BaseActivity;
import com.biz.app.entity.PayResult;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.util.ProgressDialogUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderListRefreshEvent;
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.ui.order.model.OrderDetailViewModel;

import de.greenrobot.event.EventBus;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

/**
 * 支付失败
 */
@ActivityLayout(R.layout.activity_order_pay_failed)
public class OrderPayFailedActivity extends BaseActivity{

    @ViewById(R.id.btnRetryPay)
    Button retryPayButton;

    private OrderDetailViewModel viewModel;//ViewModel

    /**
     * Passed on unchanged as "from" when this screen relaunches itself; handlePayResult forwards
     * only the three known values to the success screen.
     */
    private String source;
    private OrderPayRequest payRequest;
    /**
     * 2 selects Alipay, 3 WeChat, 1 checkout, and -1 means no method was chosen; it stays 0 when
     * the intent has no "payment" extra.
     */
    private int paymentType;

    @AfterViews
    void initData(){
        viewModel = new OrderDetailViewModel(this);
        initViewModel(viewModel);

        // Runs the generated ViewBinder, which hooks the retry button to onClick.
        ButterKnife.bind(this);

        Intent getIntent = getIntent();
        getToolbar().setTitle("支付失败");
        if (getIntent.hasExtra("orderPayRequest")) {
            payRequest = getIntent().getParcelableExtra("orderPayRequest");
        }
        if(getIntent.hasExtra("payment")){
            paymentType = getIntent().getIntExtra("payment",2);
        }
        if (getIntent.hasExtra("from")){
            source = getIntent().getStringExtra("from");
        }

    }

    @OnClick({ R.id.btnRetryPay})
    void onClick(View view){
        switch (view.getId()){
            case R.id.btnRetryPay:
                // dismissProgress hides the dialog on the Alipay path, and the checkout and
                // no-method paths hide it straight away; the WeChat path does not hide it here.
                ProgressDialogUtils.show(this, "正在支付中...");
                switch (paymentType){
                    case 2:
                        // The first callback only hides the dialog; the second receives the
                        // PayResult that decides success or failure.
                        viewModel.payWithAlipay(result -> dismissProgress(result), result -> handlePayResult(result), this, payRequest);
                        break;
                    case 3:
                        viewModel.payWithWeixin(this, result -> refreshOrderLists(result), payRequest);
                        break;
                    case 1:
                        ProgressDialogUtils.hideProgress();
                        viewModel.payCheckout(result -> onPayConfirmed(result), this, payRequest);
                        break;
                    case -1:
                        ProgressDialogUtils.hideProgress();
                        showToast("请选择支付方式");
                        break;
                }
                break;

        }
    }

    /**
     * 刷新订单列表
     *
     * @param result
     */
    public static void refreshOrderLists(WeiXinPayInfo result) {
        // Posts refresh events with 1 and 2 regardless of what the WeChat result holds.
        EventBus.getDefault().post(new OrderListRefreshEvent(1));
        EventBus.getDefault().post(new OrderListRefreshEvent(2));

        //TODO 微信支付失败未作处理
    }

    /**
     * 支付宝支付结果处理
     *
     * @param result
     */
    public void handlePayResult(PayResult result) {
        System.out.println("支付宝支付结果 " + "getResultStatus=" + result.getResultStatus());
        System.out.println("支付宝支付结果 " + "getResult=" + result.getResult());
        // Only status "9000" counts as success. The source is copied only for the three known
        // values, and payRequest must be set because its order id goes into the success intent.
        if ("9000".equals(result.getResultStatus())) {//支付成功
            Intent intent = new Intent(this, OrderPaySuccessActivity_.class);
            if ("SommelierOrder".equals(source)) {
                intent.putExtra("from", "SommelierOrder");
            } else if ("WineOrder".equals(source)) {
                intent.putExtra("from", "WineOrder");
            } else if ("ShopVoucherOrder".equals(source)) {
                intent.putExtra("from", "ShopVoucherOrder");
            }

            intent.putExtra("orderId", payRequest.getOrderId());
            EventBus.getDefault().post(new OrderListRefreshEvent(1));
            EventBus.getDefault().post(new OrderListRefreshEvent(2));
            startActivity(intent);
            finish();
        } else {//失败
            if ("8000".equals(result.getResultStatus())) {//正在处理中
                showToast(getString(R.string.resultcode_alipay_ERROR_8000));
            } else if ("4000".equals(result.getResultStatus())) {//订单支付失败
                showToast(getString(R.string.resultcode_alipay_ERROR_4000));
            } else if ("6001".equals(result.getResultStatus())) {//用户取消
                showToast(getString(R.string.resultcode_alipay_ERROR_6001));
            } else if ("6002".equals(result.getResultStatus())) {//网络连接出错
                showToast(getString(R.string.resultcode_alipay_ERROR_6002));
            } else {
                // Any status not listed above reuses the 4000 message and then restarts this
                // screen instead of leaving it open.
                showToast(getString(R.string.resultcode_alipay_ERROR_4000));

                // This relaunch carries the "from" extra, so the new screen keeps the source.
                Intent goin= new Intent(this, OrderPayFailedActivity_.class);
                goin.putExtra("from", source);
                // The keys match what initData reads, so the new instance retries with the same
                // request, payment type and source.
                Bundle bundle =new Bundle();
                bundle.putParcelable("orderPayRequest",payRequest);
                goin.putExtra("payment", paymentType);
                goin.putExtras(bundle);
                startActivity(goin);
                finish();
            }
        }
    }

    /**
     * 回调事件、POST到订单列表页面刷新，并跳转到支付成功页面
     *
     * @param result
     */
    public void onPayConfirmed(Boolean result) {
        // A false result does nothing and leaves this screen open. The success screen is always
        // told "WineOrder" and gets no "orderId" extra, so it reads 0. Unboxing requires result to
        // be non-null.
        if (result) {
            EventBus.getDefault().post(new OrderListRefreshEvent(1));
            EventBus.getDefault().post(new OrderListRefreshEvent(2));
            Intent intent = new Intent(this, OrderPaySuccessActivity_.class);
            intent.putExtra("from", "WineOrder");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Ignores result and only closes the progress dialog that onClick showed.
     */
    public static void dismissProgress(Boolean result) {
        ProgressDialogUtils.hideProgress();
    }

}
