/*
 * Fragment that runs the course purchase page: it loads a BuyCourseInfo through
 * BuyCourseViewModel, fills in the address, training tools, price, coupon and balance views, and
 * then lets the user pick a coupon and one of three payment methods. bindCourseInfo is the single
 * place that stores courseInfo and resets the price state, and each reload goes back through it.
 * couponIndex, payPrice and the three selection flags are shared by the click handler, the coupon
 * callback and the parameter builders. The pay button sends a map built from this state to the
 * view model, and successful payments open PaymentSuccessActivity_. Most handlers read courseInfo,
 * so they rely on a load having been bound first.
 */
package com.caltanix.sommelier.ui.order.pay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.base.BaseFragment;
import com.biz.app.entity.CouponInfo;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.model.entity.WeiXinPayEvent;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CouponListPopupwindow;
import com.biz.app.widget.CustomDialog;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.InputPasswordDialog;
import com.biz.app.wxapi.WXHelper;
import com.biz.http.ResponseJson;
import com.biz.http.util.MD5;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.event.PaymentPasswordEvent;
import com.caltanix.sommelier.event.ShutDialogEvent;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.BuyCourseInfo;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.account.address.EditConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.base.BasePayViewModel;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity;
import com.caltanix.sommelier.ui.promotion.adapter.HasToolDetailAdapter;
import com.caltanix.sommelier.ui.promotion.payment.BuyCourseViewModel;
import com.caltanix.sommelier.ui.promotion.payment.PaymentSuccessActivity_;
import com.caltanix.sommelier.ui.setting.safe.SettingPayPasswordActivity_;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.CoursePayBuyInfoAction;
import unnamed.CoursePayCancelListener;
import unnamed.CoursePayConfirmListener;
import unnamed.CoursePayInfoAction;
import unnamed.ExtraKeys;
import unnamed.Extra;
import unnamed.FragmentLayout;
import unnamed.OnActivityResult;
import unnamed.OnClickIds;
import unnamed.ViewById;

@FragmentLayout(R.layout.activity_buy_course)
public class CoursePayFragment extends BaseFragment implements CouponListPopupwindow.CallBack, InputPasswordDialog.CallBackPassword {
    @ViewById
    TextView buyerNameText;
    @ViewById
    TextView buyerMobileText;
    @ViewById
    TextView addressText;
    @ViewById
    TextView courseNameText;
    @ViewById
    CustomDraweeView courseImage;
    @ViewById
    TextView priceText;
    @ViewById
    TextView couponCountText;
    @ViewById
    TextView couponValueText;
    @ViewById
    TextView totalPriceText;

    @ViewById
    RelativeLayout couponLayout;
    @ViewById
    LinearLayout addressInfoLayout;
    @ViewById
    TextView noAddressText;
    @ViewById
    LinearLayout toolLayout;
    @ViewById
    RelativeLayout failureLayout;
    @ViewById
    RelativeLayout loadingLayout;
    @ViewById
    TextView failureText;
    @ViewById
    ImageView failureImage;
    @ViewById
    RecyclerView toolList;
    @ViewById
    TextView descriptionText;

    @ViewById
    RelativeLayout balanceLayout;
    @ViewById
    RelativeLayout alipayLayout;
    @ViewById
    RelativeLayout wechatLayout;
    @ViewById
    ImageView balanceCheck;
    @ViewById
    ImageView alipayCheck;
    @ViewById
    ImageView wechatCheck;
    @ViewById
    TextView balanceText;
    @ViewById
    ImageView balanceIcon;

    /**
     * Amount taken off by the chosen coupon. It is 0 when no coupon is chosen, and it always
     * satisfies payPrice = originalPrice - couponReduceValue.
     */
    private long couponReduceValue = 0;
    /**
     * The course's sales price before any coupon. confirm uses it again whenever the coupon choice
     * changes.
     */
    private long originalPrice = 0;
    /**
     * The amount shown as the total and compared with the balance to decide whether balance
     * payment can be tapped.
     */
    private long payPrice = 0;
    // -1 until a coupon is chosen: the page shows 未选择 and the full price, so none is sent
    private int couponIndex = -1;

    /**
     * At most one of these three flags is true, because every selection branch calls
     * resetPaymentSelection before setting its own flag.
     */
    private boolean balanceSelected = false;
    private boolean alipaySelected = false;
    private boolean wechatSelected = false;
    /**
     * 优惠券列表
     */
    private List<CouponInfo> coupons;

    /**
     * A value of 0 is treated as absent: loadData then falls back to the user id, and the
     * parameter builders leave courseId out of the map.
     */
    @Extra
    long courseId;
    /**
     * Holds the id passed to the first load, so that the reload after a PaymentPasswordEvent uses
     * the same value.
     */
    private long userId;

    private BuyCourseInfo courseInfo;
    private BuyCourseViewModel viewModel;
    private PayMentActivity paymentActivity;

    private RecyclerView.LayoutManager layoutManager;
    private HasToolDetailAdapter toolAdapter;
    /**
     * bindCourseInfo runs on every reload, so this flag stops a new divider decoration from being
     * stacked onto toolList each time.
     */
    private boolean dividerAdded = false;

    /**
     * Runs once the views are injected. It shows the loading state and then starts the first load.
     * getActivity() is cast to PayMentActivity because the coupon popup later anchors to that
     * activity's toolbar.
     */
    @AfterViews
    void loadData() {
        showLoading("");
        paymentActivity = (PayMentActivity) getActivity();
        setProgressVisible(true);
        viewModel = new BuyCourseViewModel(getActivity());
        initViewModel(viewModel);
        // The id sent is courseId when the extra is nonzero, and otherwise the logged-in user's
        // id.
        userId = (courseId == 0 ? UserModel.getInstance().getUserInfo().getId() : courseId);
        viewModel.loadCourseInfo(CoursePayInfoAction.create(this), userId);
    }

    /**
     * Result handler for the first load. A null course leaves the page in the failure state, and
     * no field is bound.
     */
    private void onCourseLoaded(BuyCourseInfo course) {
        if (course != null) {
            showContent();
            setProgressVisible(false);
            bindCourseInfo(course);
        } else {
            setProgressVisible(false);
            showFailure(getResources().getString(R.string.text_loading_failure));
        }
    }

    /**
     * Rebuilds the whole page from a course result. It is called on the first load and again after
     * each address change, so it resets couponIndex to -1 and couponReduceValue to 0, and any
     * coupon the user picked before is dropped. The balance check at the end uses the undiscounted
     * price.
     */
    public void bindCourseInfo(BuyCourseInfo course) {
        this.courseInfo = course;

        layoutManager = new LinearLayoutManager(getActivity());
        toolAdapter = new HasToolDetailAdapter(getActivity());
        toolAdapter.setList(course.getTrainTools());
        toolList.setLayoutManager(layoutManager);
        toolList.setAdapter(toolAdapter);
        // Everything above this point is replaced on each call. Only the decoration must be added
        // just once.
        if (!dividerAdded) {
            toolList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getColors(R.color
                    .color_e0e0e0)).showLastDivider().build());
            dividerAdded = true;
        }

        // The address block only matters when the course ships tools. Without a saved shipping
        // address id, the placeholder text is shown, and tapping it opens the address editor.
        if (course.isHasTool()) {
            if (course.getShippingAddressId() != null) {
                addressInfoLayout.setVisibility(View.VISIBLE);
                noAddressText.setVisibility(View.GONE);
                bindBuyerInfo(course);
            } else {
                addressInfoLayout.setVisibility(View.GONE);
                noAddressText.setVisibility(View.VISIBLE);
            }
        } else {
            toolLayout.setVisibility(View.GONE);
        }

        LoadImageUtil.Builder().load(course.getLogo()).defaultBack().build().imageOptions(R.mipmap.loading_course)
                .displayImage(courseImage);
        descriptionText.setText(course.getShortDescription());
        payPrice = course.getSalesPrice();
        couponIndex = -1;
        couponReduceValue = 0;
        priceText.setText(PriceUtil.formatRMB(payPrice));
        originalPrice = course.getSalesPrice();
        courseNameText.setText(course.getCourseName());

        // When there are no coupons, couponLayout is made unclickable, so the popup cannot open
        // with an empty list. The coupons field is only assigned when the list is non-empty.
        if (course.getCoupons() == null || course.getCoupons().size() == 0) {
            couponCountText.setVisibility(View.GONE);
            couponLayout.setClickable(false);
            couponValueText.setText("暂无优惠券");
        } else {
            couponCountText.setVisibility(View.VISIBLE);
            couponCountText.setText("可用" + course.getCoupons().size() + "张");
            coupons = course.getCoupons();
            couponValueText.setText("未选择");
        }

        // Balance payment is disabled when the price exceeds the balance. For example, a price of
        // 5000 against a balance of 3000 disables the layout and greys out the text. confirm
        // repeats the same test after a coupon changes payPrice.
        if (payPrice > getBalance()) {
            balanceLayout.setClickable(false);
            balanceIcon.setImageResource(R.drawable.ic_balance_paid_nomal);
            balanceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_a3a3a3));
        } else {
            balanceLayout.setClickable(true);
            balanceIcon.setImageResource(R.drawable.ic_balance_paid_select);
            balanceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        }

        balanceText.setText("账户余额   " + PriceUtil.formatRMB(getBalance()));
        totalPriceText.setText(PriceUtil.formatRMB(payPrice));
    }

    /**
     * Returns the cash of the first payment type whose type is "balance", or 0 if there is none.
     * It needs courseInfo to be bound and its payment type list to be non-null.
     */
    public long getBalance() {
        long balance = 0;
        for (int i = 0; i < courseInfo.getPaymentTypes().size(); i++) {
            if (courseInfo.getPaymentTypes().get(i).getType().equals("balance")) {
                balance = courseInfo.getPaymentTypes().get(i).getCash();
                break;
            }
        }
        return balance;
    }

    @OnClickIds({R.id.ll_address_info, R.id.tv_no_shopping_address, R.id.rl_use_coupon, R.id.rlbalancePayment,
            R.id.rlAlipayPayment, R.id.rlWechatPayment, R.id.btn_payment})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address_info:
                ConsigneeAddressActivity_.intent(this)
                        .extra("ConsigneeAddressActivityKey", 2).startForResult(0);
                break;
            case R.id.tv_no_shopping_address:
                EditConsigneeAddressActivity_.intentBuilder(this).extra(ExtraKeys.KEY_DATA, 2).startForResult(2);
                break;
            case R.id.rl_use_coupon:
                // The popup receives the undiscounted sales price and the current couponIndex, and
                // it reports the user's choice back through confirm or cancel.
                int heights = CouponListPopupwindow.getWidgetHeight(paymentActivity.getToolbar());
                CouponListPopupwindow popuWindow = new CouponListPopupwindow(getActivity(), this, heights, coupons,
                        courseInfo.getSalesPrice(), couponIndex);
                popuWindow.showPopupWindow(paymentActivity.getToolbar());
                break;
            case R.id.rlbalancePayment:
                // Tapping the method that is already selected does nothing. Tapping any other
                // method clears all three marks first, so the choice behaves like a radio group.
                if (!balanceSelected) {
                    resetPaymentSelection();
                    balanceCheck.setVisibility(View.VISIBLE);
                    balanceSelected = true;
                }
                break;
            case R.id.rlAlipayPayment:
                if (!alipaySelected) {
                    resetPaymentSelection();
                    alipayCheck.setVisibility(View.VISIBLE);
                    alipaySelected = true;
                }
                break;
            case R.id.rlWechatPayment:
                if (!wechatSelected) {
                    resetPaymentSelection();
                    wechatCheck.setVisibility(View.VISIBLE);
                    wechatSelected = true;
                }
                break;
            // The pay button dispatches on whichever flag is set. With none set, it only shows a
            // toast.
            case R.id.btn_payment:
                if (balanceSelected) {
                    payByBalance();
                } else if (alipaySelected) {
                    payByAlipay();
                } else if (wechatSelected) {
                    payByWechat();
                } else {
                    showToast("请选择一种支付方式");
                }
        }
    }

    /**
     * Clears every check mark and flag. The selection branches in onViewClick rely on this to keep
     * only one method active.
     */
    public void resetPaymentSelection() {
        balanceCheck.setVisibility(View.GONE);
        alipayCheck.setVisibility(View.GONE);
        wechatCheck.setVisibility(View.GONE);
        balanceSelected = false;
        alipaySelected = false;
        wechatSelected = false;
    }

    /**
     * Result from the address list. The chosen address is shown at once, and then the course is
     * reloaded with courseId. That reload goes back through bindCourseInfo, so the coupon choice
     * and price are reset. bindBuyerInfo can also overwrite these fields if the reloaded course
     * carries a shipping address id.
     */
    @OnActivityResult(0)
    void onAddressSelected(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            ConsigneeAddressInfo info = (ConsigneeAddressInfo) data.getExtras().get(ExtraKeys.KEY_DATA);
            bindConsignee(info);
            viewModel.loadCourseInfo(new Action1<BuyCourseInfo>() {
                @Override
                public void call(BuyCourseInfo buyCourseInfo) {
                    bindCourseInfo(buyCourseInfo);
                }
            }, courseId);
        }
    }

    /**
     * Result from the address editor. The address views are switched from the placeholder to the
     * filled layout before binding, and then the course is reloaded the same way as after picking
     * from the list.
     */
    @OnActivityResult(2)
    void onEditAddressResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            addressInfoLayout.setVisibility(View.VISIBLE);
            noAddressText.setVisibility(View.GONE);
            ConsigneeAddressInfo info = (ConsigneeAddressInfo) data.getExtras().get(ExtraKeys.KEY_DATA);
            bindConsignee(info);
            viewModel.loadCourseInfo(new Action1<BuyCourseInfo>() {
                @Override
                public void call(BuyCourseInfo buyCourseInfo) {
                    bindCourseInfo(buyCourseInfo);
                }
            }, courseId);
        }
    }

    /**
     * Fills the buyer fields from the course's own buyer data. It is only called when a shipping
     * address id is present.
     */
    public void bindBuyerInfo(BuyCourseInfo info) {
        buyerNameText.setText(info.getBuyerName());
        buyerMobileText.setText(info.getBuyerMobile());
        addressText.setText(info.getBuyerAddress());
    }

    /**
     * Shows a freshly chosen address. The full address is made by joining province, city, district
     * and street with no separator.
     */
    public void bindConsignee(ConsigneeAddressInfo info) {
        buyerNameText.setText(info.getConsignee());
        buyerMobileText.setText(info.getPhone());
        String address = info.getProvinceText() + info.getCityText() + info.getDistrictText() + info.getAddress();
        addressText.setText(address);
    }

    public void startWeChatPay() {
        WXHelper helper = new WXHelper(getActivity(), SommelierApplication.getInstance());
        ResponseJson<WeiXinPayInfo> responseJson = new ResponseJson<>();
        responseJson.data = new WeiXinPayInfo();
        responseJson.data.appid = SommelierApplication.getInstance().getAppId();
        responseJson.data.extData = "" + responseJson.data.orderId;
        helper.payWeiXin(responseJson.data.getPayReq());
    }

    /**
     * Called by EventBus on the main thread, matched by method name and parameter type, for WeChat
     * payment results. A code of 0 opens the success page with the event's order id, and any other
     * code opens it in the failure mode.
     */
    public void onEventMainThread(WeiXinPayEvent event) {
        if (event.code == 0) {
            PaymentSuccessActivity_.intentBuilder(getActivity()).success(true).orderId(event.orderId)
                    .courseName(courseInfo.getCourseName()).start();
        } else {
            PaymentSuccessActivity_.intentBuilder(getActivity()).success(false).start();
        }
    }

    /**
     * The three builders share their coupon and shipping rules. couponId is added only when a
     * coupon is chosen and the course has coupons, and the index points into courseInfo's coupon
     * list, which bindCourseInfo also assigns to the coupons field. The fixed paymentType codes
     * differ between the Alipay and WeChat maps.
     */
    public HashMap<String, Object> buildAlipayParams() {
        HashMap<String, Object> map = new HashMap<>();
        if (courseId != 0)
            map.put("courseId", courseId);
        map.put("paymentType", 21);
        if (courseInfo.getCoupons() != null && courseInfo.getCoupons().size() != 0 && couponIndex != -1) {
            map.put("couponId", courseInfo.getCoupons().get(couponIndex).getId());
        }
        if (courseInfo.getShippingAddressId() != null) {
            map.put("shippingAddressId", courseInfo.getShippingAddressId());
        }
        return map;
    }

    public HashMap<String, Object> buildWechatParams() {
        HashMap<String, Object> map = new HashMap<>();
        if (courseId != 0)
            map.put("courseId", courseId);
        map.put("paymentType", 22);
        if (courseInfo.getCoupons() != null && courseInfo.getCoupons().size() != 0 && couponIndex != -1) {
            map.put("couponId", courseInfo.getCoupons().get(couponIndex).getId());
        }
        if (courseInfo.getShippingAddressId() != null) {
            map.put("shippingAddressId", courseInfo.getShippingAddressId());
        }
        return map;
    }

    /**
     * The balance map has no paymentType. It carries the MD5 hash of the entered password instead
     * of the raw text, plus the course description when one is present.
     */
    public HashMap<String, Object> buildBalanceParams(String password) {
        HashMap<String, Object> map = new HashMap<>();
        if (courseId != 0)
            map.put("courseId", courseId);
        map.put("payPassword", MD5.hash(password));
        if (courseInfo.getCoupons() != null && courseInfo.getCoupons().size() != 0 && couponIndex != -1) {
            map.put("couponId", courseInfo.getCoupons().get(couponIndex).getId());
        }
        if (courseInfo.getShippingAddressId() != null) {
            map.put("shippingAddressId", courseInfo.getShippingAddressId());
        }
        if (courseInfo.getShortDescription() != null) {
            map.put("description", courseInfo.getShortDescription());
        }
        return map;
    }

    /**
     * Coupon popup callback, where -1 means no coupon. For example, with an original price of
     * 10000 and a coupon reducing it by 2000, payPrice becomes 8000, and balance payment becomes
     * tappable if the balance is at least 8000.
     */
    @Override
    public void confirm(int i) {
        couponIndex = i;
        if (i != -1) {
            if (coupons != null && coupons.size() != 0) {
                couponReduceValue = coupons.get(i).getReduceValue();
                couponValueText.setText("- " + PriceUtil.formatRMB(couponReduceValue));
                payPrice = originalPrice - couponReduceValue;
                totalPriceText.setText(PriceUtil.formatRMB(payPrice));
            }
        } else {
            couponValueText.setText("未选择");
            couponReduceValue = 0;
            payPrice = originalPrice;
            totalPriceText.setText(PriceUtil.formatRMB(payPrice));
        }

        // Same enable rule as in bindCourseInfo, but tested on the discounted price. The inclusive
        // comparison means a balance exactly equal to the price is enough.
        if (payPrice <= getBalance()) {
            balanceLayout.setClickable(true);
            balanceIcon.setImageResource(R.drawable.ic_balance_paid_select);
            balanceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        } else {
            balanceLayout.setClickable(false);
            balanceIcon.setImageResource(R.drawable.ic_balance_paid_nomal);
            balanceText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_a3a3a3));
        }
    }

    /**
     * The popup's cancel leaves the current coupon choice and prices unchanged.
     */
    @Override
    public void cancel() {
    }

    /**
     * Asks for confirmation first. The parameter map is only built when the confirm button is
     * pressed, so it reflects the coupon chosen at that moment.
     */
    public void payByAlipay() {
        DialogUtil.createDialogView(getActivity(), getResources().getString(R.string
                        .text_dialog_pay_msg),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.payAlipay(getActivity(), buildAlipayParams(), new BasePayViewModel
                                .PaySuccessCallback() {
                            @Override
                            public void onPaySuccess(long orderId) {
                                PaymentSuccessActivity_.intentBuilder(getActivity()).success(true).orderId(orderId)
                                        .courseName(courseInfo.getCourseName())
                                        .start();
                            }
                        });
                    }
                }, R.string
                .text_confirm);
    }

    /**
     * Same confirmation flow as Alipay. Its success callback is empty, and the outcome reaches
     * this fragment through WeiXinPayEvent instead.
     */
    public void payByWechat() {
        DialogUtil.createDialogView(getActivity(), getResources().getString(R.string
                        .text_dialog_pay_wechat_msg),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.payWeixin(getActivity(), buildWechatParams(), new BasePayViewModel
                                .PaySuccessCallback() {
                            @Override
                            public void onPaySuccess(long orderId) {
                            }
                        });
                    }
                }, R.string
                .text_confirm);
    }

    /**
     * Without a payment password, the user gets a dialog offering to go and set one. Otherwise a
     * password dialog is shown, and it calls back into getPassword.
     */
    public void payByBalance() {
        boolean hasPassword = hasPaymentPassword();
        if (!hasPassword) {
            DialogUtil.createDialogViewWithFinish(getActivity(), R.string.blank, R.string.text_cancel, R.string
                            .text_go_setting, R.string.text_settting_payment_password,
                    CoursePayConfirmListener.getInstance(),
                    CoursePayCancelListener.create(this));
        } else {
            InputPasswordDialog dialog = new InputPasswordDialog(getActivity(), CoursePayFragment.this);
            dialog.show(getActivity().getSupportFragmentManager(), "specialty");
        }
    }

    /**
     * Static because the forwarding method dismissCustomDialog must reach it without a fragment
     * instance.
     */
    private static void dismissDialog(CustomDialog customDialog) {
        customDialog.dismiss();
    }

    /**
     * Closes the dialog before starting the password settings screen. After a password is set, a
     * PaymentPasswordEvent triggers a reload.
     */
    private void goToPaymentPasswordSetting(CustomDialog customDialog) {
        customDialog.dismiss();
        SettingPayPasswordActivity_.createIntentBuilder(getActivity()).start();
    }

    /**
     * Password callback from InputPasswordDialog. It submits the balance payment map, and only a
     * true result shows a toast and opens the success page. The order id passed there is courseId.
     */
    @Override
    public void getPassword(String password) {
        viewModel.checkBalance(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Toast.makeText(getActivity(), "余额支付成功", Toast.LENGTH_SHORT).show();
                    PaymentSuccessActivity_.intentBuilder(getActivity()).success(true).orderId(courseId)
                            .courseName(courseInfo.getCourseName()).start();
                }
            }
        }, buildBalanceParams(password));
    }

    /**
     * Returns the password flag of the last "balance" payment type in the list. It returns false
     * when the list is null or has no such entry.
     */
    public boolean hasPaymentPassword() {
        boolean hasPassword = false;
        List<BuyCourseInfo.PayInfo> payments = courseInfo.getPaymentTypes();
        if (payments != null) {
            for (int i = 0; i < payments.size(); i++) {
                if (payments.get(i).getType().equals("balance")) {
                    hasPassword = payments.get(i).isHasPassword();
                }
            }
        }
        return hasPassword;
    }

    /**
     * The loading state uses failureLayout without its image, so the same layout displays either a
     * message or an error.
     */
    public void showLoading(String msg) {
        failureImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failureLayout.setVisibility(View.VISIBLE);
        failureText.setText(msg);
    }

    public void showFailure(String msg) {
        failureImage.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failureLayout.setVisibility(View.VISIBLE);
        failureText.setText(msg);
    }

    /**
     * Hides the failure layout and image and makes loadingLayout visible, which is the reverse of
     * what showLoading and showFailure do with it.
     */
    public void showContent() {
        failureImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        failureLayout.setVisibility(View.GONE);
    }

    /**
     * Registration lasts from attach to detach, so the onEventMainThread handlers can fire before
     * loadData has created viewModel.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The null check on viewModel covers a ShutDialogEvent that arrives before the first load has
     * started.
     */
    public void onEventMainThread(ShutDialogEvent event) {
        if (event.isShut && viewModel != null) {
            viewModel.getDialog().dismiss();
        }
    }

    /**
     * After a payment password is set, the course is reloaded with the saved id, so that
     * hasPaymentPassword reads fresh payment types.
     */
    public void onEventMainThread(PaymentPasswordEvent event) {
        if (event.isTrue) {
            showLoading("");
            setProgressVisible(true);
            viewModel.loadCourseInfo(CoursePayBuyInfoAction.create(this), userId);
        }
    }

    /**
     * Result handler for the reload after a password event. It handles null the same way as
     * onCourseLoaded.
     */
    private void onCourseResult(BuyCourseInfo course) {
        if (course != null) {
            showContent();
            setProgressVisible(false);
            bindCourseInfo(course);
        } else {
            setProgressVisible(false);
            showFailure(getResources().getString(R.string.text_loading_failure));
        }
    }

    /**
     * These static methods pass through to the fragment's private handlers, letting code outside
     * the class reach them with an explicit fragment argument.
     */
    public static void dismissCustomDialog(CustomDialog customDialog) {
        dismissDialog(customDialog);
    }

    public static void forwardGoToPasswordSetting(CoursePayFragment coursePayFragment, CustomDialog customDialog) {
        coursePayFragment.goToPaymentPasswordSetting(customDialog);
    }

    public static void forwardCourseLoaded(CoursePayFragment coursePayFragment, BuyCourseInfo course) {
        coursePayFragment.onCourseLoaded(course);
    }

    public static void forwardCourseResult(CoursePayFragment coursePayFragment, BuyCourseInfo course) {
        coursePayFragment.onCourseResult(course);
    }

}
