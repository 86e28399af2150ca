/*
 * Base activity that subscribes itself to EventBus for its lifetime and shows a dialog for order
 * command messages. onCreate registers it; onDestroy unregisters it and closes any open dialog, so
 * events do not reach a destroyed screen. A CmdMessage event opens the dialog only in a resumed
 * activity. handleMessage fills the dialog and wires its views to listener objects. The order and
 * chat handlers close the dialog before starting another screen. chatIntent is static, so it
 * builds the chat intent without an activity instance.
 */
package com.caltanix.sommelier.base;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.biz.app.base.BaseActivity;
import com.biz.app.im.ChatActivity;
import com.biz.app.im.entity.CmdMessage;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.TimeUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;

import de.greenrobot.event.EventBus;

import unnamed.ActivityClickListener;
import unnamed.CmdMessageClickListener;
import unnamed.CmdMessageSecondaryClickListener;
import unnamed.HandleMessageFirstClickListener;

/**
 * Activity 基类：在BaseActivity之上接收EventBus事件（子类以onEventMainThread(事件)接收），
 * 并以对话框显示订单命令消息（CmdMessage）
 */
public abstract class BaseSommelierActivity extends BaseActivity {

    /**
     * At most one dialog exists at a time, because handleMessage closes the previous one before
     * creating the next.
     */
    private Dialog cmdMessageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closing the dialog here keeps its window from outliving the activity.
        hideCmdMessageDialog();
    }

    /**
     * String events posted on EventBus; subclasses that wait for one override this.
     */
    public void onEventMainThread(String event) {
    }

    /**
     * An order command is shown by the screen in front only.
     */
    public void onEventMainThread(CmdMessage message) {
        // An activity that is paused or in the background ignores the message, so screens behind
        // the front one do not each open a dialog.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            handleMessage(message);
        }
    }

    /**
     * 订单命令消息对话框：客户、订单与期限，可查看订单、联系或致电客户
     */
    public void handleMessage(CmdMessage message) {
        hideCmdMessageDialog();
        // Inflated without a parent because the Dialog supplies the root of the window.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_cmd_sommelier_order, null, false);
        CustomDraweeView avatar = (CustomDraweeView) contentView.findViewById(R.id.avatar);
        TextView txt_title = (TextView) contentView.findViewById(R.id.txt_title);
        TextView txt_username = (TextView) contentView.findViewById(R.id.txt_username);
        TextView txt_phone = (TextView) contentView.findViewById(R.id.txt_phone);
        TextView txt_result = (TextView) contentView.findViewById(R.id.txt_result);
        TextView txt_time = (TextView) contentView.findViewById(R.id.txt_time);
        TextView txt_remarks = (TextView) contentView.findViewById(R.id.txt_remarks);

        // Each text view takes one message field directly. Null fields other than note are passed
        // as they are.
        txt_title.setText(message.name);
        txt_username.setText(message.nickname);
        txt_phone.setText(message.phoneNumber);
        txt_result.setText(message.orderName);
        // Formats expire with the year, month and day, then hours and minutes on a 24-hour clock.
        txt_time.setText(TimeUtil.format(message.expire, "yyyy-MM-dd HH:mm"));
        txt_remarks.setText(message.note != null ? message.note : "");
        LoadImageUtil.Builder().load(message.customerAvatar).defaultBack().http().build()
                .imageOptions(R.color.color_eeeeee, R.color.color_eeeeee).displayImage(avatar);

        // Each listener comes from a factory that receives this activity, and the message where
        // one is passed.
        contentView.findViewById(R.id.btn_ok).setOnClickListener(HandleMessageFirstClickListener.create(this, message));
        avatar.setOnClickListener(CmdMessageClickListener.create(this, message));
        txt_phone.setOnClickListener(CmdMessageSecondaryClickListener.create(this, message));
        contentView.findViewById(R.id.img_close).setOnClickListener(ActivityClickListener.create(this));

        cmdMessageDialog = new Dialog(this, R.style.transparent_dialog);
        cmdMessageDialog.setContentView(contentView);
        // Taps outside the dialog do not dismiss it.
        cmdMessageDialog.setCanceledOnTouchOutside(false);
        cmdMessageDialog.show();
    }

    /**
     * Opens the order of the message.
     */
    public void onHandleMessageFirstClick(CmdMessage message, View view) {
        hideCmdMessageDialog();
        // orderType is read as a long through Utils.getLong and narrowed to int for the order
        // screen.
        OrderDetailActivity_.intentBuilder(this)
                .title(message.orderName)
                .orderType((int) Utils.getLong(message.orderType))
                .orderId(message.orderId)
                .start();
    }

    /**
     * Chats with the customer of the message.
     */
    public void onHandleMessageSecondClick(CmdMessage message, View view) {
        hideCmdMessageDialog();
        // Calls the one-argument startSingleChat declared outside this class, not the two-argument
        // override below.
        startSingleChat(message.userId);
    }

    /**
     * Does the same as onHandleMessageFirstClick; onChatClick likewise does the same as
     * onHandleMessageSecondClick.
     */
    public void onOpenOrderClick(CmdMessage message, View view) {
        onHandleMessageFirstClick(message, view);
    }

    public void onChatClick(CmdMessage message, View view) {
        onHandleMessageSecondClick(message, view);
    }

    /**
     * Calls the customer of the message.
     */
    public void onCallCustomerClick(CmdMessage message, View view) {
        // Leaves the dialog open, unlike the order and chat actions.
        Utils.callPhone(this, message.phoneNumber);
    }

    public void onCloseCmdMessageClick(View view) {
        hideCmdMessageDialog();
    }

    private void hideCmdMessageDialog() {
        if (cmdMessageDialog != null && cmdMessageDialog.isShowing()) {
            cmdMessageDialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so a later call finds nothing to close.
        cmdMessageDialog = null;
    }

    /**
     * Opens url in the given activity class, titled title.
     */
    public void startUrlWithTitle(String url, String title, Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        // The URL travels as the intent data and the title as the "title" extra, so the target
        // activity must read both from there.
        intent.setData(Uri.parse(url));
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public void startSingleChat(String targetId, boolean isProfessional) {
        startActivity(chatIntent(this, targetId, isProfessional));
    }

    /**
     * The chat gets the logged-in user as "KEY_ID" and "KEY_ENTITY", when there is one.
     */
    public static Intent chatIntent(Context context, String targetId, boolean isProfessional) {
        Intent intent = new Intent(context, ChatActivity.class);
        UserInfo userInfo = UserModel.getInstance().getUserInfo();
        // An id of 0 counts as no logged-in user, and then the chat gets only the target extras.
        if (userInfo != null && userInfo.getId() != 0) {
            intent.putExtra("KEY_ID", userInfo.getId());
            intent.putExtra("KEY_ENTITY", new LogoEntity(userInfo.getId(), userInfo.getUsername(), userInfo.getIconpath(), userInfo.getMobile()));
        }
        intent.putExtra("userId", targetId);
        intent.putExtra("is_professional", isProfessional);
        return intent;
    }
}
