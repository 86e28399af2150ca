/*
 * WebView subclass of com.tencent.smtt.sdk.WebView whose constructors each forward their arguments
 * unchanged to the matching superclass constructor, adding no behavior of their own.
 */
package com.biz.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Map;

public class WebView extends com.tencent.smtt.sdk.WebView{
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> map, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, map, privateBrowsing);
    }
}
