/*
 * Holds the views of one meeting order row, bound by annotation. They cover order number and
 * status, sommelier head and name, meeting cover, title, price and content, booked time, two image
 * call buttons and two action buttons.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseViewHolder;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;

public class OrderMeetingItemHolder extends BaseViewHolder {

	@Bind(R.id.tv_order_no)
	public TextView tvOrderNo;// 订单号

	@Bind(R.id.tv_status)
	public TextView tvStatus;// 状态

	@Bind(R.id.iv_sommelier_photo)
	public CustomDraweeView ivSommelierHead;// 品酒师头像

	/**
	 * The id named for a sommelier name carries the meeting title in this holder; the sommelier's
	 * name comes from tv_sommelier_who.
	 */
	@Bind(R.id.tv_sommelier_name)
	public TextView tvMeetingTitle;// 品酒会标题

	@Bind(R.id.tv_sommelier_who)
	public TextView tvSommelierName;// 品酒师名称

	@Bind(R.id.btn_phone_call)
	public ImageButton btnPhoneAsk;// 电话咨询

	@Bind(R.id.btn_online_call)
	public ImageButton btnOnlineAsk;// 在线咨询

	@Bind(R.id.iv_head_photo)
	public CustomDraweeView ivMeetingCover;// 品酒会封面

	@Bind(R.id.tv_sommelier_price)
	public TextView tvMeetingPrice;// 品酒会价格

	@Bind(R.id.tv_sommelier_conent)
	public TextView tvMeetingConent;// 品酒会内容

	@Bind(R.id.tv_time_ask)
	public TextView tvTimeAsk;// 预约时间

	@Bind(R.id.btn_left)
	public Button btn_left;// 左边按钮

	@Bind(R.id.btn_right)
	public Button btn_right;// 右边按钮

	/**
	 * Annotation binding runs here, so every id above must be present in view with a matching
	 * type, or construction throws.
	 */
	public OrderMeetingItemHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

}
