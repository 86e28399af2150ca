/*
 * Builds each order-related network call as a static method that returns an rx Observable of a
 * parsed ResponseJson, and keeps no state between calls. Each method starts a Request builder and
 * adds body fields. It stamps the current user's id, which is read from UserModel when the method
 * is called. It selects POST, takes the endpoint from a string resource and sets a Gson TypeToken
 * so the reply is parsed into the matching entity before requestPI returns the Observable. Most
 * calls send only an orderId. Save calls send a whole entity serialized to JSON, and the payment
 * and push calls add optional fields only when they hold a value.
 */
package com.caltanix.sommelier.ui.order.model;

import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.biz.app.base.BaseModel;
import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.CustomerInfo;
import com.caltanix.sommelier.model.entity.MeetRateInfo;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.model.entity.OrderSettleResponse;
import com.caltanix.sommelier.model.entity.RateInfo;
import com.caltanix.sommelier.model.entity.RateWineRequest;
import com.caltanix.sommelier.model.entity.ResultListInfo;
import com.caltanix.sommelier.model.param.CouponParam;

import java.util.List;

import rx.Observable;

/**
 * Has no fields and is used only through its static methods. Each method creates an anonymous
 * TypeToken subclass because a generic type such as ResponseJson<List<OrderItem>> is erased at
 * runtime, and this is how Gson captures the full type.
 */
public class OrderModel extends BaseModel {
    /**
     * 获取订单
     *
     * @param curPage    当前页码
     * @param apiResId apiKey
     */
    public static Observable<ResponseJson<ResultListInfo<OrderInfo>>> getOrderPage(int curPage,
        @StringRes int apiResId) {
        // curPage goes into the body unchanged and apiResId chooses the endpoint, so one paged
        // request shape can serve several order lists. The parsed type stays
        // ResultListInfo<OrderInfo> whichever endpoint is chosen.
        return Request.<ResponseJson<ResultListInfo<OrderInfo>>>builder()
                      .addBody("curPage", curPage)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(apiResId)
                      .setToJsonType(new TypeToken<ResponseJson<ResultListInfo<OrderInfo>>>() {}.getType())
                      .requestPI();
    }

    /**
     * 删除订单
     */
    public static Observable<ResponseJson<OrderInfo>> deleteOrder(long orderId) {
        // Uses the same orderId-only shape as the cancel, complete and detail calls below. Only
        // the endpoint resource and the parsed type change from method to method.
        return Request.<ResponseJson<OrderInfo>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_delete_order)
                      .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                      .requestPI();
    }

    /**
     * Meeting orders have their own delete endpoint, but the reply is still parsed as OrderInfo.
     */
    public static Observable<ResponseJson<OrderInfo>> deleteMeetingOrder(long orderId) {
        return Request.<ResponseJson<OrderInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_delete_meeting_order)
                .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                .requestPI();
    }

    /**
     * Wine orders also use a separate delete endpoint with the same body and reply type, so
     * callers must choose the variant that matches the order kind.
     */
    public static Observable<ResponseJson<OrderInfo>> deleteWineOrder(long orderId) {
        return Request.<ResponseJson<OrderInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_delete_wine_order)
                .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                .requestPI();
    }

    /**
     * 取消订单
     */
    public static Observable<ResponseJson<OrderInfo>> cancelOrder(long orderId) {
        // Cancelling is split by order kind in the same way: this general endpoint, plus meeting,
        // food and wine variants below, each sending only orderId.
        return Request.<ResponseJson<OrderInfo>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_cancel_order)
                      .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                      .requestPI();
    }

    public static Observable<ResponseJson<OrderInfo>> cancelMeetingOrder(long orderId) {
        return Request.<ResponseJson<OrderInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_meeting_cancel_order)
                .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                .requestPI();
    }

    /**
     * Food orders cancel through their own endpoint with the same orderId body and OrderInfo
     * reply.
     */
    public static Observable<ResponseJson<OrderInfo>> cancelFoodOrder(long orderId) {
        return Request.<ResponseJson<OrderInfo>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_cancel_food_order)
                      .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                      .requestPI();
    }

    public static Observable<ResponseJson<OrderInfo>> cancelWineOrder(long orderId) {
        return Request.<ResponseJson<OrderInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_cancel_wine_order)
                .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                .requestPI();
    }

    /**
     * 确认完成订单
     */
    public static Observable<ResponseJson<OrderInfo>> completeOrder(long orderId) {
        // Marks a general order complete by orderId. Meeting orders go through
        // completeMeetingOrder, which posts to a different endpoint.
        return Request.<ResponseJson<OrderInfo>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_compelete_order)
                      .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                      .requestPI();
    }

    public static Observable<ResponseJson<OrderInfo>> completeMeetingOrder(long orderId) {
        return Request.<ResponseJson<OrderInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_compelete_meeting_order)
                .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                .requestPI();
    }

    /**
     * 同意订单
     */
    public static Observable<ResponseJson<OrderInfo>> agreeOrder(long orderId) {
        // Agree and reject for general orders share one endpoint and differ only in the action
        // field: "agree" here and "reject" in rejectOrder.
        return Request.<ResponseJson<OrderInfo>>builder()
                      .addBody("orderId", orderId)
                      .addBody("action", "agree")
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_agree_refuse_order)
                      .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                      .requestPI();
    }

    public static Observable<ResponseJson<OrderInfo>> agreeMeetingOrder(long orderId) {
        // The meeting pair works the same way on api_agree_meeting_order. This call sends action
        // "agree" and rejectMeetingOrder sends "reject" to the same endpoint.
        return Request.<ResponseJson<OrderInfo>>builder()
                .addBody("orderId", orderId)
                .addBody("action", "agree")
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_agree_meeting_order)
                .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<OrderInfo>> rejectMeetingOrder(long orderId) {
        // Posts to the same endpoint as agreeMeetingOrder, and the action value "reject" is the
        // only thing that tells the two requests apart.
        return Request.<ResponseJson<OrderInfo>>builder()
                .addBody("orderId", orderId)
                .addBody("action", "reject")
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_agree_meeting_order)
                .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                .requestPI();
    }

    /**
     * 拒绝订单
     */
    public static Observable<ResponseJson<OrderInfo>> rejectOrder(long orderId) {
        // Counterpart of agreeOrder on the shared endpoint, with action "reject".
        return Request.<ResponseJson<OrderInfo>>builder()
                      .addBody("orderId", orderId)
                      .addBody("action", "reject")
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_agree_refuse_order)
                      .setToJsonType(new TypeToken<ResponseJson<OrderInfo>>() {}.getType())
                      .requestPI();
    }

    /**
     * 获取订单详情
     */
    public static Observable<ResponseJson<OrderDetailInfo>> getSommelierOrderDetail(long orderId) {
        // Each order kind has its own detail endpoint (sommelier, food-wine, aftersale, meeting,
        // shop aftersale, wine), but all six detail getters parse into the same OrderDetailInfo
        // type.
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_sommelier_order_detail)
                      .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                      .requestPI();
    }

    /**
     * 快点订单详情
     */
    public static Observable<ResponseJson<OrderDetailInfo>> getFoodWineOrderDetail(long orderId) {
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_food_wine_order_detail)
                      .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                      .requestPI();
    }

    /**
     * 售后订单详情
     */
    public static Observable<ResponseJson<OrderDetailInfo>> getOrderAftersaleDetail(long orderId) {
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_order_aftersale_detail)
                      .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                      .requestPI();
    }

    /**
     * 现点发给小店
     */
    public static Observable<ResponseJson<OrderDetailInfo>> sendOrderToCustomer(String phone, String remark) {
        // This call carries no orderId. Its body is the customer's mobile number under
        // customerMobile plus a free-text remark, and both are passed through with no checks at
        // this point.
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                      .addBody("customerMobile", phone)
                      .addBody("remark", remark)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_send_order_customer)
                      .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                      .requestPI();
    }

    /**
     * 活动订单详情
     */
    public static Observable<ResponseJson<OrderDetailInfo>> getMeetingOrderDetail(long orderId) {
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_meeting_order_detail)
                      .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                      .requestPI();
    }

    /**
     * 获取现点购物清单
     */
    public static Observable<ResponseJson<List<OrderItem>>> getOrderShopInfo(long orderId) {
        // Returns the order's items as a list. saveShopInfo posts a single OrderItem back as JSON.
        return Request.<ResponseJson<List<OrderItem>>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_order_shop_info)
                      .setToJsonType(new TypeToken<ResponseJson<List<OrderItem>>>() {}.getType())
                      .requestPI();
    }

    /**
     * 获取现点用户吧台信息
     */
    public static Observable<ResponseJson<List<CustomerInfo>>> getOrderCustomerInfo(long orderId) {
        // Returns a list of CustomerInfo for the order, but saveCustomerInfo posts a RateInfo
        // rather than a CustomerInfo.
        return Request.<ResponseJson<List<CustomerInfo>>>builder()
                      .addBody("orderId", orderId)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_order_customer_info)
                      .setToJsonType(new TypeToken<ResponseJson<List<CustomerInfo>>>() {}.getType())
                      .requestPI();
    }

    /**
     * 获取线上活动用户信息
     */
    public static Observable<ResponseJson<List<MeetRateInfo>>> getOrderMeetingInfo(long orderId) {
        // Meeting counterpart that returns a list of MeetRateInfo. Saves go through
        // saveMeetingInfo as a RateInfo.
        return Request.<ResponseJson<List<MeetRateInfo>>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_order_meeting_info)
                .setToJsonType(new TypeToken<ResponseJson<List<MeetRateInfo>>>() {}.getType())
                .requestPI();
    }

    /**
     * 保存购物清单评分及备注的到服务器
     */
    public static Observable<ResponseJson<OrderItem>> saveShopInfo(OrderItem item) {
        // GsonUtil serializes the whole OrderItem into the body instead of named fields, so every
        // field Gson serializes on OrderItem reaches the server. The reply is parsed back as an
        // OrderItem.
        return Request.<ResponseJson<OrderItem>>builder()
                      .addBody(GsonUtil.toJson(item))
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_order_save_shopinfo)
                      .setToJsonType(new TypeToken<ResponseJson<OrderItem>>() {}.getType())
                      .requestPI();
    }

    /**
     * 保存用户的评分及备注到服务器
     */
    public static Observable<ResponseJson<RateInfo>> saveCustomerInfo(RateInfo rateInfo) {
        // Uses the same whole-object JSON body as saveShopInfo, here for a RateInfo posted to the
        // customer endpoint.
        return Request.<ResponseJson<RateInfo>>builder()
                      .addBody(GsonUtil.toJson(rateInfo))
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .restMethod(RestMethodEnum.REST_POST)
                      .url(R.string.api_order_save_customerinfo)
                      .setToJsonType(new TypeToken<ResponseJson<RateInfo>>() {}.getType())
                      .requestPI();
    }

    /**
     * 保存活动信息到服务器
     */
    public static Observable<ResponseJson<RateInfo>> saveMeetingInfo(RateInfo rateInfo) {
        // Sends the same RateInfo payload as saveCustomerInfo to the meeting endpoint; the url is
        // the only difference between the two.
        return Request.<ResponseJson<RateInfo>>builder()
                .addBody(GsonUtil.toJson(rateInfo))
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_order_save_meetinginfo)
                .setToJsonType(new TypeToken<ResponseJson<RateInfo>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<RateWineRequest>> saveWineListRated(RateWineRequest request) {
        // Posts a whole RateWineRequest as JSON and expects a RateWineRequest back in data.
        return Request.<ResponseJson<RateWineRequest>>builder()
                .addBody(GsonUtil.toJson(request))
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_order_save_wine_list_rated)
                .setToJsonType(new TypeToken<ResponseJson<RateWineRequest>>() {}.getType())
                .requestPI();
    }



    public static Observable<ResponseJson<Object>> refundFoodMoney(CouponParam param) {
        // The reply is parsed as ResponseJson<Object>, so data comes back as an untyped Gson value
        // rather than as a specific entity.
        return Request.<ResponseJson<Object>>builder()
                .addBody(GsonUtil.toJson(param))
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_order_refund_food_money)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<OrderDetailInfo>> getShopAftersaleDetail(long orderId) {
        // Shop aftersale detail uses the shared orderId shape and the OrderDetailInfo reply, like
        // the other detail getters.
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_order_shop_aftersale_detail)
                .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<OrderDetailInfo>> getWineOrderDetail(long orderId) {
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_wine_order_detail)
                .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<OrderDetailInfo>> confirmWineOrder(long orderId) {
        // Confirming a wine order returns an OrderDetailInfo, whereas completeOrder returns an
        // OrderInfo.
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_wine_order_confrim)
                .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<List<OrderItem>>> getWineRatedList(long orderId) {
        // Reuses the OrderItem list type of getOrderShopInfo, fetched from the wine rating
        // endpoint.
        return Request.<ResponseJson<List<OrderItem>>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_wine_rated_list)
                .setToJsonType(new TypeToken<ResponseJson<List<OrderItem>>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<OrderSettleResponse>> getWineOrderPreview(long orderId) {
        // Returns an OrderSettleResponse preview. Like the other orderId calls, it sends only the
        // orderId and the user id.
        return Request.<ResponseJson<OrderSettleResponse>>builder()
                      .addBody("orderId", orderId)
                      .restMethod(RestMethodEnum.REST_POST)
                      .userId(UserModel.getInstance().getUserInfo().getId())
                      .url(R.string.api_wine_order_preview)
                      .setToJsonType(new TypeToken<ResponseJson<OrderSettleResponse>>() {}.getType())
                      .requestPI();
    }

    public static Observable<ResponseJson<OrderSettleResponse>> getShopVoucherPreview(long orderId) {
        // Has the same shape as getWineOrderPreview and differs only in the shop voucher endpoint.
        return Request.<ResponseJson<OrderSettleResponse>>builder()
                .addBody("orderId", orderId)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_shop_voucher_preview)
                .setToJsonType(new TypeToken<ResponseJson<OrderSettleResponse>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<AlipayPayInfo>>  payByAlipay(OrderPayRequest info) {
        // The builder is held in a variable so optional fields can be added before the shared
        // chain. The conditional addBody calls discard their return value, so this relies on the
        // builder collecting fields in place.
        Request data = Request.builder();

        // couponId is sent only when it is positive, so 0 or a negative id leaves the key out. For
        // example, couponId 0 produces no couponId field.
        if (info.getCouponId() > 0) {
            data.addBody("couponId", info.getCouponId());
        }

        // description is left out when it is null or empty, because TextUtils.isEmpty treats both
        // the same way.
        if (!TextUtils.isEmpty(info.getDescription())) {
            data.addBody("description", info.getDescription());
        }

        // Unlike payByWeixin and payByCashDelivery, this method always sends shippingAddressId,
        // even when it is 0. For example, with shippingAddressId 0, couponId 5 and an empty
        // description, the body holds couponId 5, orderId and shippingAddressId 0.
        return data.addBody("orderId", info.getOrderId())
                .addBody("shippingAddressId", info.getShippingAddressId())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_payment_alipay)
                .setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<WeiXinPayInfo>> payByWeixin(OrderPayRequest info) {
        // Builds the WeChat Pay request with five optional fields (appId, couponId,
        // shippingAddressId, description, ticketTitle), each added only when set. orderId is the
        // only field always sent.
        Request data = Request.builder();

        if (!TextUtils.isEmpty(info.getAppId())) {
            data.addBody("appId", info.getAppId());
        }

        if (info.getCouponId() > 0) {
            data.addBody("couponId", info.getCouponId());
        }

        // Here a shippingAddressId of 0 or less is left out. For example, address 0, couponId 3
        // and an empty description and ticketTitle send only couponId 3 and orderId, plus appId if
        // it is non-empty.
        if (info.getShippingAddressId() > 0) {
            data.addBody("shippingAddressId", info.getShippingAddressId());
        }

        if (!TextUtils.isEmpty(info.getDescription())) {
            data.addBody("description", info.getDescription());
        }

        // ticketTitle is added only when it is non-empty, under the same isEmpty rule as
        // description.
        if (!TextUtils.isEmpty(info.getTicketTitle())) {
            data.addBody("ticketTitle", info.getTicketTitle());
        }

        return data.addBody("orderId", info.getOrderId())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_payment_weichatpay)
                .setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson> payByCashDelivery(OrderPayRequest info) {
        // Cash on delivery applies the same optional-field rules as payByWeixin, except that it
        // has no appId.
        Request data = Request.builder();

        if (info.getCouponId() > 0) {
            data.addBody("couponId", info.getCouponId());
        }


        if (info.getShippingAddressId() > 0) {
            data.addBody("shippingAddressId", info.getShippingAddressId());
        }

        if (!TextUtils.isEmpty(info.getDescription())) {
            data.addBody("description", info.getDescription());
        }

        if (!TextUtils.isEmpty(info.getTicketTitle())) {
            data.addBody("ticketTitle", info.getTicketTitle());
        }

        // The TypeToken names a raw ResponseJson, so data is parsed with no declared element type
        // and the Observable carries a raw ResponseJson.
        return data.addBody("orderId", info.getOrderId())
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_payment_cashdelivery)
                .setToJsonType(new TypeToken<ResponseJson>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<OrderDetailInfo>> pushWineOrder(long orderId, long customerId, long addressId) {
        Request request = Request.builder();

        // The address is dropped only when it is exactly 0, so a negative value is still sent,
        // unlike the > 0 checks in the payment methods.
        if (addressId != 0) {
            request.addBody("shippingAddressId", addressId);
        }

        // Always sends orderId and customerId. Unlike the non-push calls, it passes headUrl a
        // one-element list that holds the master head URL from HttpUrlCache, read when the method
        // is called.
        return request.addBody("orderId", orderId)
                .addBody("customerId", customerId)
                .url(R.string.api_wine_push)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<OrderDetailInfo>> pushShopOrder(long orderId, long customerId) {
        // Same as pushWineOrder but with no address field, and the reply is also parsed as
        // OrderDetailInfo.
        return Request.builder()
                .addBody("orderId", orderId)
                .addBody("customerId", customerId)
                .url(R.string.api_shop_push)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {}.getType())
                .requestPI();
    }
}
