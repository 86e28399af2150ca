package com.biz.app.im.more;

import android.view.View;

/**
 * One tile of the chat "more" panel: its icon, its name and what a tap on it does.
 */
public class AppBean {

    private int icon;
    private String funcName;
    private View.OnClickListener onClickListener;

    public AppBean(int icon, String funcName, View.OnClickListener onClickListener) {
        this.icon = icon;
        this.funcName = funcName;
        this.onClickListener = onClickListener;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
