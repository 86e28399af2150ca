/*
 * Screen that shows the pay-failure layout with a fixed toolbar title.
 */
package com.caltanix.sommelier.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

public class PayFailureActivity extends BaseSommelierActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_failure_layout);
        // Binding must follow setContentView, because views are looked up in the content just set.
        ButterKnife.bind(this);
        mToolbar.setRealTitle(this, "支付失败");

    }

}
