/*
 * Customer-service chat built on ChatViewFragment; it must be hosted by ChatActivity, because the
 * title code casts getActivity(). All three title hooks ignore their argument and set one of two
 * fixed titles, depending on whether toChatUsername exactly equals ease_service.
 * onSetMessageAttributes writes a "weichat" JSON attribute on the message, first with visitor
 * details and then with queueName.
 */
package com.biz.app.im;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.biz.app.R;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.widget.Toolbar;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服聊天界面
 */

public class ChatCustomFragment extends ChatViewFragment {

    /**
     * A field, so a nickname from an earlier call stays if neither source below supplies one this
     * time.
     */
    protected String currentUserNick;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The resource id is ignored; only the chat target chooses the title.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        Toolbar toolbar = (Toolbar) mToolbar;
        if (getString(R.string.ease_service).equals(((ChatActivity) getActivity()).toChatUsername)) {
            toolbar.setRealTitle(getBaseActivity(), getString(R.string.text_custom));
        } else {
            toolbar.setRealTitle(getBaseActivity(), getString(R.string.text_custom_sommelier));
        }
    }

    @Override
    public void setTitle(String title) {
        Toolbar toolbar = (Toolbar) mToolbar;
        if (getString(R.string.ease_service).equals(((ChatActivity) getActivity()).toChatUsername)) {
            toolbar.setRealTitle(getBaseActivity(), getString(R.string.text_custom));
        } else {
            toolbar.setRealTitle(getBaseActivity(), getString(R.string.text_custom_sommelier));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) mToolbar;
        if (getString(R.string.ease_service).equals(((ChatActivity) getActivity()).toChatUsername)) {
            toolbar.setRealTitle(getBaseActivity(), getString(R.string.text_custom));
        } else {
            toolbar.setRealTitle(getBaseActivity(), getString(R.string.text_custom_sommelier));
        }
    }

    @Override
    protected void notifyNewMessage() {
        super.notifyNewMessage();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Visitor info is written before the queue name, and both steps rewrite the same "weichat"
        // attribute.
        setUserInfoAttribute(message);
        pointToSkillGroup(message, toChatUsername);
    }

    /**
     * 发送附加信息
     *
     * @param message 消息体
     */
    private void setUserInfoAttribute(EMMessage message) {
        //补充信息
        //取出自己信息
        Map<Long, LogoEntity> entityMap = adapter.getEntityMap();
        // Nickname sources in order: the adapter map's entry for userId, then logoEntity, which
        // overrides it when non-null, then userId as text if the nickname is still empty. Example:
        // the map gives "A" and logoEntity is null, so "A" is sent with an empty phone.
        if (entityMap != null && entityMap.get(userId) != null) {
            currentUserNick = entityMap.get(userId).username;
        }
        String telephone = "";
        if (logoEntity != null) {
            currentUserNick = logoEntity.username;
            telephone = logoEntity.phone;
        }
        if (TextUtils.isEmpty(currentUserNick)) {
            currentUserNick = userId + "";
        }
        JSONObject weichat = getWeichatJSONObject(message);
        try {
            // Fields with no source are sent as empty strings, and this object replaces any
            // earlier "visitor" key.
            JSONObject userInfo = new JSONObject();
            userInfo.put("userNickname", currentUserNick);
            userInfo.put("trueName", currentUserNick);
            userInfo.put("qq", "");
            userInfo.put("phone", telephone);
            userInfo.put("companyName", "");
            userInfo.put("description", "");
            userInfo.put("email", "");
            weichat.put("visitor", userInfo);
            message.setAttribute("weichat", weichat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 指定坐席
     *
     * @param weiChatQueueName 队列名称
     */
    private void pointToSkillGroup(EMMessage message, String weiChatQueueName) {
        try {
            JSONObject weichat = getWeichatJSONObject(message);
            // The chat target id doubles as the queue name.
            weichat.put("queueName", weiChatQueueName);
            message.setAttribute("weichat", weichat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the message's "weichat" attribute parsed as JSON, or a new empty object when the
     * attribute is absent. A JSON parse failure is printed and leaves the result null.
     */
    private JSONObject getWeichatJSONObject(EMMessage message) {
        JSONObject weichat = null;
        try {
            String weichatString = message.getStringAttribute("weichat", null);
            if (weichatString == null) {
                weichat = new JSONObject();
            } else {
                weichat = new JSONObject(weichatString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return weichat;
    }
}
