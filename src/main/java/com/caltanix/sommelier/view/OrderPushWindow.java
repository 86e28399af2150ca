/*
 * A full-screen popup that collects a customer phone number and a remark, checks the phone, and
 * asks the view model to look up an order. The constructor inflates the layout, finds the views
 * and then wires the listeners, in that order, because the listeners use the views. As the user
 * types, text changes in both fields go to listeners from the view model. The push button runs
 * pushOrder, whose success callback opens a result dialog and then closes the popup. The dialog's
 * OK button opens the order detail screen.
 */
package com.caltanix.sommelier.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.ValidUtil;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.ui.home.MainViewModel;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.utils.RxUtil;

import rx.functions.Action1;

public class OrderPushWindow extends RxBasePopupWindow implements View.OnClickListener {

    private ImageButton btn_close;
    private Button btn_push_order;
    private MaterialEditText edtTxt_phone;
    private MaterialEditText edtTxt_remarks;

    private Context context;
    /**
     * Holds the latest result dialog. Each successful push builds a new one and stores it here,
     * and hideSommelierDialog reads this field to close it.
     */
    private Dialog mSommelierDialog;
    private MainViewModel viewModel;

    /**
     * The context is kept for inflating layouts, reading strings and starting the detail screen.
     * init runs last, so the view model is already set when setListener asks it for listeners.
     */
    public OrderPushWindow(Context context, MainViewModel viewModel) {
        super(context);
        this.context = context;
        this.viewModel=viewModel;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_order_push,
            null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Resizing for the soft keyboard and requiring the input method let the keyboard open over
        // this full-screen popup while the edit fields stay in view.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        findViewById(view);
        setListener();

    }

    private void setListener() {
        btn_close.setOnClickListener(this);
        // Each field's text-change stream is passed to bindUi with a listener from the view model.
        // The remarks field is paired with codeListener.
        bindUi(RxUtil.textChanges(edtTxt_phone),viewModel.phoneListener());
        bindUi(RxUtil.textChanges(edtTxt_remarks),viewModel.codeListener());

        bindUi(RxUtil.click(btn_push_order), new Action1() {
            @Override
            public void call(Object o) {
                pushOrder();
            }
        });
    }

    private void pushOrder(){
        // Old errors are cleared first, so a field that is now valid no longer shows the previous
        // message.
        dismissKeyboard();
        edtTxt_phone.setError(null);
        edtTxt_remarks.setError(null);

        View focusView = null;
        boolean cancel = false;
        String phone = edtTxt_phone.getText().toString();

        // The empty check comes before the format check, so an empty field gets the required-field
        // message rather than the invalid-account one. Either failure focuses the phone field and
        // returns before any lookup.
        if (TextUtils.isEmpty(phone)) {
            edtTxt_phone.setError(context.getString(R.string.error_field_required));
            focusView = edtTxt_phone;
            cancel = true;
        } else if (!ValidUtil.phoneNumberValid(phone)) {
            edtTxt_phone.setError(context.getString(R.string.error_invalid_account));
            focusView = edtTxt_phone;
            cancel = true;
        }
        if(cancel){
            focusView.requestFocus();
            return;
        }

        // Only a phone that passed both checks gets here. No field values are passed, only the
        // callback. The callback shows the result dialog first and then dismisses this popup.
        viewModel.searchOrder(new Action1<OrderDetailInfo>() {
            @Override
            public void call(OrderDetailInfo orderDetailInfo) {
                handleMessage(orderDetailInfo);
                dismiss();
            }
        });
    }

    /**
     * Both fields are cleared before each showing, so text from a previous push does not carry
     * over. The popup is anchored at the top with no offset.
     */
    public void show(View v) {
        edtTxt_phone.setText("");
        edtTxt_remarks.setText("");
        this.showAtLocation(v, Gravity.TOP, 0, 0);
    }

    private void findViewById(View view) {
        btn_close = (ImageButton) view.findViewById(R.id.btn_close);
        btn_push_order = (Button) view.findViewById(R.id.btn_push_order);
        edtTxt_phone = (MaterialEditText) view.findViewById(R.id.edtTxt_phone);
        edtTxt_remarks = (MaterialEditText) view.findViewById(R.id.edtTxt_remarks);

        edtTxt_phone.setFloatingLabelText("");
        edtTxt_remarks.setFloatingLabelText("");
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    /**
     * push订单成功弹出对话框
     */
    private void handleMessage(final OrderDetailInfo orderDetailInfo) {
        // Builds a fresh dialog view on every call. A null remark is shown as empty text, while
        // the customer name and mobile are set as received.
        View contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_cmd_sommelier_order, null, false);
        CustomDraweeView drawee_logo = (CustomDraweeView) contentView.findViewById(
            R.id.avatar);
        TextView txt_username = (TextView) contentView.findViewById(R.id.txt_username);
        TextView txt_phone = (TextView) contentView.findViewById(R.id.txt_phone);
        TextView txt_result = (TextView) contentView.findViewById(R.id.txt_result);
        TextView txt_time = (TextView) contentView.findViewById(R.id.txt_time);
        TextView txt_title = (TextView) contentView.findViewById(R.id.txt_title);
        TextView txt_remarks = (TextView) contentView.findViewById(R.id.txt_remarks);
        Button btn_ok = (Button) contentView.findViewById(R.id.btn_ok);
        ImageView img_close = (ImageView) contentView.findViewById(R.id.img_close);

        txt_username.setText(orderDetailInfo.customerName);
        txt_phone.setText(orderDetailInfo.customerMobile);

        if (orderDetailInfo.remark != null) {
            txt_remarks.setText(orderDetailInfo.remark);
        } else {
            txt_remarks.setText("");
        }

        // The title shows the signed-in user's name from the UserModel singleton, not the
        // customer's name.
        txt_title.setText(UserModel.getInstance().getUserInfo().getUsername());
        txt_result.setText(R.string.txt_push_success);
        txt_time.setText(R.string.txt_push_success_info);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                gotoOrderDetail(orderDetailInfo.orderId);
            }
        });

        LoadImageUtil.Builder().load(orderDetailInfo.customerIcon).defaultBack().http().build()
            .imageOptions(R.color.color_eeeeee, R.color.color_eeeeee).displayImage(drawee_logo);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideSommelierDialog();
            }
        });

        // Touching outside does not close this dialog. The close icon and the OK button both close
        // it through hideSommelierDialog.
        mSommelierDialog = new Dialog(context, R.style.transparent_dialog);
        mSommelierDialog.setContentView(contentView);
        mSommelierDialog.setCanceledOnTouchOutside(false);
        mSommelierDialog.show();
    }

    /**
     * Closes the result dialog before it starts the detail activity with a fixed title, order type
     * 2 and the order id from the lookup result.
     */
    private void gotoOrderDetail(long orderId) {
        hideSommelierDialog();
        OrderDetailActivity_.intentBuilder(context)
            .title("侍酒师订单")
            .orderType(2)
            .orderId(orderId)
            .start();
    }

    private void hideSommelierDialog() {
        // The null and isShowing checks make this do nothing when no dialog has been built yet or
        // it is already closed.
        if (mSommelierDialog != null && mSommelierDialog.isShowing()) {
            mSommelierDialog.cancel();
        }
    }
}
