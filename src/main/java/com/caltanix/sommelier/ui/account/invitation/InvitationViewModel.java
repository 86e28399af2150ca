/*
 * Requests the invitation code rule list from InvitationModel and keeps the latest ok result in
 * rules, sending request errors to the base class through getError.
 */
package com.caltanix.sommelier.ui.account.invitation;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.InvitationModel;
import com.caltanix.sommelier.model.entity.InvitationCodeRule;

import java.util.List;

public class InvitationViewModel extends BaseViewModel
{
    /**
     * Null until an ok response arrives.
     */
    private List<InvitationCodeRule> rules = null;
    private BaseRecyclerViewAdapter adapter;

    public InvitationViewModel(Object o)
    {
        super(o);
    }

    /*
        Load Invitation Code Rules
     */
    public List<InvitationCodeRule> loadRules(){
        submitRequest( InvitationModel.getInvitationCodeRuleList(), response -> applyRules(response), fault -> onRulesError(fault) );
        // Returns whatever rules holds at this moment; applyRules replaces it when the response is
        // handled.
        return rules;
    }

    public void applyRules(final ResponseJson<List<InvitationCodeRule>> response){
        // A non-ok response keeps the previous list.
        if(response.isOk()){
            rules = response.data;
        }
    }
    public void onRulesError(final Throwable fault){
        getError(fault);
    }
}
