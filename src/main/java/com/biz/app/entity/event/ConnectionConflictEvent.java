/*
 * Has no fields, so subscribers react to its type alone.
 */
package com.biz.app.entity.event;

/**
 * 登录冲突事件
 */

public class ConnectionConflictEvent {
    public ConnectionConflictEvent() {
    }
}
