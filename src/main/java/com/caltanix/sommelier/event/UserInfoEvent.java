/*
 * Holds a public boolean isModify flag supplied at construction.
 */
package com.caltanix.sommelier.event;

public class UserInfoEvent {
    public boolean isModify;

    public UserInfoEvent(boolean isModify) {
        this.isModify = isModify;
    }
}
