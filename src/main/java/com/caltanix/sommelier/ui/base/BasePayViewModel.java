/*
 * Base view model for paying an order with alipay or wechat. A subclass supplies the request
 * observables. payAlipay flatMaps the server reply through a mapper built for the activity and
 * hands the outcome to a result action, while payWeixin passes the reply to a context action. The
 * public static methods let code outside the class run the private steps (building the alipay
 * call, reading its result, starting the wechat payment) on a given instance. Failures and
 * non-success codes are pushed to the inherited error stream.
 */
package com.caltanix.sommelier.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.biz.app.base.BaseViewModel;
import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.PayResult;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.model.PayModel;
import com.biz.app.util.DialogUtil;
import com.biz.app.wxapi.WXHelper;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.ui.promotion.payment.PaymentSuccessActivity_;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import unnamed.BasePayResponseMapper;
import unnamed.BasePayResultAction;
import unnamed.BasePayContextAction;

public abstract class BasePayViewModel extends BaseViewModel{

    public BasePayViewModel(Object tag){
        super(tag);
    }

    /**
     * Called with the order id from the alipay result when the payment succeeds.
     */
    public interface PaySuccessCallback{
        void onPaySuccess(long orderId);
    }

    /**
     * The extras map is passed on unchanged from the params given to payAlipay or payWeixin.
     */
    protected abstract Observable<ResponseJson<AlipayPayInfo>> createAlipayRequest(HashMap<String , Object> extras);

    protected abstract Observable<ResponseJson<WeiXinPayInfo>> createWeixinRequest(HashMap<String , Object> extras);

    public void payAlipay(final Activity activity , HashMap<String , Object> params , final PaySuccessCallback callback){
        Observable<ResponseJson<AlipayPayInfo>> observable = createAlipayRequest(params);
        Func1 action = BasePayResponseMapper.create(activity);
        // Errors from the request or from the flatMap step reach handleAlipayError, which forwards
        // the Throwable's message to error.
        submitRequest(observable.flatMap(action) ,
                BasePayResultAction.create(this , callback) ,
                new Action1(){
                    @Override
                    public void call(Object throwable){
                        handleAlipayError((Throwable) throwable);
                    }

                    public void handleAlipayError(Throwable error){
                        BasePayViewModel.this.error.onNext(error.getMessage());
                    }
                });
    }

    private static Observable buildAlipayObservable(Activity activity , ResponseJson<AlipayPayInfo> o){
        // The RuntimeException carries the server's msg, so when this is thrown inside the Rx
        // chain the failed reply reaches error as that text.
        if(!o.isOk()){
            throw new RuntimeException(o.msg);
        }
        return PayModel.payAlipay(o.data , activity);
    }

    private void handleAlipayResult(PaySuccessCallback callback , PayResult result){
        System.out.println("支付宝支付结果 getResultStatus=" + result.getResultStatus());
        System.out.println("支付宝支付结果 getResult=" + result.getResult());
        // Only "9000" counts as success, and even then the callback is optional; every other
        // status ends on PaymentSuccessActivity_ with success(false).
        if(TextUtils.equals(result.getResultStatus() , "9000")){
            if(callback != null){
                callback.onPaySuccess(result.orderId);
            }
        }else{
            // 判断resultStatus 为非“9000”则代表可能支付失败
            if(TextUtils.equals(result.getResultStatus() , "8000")){
                error.onNext(getString(R.string.resultcode_alipay_ERROR_8000));
            }else if(TextUtils.equals(result.getResultStatus() , "4000")){
                error.onNext(getString(R.string.resultcode_alipay_ERROR_4000));
            }else if(TextUtils.equals(result.getResultStatus() , "6001")){
                error.onNext(getString(R.string.resultcode_alipay_ERROR_6001));
            }else if(!TextUtils.equals(result.getResultStatus() , "6002")){
                // “6002”不提示错误，其它值按支付失败提示
                error.onNext(getString(R.string.resultcode_alipay_ERROR_4000));
            }
            PaymentSuccessActivity_.intentBuilder(getActivity()).success(false).start();
        }
    }


    public void payWeixin(final Context context , HashMap<String , Object> params , final PaySuccessCallback callback){
        Observable<ResponseJson<WeiXinPayInfo>> observable = createWeixinRequest(params);
        Action1 action = BasePayContextAction.create(this , context);
        submitRequest(observable , action , new Action1(){
            @Override
            public void call(Object throwable){
                handleWeixinError((Throwable) throwable);
            }

            public void handleWeixinError(Throwable error){
                // Unlike the alipay path, the throwable's message is ignored and the fixed
                // text_pay_exception string is sent.
                BasePayViewModel.this.error.onNext(getActivity().getResources().getString(R.string.text_pay_exception));
            }
        });
    }

    private void handleWeixinResult(Context context , ResponseJson<WeiXinPayInfo> json){
        if(json.isOk()){
            WXHelper helper = new WXHelper(context, SommelierApplication.getInstance());

            // The order id is stored as text in extData before getPayReq builds the request.
            json.data.extData = "" + json.data.orderId;
            helper.payWeiXin(json.data.getPayReq());
        }else{
            // A rejected reply shows its msg in a dialog whose confirm listener does nothing.
            DialogUtil.createDialogView(getActivity() , json.msg , new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface , int i){
                }
            } , R.string.text_confirm);
        }
    }

    /**
     * Public bridges that let code outside the class call the private alipay and wechat steps on a
     * given instance.
     */
    public static Observable alipayObservable(Activity activity , ResponseJson<AlipayPayInfo> o){
        return buildAlipayObservable(activity , o);
    }

    public static void handleWeixinResult(BasePayViewModel v , Context context , ResponseJson<WeiXinPayInfo> json){
        v.handleWeixinResult(context , json);
    }

    public static void handleAlipayResult(BasePayViewModel payViewModel , PaySuccessCallback callback , PayResult result){
        payViewModel.handleAlipayResult(callback , result);
    }
}
