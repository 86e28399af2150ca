/*
 * Holds the views of one consultation order row, found by hand with findViewById rather than
 * annotation binding, so it has no binder class and no unbind step.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.biz.app.base.BaseViewHolder;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;

public class OrderItemHolder extends BaseViewHolder {

	public TextView tvOrderNo;// 单号
	public TextView tvStatus;// 状态
	public CustomDraweeView ivHeadPhoto;
	public TextView tvSommelierName;// 品酒师
	public TextView tvSommelierPrice;// 价格
	public TextView tvSommelierContent;// 内容
	public ImageButton btnOnlineAsk;// 在线咨询
	public ImageButton btnPhoneAsk;// 电话咨询
	public TextView tvTimeAsk;// 预约时间
	public Button btnLeft;// 按钮
	public Button btnRight;// 按钮

	public OrderItemHolder(View view) {
		super(view);

		// findViewById returns null for an id that is not in view, and casting null succeeds, so a
		// missing id leaves its field null without any error. A view of another type throws
		// ClassCastException during construction.
		tvOrderNo = (TextView) view.findViewById(R.id.tv_order_no);
		tvStatus = (TextView) view.findViewById(R.id.tv_status);
		ivHeadPhoto = (CustomDraweeView) view.findViewById(R.id.iv_head_photo);
		tvSommelierName = (TextView) view.findViewById(R.id.tv_sommelier_name);
		tvSommelierPrice = (TextView) view.findViewById(R.id.tv_sommelier_price);
		tvSommelierContent = (TextView) view.findViewById(R.id.tv_sommelier_conent);
		btnOnlineAsk = (ImageButton) view.findViewById(R.id.btn_online_ask);
		btnPhoneAsk = (ImageButton) view.findViewById(R.id.btn_phone_ask);
		tvTimeAsk = (TextView) view.findViewById(R.id.tv_time_ask);
		btnLeft = (Button) view.findViewById(R.id.btn_left);
		btnRight = (Button) view.findViewById(R.id.btn_right);
	}

}
