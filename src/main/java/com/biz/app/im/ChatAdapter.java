/*
 * Shows a list of EMMessage items as chat rows. getItemViewType maps each message to one of eleven
 * view-type codes from its SDK type, direction and string attributes. onCreateViewHolder turns
 * that code into a holder with its layout, and onBindViewHolder gives the holder the message, the
 * shared LogoEntity map and the previous message. Send codes are 0 to 4, each receive code is its
 * send code plus 100, and system is 200.
 */
package com.biz.app.im;

import android.content.Context;
import android.view.ViewGroup;

import com.biz.app.R;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.ArticlesBean;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.MessageType;
import com.biz.app.im.holder.BaseChatViewHolder;
import com.biz.app.im.holder.ImageViewHolder;
import com.biz.app.im.holder.LocationViewHolder;
import com.biz.app.im.holder.OrderViewHolder;
import com.biz.app.im.holder.ProductViewHolder;
import com.biz.app.im.holder.SystemViewHolder;
import com.biz.app.im.holder.TextViewHolder;
import com.biz.http.util.GsonUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

public class ChatAdapter extends BaseRecyclerViewAdapter<EMMessage> {
    //文本类型
    public static final int TYPE_SEND_TEXT = 0;
    //图片类型
    public static final int TYPE_SEND_IMAGE = 1;
    //商品类型
    public static final int TYPE_SEND_PRODUCT = 2;
    //地址类型
    public static final int TYPE_SEND_LOCATION = 3;
    //订单类型
    public static final int TYPE_SEND_ORDER = 4;
    //文本类型
    public static final int TYPE_RECEIVE_TEXT = 100;
    //图片类型
    public static final int TYPE_RECEIVE_IMAGE = 101;
    //商品类型
    public static final int TYPE_RECEIVE_PRODUCT = 102;
    //地址类型
    public static final int TYPE_RECEIVE_LOCATION = 103;
    //订单类型
    public static final int TYPE_RECEIVE_ORDER = 104;
    //系统消息
    public static final int TYPE_SYSTEM = 200;

    /**
     * Shared with every holder on bind. It stays null until setEntityMap is called, and that
     * setter redraws all rows so they pick up the new map.
     */
    private Map<Long, LogoEntity> entityMap;

    public ChatAdapter(Context activity) {
        super(activity);
    }

    public Map<Long, LogoEntity> getEntityMap() {
        return entityMap;
    }

    public void setEntityMap(Map<Long, LogoEntity> entityMap) {
        this.entityMap = entityMap;
        notifyDataSetChanged();
    }

    @Override
    public EMMessage getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage item = getItem(position);
        // This starting value is overwritten by every branch below.
        int type = TYPE_RECEIVE_TEXT;
        if (item.getType() == EMMessage.Type.TXT) {
            // A text message carrying a "msgtype" attribute is classified from that attribute's
            // JSON. Without it, the message is plain text, by direction.
            if (isMessageType(item, "msgtype")) {
                type = getExtMessageType(item, "msgtype");
            } else {
                type = (item.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_TEXT : TYPE_SEND_TEXT);
            }
        } else if (item.getType() == EMMessage.Type.IMAGE) {
            // An image message with a "geoLocation" attribute becomes a location row, and other
            // images become picture rows. Any other SDK type falls back to a text row.
            if (isMessageType(item, "geoLocation")) {
                type = (item.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_LOCATION : TYPE_SEND_LOCATION);
            } else {
                type = (item.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_IMAGE : TYPE_SEND_IMAGE);
            }
        } else {
            type = (item.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_TEXT : TYPE_SEND_TEXT);
        }
        return type;
    }

    /**
     * Returns true only when the attribute comes back as a non-null string. A HyphenateException
     * from the lookup is swallowed and yields false.
     */
    public static boolean isMessageType(EMMessage message, String key) {
        boolean hasValue = false;
        try {
            String value = message.getStringAttribute(key);
            if (value != null) {
                hasValue = true;
            }
        } catch (HyphenateException e) {
        }
        return hasValue;
    }

    /**
     * Parses the attribute as JSON into MessageType and uses the first of track, order or news
     * that is non-null. Once track is non-null, order and news are not examined, even if its kind
     * is unlisted. An unlisted kind or a null parse result falls to the direction-based text type.
     * Example: track.msg_type "course" on a received message gives TYPE_RECEIVE_PRODUCT (102).
     */
    public static int getExtMessageType(EMMessage message, String key) {
        // A missing attribute yields "" instead of throwing.
        String value = message.getStringAttribute(key, "");
        MessageType messageType = GsonUtil.fromJson(value, MessageType.class);
        if (messageType != null && messageType.track != null) {
            switch (messageType.track.msg_type) {
                case "system":
                    return TYPE_SYSTEM;
                case "wine":
                case "course":
                case "shopStore":
                case "sommelier":
                case "banquet": {
                    return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_PRODUCT : TYPE_SEND_PRODUCT;
                }
            }
        } else if (messageType != null && messageType.order != null) {
            switch (messageType.order.order_type) {
                case "wine":
                case "course":
                case "shopStore":
                case "sommelier":
                case "banquet":
                    return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_ORDER : TYPE_SEND_ORDER;
            }
        } else if (messageType != null && messageType.news != null) {
            // Only the first article decides the row type.
            ArticlesBean articles = messageType.news.articles.get(0);
            switch (articles.msg_type) {
                case "wine":
                case "course":
                case "shopStore":
                case "sommelier":
                case "banquet":
                    return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_PRODUCT : TYPE_SEND_PRODUCT;
                // A news article of kind "order" is classified by its order_type and becomes an
                // order row. An unlisted order_type leaves both switches and ends at the text
                // type.
                case "order":
                    switch (articles.order_type) {
                        case "wine":
                        case "course":
                        case "shopStore":
                        case "sommelier":
                        case "banquet": {
                            return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_ORDER : TYPE_SEND_ORDER;
                        }
                    }
            }
        }
        return message.direct() == EMMessage.Direct.RECEIVE ? TYPE_RECEIVE_TEXT : TYPE_SEND_TEXT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseChatViewHolder holder;
        switch (viewType) {
            // default shares the receive-text branch, so an unknown code still gets a holder.
            default:
            case TYPE_RECEIVE_TEXT:
                holder = new TextViewHolder(inflater(R.layout.ease_row_received_message, parent), TYPE_RECEIVE_TEXT);
                break;
            case TYPE_RECEIVE_IMAGE:
                holder = new ImageViewHolder(inflater(R.layout.ease_row_received_picture, parent), TYPE_RECEIVE_IMAGE);
                break;
            case TYPE_RECEIVE_PRODUCT:
                holder = new ProductViewHolder(inflater(R.layout.ease_row_received_product, parent), TYPE_RECEIVE_PRODUCT);
                break;
            case TYPE_RECEIVE_LOCATION:
                holder = new LocationViewHolder(inflater(R.layout.ease_row_received_location, parent), TYPE_RECEIVE_LOCATION);
                break;
            case TYPE_RECEIVE_ORDER:
                // Order rows reuse the product layouts but bind through OrderViewHolder.
                holder = new OrderViewHolder(inflater(R.layout.ease_row_received_product, parent), TYPE_RECEIVE_ORDER);
                break;
            case TYPE_SEND_TEXT:
                holder = new TextViewHolder(inflater(R.layout.ease_row_sent_message, parent), TYPE_SEND_TEXT);
                break;
            case TYPE_SEND_IMAGE:
                holder = new ImageViewHolder(inflater(R.layout.ease_row_sent_picture, parent), TYPE_SEND_IMAGE);
                break;
            case TYPE_SEND_PRODUCT:
                holder = new ProductViewHolder(inflater(R.layout.ease_row_sent_product, parent), TYPE_SEND_PRODUCT);
                break;
            case TYPE_SEND_LOCATION:
                holder = new LocationViewHolder(inflater(R.layout.ease_row_sent_location, parent), TYPE_SEND_LOCATION);
                break;
            case TYPE_SEND_ORDER:
                holder = new OrderViewHolder(inflater(R.layout.ease_row_sent_product, parent), TYPE_SEND_ORDER);
                break;
            case TYPE_SYSTEM:
                holder = new SystemViewHolder(inflater(R.layout.ease_row_message_info_layout, parent), TYPE_SYSTEM, ChatAdapter.this.getActivity());
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        EMMessage chatMessage = getItem(position);
        // Every holder built in onCreateViewHolder is a BaseChatViewHolder, so this cast holds for
        // this adapter's own view types.
        BaseChatViewHolder chatHolder = ((BaseChatViewHolder) holder);
        chatHolder.setEntityMap(entityMap);
        chatHolder.handleMessage(chatMessage);
        chatHolder.setAdapter(this);
        // Passes the previous message, or null for position 0, together with the position, so the
        // holder can judge the timestamp against the row above.
        chatHolder.setTimestamp(chatMessage,
                (position == 0 ? null : getItem(position - 1)), position);
    }
}
