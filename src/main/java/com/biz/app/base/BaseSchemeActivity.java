/*
 * Routes in-app scheme URLs. goJump parses the URL into a map with UrlUtils.URLRequest and checks
 * marker keys in a fixed order: login, chat, outside browser, window, then the default. The chat
 * branch opens the message list with this activity's extras and then finishes. The outside-browser
 * branch opens the URL in an outside viewer. The window and default branches store a signed URL on
 * this activity's own intent when global params are requested. The static helpers test whether a
 * key is present and read values, returning defaults when it is absent.
 */
package com.biz.app.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.biz.app.R;
import com.biz.app.application.BaseApplication;
import com.biz.app.im.ChatViewFragment;
import com.biz.app.im.MessageListActivity;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.util.UrlUtils;
import com.biz.app.util.Utils;
import com.biz.http.UrlSinger;

import java.util.Map;

public class BaseSchemeActivity extends BaseActivity {

    /**
     * These constants are the values of the "target" key that setKeyTarget switches on.
     */
    public static final String SHOPSTORE = "shopStore";//支持多模块值
    public static final String ORDERLIST = "orderList";//支持多模块值
    public static final String ORDERDETAIL = "orderDetail";//支持多模块值
    public static final String VOUCHERLIST = "voucherList";//支持多模块值
    public static final String MARJOR_SOMMELIER = "majorSommelier";//支持多模块值
    public static final String SOMMELIER = "sommelier";//支持多模块值
    public static final String WINE = "wine";//支持多模块值
    public static final String COURSE = "course";//支持多模块值
    public static final String BANQUET = "banquet";//支持多模块值
    public static final String SEARCHSOMMELIER = "searchSommelier";//支持多模块值
    public static final String SEARCHWINE = "searchWine";//支持多模块值
    public static final String SEARCHSHOPSTORE = "searchShopStore";//支持多模块值
    public static final String SHARE = "share";


    /**
     * These are marker keys in the URL's query. Only their presence is checked, never their value.
     */
    public static final String _DN_outBrowser = "_DN_outBrowser";//交给H5页面/浏览器处理
    public static final String _DN_window = "_DN_window";
    public static final String _DN_globalParams = "_DN_globalParams";//链接需附加全局参数签名


    public static final String _DN_login = "_DN_login";
    public static final String _DN_CHAT = "_DN_CHAT";//聊天

    /**
     * These are key names read from the map parsed out of the URL.
     */
    public static final String KEY_TARGET = "target";
    public static final String KEY_ID = "id";
    public static final String KEY_POST_DATA = "postData";
    public static final String KEY_ORDER_TYPE = "orderType";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void goJump(String url,boolean end){
        // When end is false, the activity also finishes after the jump if the URL has a target.
        // For example, "...?target=wine" with end false jumps and then finishes.
        if(!end) {
            goJump(url);
            if(isTarget(UrlUtils.URLRequest(url)))
                finish();
        }else
            goJump(url);
    }

    public void goJump(String url){
        Map<String, String> map = UrlUtils.URLRequest(url);
        // Only the first marker that matches is handled, so a URL with both _DN_CHAT and
        // _DN_outBrowser opens chat. The login branch takes no action.
        if(isLogin(map)) {

        }else if(isChat(map)) {
            Intent intent = new Intent(getActivity(), MessageListActivity.class);
            // The raw id string is passed on, or "" if the URL has none.
            intent.putExtra("userId", getChatId(map));
            // Copies this activity's own extras rather than values from the URL; KEY_ID defaults
            // to 0.
            intent.putExtra("KEY_ID", getIntent().getLongExtra("KEY_ID",0));
            intent.putExtra("KEY_ENTITY", (LogoEntity) getIntent().getParcelableExtra("KEY_ENTITY"));
            startActivity(intent);
            // Finishes so the scheme activity leaves the back stack after opening chat.
            finish();
        }else if(isOutBrowser(map)){
            // The URL is signed through UrlSinger only when _DN_globalParams is present; otherwise
            // it opens as given.
            if(isGlobal(map))
                url = UrlSinger.builder().url(url).toUrl();
            // With no package set, any app that can view the URI may handle it.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            startActivity(intent);
        }else if(isWindow(map)) {
            if(isGlobal(map)) {
                String toUrl = UrlSinger.builder().url(url).toUrl();
                // Nothing is started here; the signed URI is only stored on this activity's
                // intent.
                getIntent().setData(Uri.parse(toUrl));
            }
        }else {
            // Global params come before target, so a URL with both is signed and its target is not
            // dispatched.
            if(isGlobal(map)) {
                String toUrl = UrlSinger.builder().url(url).toUrl();
                getIntent().setData(Uri.parse(toUrl));
            }else if(isTarget(map)) {
                setKeyTarget(map);
            }
        }
    }

    public void setKeyTarget(Map<String, String> map){
        Intent intent = new Intent();
        // goJump calls this only after isTarget, so the key is present; switching on a null String
        // value would throw NullPointerException.
        String targetStr = map.get(KEY_TARGET);
        switch (targetStr){
            case ORDERLIST:
                break;
            case ORDERDETAIL:
                break;
            case VOUCHERLIST:
                break;
            case SEARCHSHOPSTORE:
                break;
            case SEARCHSOMMELIER:
                break;
            case SEARCHWINE:
                break;
            case MARJOR_SOMMELIER:
                break;
            case SOMMELIER:
                break;
            case SHOPSTORE:
                break;
            case WINE:
                break;
            case COURSE:
                break;
            case BANQUET:
                break;
            case SHARE:
                break;
        }
    }

    //判断是否包括 _DN_outBrowser
    public static boolean isOutBrowser(Map<String, String> map) {
        // A null map gives false. The other presence checks below follow the same pattern.
        if (map != null && map.containsKey(_DN_outBrowser)) {
            return true;
        }
        return false;
    }

    //判断是否包括 _DN_window
    public static boolean isWindow(Map<String, String> map) {
        if (map != null && map.containsKey(_DN_window)) {
            return true;
        }
        return false;
    }

    //判断是否包括 _DN_globalParams
    public static boolean isGlobal(Map<String, String> map) {
        if (map != null && map.containsKey(_DN_globalParams)) {
            return true;
        }
        return false;
    }

    //判断是否包括 _DN_login
    public static boolean isLogin(Map<String, String> map) {
        String _logins = map.get(KEY_TARGET);
        if (map != null && map.containsKey(_DN_login)) {
            return true;
        }
        return false;
    }

    //判断是否包括 target
    public static boolean isTarget(Map<String, String> map) {
        if (map != null && map.containsKey(KEY_TARGET)) {
            return true;
        }
        return false;
    }

    //判断是否包括 _DN_CHAT
    public static boolean isChat(Map<String, String> map) {
        if (map != null && map.containsKey(_DN_CHAT)) {
            return true;
        }
        return false;
    }


    public static long getId(Map<String, String> map) {
        if (map != null && map.containsKey(KEY_ID)) {
            // Returns 0 when the map is null or has no "id".
            return Utils.getLong(map.get(KEY_ID));
        }
        return 0;
    }


    public static String getChatId(Map<String, String> map) {
        if (map != null && map.containsKey(KEY_ID)) {
            // Returns the raw string without any number conversion, or "" when the id is absent.
            return map.get(KEY_ID);
        }
        return "";
    }

    public static String getPostData(Map<String, String> map) {
        if (map != null && map.containsKey(KEY_POST_DATA)) {
            // Returns "" when the map is null or has no postData.
            return map.get(KEY_POST_DATA);
        }
        return "";
    }


    public static Long getLong(String id){
        try {
            // An id equal to the ease_service string, ignoring case, maps to SERVICE_ID; anything
            // else is trimmed and parsed. For example, " 123 " gives 123, while null, "abc" or an
            // overflowing value hits the catch and gives 0.
            return id.equalsIgnoreCase(BaseApplication.getAppContext().getString(R.string.ease_service))
                    ? ChatViewFragment.SERVICE_ID : Long.valueOf(Long.parseLong(id.trim()));
        } catch (Exception e){
            return  0L;
        }
    }
}
