/*
 * Fetches the invitation-code rules as an Observable, parsing the reply as a list of
 * InvitationCodeRule.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.InvitationCodeRule;

import java.util.List;

import rx.Observable;

public class InvitationModel extends BaseModel {
    /**
     * The constructor does nothing, because the request method is static and needs no instance.
     */
    public InvitationModel(){
    }

    /**
     * 获取侍酒师邀请码规则
     * @return 侍酒师邀请码规则
     */
    public static Observable<ResponseJson<List<InvitationCodeRule>>> getInvitationCodeRuleList(){
        // Unlike the other request methods in these models, this one attaches no user id. Its body
        // carries only the fixed key and value entries written here.
        return Request.<ResponseJson<List<InvitationCodeRule>>>builder()
                .addBody("key","value")
                .addBody("key","value")
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_invitation_code_rule_list)
                .setToJsonType(new TypeToken<ResponseJson<List<InvitationCodeRule>>>() {
                }.getType())
                .requestPI();
    }
}
