/*
 * Shows the invitation code screen by setting the toolbar title and filling ruleListView, through
 * InvitationCodeRuleAdapter, with ten placeholder rules labelled "InvitationCodeRule0" to
 * "InvitationCodeRule9". The @ViewById fields are assigned by InvitationActivity_ in onViewChanged
 * just before that class calls initData.
 */
package com.caltanix.sommelier.ui.account.invitation;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.app.util.DrawableHelper;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.InvitationCodeRule;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLayout;
import unnamed.AfterInject;
import unnamed.AfterViews;
import unnamed.InvitationCodeRuleAdapter;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_invitation)
public class InvitationActivity extends BaseSommelierActivity
{
    @ViewById
    TextView invitationCodeView;
    @ViewById
    EditText codeEditText;
    @ViewById
    ListView ruleListView;

    private List<InvitationCodeRule> rules;
    private InvitationCodeRuleAdapter rulesAdapter;


    @AfterInject
    void init(){}

    @AfterViews
    void initData(){
        mToolbar.setRealTitle(this, DrawableHelper.getString(this,R.string.activity_account_invitation_code));

        rules = new ArrayList<>();
        LogUtil.print("initData");
        // Indices 0 to 9 give ten entries, each labelled with its index.
        for(int i=0;i<10;i++){
            InvitationCodeRule item = new InvitationCodeRule();
            item.setInvitationCodeRule("InvitationCodeRule"+i);
            rules.add(item);
        }

        InvitationViewModel viewModel = new InvitationViewModel(this);

        rulesAdapter = new InvitationCodeRuleAdapter(this,rules);
        ruleListView.setAdapter(rulesAdapter);

    }

}
