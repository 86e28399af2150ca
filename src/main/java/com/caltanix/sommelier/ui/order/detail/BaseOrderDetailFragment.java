/*
 * onAttach creates the OrderViewModel; initViews hands it to initViewModel, builds stepAdapter,
 * then calls the subclass's loadOrderDetail. handleClick turns button taps into confirm dialogs, a
 * rating screen, a phone call or a chat, using orderId, orderType and the loaded orderDetail. The
 * confirm and result callbacks come back through the static methods at the end. The confirm
 * methods dismiss the dialog and call the view model; the result methods, on a true result, call
 * refreshOrderDetail and post an after-sale OrderRefreshEvent. updateActionButtons shows or hides
 * the bottom actions from info.displayedButtons.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.biz.app.util.DialogUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDialog;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.ExpandGridView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.base.BaseLazyFragment;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.adapter.StepAdapter;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity_;
import com.caltanix.sommelier.utils.TimeCount;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

import de.greenrobot.event.EventBus;

import unnamed.AfterViews;
import unnamed.Extra;
import unnamed.FragmentLayout;
import unnamed.OnClickIds;
import unnamed.OrderDetailBooleanConsumer;
import unnamed.OrderDetailCancelListener;
import unnamed.OrderDetailCancelListenerThree;
import unnamed.OrderDetailCancelListenerTwo;
import unnamed.OrderDetailFirstToggleAction;
import unnamed.OrderDetailNegativeListener;
import unnamed.OrderDetailOkListener;
import unnamed.OrderDetailOkListenerFour;
import unnamed.OrderDetailOkListenerThree;
import unnamed.OrderDetailOkListenerTwo;
import unnamed.OrderDetailSecondToggleAction;
import unnamed.OrderDetailThirdToggleAction;
import unnamed.ViewById;

/**
 * Shared base for the sommelier (orderType 2) and meeting (orderType 3) order details on
 * fragment_order_detail. Subclasses supply loading and refreshing; the base answers the
 * customer's cancel request and opens rating, phone and chat.
 */
@FragmentLayout
public abstract class BaseOrderDetailFragment extends BaseLazyFragment {

    @ViewById(R.id.include_sommelier_detail)
    RelativeLayout sommelierDetailLayout;
    @ViewById(R.id.rl_sommelier_bar)
    RelativeLayout sommelierBarLayout;
    @ViewById(R.id.tv_sommelier_who)
    TextView sommelierWhoText;
    @ViewById(R.id.iv_sommelier_photo)
    CustomDraweeView sommelierPhoto;
    @ViewById(R.id.ll_bottom)
    LinearLayout bottomLayout;
    @ViewById(R.id.stepView)
    ExpandGridView stepGrid;
    @ViewById(R.id.btn_bottom)
    Button bottomButton;
    @ViewById(R.id.scrollView)
    ScrollView contentScrollView;
    @ViewById(R.id.btn_phone_ask)
    ImageButton phoneAskButton;
    @ViewById(R.id.btn_online_ask)
    ImageButton onlineAskButton;
    @ViewById(R.id.lv_menu)
    MyLinearLayoutForListView menuList;
    @ViewById(R.id.iv_head_photo)
    CustomDraweeView headPhoto;
    @ViewById(R.id.warning_line)
    View warningLine;
    @ViewById(R.id.tv_sommelier_name)
    TextView sommelierNameText;
    @ViewById(R.id.bottom_line)
    View bottomLine;
    @ViewById(R.id.tv_sommelier_price)
    TextView priceText;
    @ViewById(R.id.tv_sommelier_conent)
    TextView contentText;
    @ViewById(R.id.tv_warning_tip)
    TextView warningTipText;

    /**
     * Passed to every view model call and to the rating screen; each cancel dialog captures it
     * when it opens.
     */
    @Extra
    long orderId;
    /**
     * Only 3 selects the meeting listeners in handleClick; any other value, 2 or 0 included, takes
     * the other branch.
     */
    @Extra
    int orderType;
    /**
     * handleClick reads customerMobile and customerId from it; nothing in this class assigns it.
     */
    OrderDetailInfo orderDetail;
    StepAdapter stepAdapter;
    TimeCount timeCount;

    OrderViewModel viewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach, before the views exist, so it is ready when initViews passes it on.
        viewModel = new OrderViewModel(getActivity());
    }

    @AfterViews
    void initViews() {
        initViewModel(viewModel);
        // Built before loadOrderDetail, because the subclass bind fills stepAdapter.
        stepAdapter = new StepAdapter(getActivity());
        loadOrderDetail();
    }

    /**
     * Intentionally empty. Loading starts from initViews instead.
     */
    @Override
    public void doLazyLoad() {

    }

    /**
     * Called once from initViews, after the view model and stepAdapter are ready.
     */
    protected abstract void loadOrderDetail();

    /**
     * Called through onRefuseSuccess after a true answer to an agree or refuse request.
     */
    protected abstract void refreshOrderDetail();

    /**
     * orderDetail stays null until the first load returns, and until then a tap does nothing.
     * btn_left refuses and btn_right agrees to the customer's cancel request, through the
     * sommelier calls for orderType 2 and the meeting calls for orderType 3.
     */
    @OnClickIds({R.id.btn_left, R.id.btn_right, R.id.btn_bottom, R.id.btn_phone_ask, R.id.btn_online_ask,
            R.id.btn_phone_call, R.id.btn_online_call})
    void handleClick(View v) {
        if (orderDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_left://拒绝取消
                if (orderType == 3) {
                    // Both branches show the same title, buttons and refuse message; only the
                    // listener objects differ, and each is built with this fragment, the view
                    // model and orderId.
                    DialogUtil.createDialogViewWithClose(getActivity(), R.string.blank, R.string.cancel, R.string.sure,
                            R.string.meeting_refuse_order_msg, OrderDetailOkListenerFour.getInstance(),
                            OrderDetailNegativeListener.create(this, viewModel, orderId));
                } else {
                    DialogUtil.createDialogViewWithClose(getActivity(), R.string.blank, R.string.cancel, R.string.sure,
                            R.string.meeting_refuse_order_msg, OrderDetailOkListener.getInstance(),
                            OrderDetailCancelListener.create(this, viewModel, orderId));
                }
                break;
            case R.id.btn_right://同意取消
                if (orderType == 3) {
                    // As with refusal, both branches share the agree message and differ only in
                    // their listener objects.
                    DialogUtil.createDialogViewWithClose(getActivity(), R.string.blank, R.string.cancel, R.string.sure,
                            R.string.meeting_agree_order_msg, OrderDetailOkListenerThree.getInstance(),
                            OrderDetailCancelListenerThree.create(this, viewModel, orderId));
                } else {
                    DialogUtil.createDialogViewWithClose(getActivity(), R.string.blank, R.string.cancel, R.string.sure,
                            R.string.meeting_agree_order_msg, OrderDetailOkListenerTwo.getInstance(),
                            OrderDetailCancelListenerTwo.create(this, viewModel, orderId));
                }
                break;
            case R.id.btn_bottom://去评价
                // Opens rating with this order's type and id; no result is awaited.
                OrderRatedActivity_.newIntentBuilder(getActivity()).orderType(orderType).orderId(orderId).start();
                break;
            case R.id.btn_phone_ask:
            case R.id.btn_phone_call:
                // The phone buttons in both bars dial the same customer number.
                Utils.callPhone(getActivity(), orderDetail.customerMobile);
                break;
            case R.id.btn_online_ask:
            case R.id.btn_online_call:
                // The + "" turns customerId into text, for example 1024 becomes "1024".
                startSingleChat(orderDetail.customerId + "");
                break;
        }
    }

    //根据按钮状态显示底部操作按钮
    protected void updateActionButtons(OrderDetailInfo info) {
        // The agree/refuse bar needs both cancel buttons listed; either one alone hides it.
        if (info.displayedButtons.contains("agreeCancelButton") && info.displayedButtons.contains("rejectCancelButton")) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // info and info.displayedButtons must be non-null, since both checks call contains on the
        // list; the rating button gets its text only when it is shown.
        if (info.displayedButtons.contains("goConnmentsButton")) {
            bottomButton.setText(R.string.text_go_comment);
            bottomButton.setVisibility(View.VISIBLE);
        } else {
            bottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * A true result reloads this order and the after-sale list.
     */
    private void onRefuseSuccess(Boolean result) {
        // A false result leaves the screen as it is; result must not be null, because the if
        // unboxes it.
        if (result) {
            refreshOrderDetail();
            // The event always carries ORDER_AFTERSALE, whatever orderType this screen has.
            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_AFTERSALE));
        }
    }

    /**
     * Static forms of the dialog confirm buttons and request callbacks, taking the fragment
     * explicitly. Each confirm closes its dialog before the request.
     */
    public static void onRefuseDialogClick(BaseOrderDetailFragment fragment, OrderViewModel viewModel, long orderId, CustomDialog dialog) {
        dialog.dismiss();
        // The callback object passed to rejectOrder captures this fragment.
        viewModel.rejectOrder(OrderDetailSecondToggleAction.create(fragment), orderId);
    }

    /**
     * The same steps as onRefuseDialogClick, but through rejectMeetingOrder.
     */
    public static void rejectOrderFrom(BaseOrderDetailFragment fragment, OrderViewModel viewModel, long orderId, CustomDialog dialog) {
        dialog.dismiss();
        viewModel.rejectMeetingOrder(OrderDetailBooleanConsumer.create(fragment), orderId);
    }

    /**
     * The same steps, through agreeOrder.
     */
    public static void onAcceptDialogClick(BaseOrderDetailFragment fragment, OrderViewModel viewModel, long orderId, CustomDialog dialog) {
        dialog.dismiss();
        viewModel.agreeOrder(OrderDetailFirstToggleAction.create(fragment), orderId);
    }

    /**
     * The same steps, through agreeMeetingOrder.
     */
    public static void onConfirmDialogClick(BaseOrderDetailFragment fragment, OrderViewModel viewModel, long orderId, CustomDialog dialog) {
        dialog.dismiss();
        viewModel.agreeMeetingOrder(OrderDetailThirdToggleAction.create(fragment), orderId);
    }

    /**
     * All four result methods end in onRefuseSuccess, so agree and refuse answers refresh the
     * screen the same way.
     */
    public static void onRefuseResult(BaseOrderDetailFragment fragment, Boolean result) {
        fragment.onRefuseSuccess(result);
    }

    public static void onRefuseSuccessFrom(BaseOrderDetailFragment fragment, Boolean result) {
        fragment.onRefuseSuccess(result);
    }

    public static void onAcceptResult(BaseOrderDetailFragment fragment, Boolean result) {
        fragment.onRefuseSuccess(result);
    }

    public static void onConfirmResult(BaseOrderDetailFragment fragment, Boolean result) {
        fragment.onRefuseSuccess(result);
    }
}
