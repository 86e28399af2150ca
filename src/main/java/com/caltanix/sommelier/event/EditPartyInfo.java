/*
 * Holds one public boolean flag, supplied when the instance is constructed.
 */
package com.caltanix.sommelier.event;

public class EditPartyInfo {
    public boolean isTrue;

    public EditPartyInfo(boolean isTrue) {
        this.isTrue = isTrue;
    }
}
