/*
 * Shows one order's detail screen and turns its action buttons into cancel, pay, review,
 * after-sale, receipt and QR code flows, while subclasses decide how the detail is fetched and
 * refreshed. onAttach creates the OrderViewModel and subscribes to EventBus. initViews then builds
 * the step adapter and asks the subclass to load; the subclass stores the result in
 * orderDetailInfo, which the click handlers and updateActionButtons read. Actions that change the
 * order reload the detail and post OrderRefreshEvent values, and every OrderRefreshEvent this
 * fragment receives triggers another reload until onDetach removes the subscription.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.app.base.BaseActivity;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDialog;
import com.biz.app.widget.ExpandGridView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.base.BaseLazyFragment;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.adapter.StepAdapter;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity_;
import com.caltanix.sommelier.ui.order.refund.RefundDetailActivity_;
import com.caltanix.sommelier.utils.ActionUtils;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.FragmentLayout;
import unnamed.Extra;
import unnamed.ViewById;
import unnamed.OrderButtonStatusResolver;
import unnamed.FoodWineAltToggleConsumer;
import unnamed.FoodWineContextFlagConsumer;
import unnamed.FoodWineToggleConsumer;

@FragmentLayout
public abstract class BaseOrderFoodWineDetailFragment extends BaseLazyFragment {

    @ViewById(R.id.tv_title)
    TextView tvTitle;
    @ViewById(R.id.stepView)
    ExpandGridView stepView;
    @ViewById(R.id.lv_coupons)
    MyLinearLayoutForListView lvCoupons;
    @ViewById(R.id.tv_total)
    TextView tvTotal;
    @ViewById(R.id.tv_percentage)
    TextView tvPercentage;
    @ViewById(R.id.lv_menu)
    MyLinearLayoutForListView lvMenu;
    @ViewById(R.id.scrollView)
    ScrollView scrollView;
    @ViewById(R.id.btn_left)
    Button btnLeft;
    @ViewById(R.id.btn_right)
    Button btnRight;
    @ViewById(R.id.ll_content)
    LinearLayout llContent;
    @ViewById(R.id.ll_bottom)
    LinearLayout llBottom;

    @ViewById(R.id.tv_money)
    TextView tvMoney;
    @ViewById(R.id.btn_money)
    Button btnMoney;
    @ViewById(R.id.ll_bottom2)
    LinearLayout llBottom2;
    @ViewById(R.id.btn_do)
    Button btnDo;
    @ViewById(R.id.tv_name)
    TextView tvName;
    @ViewById(R.id.tv_phone)
    TextView tvPhone;
    @ViewById(R.id.tv_position)
    TextView tvPosition;
    @ViewById(R.id.ll_coupon_title)
    LinearLayout llCouponTitle;
    @ViewById
    View bottomLine;
    /**
     * 优惠券内商品列表
     * */
    @ViewById(R.id.lv_coupon_menu)
    MyLinearLayoutForListView lvCouponMenu;

    @ViewById(R.id.tv_shop_name)
    TextView tvShopName;

    /**
     * Filled from the fragment arguments under "orderId" and "orderType"; a missing key leaves the
     * value at 0.
     */
    @Extra
    long orderId;
    /**
     * Picks the cancel flow for the left button: 0 goes through cancelFoodOrder, 1 through
     * cancelWineOrder, and any other value makes that button do nothing.
     */
    @Extra
    int orderType;
    /**
     * Null until the subclass's load callback stores the fetched detail; the btn_do branch checks
     * for null, the other branches read it directly.
     */
    OrderDetailInfo orderDetailInfo;
    StepAdapter stepAdapter;

    OrderViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here from the host activity, so it already exists when initViews and the subclass
        // load run.
        viewModel = new OrderViewModel(getActivity());
        // Paired with the unregister in onDetach; greenrobot EventBus rejects registering the same
        // subscriber twice, so attach and detach must stay balanced.
        EventBus.getDefault().register(this);
    }

    @AfterViews
    void initViews(){
        initViewModel(viewModel);

        // Created before loadOrderDetail because the subclass's bind step fills it with steps
        // built from the loaded detail. initViews runs each time the view is created, so a
        // recreated view gets a fresh adapter and a new load.
        stepAdapter = new StepAdapter(getActivity());

        loadOrderDetail();
    }

    @Override
    public void doLazyLoad() {

    }

    protected abstract void loadOrderDetail();

    /**
     * Called after a successful cancel or receipt and on each refresh event.
     */
    protected abstract void refreshOrderDetail();

    @OnClickIds({R.id.btn_view_qrcode,R.id.btn_left,R.id.btn_right,R.id.btn_money,R.id.btn_do})
    void onActionClick(View v){
        // Buttons whose action depends on order state ask OrderButtonStatusResolver for a code
        // from displayedButtons, the same code updateActionButtons used to label them.
        switch (v.getId()){
            case R.id.btn_view_qrcode://查看二维码
                Intent intent = new Intent(getActivity(), CouponQrcodeListActivity_.class);
                // Sent as a parcelable ArrayList under "shopVouchers", the key
                // CouponQrcodeListActivity reads back.
                intent.putParcelableArrayListExtra("shopVouchers", (ArrayList) orderDetailInfo.allShopVouchers);
                startActivity(intent);
                break;
            case R.id.btn_left:
                switch (orderType){
                    case 0:
                        showCancelOrderDialog(getActivity(),orderDetailInfo.orderId,viewModel);
                        break;
                    case 1:
                        // Codes 6 and 7 label the left button as after-sale in
                        // updateActionButtons, so here it opens the bottom menu; any other code
                        // cancels.
                        switch (OrderButtonStatusResolver.resolve(orderDetailInfo.displayedButtons)){
                            case 6:
                            case 7:
                                ActionUtils.showBottomMenu(getActivity());
                                break;
                            default://取消
                                showCancelOrderConfirmDialog(getActivity(),orderDetailInfo.orderId,viewModel);
                                break;
                        }
                        break;
                }
                break;
            case R.id.btn_do:
                // A tap before the detail has loaded does nothing; after that only codes 4 and 3
                // act.
                if(orderDetailInfo != null){
                    switch (OrderButtonStatusResolver.resolve(orderDetailInfo.displayedButtons)){
                        case 4://去评价
                            OrderRatedActivity_.newIntentBuilder(getActivity()).orderType(orderType).orderId(orderDetailInfo.orderId).start();
                            break;
                        case 3://退货/退款
                            ActionUtils.showBottomMenu(getActivity());
                            break;
                    }
                }
                break;
            case R.id.btn_right:
                // Codes 6 and 7 match the labels set in updateActionButtons; every other code
                // treats the right button as pay, using the orderId argument.
                switch (OrderButtonStatusResolver.resolve(orderDetailInfo.displayedButtons)){
                    case 6://去评价
                        OrderRatedActivity_.newIntentBuilder(getActivity()).orderType(orderType).orderId(orderId).start();
                        break;
                    case 7://确认收货
                        showConfirmReceiveDialog(getActivity(),orderId,viewModel);
                        break;
                    default://支付
                        PayMentActivity_.intentBuilder(getActivity()).setOrderId(orderId).setOrderType(orderType).start();
                        break;
                }
            break;
            case R.id.btn_money://查看详情
                RefundDetailActivity_.builder(getActivity()).orderId(orderId).start();
                break;
        }
    }

    //根据按钮状态显示底部操作按钮
    protected void updateActionButtons(OrderDetailInfo info){
        // Only shows views or sets text for the resolved code, except llBottom2, which codes 3 and
        // unknown codes hide and code 5 shows; views shown by an earlier call stay visible.
        // Example: code 6 shows llBottom with after-sale on the left and review on the right,
        // matching the code 6 branches in onActionClick.
        switch (OrderButtonStatusResolver.resolve(info.displayedButtons)){
            case 1:
                btnDo.setVisibility(View.VISIBLE);
                btnDo.setText(R.string.text_watch_money);
                break;
            case 2:
                llBottom.setVisibility(View.VISIBLE);
                bottomLine.setVisibility(View.VISIBLE);
                break;
            case 3://退货/退款
                llBottom2.setVisibility(View.GONE);
                btnDo.setVisibility(View.VISIBLE);
                btnDo.setText(R.string.text_go_aftersale);
                break;
            case 4://去评价
                btnDo.setVisibility(View.VISIBLE);
                btnDo.setText(R.string.text_go_review);
                break;
            case 5://申请退款
                llBottom2.setVisibility(View.VISIBLE);
                // The total is built as HTML so PriceUtil can color the amount, then parsed by
                // Html.fromHtml.
                tvMoney.setText(Html.fromHtml("合计: " + PriceUtil.formatRedHtml(info.amount)));
                btnMoney.setText("申请退款");
                break;
            case 6://退货/退款,去评价
                llBottom.setVisibility(View.VISIBLE);
                btnLeft.setText(R.string.text_go_aftersale);
                btnRight.setText(R.string.text_go_review);
                break;
            case 7://确认收货
                llBottom.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(Html.fromHtml(getString(R.string.text_send_goods_time)+ActionUtils.getWihteText("7天")));
                btnLeft.setText(R.string.text_go_aftersale);
                btnRight.setText(R.string.text_confirm_receive);
                break;
            default:
                llBottom2.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Cancel flow for orderType 0. The first callback only closes the dialog. The second closes
     * it, then calls viewModel.cancelFoodOrder and refreshes only on a true result.
     */
    public void showCancelOrderDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure,
                R.string.order_cancel_msg, (CustomDialog dialog) -> dialog.dismiss(), (CustomDialog dialog) -> {
                    dialog.dismiss();
                    viewModel.cancelFoodOrder(result -> {
                        if(result){
                            refreshOrderDetail();
                            // Posted after the direct refresh so other subscribed screens reload
                            // too; this fragment also receives it in onEventMainThread.
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                        }
                    }, orderId);
                });
    }

    /**
     * Same flow as showCancelOrderDialog but through viewModel.cancelWineOrder. Used for
     * orderType 1.
     */
    public void showCancelOrderConfirmDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure,
                R.string.order_cancel_msg, (CustomDialog dialog) -> dialog.dismiss(), (CustomDialog dialog) -> {
                    dialog.dismiss();
                    viewModel.cancelWineOrder(result -> {
                        if(result){
                            refreshOrderDetail();
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                        }
                    }, orderId);
                });
    }

    /**
     * Asks to confirm receipt, shows the host's progress indicator while confirmWineOrder runs and
     * hides it in the callback; context must be a BaseActivity because it is cast for those calls.
     * When the dialog's confirmed value is true, the detail reloads and ORDER_EXECUTING and
     * ORDER_WAITING_COMMENT are posted.
     */
    public void showConfirmReceiveDialog(final Context context,
                                         final long orderId, final OrderViewModel viewModel) {
        DialogUtil.createSureCancelDialog(context, context.getString(R.string.text_confirm_receive_goods), confirmed -> {
            ((BaseActivity)context).setProgressVisible(true);
            viewModel.confirmWineOrder(result -> {
                ((BaseActivity)context).setProgressVisible(false);
                if(confirmed){
                    refreshOrderDetail();
                    EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
                    EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
                }
            }, orderId);
        }).show();
    }

    /**
     * greenrobot EventBus delivers each posted OrderRefreshEvent here on the main thread; the
     * event's type is not checked, so any refresh event reloads this detail, and the subclass's
     * load hides the progress shown here.
     */
    public void onEventMainThread(OrderRefreshEvent event){//订阅
        setProgressVisible(true);
        refreshOrderDetail();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static forms of the dialog confirm buttons and request callbacks above, taking the fragment
     * explicitly.
     */
    public static void callOnSecondConfirmed(BaseOrderFoodWineDetailFragment fragment, OrderViewModel viewModel, long orderId, CustomDialog dialog) {
        dialog.dismiss();
        // The consumer built from the fragment receives the cancel result in place of the lambda
        // used by showCancelOrderDialog; callOnCancelOrderConfirmed does the same through
        // cancelWineOrder.
        viewModel.cancelFoodOrder(FoodWineToggleConsumer.create(fragment), orderId);
    }

    public static void callOnCancelOrderConfirmed(BaseOrderFoodWineDetailFragment fragment, OrderViewModel viewModel, long orderId, CustomDialog dialog) {
        dialog.dismiss();
        viewModel.cancelWineOrder(FoodWineAltToggleConsumer.create(fragment), orderId);
    }

    public static void callOnOrderCancelResult(BaseOrderFoodWineDetailFragment fragment, Boolean result) {
        // result is a boxed Boolean unboxed here; only true reloads and posts ORDER_ORDERING.
        if (result) {
            fragment.refreshOrderDetail();
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
        }
    }

    public static void callOnOrderChangeResult(BaseOrderFoodWineDetailFragment fragment, Boolean result) {
        callOnOrderCancelResult(fragment, result);
    }

    public static void callRequestReceiveGoods(BaseOrderFoodWineDetailFragment fragment, Context context, OrderViewModel viewModel, long orderId, Boolean confirmed) {
        ((BaseActivity) context).setProgressVisible(true);
        // confirmed travels inside the consumer so the result handler can use it once the request
        // returns.
        viewModel.confirmWineOrder(FoodWineContextFlagConsumer.create(fragment, context, confirmed), orderId);
    }

    public static void callOnReceiveGoodsResult(BaseOrderFoodWineDetailFragment fragment, Context context, Boolean confirmed, Boolean result) {
        ((BaseActivity) context).setProgressVisible(false);
        // As in showConfirmReceiveDialog, the reload and both events are gated on confirmed.
        if (confirmed) {
            fragment.refreshOrderDetail();
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
        }
    }
}
