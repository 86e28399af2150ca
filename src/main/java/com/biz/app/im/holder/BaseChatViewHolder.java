/*
 * Binds one Hyphenate chat message to a recycled chat row and supplies the parts shared by every
 * message type. The constructor looks up optional views, and any of them may be null when a row
 * layout lacks that id. handleMessage stores the message, tags the status icon with it, then fills
 * in the avatar, sender name and delivered or read labels, while subclasses add their own content.
 * setTimestamp must run for a row before its status icon is tapped, and setAdapter before any tap
 * or callback refresh that uses the adapter. Send and receive callbacks are created once per
 * holder and attached to each bound message; their progress and completion updates run on the UI
 * thread and end in the subclass's onUpdateView.
 */
package com.biz.app.im.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.ChatAdapter;
import com.biz.app.im.entity.EMAgent;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.event.ResendMessageEvent;
import com.biz.app.util.ImDateUtils;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.UrlUtils;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDraweeView;
import com.biz.http.util.GsonUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Map;

public abstract class BaseChatViewHolder extends BaseViewHolder {

    /**
     * Appended to the running package name and loaded with Class.forName to build the explicit
     * intent started from an avatar click.
     */
    public static final String SOMMELIER_DETILS = ".ui.sommelier.SommelierDetailActivity";
    /**
     * Row type; -1 stays the default unless a subclass constructor assigns it, and -1 still allows
     * avatar navigation below.
     */
    public int mType = -1;
    protected Activity activity;
    protected BaseRecyclerViewAdapter adapter;
    public TextView timestamp;
    public CustomDraweeView avatar;
    public View bubbleView;
    public ProgressBar progressBar;
    public ImageView statusView;
    public TextView ackedView;
    public TextView deliveredView;
    public TextView nameText;
    public EMMessage message;
    protected EMCallBack messageSendCallback;
    protected EMCallBack messageReceiveCallback;

    public TextView percentageView;
    /**
     * Keyed by the Long that Utils.getLong returns for a sender name; each entry supplies that
     * sender's icon path and the url used for avatar navigation.
     */
    private Map<Long, LogoEntity> entityMap;

    public BaseChatViewHolder(View view) {
        super(view);

        // The cast requires the row to be inflated with an Activity context, otherwise it throws
        // ClassCastException.
        activity = (Activity) view.getContext();
        timestamp = (TextView) getView(R.id.timestamp);
        avatar = (CustomDraweeView) getView(R.id.avatar);
        if (avatar != null) {
            avatar.setRoundAsCircle(true);
        }
        bubbleView = getView(R.id.bubble);
        progressBar = (ProgressBar) getView(R.id.progress_bar);
        statusView = (ImageView) getView(R.id.msg_status);
        ackedView = (TextView) getView(R.id.tv_ack);
        deliveredView = (TextView) getView(R.id.tv_delivered);
        nameText = (TextView) getView(R.id.tv_userid);
        percentageView = (TextView) getView(R.id.percentage);
        if (statusView != null) {
            // The message comes from the tag set in handleMessage and the position from the tag
            // set in setTimestamp; without that tag the Integer cast unboxes null and throws.
            statusView.setOnClickListener((v) -> {
                EMMessage msg = (EMMessage) v.getTag();
                // 重发消息
                int position =(Integer) timestamp.getTag();
                // The row is redrawn before the resend event is posted; whoever subscribes to
                // ResendMessageEvent performs the resend itself.
                adapter.notifyItemChanged(position);

                EventBus.getDefault().post(new ResendMessageEvent(msg));
            });
        }
    }

    public void setEntityMap(Map<Long, LogoEntity> entityMap){
        this.entityMap = entityMap;
    }

    public Map<Long, LogoEntity> getEntityMap() {
        return entityMap;
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter){
        this.adapter = adapter;
    }

    /**
     * Subclasses override this and call it first, so the shared avatar and label state is in place
     * before their content is drawn.
     */
    public void handleMessage(final EMMessage message){
        this.message = message;

        if(statusView != null) {
            statusView.setTag(message);
        }
        setAvatar(message);
        setActText(message);
    }

    /**
     * Sent messages get the send callback and map their status to views: CREATE and FAIL show the
     * tappable status icon, INPROGRESS shows only the spinner, and SUCCESS hides both. Received
     * one-to-one messages that are not yet acked send a read ack, group chats send none, and a
     * failed ack is only logged.
     */
    protected void handleTextMessage(final EMMessage message) {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback(message);
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
            }
        } else {
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public void setAvatar(EMMessage message) {
        String avatarPath = "";
        String EASE_SERVICE = activity.getString(R.string.ease_service);
        String EASE_SERVICE_SOMMELIER = activity.getString(R.string.ease_service_sommelier);
        // Service senders are matched case-sensitively here, while the placeholder choice below
        // uses equalsIgnoreCase.
        if (message.getFrom().equals(EASE_SERVICE) || message.getFrom().equals(EASE_SERVICE_SOMMELIER)) {
            String extend = message.getStringAttribute("weichat", "");
            if (!"".equals(extend)) {
                // The agent avatar and nickname come from the JSON stored in the "weichat"
                // attribute; an empty attribute, a null result or a missing agent leaves
                // avatarPath empty and the name untouched.
                EMAgent emAgent = GsonUtil.fromJson(extend, EMAgent.class);
                if (emAgent != null) {
                    EMAgent.AgentBean agentBean = emAgent.agent;
                    if (agentBean != null) {
                        // Protocol-relative paths starting with "//" get "http:" prefixed. Paths
                        // already starting with "http:" or "https:" are kept as they are.
                        if (agentBean.avatar != null && !agentBean.avatar.startsWith("http:")
                                && !agentBean.avatar.startsWith("https:")) {
                            avatarPath = "http:" + agentBean.avatar;
                        } else {
                            avatarPath = agentBean.avatar;
                        }
                        nameText.setText(agentBean.userNickname);
                        nameText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // 侍酒师信息（普通用户默认图片）
            if (entityMap != null && entityMap.containsKey(Utils.getLong(message.getFrom()))) {
                // Only senders present in entityMap get an icon. The nickname is hidden for all
                // non-service senders.
                avatarPath = entityMap.get(Utils.getLong(message.getFrom())).iconpath;
                // 非客服不需要昵称
                if (nameText != null) {
                    nameText.setVisibility(View.GONE);
                }
            } else if (nameText != null) {
                nameText.setVisibility(View.GONE);
            }
        }

        if (avatar != null) {
            // Holders are recycled, so any listener from a previous bind is cleared first;
            // otherwise a reused row could keep navigating for the earlier sender.
            avatar.setOnClickListener(null);
            // The placeholder and failure image depends on the sender: service, sommelier service,
            // or anyone else.
            if (message.getFrom().equalsIgnoreCase(EASE_SERVICE)) {
                LoadImageUtil.Builder()
                        .load(avatarPath)
                        .defaultBack()
                        .http()
                        .build()
                        .imageOptions(R.drawable.ic_service, R.drawable.ic_service)
                        .displayImage(avatar);
            } else if (message.getFrom().equalsIgnoreCase(EASE_SERVICE_SOMMELIER)) {
                LoadImageUtil.Builder()
                        .load(avatarPath)
                        .defaultBack()
                        .http()
                        .build()
                        .imageOptions(R.mipmap.ic_sommelier_server, R.mipmap.ic_sommelier_server)
                        .displayImage(avatar);
            } else {
                LoadImageUtil.Builder()
                        .load(avatarPath)
                        .defaultBack()
                        .http()
                        .build()
                        .imageOptions(R.drawable.ic_default_head, R.drawable.ic_default_head)
                        .displayImage(avatar);
                // Avatar navigation is wired only when the running package name equals this
                // literal and mType is -1 or one of the ChatAdapter.TYPE_RECEIVE_* row types.
                if (avatar.getContext().getPackageName().equals("com.caltanix.app")){
                    if (mType == ChatAdapter.TYPE_RECEIVE_TEXT || mType == ChatAdapter.TYPE_RECEIVE_IMAGE ||
                            mType == ChatAdapter.TYPE_RECEIVE_LOCATION || mType == ChatAdapter.TYPE_RECEIVE_PRODUCT ||
                            mType == ChatAdapter.TYPE_RECEIVE_ORDER ||mType == -1) {
                        avatar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Everything is read at click time; a missing entityMap entry, a
                                // missing "type" or "id" value or a non-numeric id throws, is
                                // caught and logged, and no screen opens.
                                String url = "";
                                try {
                                    url = entityMap.get(Utils.getLong(message.getFrom())).url;
                                    Intent it = new Intent();
                                    Map<String, String> map = UrlUtils.URLRequest(url);
                                    // For example, if the map returned for the url has type "0"
                                    // and id "12", the intent carries from=SommelierDetail and
                                    // sommelierId 12; any type other than "0" or "1" leaves "from"
                                    // unset.
                                    if (map.get("type").equals("0")) {
                                        it.putExtra("from", "SommelierDetail");
                                    } else if (map.get("type").equals("1")) {
                                        it.putExtra("from", "BanquetDetail");
                                    }
                                    it.putExtra("sommelierId", Long.parseLong(map.get("id")));
                                    it.setClass(avatar.getContext(), Class.forName(avatar.getContext().getPackageName() + SOMMELIER_DETILS));
                                    avatar.getContext().startActivity(it);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Called on the UI thread by updateView once a send or receive callback reports success or an
     * error.
     */
    protected abstract void onUpdateView();

    /**
     * Delivered shows when the message is delivered, but an acked message hides it and shows the
     * read label instead, so at most one of the two is visible. INVISIBLE keeps the space each
     * label takes in the row.
     */
    public void setActText(EMMessage message) {
        if (deliveredView != null) {
            if (message.isDelivered()) {
                deliveredView.setVisibility(View.VISIBLE);
            } else {
                deliveredView.setVisibility(View.INVISIBLE);
            }
        }

        if (ackedView != null) {
            if (message.isAcked()) {
                if (deliveredView != null) {
                    deliveredView.setVisibility(View.INVISIBLE);
                }
                ackedView.setVisibility(View.VISIBLE);
            } else {
                ackedView.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * The position tag is set first because the status icon click reads it. The first row always
     * shows its time; other rows hide it when ImDateUtils.isCloseEnough reports it close to the
     * previous message's time, and a null previous message always shows the time.
     */
    public void setTimestamp(EMMessage message, EMMessage prevMessage, int position) {
        if (timestamp != null) {
            timestamp.setTag(position);
            if (position == 0) {
                String timestampStr = ImDateUtils.getTimestampString(new Date(message
                        .getMsgTime()));
                timestamp.setText(timestampStr);
                timestamp.setVisibility(View.VISIBLE);
            } else {
                // 两条消息时间离得如果稍长，显示时间
                if (prevMessage != null
                        && ImDateUtils.isCloseEnough(message.getMsgTime(),
                        prevMessage.getMsgTime())) {
                    timestamp.setVisibility(View.GONE);
                } else {
                    String timestampStr = ImDateUtils.getTimestampString(new Date(
                            message.getMsgTime()));
                    timestamp.setText(timestampStr);
                    timestamp.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setProgressBar() {

    }

    protected void setMessageSendCallback(EMMessage message) {
        if (messageSendCallback == null) {
            // Created only on the first call for this holder; later calls reuse the same instance
            // and attach it to the new message.
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView(message);
                }

                @Override
                public void onProgress(final int progress, String status) {
                    // Views may only be changed on the UI thread, so the percentage text is posted
                    // there.
                    activity.runOnUiThread(() -> {
                        if (percentageView != null) {
                            percentageView.setText(progress + "%");
                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    updateView(message);
                }
            };
        }

        // The callback is attached to the message so the SDK reports this message's send progress
        // and outcome to it.
        message.setMessageStatusCallback(messageSendCallback);
    }

    protected void setMessageReceiveCallback(final EMMessage message) {
        if (messageReceiveCallback == null) {
            // Created once per holder just like the send callback, then attached to each message
            // whose download is being watched.
            messageReceiveCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView(message);
                }

                @Override
                public void onProgress(final int progress, String status) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (percentageView != null) {
                                percentageView.setText(progress + "%");
                            }

                        }
                    });
                }

                @Override
                public void onError(int code, String error) {
                    updateView(message);
                }
            };
        }

        message.setMessageStatusCallback(messageReceiveCallback);
    }

    protected void updateView(final EMMessage message) {
        // Posts the refresh to the UI thread and ends in the subclass's onUpdateView.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (message.status() == EMMessage.Status.FAIL && message.getError() != 501
                        && message.getError() == 602) {

                }

                onUpdateView();
            }
        });
    }

}
