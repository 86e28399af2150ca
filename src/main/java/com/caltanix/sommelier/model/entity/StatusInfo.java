/*
 * Carries one int, addStatus, with a getter and no setter.
 */
package com.caltanix.sommelier.model.entity;

public class StatusInfo {
    private int addStatus;

    public int getAddStatus() {
        return addStatus;
    }
}
