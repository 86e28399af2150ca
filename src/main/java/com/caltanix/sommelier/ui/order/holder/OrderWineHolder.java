/*
 * Holds the views of one wine order row, bound by annotation. They cover the order header, wine
 * list container, total, percentage, tips, pay type, two buttons, and the top, middle and bottom
 * parts.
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

public class OrderWineHolder extends BaseViewHolder {

	// 订单号
	@Bind(R.id.tv_order_no)
	public TextView tvOrderNo;

	// 状态
	@Bind(R.id.tv_status)
	public TextView tvStatus;

	// 酒订单
	@Bind(R.id.lv_wine)
	public MyLinearLayoutForListView lvWines;

	// 底部总计
	@Bind(R.id.tv_total)
	public TextView tvTotal;

	// 百分比
	@Bind(R.id.tv_percentage)
	public TextView tvPercentage;

	// 温馨提示
	@Bind(R.id.tv_tips)
	public TextView tvTips;

	// 右边按钮
	@Bind(R.id.btn_right)
	public Button btn_right;

	// 左边按钮
	@Bind(R.id.btn_left)
	public Button btn_left;

	// 底部布局
	@Bind(R.id.ll_bottom)
	public RelativeLayout ll_bottom;

	// 中间分隔线
	@Bind(R.id.view_middle_line)
	public View viewMiddle;

	// 支付类型
	@Bind(R.id.tv_pay_type)
	public TextView tv_pay_type;

	// 上部分
	@Bind(R.id.rl_layout)
	public RelativeLayout rlLayout;

	/**
	 * ButterKnife.bind fills these fields through OrderWineHolder$$ViewBinder. They stay null
	 * until it returns, and an id missing from view makes the constructor throw.
	 */
	public OrderWineHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

}
