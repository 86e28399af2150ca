/*
 * Static helpers that drive order actions from the UI: reading a manifest channel value, launching
 * a payment screen with a serialized shop payload, offering a contact menu, and showing confirm
 * dialogs for cancelling, deleting, completing, confirming and approving or refusing orders. Each
 * dialog helper asks the user first. On the positive button it calls the matching OrderViewModel
 * method with the order id, and from that method's callback posts OrderRefreshEvent values on the
 * default EventBus so subscribed order lists or detail screens reload. No state is kept between
 * calls, and every method works only on its arguments.
 */
package com.caltanix.sommelier.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.biz.app.base.BaseActivity;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.Utils;
import com.biz.http.util.GsonUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.model.entity.ShopInfo;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.caltanix.sommelier.view.ActionSheetDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields and is used only through its static methods.
 */
public class ActionUtils {
    /**
     * Reads the channel from the app's own manifest meta-data under the key BUGLY_APP_CHANNEL.
     * Returns the empty string when the package lookup throws, and null when the meta-data bundle
     * has no such key, because Bundle.getString yields null for a missing key.
     */
    public static String getChannelID(Context context) {
        String channel = "";
        try {
            // GET_META_DATA is required, because without it ApplicationInfo.metaData is not filled
            // in.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("BUGLY_APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Turns an order into the ShopInfo shape a payment screen reads, then starts cls with it. Only
     * the store id and, for each order item, its id and productSize are carried over onto the new
     * ShopInfo. An order with two items yields a list of two beans in item order, and an order
     * with no items yields an empty list.
     */
    public static void startPay(OrderInfo orderInfo, Context context, Class cls) {
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setShopStoreId(orderInfo.shopStoreId);
        List<ShopInfo.ShopVoucherTypeListBean> shopVoucherTypeListBeanList = new ArrayList<>();
        ShopInfo.ShopVoucherTypeListBean shopVoucherTypeListBean;
        for (OrderItem orderItem : orderInfo.orderItems) {
            shopVoucherTypeListBean = new ShopInfo.ShopVoucherTypeListBean();
            shopVoucherTypeListBean.setId(orderItem.id);
            shopVoucherTypeListBean.setProductSize(orderItem.productSize);
            shopVoucherTypeListBeanList.add(shopVoucherTypeListBean);
        }
        shopInfo.setShopVoucherTypeList(shopVoucherTypeListBeanList);
        // The receiving activity must read the extra named "json" and parse it back as ShopInfo
        // through the same Gson mapping.
        Intent intent = new Intent(context, cls);
        intent.putExtra("json", GsonUtil.toJson(shopInfo));
        context.startActivity(intent);
    }

    /**
     * Opens a single chat whose target is the text of the R.string.service resource. The false
     * flag is passed through as is.
     */
    public static void contactService(BaseActivity baseActivity) {
        baseActivity.startSingleChat(baseActivity.getString(R.string.service), false);
    }

    /**
     * Shows a cancelable action sheet with two choices. The context must be a BaseActivity, since
     * the online-contact item casts it, and that cast runs only when the item is tapped. The phone
     * item passes the text_service_phone string as the number to dial, so that resource must hold
     * a dialable number.
     */
    public static void showBottomMenu(Context context) {
        new ActionSheetDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(context.getString(R.string.text_contact_online), ActionSheetDialog.SheetItemColor.Blue,
                        which -> ActionUtils.contactService((BaseActivity) context))
                .addSheetItem(context.getString(R.string.text_service_phone), ActionSheetDialog.SheetItemColor.Blue,
                        which -> Utils.callPhone(context, context.getString(R.string.text_service_phone))).show();
    }

    /**
     * Cancels a food order after the user confirms. The first callback belongs to the cancel
     * button and only closes the dialog. The second belongs to the sure button: it closes the
     * dialog before the request starts, then asks the view model to cancel. Only a true result
     * posts ORDER_ORDERING, so an unsuccessful cancel leaves the list as it was.
     */
    public static void createCancelFoodOrderDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_cancel_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    // Every view model call here takes the callback first and the order id second.
                    viewModel.cancelFoodOrder(success -> {
                        if (success) EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                    }, orderId);
                });
    }

    /**
     * Same flow as the food-order cancel, but calls cancelWineOrder. The ORDER_ORDERING refresh is
     * likewise posted only when the callback reports true.
     */
    public static void createCancelWineOrderDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_cancel_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.cancelWineOrder(success -> {
                        if (success) EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                    }, orderId);
                });
    }

    /**
     * Confirms receipt of a wine order. The progress indicator is shown before the request and
     * hidden in its callback, so it stays visible until that callback runs. The context must be a
     * BaseActivity for both calls. Both the executing and the waiting-comment lists are told to
     * reload, because the order leaves one and enters the other.
     */
    public static void createConfirmDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createSureCancelDialog(context, context.getString(R.string.text_confirm_receive_goods),
                success -> {
                    ((BaseActivity) context).setProgressVisible(true);
                    viewModel.confirmWineOrder(result -> {
                        ((BaseActivity) context).setProgressVisible(false);
                        // The refresh events are decided by the flag passed to the confirm-dialog
                        // callback, not by the result from confirmWineOrder.
                        if (success) {
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
                        }
                    }, orderId);
                }).show();
    }

    /**
     * Here the view model reports an error message rather than a flag. A null or empty string
     * counts as success and posts refreshes for the ordering and executing lists and the detail
     * screen. Any other text is shown through BaseActivity.error, so the context must be a
     * BaseActivity.
     */
    public static void createCancelSommelierDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_cancel_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.cancelOrder(error -> {
                        if (!TextUtils.isEmpty(error)) {
                            ((BaseActivity) context).error(error);
                        } else {
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                        }
                    }, orderId);
                });
    }

    /**
     * Follows the same error-string rule as the sommelier cancel, but refreshes only the ordering
     * and executing lists and not the detail screen.
     */
    public static void createCancelMeetingDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_cancel_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.cancelMeetingOrder(error -> {
                        if (!TextUtils.isEmpty(error)) {
                            ((BaseActivity) context).error(error);
                        } else {
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
                        }
                    }, orderId);
                });
    }

    /**
     * Deletes a sommelier order. On a true result it refreshes the waiting-comment, complete and
     * ordering lists, covering each tab such an order may be listed in.
     */
    public static void createDeleteSommelierDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_delete_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.deleteOrder(success -> {
                        if (success) {
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_COMPLETE));
                            EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                        }
                    }, orderId);
                });
    }

    /**
     * Deletes a meeting order and, from the view model callback, refreshes the executing and
     * ordering lists and the detail screen.
     */
    public static void createDeleteMeetingDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_delete_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.deleteMeetingOrder(success -> {
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                    }, orderId);
                });
    }

    /**
     * Deletes a wine order, with the same three refreshes as the meeting delete.
     */
    public static void createDeleteWineDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_delete_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.deleteWineOrder(success -> {
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_ORDERING));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                    }, orderId);
                });
    }

    /**
     * Marks a sommelier order complete using the order_compele_msg prompt. The callback refreshes
     * the executing list the order leaves, the waiting-comment list it enters, and the detail
     * screen.
     */
    public static void createComeleteSommelierDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_compele_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.completeOrder(success -> {
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                    }, orderId);

                });
    }

    /**
     * Completes a meeting order with the same prompt and the same three refreshes as the sommelier
     * complete.
     */
    public static void createComeleteMeetingDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.order_compele_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.completeMeetingOrder(success -> {
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_EXECUTING));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_WAITING_COMMENT));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                    }, orderId);
                });
    }

    /**
     * Refuses a cancellation request on an order using the meeting_refuse_order_msg prompt. The
     * callback refreshes the after-sale list and the detail screen.
     */
    public static void createRefuseCancelDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.meeting_refuse_order_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.rejectOrder(success -> {
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_AFTERSALE));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                    }, orderId);
                });
    }

    /**
     * Agrees to a cancellation request on an order using the meeting_agree_order_msg prompt. The
     * callback refreshes the after-sale list and the detail screen.
     */
    public static void createAgreeCancelDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.meeting_agree_order_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.agreeOrder(success -> {
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_AFTERSALE));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                    }, orderId);
                });
    }

    /**
     * Meeting-order version of the agree flow: it calls agreeMeetingOrder and posts the same two
     * refreshes.
     */
    public static void createMeetingAgreeCancelDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.meeting_agree_order_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.agreeMeetingOrder(success -> {
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_AFTERSALE));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                    }, orderId);
                });
    }

    /**
     * Meeting-order version of the refuse flow: it calls rejectMeetingOrder and posts the same two
     * refreshes.
     */
    public static void createMeetingRefuseCancelDialog(Context context, long orderId, OrderViewModel viewModel) {
        DialogUtil.createDialogViewWithClose(context, R.string.blank, R.string.cancel, R.string.sure, R.string.meeting_refuse_order_msg,
                (dialog) -> {
                    dialog.dismiss();
                }, (dialog) -> {
                    dialog.dismiss();
                    viewModel.rejectMeetingOrder(success -> {
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_AFTERSALE));
                        EventBus.getDefault().post(new OrderRefreshEvent(OrderRefreshEvent.ORDER_DETAIL));
                    }, orderId);
                });
    }

    /**
     * Wraps text in an HTML font tag that sets the colour to white. The text is inserted as is, so
     * "Paid" becomes <font color='#ffffff'>Paid</font>, and any tags already inside the text are
     * kept as markup.
     */
    public static String getWihteText(String text) {
        return "<font color='#ffffff'>" + text + "</font>";
    }
}
