/*
 * Binds the thirteen views of an OrderMeetingItemHolder from source and nulls them on unbind. Each
 * id-to-field pair follows the holder's @Bind annotations, not the field names: several ids named
 * for a sommelier fill fields named for the meeting.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

// Generated code from Butter Knife. Do not modify!
public class OrderMeetingItemHolder$$ViewBinder<T extends OrderMeetingItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    // iv_sommelier_photo fills ivSommelierHead, while iv_head_photo further down fills
    // ivMeetingCover. Swapping these two changes which image appears in which spot.
    view = finder.findRequiredView(source, R.id.iv_sommelier_photo, "field 'ivSommelierHead'");
    target.ivSommelierHead = finder.castView(view, R.id.iv_sommelier_photo, "field 'ivSommelierHead'");
    // tv_sommelier_name fills tvMeetingTitle, and tv_sommelier_who fills tvSommelierName. Text set
    // on tvSommelierName therefore lands in the tv_sommelier_who view.
    view = finder.findRequiredView(source, R.id.tv_sommelier_name, "field 'tvMeetingTitle'");
    target.tvMeetingTitle = finder.castView(view, R.id.tv_sommelier_name, "field 'tvMeetingTitle'");
    view = finder.findRequiredView(source, R.id.tv_sommelier_who, "field 'tvSommelierName'");
    target.tvSommelierName = finder.castView(view, R.id.tv_sommelier_who, "field 'tvSommelierName'");
    // The call buttons come from btn_phone_call and btn_online_call here, not from the
    // btn_phone_ask and btn_online_ask ids that OrderItemHolder looks up.
    view = finder.findRequiredView(source, R.id.btn_phone_call, "field 'btnPhoneAsk'");
    target.btnPhoneAsk = finder.castView(view, R.id.btn_phone_call, "field 'btnPhoneAsk'");
    view = finder.findRequiredView(source, R.id.btn_online_call, "field 'btnOnlineAsk'");
    target.btnOnlineAsk = finder.castView(view, R.id.btn_online_call, "field 'btnOnlineAsk'");
    view = finder.findRequiredView(source, R.id.iv_head_photo, "field 'ivMeetingCover'");
    target.ivMeetingCover = finder.castView(view, R.id.iv_head_photo, "field 'ivMeetingCover'");
    // tv_sommelier_price and tv_sommelier_conent hold the meeting price and content. The id
    // spelling conent must match the layout exactly.
    view = finder.findRequiredView(source, R.id.tv_sommelier_price, "field 'tvMeetingPrice'");
    target.tvMeetingPrice = finder.castView(view, R.id.tv_sommelier_price, "field 'tvMeetingPrice'");
    view = finder.findRequiredView(source, R.id.tv_sommelier_conent, "field 'tvMeetingConent'");
    target.tvMeetingConent = finder.castView(view, R.id.tv_sommelier_conent, "field 'tvMeetingConent'");
    view = finder.findRequiredView(source, R.id.tv_time_ask, "field 'tvTimeAsk'");
    target.tvTimeAsk = finder.castView(view, R.id.tv_time_ask, "field 'tvTimeAsk'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left'");
    target.btn_left = finder.castView(view, R.id.btn_left, "field 'btn_left'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
  }

  /**
   * Nulls all thirteen fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.ivSommelierHead = null;
    target.tvMeetingTitle = null;
    target.tvSommelierName = null;
    target.btnPhoneAsk = null;
    target.btnOnlineAsk = null;
    target.ivMeetingCover = null;
    target.tvMeetingPrice = null;
    target.tvMeetingConent = null;
    target.tvTimeAsk = null;
    target.btn_left = null;
    target.btn_right = null;
  }
}
