/*
 * Screen shown after payment: it sets the pay-success layout, binds its recycler view, and sets
 * the toolbar title and the right button's text.
 */
package com.caltanix.sommelier.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

public class PaySuccessActivity extends BaseSommelierActivity {
    @Bind(R.id.recyclerview)
    SuperRecyclerView recyclerview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_success_layout);
        // Fills recyclerview; it must come after setContentView or the required-view lookup fails.
        ButterKnife.bind(this);
        mToolbar.setRealTitle(this, "支付成功");
        btn_right.setText("查看订单");


    }
}
