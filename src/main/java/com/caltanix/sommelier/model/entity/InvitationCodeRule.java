/*
 * Holds one invitation-code rule string with a getter and setter; unlike its neighbours, it is not
 * Parcelable.
 */
package com.caltanix.sommelier.model.entity;

public class InvitationCodeRule  {
    private String invitationCodeRule;

    public String getInvitationCodeRule() {
        return invitationCodeRule;
    }

    public void setInvitationCodeRule(String invitationCodeRule) {
        this.invitationCodeRule = invitationCodeRule;
    }
}
