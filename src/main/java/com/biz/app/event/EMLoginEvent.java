/*
 * Event holding one flag, taken from the constructor argument.
 */
package com.biz.app.event;

/**
 * 环信登录情况事件
 */
public class EMLoginEvent {
    //是否登录成功了
    public boolean isSuccess;

    public EMLoginEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
