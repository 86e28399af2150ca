/*
 * Screen showing whether Alipay and WeChat payout accounts are bound, with actions to bind or
 * unbind each. Two flags, alipayBound and wechatBound, are the shared state; every path that
 * changes them then calls refreshBindStatus to redraw icons, label colours and unbind links.
 * setupView loads the current bindings and wires each unbind link to a confirmation dialog that
 * calls unbindPay with 0 for Alipay or 1 for WeChat. Binding Alipay opens the Alipay bind screen,
 * which reports back through a string event. Binding WeChat starts WeChat authorization; the
 * user-info event opens a name dialog whose getName callback calls bindWeChat. The static methods
 * at the end take the activity explicitly and repeat the bodies of the dialog and callback
 * lambdas.
 */
package com.caltanix.sommelier.ui.account.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.util.DialogUtil;
import com.biz.app.widget.CustomDialog;
import com.biz.app.wxapi.WXHelper;
import com.biz.app.wxapi.WXUserInfo;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.PayBind;
import com.caltanix.sommelier.ui.account.pay.model.PayBindViewModel;
import com.caltanix.sommelier.utils.RxUtil;
import com.caltanix.sommelier.view.EditTextDialog;

import java.util.List;

import rx.functions.Action1;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.PayBindFlagAction;
import unnamed.PayBindStatusAction;
import unnamed.PayDialogCancelAction;
import unnamed.PayDialogConfirmAction;
import unnamed.PayDialogDismissPositive;
import unnamed.PayDialogNegativeAction;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_pay_bind)
public class PayBindActivity extends BaseSommelierActivity implements EditTextDialog.CallBack {

    @ViewById(R.id.img_zhifubao)
    ImageView alipayIcon;
    @ViewById(R.id.img_weixin)
    ImageView wechatIcon;
    @ViewById(R.id.tv_zhifubao)
    TextView alipayLabel;
    @ViewById(R.id.tv_weixin)
    TextView wechatLabel;
    @ViewById(R.id.tv_cancel_bind_zhifubao)
    TextView cancelAlipayText;
    @ViewById(R.id.tv_cancel_bind_weixin)
    TextView cancelWechatText;

    /**
     * Both flags start false and are set only from loaded data, events or bind and unbind
     * callbacks.
     */
    private boolean alipayBound;
    private boolean wechatBound;
    private WXHelper wxHelper;
    PayBindViewModel viewModel;

    @AfterViews
    void setupView() {
        mToolbar.setRealTitle(this, getString(R.string.activity_account_pay_bind));

        wxHelper = new WXHelper(this, SommelierApplication.getInstance());

        viewModel = new PayBindViewModel(this);
        // The data is cast unchecked to List<PayBind>. Null data leaves both flags false, yet the
        // view is still refreshed, so the unbound look is drawn.
        viewModel.loadPayBindInfo(new Action1<Object>() {
            @Override
            public void call(Object data) {
                if (data != null) {
                    for (PayBind item : (List<PayBind>) data) {
                        // A type counts as bound only with a non-empty account: for example, an
                        // ALIPAY item with account "" leaves alipayBound false. Putting the
                        // constants first keeps a null type from throwing.
                        if ("ALIPAY".equals(item.type) && item.account != null && !"".equals(item.account)) {
                            alipayBound = true;
                        } else if ("WECHAT".equals(item.type) && item.account != null && !"".equals(item.account)) {
                            wechatBound = true;
                        }
                    }
                }
                refreshBindStatus();
            }
        });

        // 0: unbind Alipay
        bindUi(RxUtil.click(cancelAlipayText), o -> {
            // The first dialog lambda only dismisses; the second dismisses and then unbinds. The
            // callback clears the flag without reading its argument.
            DialogUtil.createDialogViewWithFinish(getActivity(), R.string.blank, R.string.text_cancel, R.string.text_unbind,
                    R.string.confirm_prompt_unbind_alipay, dialog -> dialog.dismiss(), dialog -> {
                        dialog.dismiss();
                        viewModel.unbindPay(0, success -> {
                            alipayBound = false;
                            refreshBindStatus();
                        });
                    });
        });

        // 1: unbind WeChat
        bindUi(RxUtil.click(cancelWechatText), o -> {
            // Same flow as the Alipay link, with the WeChat prompt and index 1.
            DialogUtil.createDialogViewWithFinish(getActivity(), R.string.blank, R.string.text_cancel, R.string.text_unbind,
                    R.string.confirm_prompt_unbind_wechat, dialog -> dialog.dismiss(), dialog -> {
                        dialog.dismiss();
                        viewModel.unbindPay(1, success -> {
                            wechatBound = false;
                            refreshBindStatus();
                        });
                    });
        });
    }


    /**
     * Each bound state shows the selected icon, the dark label colour and a visible unbind link;
     * each unbound state shows the normal icon, the light colour and hides the link.
     */
    private void refreshBindStatus() {
        if (alipayBound) {
            alipayIcon.setImageResource(R.drawable.ic_alipay_selected);
            alipayLabel.setTextColor(getColors(R.color.color_515151));
            cancelAlipayText.setVisibility(View.VISIBLE);
        } else {
            alipayIcon.setImageResource(R.drawable.ic_alipay_normal);
            alipayLabel.setTextColor(getColors(R.color.color_d2d2d2));
            cancelAlipayText.setVisibility(View.GONE);
        }

        if (wechatBound) {
            wechatIcon.setImageResource(R.drawable.ic_wechat_pay_selector);
            wechatLabel.setTextColor(getColors(R.color.color_515151));
            cancelWechatText.setVisibility(View.VISIBLE);
        } else {
            wechatIcon.setImageResource(R.drawable.ic_wechat_pay_normal);
            wechatLabel.setTextColor(getColors(R.color.color_d2d2d2));
            cancelWechatText.setVisibility(View.GONE);
        }
    }

    @OnClickIds({R.id.bind_zhifubao, R.id.bind_weichat, R.id.tv_cancel_bind_weixin, R.id.tv_cancel_bind_zhifubao})
    void onBindClick(View v) {
        // The unbind-link ids also arrive here but match no case, so this method does nothing for
        // them.
        switch (v.getId()) {
            // 绑定支付宝账号
            case R.id.bind_zhifubao:
                // Bind clicks are ignored while that account is already bound.
                if (!alipayBound)
                    AlipayBindActivity_.intent(this).start();
                break;
            case R.id.bind_weichat:
                // No result comes back here; the user info arrives later through
                // onEventMainThread(WXUserInfo).
                if (!wechatBound)
                    wxHelper.authWeiXin();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onEventMainThread(String str) {
        // Only this exact string marks Alipay as bound; any other string is ignored.
        if (str != null) {
            if ("bind_alipy_success".equals(str)) {
                alipayBound = true;
                refreshBindStatus();
            }
        }
    }

    private WXUserInfo wxUserInfo;

    public void onEventMainThread(WXUserInfo userInfo) {
        // The field is assigned in the same main-thread call, before the user can submit the
        // dialog, so getName sees it.
        new EditTextDialog(this, PayBindActivity.this).show();
        wxUserInfo = userInfo;
    }

    @Override
    public void getName(String name) {
        // If no WeChat user info has arrived, the entered name is dropped and nothing is bound.
        if (wxUserInfo != null) {
            viewModel.bindWeChat(wxUserInfo.openid, name, new Action1<Boolean>() {
                @Override
                public void call(Boolean success) {
                    // Only a true result changes the state; false leaves the flag and the view
                    // untouched.
                    if (success) {
                        Toast.makeText(PayBindActivity.this, R.string.bind_success, Toast.LENGTH_SHORT).show();
                        wechatBound = true;
                        refreshBindStatus();
                    }
                }
            });
        }
    }

    // action of forwarding: the work of the dialog and callback lambdas above, for the unnamed PayBind and PayDialog actions
    public static void showAlipayUnbindDialogCallback(PayBindActivity activity, Object o) {
        DialogUtil.createDialogViewWithFinish(activity.getActivity(), R.string.blank, R.string.text_cancel, R.string.text_unbind,
                R.string.confirm_prompt_unbind_alipay, PayDialogConfirmAction.getInstance(), PayDialogCancelAction.create(activity));
    }

    /**
     * Mirrors the Alipay variant with the WeChat prompt and its own pair of dialog actions.
     */
    public static void showWechatUnbindDialogCallback(PayBindActivity activity, Object o) {
        DialogUtil.createDialogViewWithFinish(activity.getActivity(), R.string.blank, R.string.text_cancel, R.string.text_unbind,
                R.string.confirm_prompt_unbind_wechat, PayDialogDismissPositive.getInstance(), PayDialogNegativeAction.create(activity));
    }

    public static void dismissAlipayDialogCallback(CustomDialog dialog) {
        dialog.dismiss();
    }

    public static void dismissWechatDialogCallback(CustomDialog dialog) {
        dialog.dismiss();
    }

    /**
     * Index 0 selects Alipay, as in setupView.
     */
    public static void confirmAlipayUnbindCallback(PayBindActivity activity, CustomDialog dialog) {
        dialog.dismiss();
        activity.viewModel.unbindPay(0, PayBindStatusAction.create(activity));
    }

    /**
     * Index 1 selects WeChat.
     */
    public static void confirmWechatUnbindCallback(PayBindActivity activity, CustomDialog dialog) {
        dialog.dismiss();
        activity.viewModel.unbindPay(1, PayBindFlagAction.create(activity));
    }

    /**
     * success is not read; the flag is cleared whenever this runs.
     */
    public static void onAlipayUnboundCallback(PayBindActivity activity, Boolean success) {
        activity.alipayBound = false;
        activity.refreshBindStatus();
    }

    public static void onWechatUnboundCallback(PayBindActivity activity, Boolean success) {
        activity.wechatBound = false;
        activity.refreshBindStatus();
    }

    /**
     * Same outcome as the bindWeChat callback in getName.
     */
    public static void onWechatBoundCallback(PayBindActivity activity, Boolean success) {
        if (success) {
            Toast.makeText(activity, R.string.bind_success, Toast.LENGTH_SHORT).show();
            activity.wechatBound = true;
            activity.refreshBindStatus();
        }
    }

}
