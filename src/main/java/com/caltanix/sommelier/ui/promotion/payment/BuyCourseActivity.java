/*
 * Checkout screen for buying one course. initPage shows a loading message and asks
 * BuyCourseViewModel to load the course. The result comes back through onInfo, which fills the
 * course, tool, address and coupon views and resets the price state. The coupon popup calls
 * confirm, which works out payableAmount as salesPrice minus the chosen coupon value. The payment
 * popup calls getPosition, which starts Alipay, WeChat or balance payment; the balance path goes
 * through a password dialog into getPassword. The build*Params methods assemble each request map
 * from courseId, the selected coupon and the shipping address. Returning from the address screens
 * reloads the course, and that reload resets the coupon choice.
 */
package com.caltanix.sommelier.ui.promotion.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.entity.CouponInfo;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.model.entity.WeiXinPayEvent;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CouponListPopupwindow;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.InputPasswordDialog;
import com.biz.app.wxapi.WXHelper;
import com.biz.http.ResponseJson;
import com.biz.http.util.MD5;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.ShutDialogEvent;
import com.caltanix.sommelier.model.entity.BuyCourseInfo;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.account.address.EditConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.base.BasePayViewModel;
import com.caltanix.sommelier.ui.promotion.adapter.HasToolDetailAdapter;
import com.caltanix.sommelier.view.PaymentPopupwindow;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

import unnamed.ExtraKeys;
import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.OnActivityResult;
import unnamed.ViewById;

/**
 * 购买课程
 */
@ActivityLayout(value = R.layout.activity_buy_course)
public class BuyCourseActivity extends BaseSommelierActivity implements CouponListPopupwindow.CallBack, InputPasswordDialog.CallBackPassword, BuyCourseViewModel.DataCallback, PaymentPopupwindow.CallBack {
    @ViewById
    TextView consigneeView;

    @ViewById
    TextView phoneView;

    @ViewById
    TextView addressView;

    @ViewById
    TextView courseNameView;

    @ViewById
    CustomDraweeView coverView;

    @ViewById
    TextView priceView;

    @ViewById
    TextView couponCountView;

    @ViewById
    TextView couponDiscountView;

    @ViewById
    TextView totalPriceView;

    @ViewById
    RelativeLayout couponLayout;

    @ViewById
    LinearLayout addressLayout;

    @ViewById
    TextView noAddressView;

    @ViewById
    LinearLayout toolLayout;

    @ViewById
    RelativeLayout messageLayout;

    @ViewById
    RelativeLayout contentLayout;

    @ViewById
    TextView messageView;

    @ViewById
    ImageView messageIcon;


    @ViewById
    RecyclerView toolListView;

    @ViewById
    TextView descriptionView;

    private RecyclerView.LayoutManager layoutManager;

    PaymentPopupwindow paymentPopup;
    private HasToolDetailAdapter toolAdapter;

    /**
     * Set only when a loaded course has at least one coupon, and stays null until then.
     */
    private List<CouponInfo> coupons; //优惠券列表
    private long couponValue = 0; //优惠券面值
    private long salesPrice = 0; //原价
    private long payableAmount = 0; //应付金额
    /**
     * Index into the coupon list. A value of -1 means no coupon is selected.
     */
    private int selectedCouponIndex = -1; //选择优惠券下标

    @ActivityExtra
    long courseId;
    private BuyCourseViewModel viewModel;
    private BuyCourseInfo courseInfo;


    @AfterViews
    void initPage() {
        showLoading("");
        initProgressLayout();
        setProgressVisible(true);
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_buy_course));

        toolListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getColors(R.color.color_e0e0e0)).showLastDivider().build());
        viewModel = new BuyCourseViewModel(this, this);
        initViewModel(viewModel);
        // When courseId is -1 nothing is requested, so the loading message stays on screen.
        if (courseId != -1) {
            viewModel.loadCourse(courseId);
        }
    }

    @OnClickIds(value = {R.id.btn_payment, R.id.tv_no_shopping_address, R.id.ll_address_info, R.id.rl_use_coupon})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address_info: //地址信息
                // Request code 0 is handled by onAddressSelected. The new-address screen below
                // uses code 2, handled by onEditAddressResult.
                ConsigneeAddressActivity_.intent(this).extra("ConsigneeAddressActivityKey", 2).startForResult(0);//选择地址信息
                break;
            case R.id.tv_no_shopping_address: //新增地址信息
                EditConsigneeAddressActivity_.intentBuilder(this).extra(ExtraKeys.CONSIGNEE_CONTENT, 2).startForResult(2);
                break;
            case R.id.rl_use_coupon: //选择优惠券
                int height = CouponListPopupwindow.getWidgetHeight(mToolbar);
                // Reads courseInfo, which only onInfo sets, so this needs a finished load. The
                // current selectedCouponIndex is passed so the popup can show the existing choice.
                CouponListPopupwindow window = new CouponListPopupwindow(this, this, height, coupons, courseInfo.getSalesPrice(), selectedCouponIndex);
                window.showPopupWindow(mToolbar);
                break;
            case R.id.btn_payment: //支付方式
                long balance = 0; //无余额支付方式时余额按0计，余额支付不可点
                // Scans every payment type, so if several are "balance" the last one's cash wins.
                // If none is found, balance stays 0.
                for (int i = 0; i < courseInfo.getPaymentTypes().size(); i++) {
                    if (courseInfo.getPaymentTypes().get(i).getType().equals("balance")) {
                        balance = courseInfo.getPaymentTypes().get(i).getCash();
                    }
                }
                // Shows the amount after the coupon, for example 7900 after a 2000 coupon on a
                // 9900 course.
                paymentPopup = new PaymentPopupwindow(this, this, CouponListPopupwindow.getWidgetHeight(mToolbar), payableAmount, balance);
                paymentPopup.showPopupWindow(mToolbar);
                break;
        }
    }

    @OnActivityResult(value = 0)
    void onAddressSelected(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // The chosen address is shown, then the course is reloaded. That reload sets the
            // coupon selection back to none and, if the server has a shipping address id,
            // overwrites these fields through fillBuyerInfo.
            fillAddress((ConsigneeAddressInfo) data.getExtras().get(ExtraKeys.CONSIGNEE_CONTENT));
            viewModel.loadCourse(courseId);
        }
    }

    @OnActivityResult(value = 2)
    void onEditAddressResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            addressLayout.setVisibility(View.VISIBLE);
            noAddressView.setVisibility(View.GONE);
            fillAddress((ConsigneeAddressInfo) data.getExtras().get(ExtraKeys.CONSIGNEE_CONTENT));
            viewModel.loadCourse(courseId);
        }
    }

    @Override
    /**
     * 选择优惠券
     */
    public void confirm(int position) {
        // The index is stored even when there are no coupons and the method returns early.
        selectedCouponIndex = position;
        if (coupons == null || coupons.size() == 0) {
            return;
        }
        if (position == -1) { //未选择优惠券
            couponValue = 0;
            couponDiscountView.setText("未选择");
            payableAmount = salesPrice;
            totalPriceView.setText(PriceUtil.formatRMB(payableAmount));
            return;
        }
        couponValue = coupons.get(position).getReduceValue();
        couponDiscountView.setText("- " + PriceUtil.formatRMB(couponValue));
        // For example, with salesPrice 9900 and a coupon whose reduce value is 2000, payableAmount
        // becomes 7900.
        payableAmount = salesPrice - couponValue;
        totalPriceView.setText(PriceUtil.formatRMB(payableAmount));
    }

    @Override
    public void cancel() {

    }

    @Override
    public void getPosition(int position) {
        // The popup reports the id of the tapped row, so the cases compare against view ids rather
        // than list positions.
        switch (position) {
            case R.id.ll_alipay:
                DialogUtil.createDialogView(this, getResources().getString(R.string.text_dialog_pay_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Runs only after the user confirms the dialog. On success, the order id
                        // returned by the view model is shown on the success screen.
                        viewModel.payAlipay(BuyCourseActivity.this, buildAlipayParams(), new BasePayViewModel.PaySuccessCallback() {
                            @Override
                            public void onPaySuccess(long id) {
                                PaymentSuccessActivity_.intentBuilder(BuyCourseActivity.this).success(true).orderId(id).courseName(courseInfo.getCourseName()).courseName(courseInfo.getCourseName()).start();
                            }
                        });
                    }
                }, R.string.text_confirm);
                break;
            case R.id.ll_wechat_pay:
                DialogUtil.createDialogView(this, getResources().getString(R.string.text_dialog_pay_wechat_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        viewModel.payWeixin(BuyCourseActivity.this, buildWechatParams(), new BasePayViewModel.PaySuccessCallback() {
                            @Override
                            public void onPaySuccess(long id) {

                            }
                        });
                    }
                }, R.string.text_confirm);
                break;
            case R.id.ll_account_balance:
                // The dialog returns the entered password through getPassword, which makes the
                // balance request.
                InputPasswordDialog dialog = new InputPasswordDialog(this, this);
                dialog.show(getSupportFragmentManager(), "specialty");
                break;
        }
    }

    @Override
    public void onInfo(BuyCourseInfo courseInfo) {
        // The content is shown before the null check, so a null result leaves the content layout
        // visible but unfilled.
        showContent();
        setProgressVisible(false);
        if (courseInfo != null) {
            this.courseInfo = courseInfo;
            // A new layout manager and adapter are made on every load, so a reload replaces the
            // tool list.
            layoutManager = new LinearLayoutManager(this);
            toolAdapter = new HasToolDetailAdapter(this);
            toolAdapter.setList(courseInfo.getTrainTools());
            toolListView.setLayoutManager(layoutManager);
            toolListView.setAdapter(toolAdapter);
            // Courses without tools hide the whole tool section. Courses with tools show either
            // the default address or the new-address prompt.
            if (courseInfo.isHasTool()) { //判断是否有工具
                if (courseInfo.getShippingAddressId() != null) {//判断用户是否有默认地址
                    addressLayout.setVisibility(View.VISIBLE);
                    noAddressView.setVisibility(View.GONE);
                    fillBuyerInfo(courseInfo);
                } else {//否则显示新建地址
                    addressLayout.setVisibility(View.GONE);
                    noAddressView.setVisibility(View.VISIBLE);
                }
            } else {
                toolLayout.setVisibility(View.GONE);
            }
            LoadImageUtil.Builder().load(courseInfo.getLogo()).defaultBack().build().imageOptions(R.mipmap.loading_course).displayImage(coverView);
            descriptionView.setText(courseInfo.getShortDescription()); //简介
            // Every load resets the price to the full sales price and clears the coupon choice, so
            // an earlier confirm no longer applies.
            payableAmount = courseInfo.getSalesPrice();
            selectedCouponIndex = -1; //重新加载后优惠券未选择
            priceView.setText(PriceUtil.formatRMB(payableAmount)); //课程真实价格
            salesPrice = courseInfo.getSalesPrice();
            courseNameView.setText(courseInfo.getCourseName()); //课程名
            // When there are no coupons, the row is made not clickable so the coupon popup cannot
            // open with an empty list.
            if (courseInfo.getCoupons() == null || courseInfo.getCoupons().size() == 0) { //优惠券
                couponCountView.setVisibility(View.GONE);
                couponLayout.setClickable(false); //无优惠券不能点击选择
                couponDiscountView.setText("暂无优惠券");
            } else {
                couponCountView.setVisibility(View.VISIBLE);
                couponCountView.setText("可用" + courseInfo.getCoupons().size() + "张"); //优惠券数量
                coupons = courseInfo.getCoupons();
                couponDiscountView.setText("未选择");
            }
            totalPriceView.setText(PriceUtil.formatRMB(payableAmount));  //商品价格 - 优惠券价格
        }
    }


    @Override
    public void onError(String errMsg) {
        setProgressVisible(false);
        // A fixed load-failure string is shown; errMsg is not displayed.
        showError(getResources().getString(R.string.text_loading_failure));
    }

    /**
     * 选择/显示地址信息
     */
    public void fillAddress(ConsigneeAddressInfo addressInfo) {
        consigneeView.setText(addressInfo.getConsignee());
        phoneView.setText(addressInfo.getPhone());
        addressView.setText(addressInfo.getAddress());
    }

    /**
     * 显示地址信息
     */
    public void fillBuyerInfo(BuyCourseInfo courseInfo) {
        consigneeView.setText(courseInfo.getBuyerName());
        phoneView.setText(courseInfo.getBuyerMobile());
        addressView.setText(courseInfo.getBuyerAddress());
    }

    /**
     * 构建支付宝支付参数
     *
     * @return
     */
    public HashMap<String, Object> buildAlipayParams() {
        HashMap<String, Object> map = new HashMap<>();
        if (courseId != -1) {
            map.put("courseId", courseId);
        }
        // The Alipay path sends paymentType 21, and the WeChat builder below sends 22.
        map.put("paymentType", 21);
        // Indexes courseInfo.getCoupons(), which is the same list onInfo stored in coupons, so
        // selectedCouponIndex lines up with the popup's positions.
        if (courseInfo.getCoupons() != null && courseInfo.getCoupons().size() != 0 && selectedCouponIndex != -1) {
            map.put("couponId", courseInfo.getCoupons().get(selectedCouponIndex).getId());
        }
        if (courseInfo.getShippingAddressId() != null) {
            map.put("shippingAddressId", courseInfo.getShippingAddressId());
        }
        return map;
    }

    /**
     * 微信支付参数
     *
     * @return
     */
    public HashMap<String, Object> buildWechatParams() {
        HashMap<String, Object> map = new HashMap<>();
        if (courseId != -1) {
            map.put("courseId", courseId);
        }
        map.put("paymentType", 22);
        if (courseInfo.getCoupons() != null && courseInfo.getCoupons().size() != 0 && selectedCouponIndex != -1) {
            map.put("couponId", courseInfo.getCoupons().get(selectedCouponIndex).getId());
        }
        if (courseInfo.getShippingAddressId() != null) {
            map.put("shippingAddressId", courseInfo.getShippingAddressId());
        }
        return map;
    }

    /**
     * 余额支付参数
     *
     * @param password 密码
     * @return
     */
    public HashMap<String, Object> buildBalanceParams(String password) {
        HashMap<String, Object> map = new HashMap<>();
        if (courseId != -1) {
            map.put("courseId", courseId);
        }
        // The password is sent as its MD5 hash. This map has no paymentType key but adds the
        // course description when there is one.
        map.put("payPassword", MD5.encode(password));
        if (courseInfo.getCoupons() != null && courseInfo.getCoupons().size() != 0 && selectedCouponIndex != -1) {
            map.put("couponId", courseInfo.getCoupons().get(selectedCouponIndex).getId());
        }
        if (courseInfo.getShippingAddressId() != null) {
            map.put("shippingAddressId", courseInfo.getShippingAddressId());
        }
        if (courseInfo.getShortDescription() != null) {
            map.put("description", courseInfo.getShortDescription());
        }
        return map;
    }

    /*
     * 微信支付
     */
    public void payWeChat() {
        // Builds a WeChat pay request from a new WeiXinPayInfo that carries only the app id and
        // extData, then hands it to WXHelper.
        WXHelper wxHelper = new WXHelper(this, SommelierApplication.getInstance());
        ResponseJson<WeiXinPayInfo> json = new ResponseJson<>();
        json.data = new WeiXinPayInfo();
        json.data.appid = SommelierApplication.getInstance().getAppId();
        json.data.extData = json.data.orderId + "";
        wxHelper.payWeiXin(json.data.getPayReq());
    }

    /**
     * 微信支付后返回
     *
     * @param event
     */
    public void onEventMainThread(WeiXinPayEvent event) {
        // A code of 0 opens the success screen with the event's order id. Any other code opens the
        // screen in its failure state.
        if (event.code == 0) {
            PaymentSuccessActivity_.intentBuilder(this).success(true).orderId(event.orderId).courseName(courseInfo.getCourseName()).start();
        } else {
            PaymentSuccessActivity_.intentBuilder(this).success(false).start();
        }
    }

    /**
     * 显示加载
     *
     * @param title
     */
    public void showLoading(String title) {
        // showLoading, showError and showContent switch between the message layout and the content
        // layout. Only the error state shows the icon.
        messageIcon.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        messageView.setText(title);

    }

    /*
     * 显示加载失败页面
     */
    public void showError(String title) {
        messageIcon.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);
        messageView.setText(title);
    }

    /*
     * 显示页面
     */
    public void showContent() {
        messageIcon.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        messageLayout.setVisibility(View.GONE);
    }

    @Override
    public void getPassword(String password) {
        Action1<Boolean> action = new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Only a true result moves on to the success screen, passing courseId as the order
                // id; a false result does nothing here.
                if (aBoolean) {
                    Toast.makeText(BuyCourseActivity.this, "余额支付成功", Toast.LENGTH_SHORT).show();
                    if(courseInfo != null) {
                        PaymentSuccessActivity_.intentBuilder(BuyCourseActivity.this).success(true).orderId(courseId).courseName(courseInfo.getCourseName()).start();
                    }
                }
            }
        };
        viewModel.checkBalance(action, buildBalanceParams(password));
    }

    /**
     * 关闭加载对话框
     *
     * @param event
     */
    public void onEventMainThread(ShutDialogEvent event) {
        // The dialog is dismissed only when the event asks for it and the view model exists, which
        // it does only after initPage has run.
        if (event.isShut && viewModel != null) {
            viewModel.getDialog().dismiss();
        }
    }
}
