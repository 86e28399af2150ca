/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the incoming intent to the IWXAPI,
 * which calls back into this activity's onReq and onResp. onResp first passes the response to the
 * inherited handler, then reads it as an authorization result. A successful result with state
 * "login_auth" fetches user info through WXHelper on an IO thread, shows a progress dialog and
 * posts the user info on EventBus. The other branches of onResp, and the fetch's error and
 * completion callbacks, close the activity; onDestroy hides any dialog still showing.
 */
package com.caltanix.sommelier.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.wxapi.WXHelper;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import unnamed.LogUtils;

public class WXEntryActivity extends WXCallbackActivity {

    /**
     * Created in onCreate from the app id string resource, so onNewIntent relies on onCreate
     * having run first.
     */
    private   IWXAPI       mApi;
    private   WXHelper     mWXHelper;
    /**
     * Holds the user-info fetch subscriptions started by bindData.
     */
    public final CompositeSubscription subscription = new CompositeSubscription();

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWXHelper = new WXHelper(SommelierApplication.getInstance());
        mApi = WXAPIFactory.createWXAPI(this, this.getString(R.string.wx_appid), false);
        // 将回调意图交给微信 API 处理
        mApi.handleIntent(getIntent(), this);
    }

    /**
     * A callback that arrives while this activity already exists is stored as the current intent,
     * dispatched, and the activity then closes.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        mApi.handleIntent(intent, this);
        finish();
    }

    @Override public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override public void onResp(BaseResp resp) {
        // mWxHandler is not declared here, so it comes from the superclass; when it is set, it
        // gets the response first, and any exception it throws is only logged.
        if (mWxHandler != null && resp != null) {
            try {
                mWxHandler.c().onResp(resp);
            } catch (Exception e) {
                LogUtils.log("TAG", e.getMessage());
            }
            finish();
        }

        // Execution continues here even after the finish call above.
        final SendAuth.Resp sendAuth = (SendAuth.Resp) resp;

        // 微信授权结束
        if (sendAuth.errCode == BaseResp.ErrCode.ERR_OK) {

            // Only the state "login_auth" starts the fetch; any other state just closes the
            // activity.
            if (sendAuth.state.equals("login_auth")) {
                ProgressDialogUtils.show(this, R.string.pay_binding, true);
                // The authorization code is exchanged for user info; the activity stays open until
                // the error or completion callback closes it.
                bindData(
                    mWXHelper.getUserInfo(sendAuth.code),
                    wxUserInfo -> {
                        if (wxUserInfo != null) {
                            EventBus.getDefault().post(wxUserInfo);
                        }
                    },
                    throwable -> {
                        ProgressDialogUtils.hideProgress();

                        Toast.makeText(WXEntryActivity.this, R.string.bind_failed, Toast.LENGTH_SHORT).show();
                        finish();
                    },
                    () -> {
                        ProgressDialogUtils.hideProgress();
                        finish();
                    }

                );
            } else {
                finish();
            }
        } else {
            // Any error code other than ERR_OK shows a toast and closes the activity.
            Toast.makeText(this, R.string.bind_auth_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Hides the dialog in case the activity is destroyed before the fetch ends.
        ProgressDialogUtils.hideProgress();
    }

    /**
     * Subscribes on the IO scheduler, binds delivery to this activity through AppObservable, and
     * keeps the subscription in the composite.
     */
    public  <T> void bindData(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onComplete) {
        subscription.add(AppObservable.bindActivity(this, observable.subscribeOn(Schedulers.io())).subscribe(onNext, onError, onComplete));
    }
}
