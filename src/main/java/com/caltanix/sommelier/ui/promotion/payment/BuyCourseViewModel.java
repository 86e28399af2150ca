/*
 * Builds payment requests and course and balance queries for the course purchase screen, and
 * reports results to callers through callbacks and an error stream. The two create*Request
 * overrides copy the given parameters into a POST body tagged with the current user's id, one for
 * Alipay and one for WeChat. loadCourse reports through the DataCallback given to the constructor,
 * while loadCourseInfo and checkBalance report through the Action1 passed to each call. Depending
 * on the response code, checkBalance also shows dialogs or opens password screens, and it keeps
 * the dialog from code 1315 for getDialog.
 */
package com.caltanix.sommelier.ui.promotion.payment;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.BuyCourseModel;
import com.caltanix.sommelier.model.PayBalanceModel;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.BuyCourseInfo;
import com.caltanix.sommelier.ui.base.BasePayViewModel;
import com.caltanix.sommelier.ui.setting.safe.AcceptAutoCodeActivity_;
import com.caltanix.sommelier.ui.setting.safe.SettingPayPasswordActivity_;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;

public class BuyCourseViewModel extends BasePayViewModel {

    /**
     * Set only in the 1315 branch of checkBalance and never cleared, so it is null until that
     * branch runs.
     */
    private MaterialDialog dialog;
    /**
     * Holds the tag cast to Context. A tag that is not a Context makes either constructor throw
     * ClassCastException.
     */
    private Context context;
    private DataCallback callback;

    public interface DataCallback{
        void onInfo(BuyCourseInfo info);
        void onError(String error);
    }
    public BuyCourseViewModel(Object tag,DataCallback callback) {
        super(tag);
        this.callback = callback;
        context = (Context)tag;
    }

    /**
     * Leaves callback null. With this constructor, use loadCourseInfo(Action1, long) or checkBalance,
     * since loadCourse reports through callback.
     */
    public BuyCourseViewModel(Object tag) {
        super(tag);
        context = (Context)tag;
    }

    @Override
    protected Observable<ResponseJson<AlipayPayInfo>> createAlipayRequest(HashMap<String, Object> parameters) {

        // Each parameter entry becomes a body field with the same key, so callers supply the whole
        // payment body through the map.
        Request request = new Request<AlipayPayInfo>();
        Set<Map.Entry<String, Object>> entries = parameters.entrySet();
        if (entries != null) {
            for (Map.Entry<String, Object> entry : entries) {
                request.addBody(entry.getKey(),entry.getValue());
            }
        }
        // The response is parsed as ResponseJson<AlipayPayInfo> through the TypeToken, which keeps
        // the generic type that a plain class literal would lose.
        return request.url(R.string.api_order_pay_re_alipay)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>() {
                }.getType())
                .requestPI();
    }

    @Override
    protected Observable<ResponseJson<WeiXinPayInfo>> createWeixinRequest(HashMap<String, Object> parameters) {
        Request request = new Request<WeiXinPayInfo>();
        Set<Map.Entry<String, Object>> entries = parameters.entrySet();
        if (entries != null) {
            for (Map.Entry<String, Object> entry : entries) {
                request.addBody(entry.getKey(),entry.getValue());
            }
        }

        // Same request shape as createAlipayRequest; only the URL and the parsed data type differ.
        return request.url(R.string.api_order_pay_re_wechat)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>() {
                }.getType())
                .requestPI();
    }

    public void loadCourse(long courseId){
        submitRequest(BuyCourseModel.setCourseInfo(courseId), new Action1<ResponseJson<BuyCourseInfo>>() {
            @Override
            public void call(ResponseJson<BuyCourseInfo> buyCourseInfoResponseJson) {
                // An ok response with null data calls neither callback method, so the caller gets
                // no report. The progress dialog is still hidden on both paths.
                if (buyCourseInfoResponseJson.isOk()){
                    if (buyCourseInfoResponseJson.data != null){
                        callback.onInfo(buyCourseInfoResponseJson.data);
                    }
                }else {
                    callback.onError(buyCourseInfoResponseJson.msg);
                }
                ProgressDialogUtils.hideProgress();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.onError(throwable.getMessage());
                ProgressDialogUtils.hideProgress();
            }
        });
    }
    /**
     * Unlike loadCourse, this does not hide the progress dialog and does not use callback.
     */
    public void loadCourseInfo(final Action1<BuyCourseInfo> action1,long courseId){
        submitRequest(BuyCourseModel.setCourseInfo(courseId), new Action1<ResponseJson<BuyCourseInfo>>() {
            @Override
            public void call(ResponseJson<BuyCourseInfo> buyCourseInfoResponseJson) {
                if (buyCourseInfoResponseJson.isOk()){
                    if (buyCourseInfoResponseJson.data != null){
                        action1.call(buyCourseInfoResponseJson.data);
                    }else {
                        // Failure and empty data both push msg to error and then call action1 with
                        // null, so action1 must accept null. A thrown error only pushes to error
                        // and never calls action1.
                        error.onNext(buyCourseInfoResponseJson.msg);
                        action1.call(null);
                    }
                }else {
                    error.onNext(buyCourseInfoResponseJson.msg);
                    action1.call(null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable.getMessage());
            }
        });
    }

    public void checkBalance(final Action1<Boolean> action1,Map<String,Object> map){
        submitRequest(PayBalanceModel.getBalance(map), new Action1<ResponseJson<Object>>() {
            @Override
            public void call(ResponseJson<Object> objectResponseJson) {
                // Observable.just(x).subscribe(action1) calls action1 once, synchronously, with x.
                // Code 0 gives true, while 1312, 1113, 1315 and a thrown error give false. Any
                // other code only pushes msg to error and never calls action1.
                if (objectResponseJson.code == 0){
                    Observable.just(true).subscribe(action1);
                }else if (objectResponseJson.code == 1312){
                    Observable.just(false).subscribe(action1);
                    // Shows a dialog titled as a payment password error, warning that three wrong
                    // attempts lock payment for 24 hours.
                    DialogUtil.createTitleAndMessage(context,"支付密码错误","密码错误三次将锁定支付功能24小时");
                }else if (objectResponseJson.code == 1113){
                    // The password-setting screen is started before action1 receives false.
                    SettingPayPasswordActivity_.createIntentBuilder(context).start();
                    Observable.just(false).subscribe(action1);
                }else if (objectResponseJson.code == 1315){
                    // The dialog's single button opens AcceptAutoCodeActivity_. The dialog is kept
                    // in the dialog field so the caller can reach it through getDialog.
                    dialog = DialogUtil.createOnlyClick(context, "您的支付功能已经被锁定，建议您重置支付密码", "去重置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AcceptAutoCodeActivity_.intent(context).start();
                        }
                    });
                    Observable.just(false).subscribe(action1);
                }else {
                    error.onNext(objectResponseJson.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Observable.just(false).subscribe(action1);
                error.onNext(throwable.getMessage());
            }
        });
    }
    public MaterialDialog getDialog() {
        return dialog;
    }
}
