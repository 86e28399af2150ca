/*
 * Account menu screen: once views are injected it sets the toolbar title, and one click handler
 * routes taps on seven entry rows to their destination screens. Three rows open the web display
 * screen with a URL built from the api_init_master_head string plus a page path. The other rows
 * open the address, coupon, payment binding and collection screens. Layout, view binding and click
 * wiring are declared by annotations and carried out by the AccountActivity_ subclass.
 */
package com.caltanix.sommelier.ui.account;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.biz.app.util.DrawableHelper;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.account.favorite.CollectionActivity_;
import com.caltanix.sommelier.ui.account.newcoupon.CouponUpgradeActivity;
import com.caltanix.sommelier.ui.account.pay.PayBindActivity_;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;

import unnamed.OnViewsReady;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.InjectedView;

@ActivityLayout(R.layout.activity_account)
public class AccountActivity extends BaseSommelierActivity {

    /**
     * Row views filled in by the subclass's onViewChanged; here they serve only as click targets
     * and stay null until the layout is set.
     */
    @InjectedView
    LinearLayout invitationCodeLayout;
    @InjectedView
    LinearLayout consigneeAddressLayout;
    @InjectedView
    LinearLayout myCouponLayout;
    @InjectedView
    LinearLayout payBindCardLayout;
    @InjectedView
    LinearLayout myCollectionLayout;
    @InjectedView
    LinearLayout usingHelpLayout;
    @InjectedView
    LinearLayout contactCustomerServiceLayout;

    /**
     * Called at the end of each view binding pass, after all rows have been looked up.
     */
    @OnViewsReady
    void setupToolbar() {
        mToolbar.setRealTitle(this, DrawableHelper.getString(this, R.string.activity_account_lable));
    }

    /**
     * These ids must be the same seven rows the subclass wires to this method; any other id falls
     * through to default and does nothing.
     */
    @OnClickIds({R.id.llInvitationCode, R.id.llConsigneeAddress, R.id.llMyCoupon, R.id.llPayBindCard, R.id.llMyCollection,
            R.id.llUsingHelp, R.id.llContactCustomerService})
    void onEntryClick(View view) {
        switch (view.getId()) {
            case R.id.llInvitationCode://邀请码
                // The invitation page URL carries the logged-in member's id as the memberId query
                // parameter, so UserModel must already hold user info when this row is tapped.
                WebDisplayActivity_
                        .intent(this)
                        .title(getString(R.string.activity_account_invitation_code))
                        .url(getString(R.string.api_init_master_head) + "/h5/inviterRewards.do?memberId="
                                + UserModel.getInstance().getUserInfo().getId())
                        .start();
                break;
            case R.id.llConsigneeAddress://收货地址
                ConsigneeAddressActivity_.intent(this).start();
                break;
            case R.id.llMyCoupon://我的优惠劵
                // The coupon screen is started with a plain Intent rather than a builder.
                startActivity(new Intent(AccountActivity.this, CouponUpgradeActivity.class));
                break;
            case R.id.llPayBindCard://支付绑定
                PayBindActivity_.intent(this).start();
                break;
            case R.id.llMyCollection://我的收藏
                CollectionActivity_.intentBuilder(this).start();
                break;
            case R.id.llUsingHelp://使用帮助
                WebDisplayActivity_
                        .intent(this)
                        .title(getString(R.string.activity_account_using_help))
                        .url(getString(R.string.api_init_master_head) + "h5/help.do")
                        .start();
                break;
            case R.id.llContactCustomerService://联系客服
                // Same web screen as above; the builder's title and url calls may come in any
                // order before start.
                WebDisplayActivity_.intent(this)
                        .url(getString(R.string.api_init_master_head) + "h5/links.do")
                        .title(getString(R.string.activity_account_contact_customer_service))
                        .start();
                break;
            default:
                break;

        }
    }

}
