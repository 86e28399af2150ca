/*
 * Builds the current user's shipping-address requests: list all, save or update one, delete one,
 * and fetch the default. Each static method assembles a Request with the user id, a POST method, a
 * URL string resource and a Gson TypeToken type that says how the JSON reply is parsed. It then
 * returns the Observable from requestPI. The class keeps no state of its own, and each method
 * reads the user id through getUserInfo().getId() at the moment it is called.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;

import java.util.List;

import rx.Observable;

public class ConsigneeAddressModel extends BaseModel {

    /**
     * 收货地址列表
     * @return 收货地址列表
     */
    public static Observable<ResponseJson<List<ConsigneeAddressInfo>>> getConsigneeAddressList() {
        // Only the user id identifies what to list, so no body fields are added.
        return Request.<ResponseJson<List<ConsigneeAddressInfo>>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_consignee_address_list)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<List<ConsigneeAddressInfo>>>() {}.getType())
                .requestPI();
    }

    /**
     * 保存或者更新收货地址
     * @param info 收货地址
     * @return 收货地址列表
     */
    public static Observable<ResponseJson<List<ConsigneeAddressInfo>>> saveOrUpdateConsigneeAddress(ConsigneeAddressInfo info) {
        // An id of 0 takes this branch, which sends the same fields as the branch below except id.
        // Both branches post to the same save-or-update URL, so the two requests differ only by
        // the id field.
        if (info.getId() == 0) {
            // The field list here mirrors the update branch field for field. A new field must be
            // added to both chains, or new and edited addresses will send different data.
            return Request.builder().userId(UserModel.getInstance().getUserInfo().getId())
                    .addBody("defaultAddress", info.isDefaultAddress())
                    .addBody("province", info.getProvince())
                    .addBody("city", info.getCity())
                    .addBody("district", info.getDistrict())
                    .addBody("provinceText", info.getProvinceText())
                    .addBody("cityText", info.getCityText())
                    .addBody("districtText", info.getDistrictText())
                    .addBody("address", info.getAddress())
                    .addBody("consignee", info.getConsignee())
                    .addBody("phone", info.getPhone())
                    .restMethod(RestMethodEnum.REST_POST)
                    .url(R.string.api_save_or_update_consignee_address)
                    .setToJsonType(new TypeToken<ResponseJson<List<ConsigneeAddressInfo>>>() {}.getType())
                    .requestPI();
        }
        // Reached for any non-zero id, negative values included. The id is added ahead of the same
        // field list as the branch above.
        return Request.builder().userId(UserModel.getInstance().getUserInfo().getId())
                .addBody("id", info.getId())
                .addBody("defaultAddress", info.isDefaultAddress())
                .addBody("province", info.getProvince())
                .addBody("city", info.getCity())
                .addBody("district", info.getDistrict())
                .addBody("provinceText", info.getProvinceText())
                .addBody("cityText", info.getCityText())
                .addBody("districtText", info.getDistrictText())
                .addBody("address", info.getAddress())
                .addBody("consignee", info.getConsignee())
                .addBody("phone", info.getPhone())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_save_or_update_consignee_address)
                .setToJsonType(new TypeToken<ResponseJson<List<ConsigneeAddressInfo>>>() {}.getType())
                .requestPI();
    }

    /**
     * 删除收货地址
     * @param id id
     * @return 删除成功
     */
    public static Observable<ResponseJson<List<ConsigneeAddressInfo>>> deleteConsigneeAddress(long id) {
        // Only the address id goes into the body. The reply is parsed as a list of addresses, the
        // same type the list and save methods use.
        return Request.<ResponseJson<List<ConsigneeAddressInfo>>>builder().userId(UserModel.getInstance().getUserInfo().getId())
                .addBody("id", id)
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_del_consignee_address)
                .setToJsonType(new TypeToken<ResponseJson<List<ConsigneeAddressInfo>>>() {}.getType())
                .requestPI();
    }

    /**
     * 获取默认的收货地址
     * @return 默认的收货地址
     */
    public static Observable<ResponseJson<ConsigneeAddressInfo>> getDefaultConsigneeAddress() {
        // Unlike the other three methods, the reply here is parsed as one ConsigneeAddressInfo
        // rather than a list.
        return Request.<ResponseJson<ConsigneeAddressInfo>>builder().restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_get_default_consignee_address)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<ConsigneeAddressInfo>>() {}.getType())
                .requestPI();
    }
}
