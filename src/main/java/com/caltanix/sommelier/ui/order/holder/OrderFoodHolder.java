/*
 * Holds the views of one food order row, including a coupon list container and a bottom bar with
 * two buttons, all filled by annotation binding.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseViewHolder;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

public class OrderFoodHolder extends BaseViewHolder {

	@Bind(R.id.tv_order_no)
	public TextView tvOrderNo;// 订单编号

	@Bind(R.id.tv_status)
	public TextView tvStatus;// 状态

	@Bind(R.id.lv_coupons)
	public MyLinearLayoutForListView lvCoupons;// 券

	@Bind(R.id.tv_total)
	public TextView tvTotal;// 合计

	@Bind(R.id.tv_percentage)
	public TextView tvPercentage;// 折扣比例

	@Bind(R.id.tv_tips)
	public TextView tvTips;// 温馨提示

	@Bind(R.id.btn_right)
	public Button btn_right;// 右边

	@Bind(R.id.btn_left)
	public Button btn_left;// 左边

	@Bind(R.id.ll_bottom)
	public RelativeLayout ll_bottom;// 底部布局

	@Bind(R.id.rl_layout)
	public RelativeLayout rlLayout;// 顶部布局


	public OrderFoodHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

}
