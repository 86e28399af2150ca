/*
 * Binds service orders into a RecyclerView in which every row uses one layout chosen by listType:
 * 3 gives a meeting row and any other value a sommelier row. Both binders fill in the customer and
 * price fields, wire the chat and call buttons, and then call bindActionButtons. That method reads
 * the order's displayed-button names, styles the right and left buttons and stores a status code
 * on the order. handleDialogAction (right button) and handleRatingAction (left button) switch on
 * that code at click time and pick sommelier dialogs when listType is 2, meeting dialogs
 * otherwise.
 */
package com.caltanix.sommelier.ui.order.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.Utils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.CallPhoneEvent;
import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.ui.order.OrderHomeActivity;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.order.holder.OrderItemHolder;
import com.caltanix.sommelier.ui.order.holder.OrderMeetingItemHolder;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity_;
import com.caltanix.sommelier.utils.ActionUtils;
import com.caltanix.sommelier.utils.RxUtil;

import de.greenrobot.event.EventBus;

import unnamed.OrderButtonStatusResolver;

public class OrderListAdapter extends BaseRecyclerViewAdapter {
    protected OrderViewModel viewModel;
    /**
     * Serves as the view type, as the orderType passed to the detail and rating screens, and as
     * the switch between sommelier (2) and meeting wording and dialogs.
     */
    private int listType;
    /**
     * Default text colours and size of tvTimeAsk, used to undo the grey 12sp tips style when a
     * recycled row goes back to the fast-pay label.
     */
    private ColorStateList defaultTimeAskColors;
    private float defaultTimeAskSize;

    public OrderListAdapter(Context context, OrderViewModel viewModel, int listType) {
        super(context);
        this.viewModel = viewModel;
        this.listType = listType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemViewHolder;
        switch (viewType) {
            // Case 2 and the default build the same sommelier holder; only 3 differs.
            case 3:
                itemViewHolder = new OrderMeetingItemHolder(inflater(R.layout.listitem_order_meeting, parent));
                break;
            case 2:
                itemViewHolder = new OrderItemHolder(inflater(R.layout.listitem_order_sommelier, parent));
                break;
            default:
                itemViewHolder = new OrderItemHolder(inflater(R.layout.listitem_order_sommelier, parent));
                break;
        }
        return itemViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so one adapter never mixes row layouts.
        return listType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderInfo info = (OrderInfo) getList().get(position);
        if (holder instanceof OrderItemHolder) {
            bindItemHolder((OrderItemHolder) holder, info);
        } else if (holder instanceof OrderMeetingItemHolder) {
            bindMeetingHolder((OrderMeetingItemHolder) holder, info);
        }
    }

    private void bindMeetingHolder(OrderMeetingItemHolder meetingHolder, OrderInfo info) {
        LoadImageUtil.Builder()
                .load(info.getCustomerIcon()).defaultBack().http().build()
                .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(meetingHolder.ivSommelierHead);
        LoadImageUtil.Builder()
                .load(info.getOrderCover()).defaultBack().http().build()
                .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(meetingHolder.ivMeetingCover);

        // Holders are recycled, so both buttons start hidden and bindActionButtons shows the ones
        // the order needs.
        meetingHolder.btn_right.setVisibility(View.GONE);
        meetingHolder.btn_left.setVisibility(View.GONE);

        meetingHolder.tvStatus.setText(info.getStatusText());
        meetingHolder.tvOrderNo.setText(getString(R.string.text_order_font) + info.getOrderCode());
        meetingHolder.tvSommelierName.setText(info.getCustomerName());
        meetingHolder.tvMeetingTitle.setText(info.getOrderName());
        meetingHolder.tvMeetingPrice.setText(PriceUtil.formatRMB(info.getPrice()));
        meetingHolder.tvMeetingConent.setText(info.getOrderBriefs());
        // The fast-pay label appears only while orderExpire is positive; zero or negative clears
        // the field.
        meetingHolder.tvTimeAsk.setText(info.getOrderExpire() > 0 ? getString(R.string.text_fast_pay) : "");

        getFragment().bindUi(RxUtil.click(meetingHolder.btnOnlineAsk), o -> chatMeeting(info, o));
        getFragment().bindUi(RxUtil.click(meetingHolder.btnPhoneAsk), o -> callMeeting(info, o));

        bindActionButtons(meetingHolder.btn_right, meetingHolder.btn_left, meetingHolder.itemView, info);
    }

    public void chatMeeting(OrderInfo info, Object o) {
        // Appending "" turns the numeric customer id into the String the chat call takes.
        getFragment().startSingleChat(info.getCustomerId() + "");
    }

    public void callMeeting(OrderInfo info, Object o) {
        callPhone(info.getCustomerMobile());
    }


    private void bindItemHolder(OrderItemHolder itemHolder, OrderInfo info) {
        LoadImageUtil.Builder()
                .load(info.getCustomerIcon()).defaultBack().http().build()
                .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(itemHolder.ivHeadPhoto);

        itemHolder.btnRight.setVisibility(View.GONE);
        itemHolder.btnLeft.setVisibility(View.GONE);

        itemHolder.tvStatus.setText(info.getStatusText());
        itemHolder.tvOrderNo.setText(String.format("%s%s", getString(R.string.text_order_font), info.getOrderCode()));
        itemHolder.tvSommelierName.setText(info.getCustomerName());
        itemHolder.tvSommelierPrice.setText(String.format("%s/ %s", PriceUtil.formatRMB(info.getPrice()), info.getPriceSuffix()));
        itemHolder.tvSommelierContent.setText("备注: " + info.getRemark());

        // Captured on the first bind ever, on a freshly inflated holder and before this method
        // restyles anything, so the values are the layout's own.
        if (defaultTimeAskColors == null) {
            defaultTimeAskColors = itemHolder.tvTimeAsk.getTextColors();
            defaultTimeAskSize = itemHolder.tvTimeAsk.getTextSize();
        }
        int buttonStatus = OrderButtonStatusResolver.resolve(info.getDisplayedButtons());
        // COMPLEX_UNIT_PX is needed because getTextSize returned pixels; reusing SP would scale
        // the saved size twice.
        if (buttonStatus == 11) {
            itemHolder.tvTimeAsk.setText(info.getOrderExpire() > 0 ? getString(R.string.text_fast_pay) : "");
            itemHolder.tvTimeAsk.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTimeAskSize);
            itemHolder.tvTimeAsk.setTextColor(defaultTimeAskColors);
        } else {
            itemHolder.tvTimeAsk.setText(info.tips);
            itemHolder.tvTimeAsk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            itemHolder.tvTimeAsk.setTextColor(getColor(R.color.color_929292));
        }

        // Both ask buttons are always shown in sommelier rows; only the meeting layout leaves
        // their visibility to the layout.
        itemHolder.btnPhoneAsk.setVisibility(View.VISIBLE);
        itemHolder.btnOnlineAsk.setVisibility(View.VISIBLE);

        getFragment().bindUi(RxUtil.click(itemHolder.btnOnlineAsk), o -> chatItem(info, o));
        getFragment().bindUi(RxUtil.click(itemHolder.btnPhoneAsk), o -> callItem(info, o));

        bindActionButtons(itemHolder.btnRight, itemHolder.btnLeft, itemHolder.itemView, info);
    }

    public void chatItem(OrderInfo info, Object o) {
        getFragment().startSingleChat(info.getCustomerId() + "");
    }

    public void callItem(OrderInfo info, Object o) {
        callPhone(info.getCustomerMobile());
    }

    // The status stored here decides what the button click handlers do.
    private void bindActionButtons(Button btnRight, Button btnLeft, View itemView, final OrderInfo orderInfo) {
        // Listeners are bound before the status is set; they read the status only when clicked.
        getFragment().bindUi(RxUtil.click(itemView), o -> openDetail(orderInfo, o));
        getFragment().bindUi(RxUtil.click(btnRight), o -> handleDialogAction(orderInfo, o));
        getFragment().bindUi(RxUtil.click(btnLeft), o -> handleRatingAction(orderInfo, o));

        // Resetting to 0 stops a status left from an earlier bind from lingering; 0 has no case in
        // either handler, so a row where no branch matches does nothing on click.
        orderInfo.setOrderStatus(0);

        // An empty list leaves both buttons GONE, as the binders set them.
        if (orderInfo.getDisplayedButtons().isEmpty()) {
            return;
        } else if (orderInfo.getDisplayedButtons().contains("signDeletedButton") && orderInfo.getDisplayedButtons().contains("goConnmentsButton")) {
            btnRight.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setBackgroundResource(R.drawable.btn_sommelier_border);
            btnRight.setText(R.string.btn_order_delete);
            btnRight.setTextColor(getColor(R.color.color_4a4a4a));
            btnLeft.setBackgroundResource(R.drawable.btn_sommelier_border);
            btnLeft.setText(R.string.text_go_comment);
            orderInfo.setOrderStatus(5);
        } else if (orderInfo.getDisplayedButtons().contains("goConnmentsButton")) {
            btnRight.setText(R.string.text_go_comment);
            btnRight.setTextColor(getColor(R.color.color_cca467));
            btnRight.setBackgroundColor(getColor(R.color.black));
            btnRight.setVisibility(View.VISIBLE);
            orderInfo.setOrderStatus(6);
        } else if (orderInfo.getDisplayedButtons().contains("cancelButton")) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setBackgroundResource(R.drawable.btn_sommelier_border);
            btnRight.setText(R.string.btn_order_cancel);
            btnRight.setTextColor(getColor(R.color.color_4a4a4a));
            orderInfo.setOrderStatus(1);
        } else if (orderInfo.getDisplayedButtons().contains("signDeletedButton")) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setBackgroundResource(R.drawable.btn_sommelier_border);
            btnRight.setText(R.string.btn_order_delete);
            btnRight.setTextColor(getColor(R.color.color_4a4a4a));
            orderInfo.setOrderStatus(2);
        } else if (orderInfo.getDisplayedButtons().contains("serviceCompleteButton")) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setBackgroundColor(getColor(R.color.black));
            btnRight.setText(R.string.btn_order_compelete);
            btnRight.setTextColor(getColor(R.color.color_cca467));
            orderInfo.setOrderStatus(3);
        } else if (orderInfo.getDisplayedButtons().contains("agreeCancelButton") && orderInfo.getDisplayedButtons().contains("rejectCancelButton")) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setBackgroundColor(getColor(R.color.black));
            btnRight.setText(R.string.btn_order_agree);
            btnRight.setTextColor(getColor(R.color.color_cca467));

            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setBackgroundResource(R.drawable.btn_sommelier_border);
            btnLeft.setText(R.string.btn_order_refuse);
            btnLeft.setTextColor(getColor(R.color.black_light));
            orderInfo.setOrderStatus(4);
        }
    }

    public void openDetail(OrderInfo info, Object o) {
        // listType 2 gets the sommelier-detail title, and every other type gets the meeting-detail
        // title.
        OrderDetailActivity_.intentBuilder(mContext).orderId(info.getOrderId()).orderType(listType).
                title(listType == 2 ? getString(R.string.text_sommelier_detail) : getString(R.string.text_meeting_detail))
                .start();
    }

    /**
     * Right button codes: 1 cancel, 2 and 5 delete, 3 complete, 4 agree to cancel, 6 open rating.
     * For example, delete plus comment gives status 5: the right button deletes and the left
     * button rates.
     */
    public void handleDialogAction(OrderInfo info, Object o) {
        switch (info.getOrderStatus()) {
            case 1:
                if (listType == 2) {
                    ActionUtils.createCancelSommelierDialog(mContext, info.getOrderId(), viewModel);
                } else {
                    ActionUtils.createCancelMeetingDialog(mContext, info.getOrderId(), viewModel);
                }
                break;
            case 2:
            case 5:
                if (listType == 2) {
                    ActionUtils.createDeleteSommelierDialog(mContext, info.getOrderId(), viewModel);
                } else {
                    ActionUtils.createDeleteMeetingDialog(mContext, info.getOrderId(), viewModel);
                }
                break;
            case 3:
                if (listType == 2) {
                    ActionUtils.createComeleteSommelierDialog(mContext, info.getOrderId(), viewModel);
                } else {
                    ActionUtils.createComeleteMeetingDialog(mContext, info.getOrderId(), viewModel);
                }
                break;
            case 4:
                if (listType == 2) {
                    ActionUtils.createAgreeCancelDialog(mContext, info.getOrderId(), viewModel);
                } else {
                    ActionUtils.createMeetingAgreeCancelDialog(mContext, info.getOrderId(), viewModel);
                }
                break;
            case 6:
                OrderRatedActivity_.newIntentBuilder(mContext).
                        orderId(info.getOrderId()).orderType(listType).start();
                break;
        }
    }

    /**
     * The left button acts only for 4, where it refuses the cancel, and for 5, where it opens
     * rating; it stays hidden for every other status.
     */
    public void handleRatingAction(OrderInfo info, Object o) {
        switch (info.getOrderStatus()) {
            case 4:
                if (listType == 2) {
                    ActionUtils.createRefuseCancelDialog(mContext, info.getOrderId(), viewModel);
                } else {
                    ActionUtils.createMeetingRefuseCancelDialog(mContext, info.getOrderId(), viewModel);
                }
                break;
            case 5:
                OrderRatedActivity_.newIntentBuilder(mContext).
                        orderId(info.getOrderId()).orderType(listType).start();
                break;
        }
    }


    private void callPhone(String phone) {
        // Runtime permission checks apply only from Android 6.0 (M); older versions dial straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without the permission, the number is posted as a CallPhoneEvent and the method
                // returns without dialing; the dial here happens only when the permission is
                // already held.
                EventBus.getDefault().post(new CallPhoneEvent(phone));
                // mContext must be an Activity, or this cast throws ClassCastException.
                // REQUEST_CALL_PHONE is the request code that onRequestPermissionsResult receives back.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CALL_PHONE}, OrderHomeActivity.REQUEST_CALL_PHONE);

                return;
            } else {
                Utils.callPhone(getActivity(), phone);
            }
        } else {
            Utils.callPhone(getActivity(), phone);
        }
    }
}
