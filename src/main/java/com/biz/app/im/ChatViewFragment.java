/*
 * Runs an abstract chat screen that ties one conversation from the EM chat client to a
 * RecyclerView adapter and an emoticon keyboard bar. onAttach reads the peer name, ids and flags
 * from the host activity's intent and the fragment arguments, then onConversationInit opens the
 * conversation and preloads up to one page of history. onCreateView builds the list, keyboard and
 * toolbar, requests logo entities for the peer and the user, and registers the message listener;
 * onDestroyView trims the cached messages and removes that listener. Every outgoing message passes
 * through sendMessage, which lets the subclass add attributes, sets the chat type, sends, and
 * reloads the list after a 200 ms delay.
 */
package com.biz.app.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.R;
import com.biz.app.base.BaseEventFragment;
import com.biz.app.im.entity.LocationEntity;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.MessageType;
import com.biz.app.im.entity.OrderBean;
import com.biz.app.im.entity.TrackBean;
import com.biz.app.im.event.EMMsgCountEvent;
import com.biz.app.im.event.EMRefreshEvent;
import com.biz.app.im.event.ResendMessageEvent;
import com.biz.app.im.more.AppsGridView;
import com.biz.app.im.more.EaseCommonUtils;
import com.biz.app.im.more.SimpleAppsGridView;
import com.biz.app.im.more.SimpleCommonUtils;
import com.biz.app.im.more.ViewPagerAppsGridView;
import com.biz.app.util.FileType;
import com.biz.app.util.SharedPreferencesUtils;
import com.biz.app.util.Utils;
import com.biz.app.widget.SimpleEmoticonsKeyBoard;
import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.GsonUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

import unnamed.EmojiEntry;
import unnamed.EmoticonClickListener;
import unnamed.EmoticonItem;

/**
 * Subclasses supply onSetMessageAttributes; this class also receives the keyboard bar's
 * function-panel callbacks through FuncLayout.OnFuncKeyBoardListener.
 */
public abstract class ChatViewFragment extends BaseEventFragment implements FuncLayout.OnFuncKeyBoardListener {

    /**
     * Numeric id that getLong returns when the peer name equals the ease_service string resource,
     * ignoring case.
     */
    public static final Long SERVICE_ID = 10000L;

    /**
     * Request codes for picker screens; onActivityResult handles only LOCATION, MEAL, WINE,
     * SOMMELIER and PART, and the *_ORDER codes are not tested in this class.
     */
    public static final int REQUEST_LOCATION = 1000;
    public static final int REQUEST_MEAL = 1001;
    public static final int REQUEST_WINE = 1002;
    public static final int REQUEST_SOMMELIER = 1003;
    public static final int REQUEST_PART = 1004;
    public static final int REQUEST_MEAL_ORDER = 1005;
    public static final int REQUEST_WINE_ORDER = 1006;
    public static final int REQUEST_SOMMELIER_ORDER = 1007;
    public static final int REQUEST_PART_ORDER = 1008;

    protected SimpleEmoticonsKeyBoard ekBar;

    protected SuperRecyclerView superRecyclerView;

    protected AppsGridView simpleAppsGridView;

    protected ChatAdapter adapter;
    protected Bundle fragmentArgs;
    /**
     * Chat type from the fragment arguments: sendMessage maps 2 to group chat and 3 to chat room,
     * and leaves 1 (the default) unchanged.
     */
    protected int chatType = 1;
    protected EMConversation conversation;

    /**
     * Number of messages loaded per page, both on first open and on each pull-to-refresh.
     */
    protected int pageSize = 20;

    /**
     * Peer or conversation name, taken from the activity intent's "userId" extra; most methods
     * here compare it against string resources.
     */
    public String toChatUsername;

    protected RecyclerView.RecycledViewPool recycledViewPool;

    protected LogosViewModel viewModel;
    public LogoEntity logoEntity;
    /**
     * Filled from the intent's "KEY_ID" extra and stays 0 when that extra is absent; it keys the
     * preset logo entity and is the receiver of the imported welcome message.
     */
    public long userId;
    public LogoEntity serviceEntity;

    public SommelierOrderViewModel mSommelierOrderViewModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads arguments and intent extras here so that toChatUsername and chatType are set
        // before onConversationInit uses them.
        fragmentArgs = getArguments();

        Intent intent = getActivity().getIntent();
        toChatUsername = intent.getStringExtra("userId");
        if (fragmentArgs != null) {
            chatType = fragmentArgs.getInt("chatType", 1);
        }

        viewModel = new LogosViewModel(this);
        mSommelierOrderViewModel = new SommelierOrderViewModel(this);

        initViewModel(viewModel);
        initViewModel(mSommelierOrderViewModel);

        if (getBaseActivity().getIntent().hasExtra("KEY_ID")) {
            userId = getBaseActivity().getIntent().getLongExtra("KEY_ID", 0);
        }

        if (getActivity().getIntent().hasExtra("KEY_ENTITY")) {
            logoEntity = getActivity().getIntent().getParcelableExtra("KEY_ENTITY");
        }

        if (getBaseActivity().getIntent().hasExtra("is_professional")) {
            isProfessional = getActivity().getIntent().getBooleanExtra("is_professional", false);
        }

        // Must run last, because it needs toChatUsername and chatType from the steps above.
        onConversationInit();
    }

    protected void onConversationInit() {
        // The final true argument asks the client to create the conversation if none exists yet.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.getConversationType(chatType), true);
        conversation.markAllMessagesAsRead();

        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Loads older messages only while fewer than a page are cached and more exist; for
        // example, with 5 cached, 100 stored and pageSize 20, it loads 15 messages older than the
        // first cached id.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;

            // msgId stays null when nothing is cached yet.
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount);
        }
    }

    /**
     * Intent flag passed to ViewPagerAppsGridView when that grid is chosen in
     * initEmoticonsKeyBoardBar.
     */
    private boolean isProfessional;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_chat, container, false);

        mToolbar = getView(rootView, R.id.toolbar);

        if (toChatUsername.equals(getString(R.string.ease_service))) {
        }

        adapter = new ChatAdapter(getActivity());

        List<Long> userIds = new ArrayList<>();
        // getLong turns the service name into SERVICE_ID and any text that does not parse into 0,
        // so this list always gets one peer entry.
        userIds.add(getLong(toChatUsername));

        Map<Long, LogoEntity> logoMap = new HashMap<>();
        // Seeds the adapter with the entity passed in the intent, keyed by userId, so it can be
        // shown before the network result arrives.
        if (logoEntity != null) {
            logoMap.put(userId, logoEntity);
        }
        adapter.setEntityMap(logoMap);

        // The user's own id is requested only when the intent supplied a positive KEY_ID.
        if (userId > 0) {
            userIds.add(userId);
        }

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().onBackPressed();
            }
        });

        ekBar = getView(rootView, R.id.ek_bar);

        superRecyclerView = getView(rootView, R.id.list);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        ((LinearLayoutManager) superRecyclerView.getRecyclerView().getLayoutManager()).setRecycleChildrenOnDetach(true);
        if (recycledViewPool != null) {
            superRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        }
        // Touching the list collapses the keyboard and function panel; returning false lets the
        // list still handle the touch.
        superRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ekBar.reset();
                return false;
            }
        });

        superRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh anchors on the oldest cached message, loads up to pageSize older
                // ones, prepends them and scrolls to the last new item, e.g. position 19 after 20
                // are loaded, so the user stays near where they were reading.
                List<EMMessage> msgs = conversation.getAllMessages();
                String msgId = null;
                if (msgs != null && msgs.size() > 0) {
                    msgId = msgs.get(0).getMsgId();
                }
                List<EMMessage> messages = conversation.loadMoreMsgFromDB(msgId, pageSize);

                if (messages != null) {
                    adapter.addList(0, messages);
                    superRecyclerView.getRecyclerView().scrollToPosition(messages.size() - 1);
                }
            }
        });

        superRecyclerView.setAdapter(adapter);

        // Fills the list after the 200 ms delay in notifyAdapter.
        notifyAdapter();
        initEmoticonsKeyBoardBar();

        // The callback merges the returned entities into the adapter's map, saves the peer's
        // entity to recent contacts, and sets the toolbar title from it.
        viewModel.getLogoList(userIds, new Action1() {
            @Override
            public void call(Object o) {
                Map<Long, LogoEntity> result = (Map<Long, LogoEntity>) o;

                if (result != null) {
                    adapter.getEntityMap().putAll(result);
                    adapter.notifyDataSetChanged();
                }

                LogoEntity logoEntity = adapter.getEntityMap().get(Utils.getLong(toChatUsername));
                if (logoEntity != null) {
                    SharedPreferencesUtils.putStringSet(getActivity(), "recent_contacts", logoEntity);
                }

                com.biz.app.widget.Toolbar toolbar = (com.biz.app.widget.Toolbar) mToolbar;
                // Ordinary peers get their username as title, or a fallback string when no
                // username is known; the system service gets a fixed title; the two
                // customer-service names keep the layout's title.
                if (!toChatUsername.equals(getString(R.string.ease_service)) && !toChatUsername.equals(getString(R.string.system_service))
                        &&!toChatUsername.equals(getString(R.string.ease_service_sommelier))) {
                    toolbar.setRealTitle(getBaseActivity(), logoEntity != null && !TextUtils.isEmpty(logoEntity.username)
                            ? logoEntity.username
                            : getString(R.string.ease_service).equalsIgnoreCase(toChatUsername) ? getString(R.string.text_custom) : "联系人");
                } else if (toChatUsername.equals(getString(R.string.system_service))) {
                    toolbar.setRealTitle(getBaseActivity(), "系统消息");
                }
            }
        });

        // Registered here and removed in onDestroyView, so the listener's life matches the view's.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation; sendExtraMessage also removes the extra from the intent, so
        // a recreated fragment does not send it again.
        if (savedInstanceState == null) {
            sendExtraMessage();
        }
        // Only the two customer-service conversations get a welcome message.
        if (toChatUsername.equals(getString(R.string.ease_service)) || toChatUsername.equals(getString(R.string.ease_service_sommelier))) {
            sendWelcome();
        }
    }

    private void sendWelcome() {
        // Only when the conversation has no messages at all: a received-type text from the peer to
        // userId, with a random id, is imported into local storage and is not sent over the
        // network.
        if (conversation.getAllMsgCount() == 0) {
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            EMTextMessageBody body = new EMTextMessageBody("你好, 请问需要什么帮助吗?");
            message.addBody(body);
            message.setFrom(toChatUsername);
            message.setTo(String.valueOf(userId));
            message.setMsgId(UUID.randomUUID().toString());

            List<EMMessage> messages = new ArrayList<>();
            messages.add(message);
            EMClient.getInstance().chatManager().importMessages(messages);
        }

    }

    protected void sendExtraMessage() {
        // Type "order" reads an OrderBean from the "send_message" extra and type "text" reads a
        // string; other types are ignored.
        String type = getActivity().getIntent().getStringExtra("send_message_type");
        if (type != null) {
            // Removes the type before sending so the same message is sent once per intent.
            getActivity().getIntent().removeExtra("send_message_type");
            if (type.equals("order")) {
                OrderBean orderBean = getActivity().getIntent().getParcelableExtra("send_message");
                if (orderBean != null) {
                    sendOrderMessage(orderBean);
                }
            } else if (type.equals("text")) {
                String text = getActivity().getIntent().getStringExtra("send_message");
                if (!TextUtils.isEmpty(text)) {
                    sendTextMessage(text);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Trims the cached messages before the listener is removed.
        clearMessage();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    private void initEmoticonsKeyBoardBar() {
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(getActivity(), emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);

        // The paged apps grid is used only when the package name contains a fixed substring and
        // the peer is not the ease_service account.
        if (getBaseActivity().getPackageName().contains("com.caltanix.sommelier") && !toChatUsername.equals(getString(R.string.ease_service))) {
            simpleAppsGridView = new ViewPagerAppsGridView(getActivity(), null, isProfessional);
        } else {
            simpleAppsGridView = new SimpleAppsGridView(getActivity());
        }

        ekBar.addFuncView(simpleAppsGridView);
        // The grid gets a reference to this fragment; onActivityResult later reads the camera Uri
        // back from it.
        simpleAppsGridView.setFragment(this);
        // Keeps the newest message visible whenever the input field grows or shrinks.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field's current text, then clears the field.
                sendTextMessage(ekBar.getEtChat().getText().toString());
                ekBar.getEtChat().setText("");
            }
        });

        // The system-service conversation hides the input area, so it is read-only.
        if (toChatUsername.equals(getString(R.string.system_service))) {
            ekBar.keyboard.setVisibility(View.GONE);
        } else {
            ekBar.keyboard.setVisibility(View.VISIBLE);
        }


    }

    private void scrollToBottom() {
        // Scrolls to the last item, or to position 0 when the adapter is empty.
        superRecyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Collapses the keyboard and function panel whenever the screen pauses.
        ekBar.reset();
    }

    @Override
    public void OnFuncPop(int height) {
        // Keeps the newest message visible when the function panel opens.
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {

    }

    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {

        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            // The delete button removes text from the input field; big-image emoticons are
            // ignored; emoji and emoticon text is inserted at the cursor.
            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                if (actionType == SimpleCommonUtils.EMOTICON_CLICK_BIGIMAGE) {
                    if (o instanceof EmoticonItem) {
                    }
                } else {
                    String content = null;
                    if (o instanceof EmojiEntry) {
                        content = ((EmojiEntry) o).text;
                    } else if (o instanceof EmoticonItem) {
                        content = ((EmoticonItem) o).getText();
                    }
                    if (!TextUtils.isEmpty(content)) {
                        // Inserts at the selection start, so the content goes in wherever the
                        // cursor is, not only at the end.
                        int index = ekBar.getEtChat().getSelectionStart();
                        Editable editable = ekBar.getEtChat().getText();
                        editable.insert(index, content);
                    }
                }
            }
        }
    };

    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        sendMessage(message);
    }

    protected void sendLocationMessage(String path) {
        // Sends the file at path as an image message; the second argument to
        // createImageSendMessage is true only when the header string from FileType.getFileHeader
        // occurs inside the fixed hex string.
        EMMessage message = EMMessage.createImageSendMessage(path, "47494638".contains(FileType.getFileHeader(path)), toChatUsername);
        sendMessage(message);
    }

    protected void sendLocationMessage(LocationEntity location) {
        // Sends the map snapshot at imageSrc as an image and attaches latitude and longitude as
        // strings and the address as "geoLocation".
        EMMessage message = EMMessage.createImageSendMessage(location.imageSrc, false, toChatUsername);
        message.setAttribute("latitude", location.lat + "");
        message.setAttribute("longitude", location.lon + "");
        message.setAttribute("geoLocation", location.address);
        sendMessage(message);
    }

    /**
     * Wraps the track in a MessageType, serializes it with Gson, parses it into a JSONObject and
     * attaches it as "msgtype"; the message is sent only if that parse succeeds.
     */
    public void sendTrackMessage(EMMessage message, TrackBean track) {
        MessageType type = new MessageType();
        type.track = track;
        try {
            message.setAttribute("msgtype", new JSONObject(GsonUtil.toJson(type)));
            sendMessage(message);
        } catch (JSONException e) {

        }
    }

    /**
     * The product, sommelier and party variants differ only in the string resource used as the
     * text body.
     */
    public void sendProductMessage(TrackBean track) {
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.msg_product), toChatUsername);
        sendTrackMessage(message, track);
    }

    public void sendSommelierMessage(TrackBean track) {
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.msg_sommelier), toChatUsername);
        sendTrackMessage(message, track);
    }

    public void sendPartMessage(TrackBean track) {
        EMMessage message = EMMessage.createTxtSendMessage(getString(R.string.msg_party), toChatUsername);
        sendTrackMessage(message, track);
    }

    public void sendOrderMessage(OrderBean order) {
        EMMessage message;
        // Picks the text body by order_type: "shopStore", "wine" and "sommelier" get their own
        // strings, and any other value, including null, gets msg_order; the constant-first equals
        // keeps a null order_type from throwing.
        if ("shopStore".equals(order.order_type)) {
            message = EMMessage.createTxtSendMessage(getString(R.string.msg_order_shop), toChatUsername);
        } else if ("wine".equals(order.order_type)) {
            message = EMMessage.createTxtSendMessage(getString(R.string.msg_order_wine), toChatUsername);
        } else if ("sommelier".equals(order.order_type)) {
            message = EMMessage.createTxtSendMessage(getString(R.string.msg_order_sommelier), toChatUsername);
        } else {
            message = EMMessage.createTxtSendMessage(getString(R.string.msg_order), toChatUsername);
        }

        // The order is attached as "msgtype" JSON in the same way as a track.
        MessageType type = new MessageType();
        type.order = order;
        try {
            message.setAttribute("msgtype", new JSONObject(GsonUtil.toJson(type)));
            sendMessage(message);
        } catch (JSONException e) {

        }
    }

    protected void sendMessage(EMMessage message) {
        // A null message is ignored.
        if (message == null) {
            return;
        }

        // Subclass attributes are added before the chat type is set and the message is sent.
        onSetMessageAttributes(message);
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }

        //send message
        EMClient.getInstance().chatManager().sendMessage(message);

        notifyAdapter();
    }

    /**
     * After marking everything read it posts EMMsgCountEvent; when more than 30 messages are
     * cached it keeps only the newest 20, e.g. 45 cached removes the first 25.
     */
    private void clearMessage() {
        try {
            conversation.markAllMessagesAsRead();
            EventBus.getDefault().post(new EMMsgCountEvent());
            if (conversation.getAllMessages().size() > 30) {
                int count = conversation.getAllMessages().size() - 20;
                // Copies the sublist first because subList is a view of the same list that
                // removeAll then changes.
                List<EMMessage> removeList = new ArrayList<>(conversation.getAllMessages().subList(0, count));
                conversation.getAllMessages().removeAll(removeList);
            }
        } catch (Exception e) {

        }
    }

    private void notifyAdapter() {
        // The 200 ms delay runs on the view's handler; it replaces the adapter's list with the
        // conversation's messages, scrolls to the end and posts EMRefreshEvent.
        superRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<EMMessage> list = conversation.getAllMessages();
                if (conversation != null && list != null) {
                    adapter.setList(list);
                }

                superRecyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
                EventBus.getDefault().post(new EMRefreshEvent());
            }
        }, 200);
    }

    protected void notifyNewMessage() {
        // Same delayed reload and scroll as notifyAdapter, but it posts no EMRefreshEvent.
        superRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (conversation != null && conversation.getAllMessages() != null) {
                    adapter.setList(conversation.getAllMessages());
                }
                superRecyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount() > 0 ? adapter.getItemCount() - 1 : 0);
            }
        }, 200);
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Group and chat-room messages are matched by their recipient (the conversation id)
            // and single-chat messages by their sender; each message for this conversation
            // schedules its own delayed reload.
            for (EMMessage message : messages) {
                String username = null;

                if (message.getChatType() == EMMessage.ChatType.GroupChat
                        || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                    username = message.getTo();
                } else {
                    username = message.getFrom();
                }

                if (username.equals(toChatUsername)) {
                    notifyNewMessage();
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    public abstract void onSetMessageAttributes(EMMessage message);

    /**
     * Resets the status to CREATE and sends again; unlike sendMessage it neither calls
     * onSetMessageAttributes nor reloads the list.
     */
    public void resendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * By EventBus's method-name convention this handles ResendMessageEvent on the main thread.
     */
    public void onEventMainThread(ResendMessageEvent event) {
        resendMessage(event.message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancelled pickers send nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Utils.REQUEST_CAMERA) { // capture new image
                // The camera path comes from the Uri the apps grid kept when it started the
                // capture.
                String cameraFilePath = simpleAppsGridView.getUri().getPath();
                if (!TextUtils.isEmpty(cameraFilePath)) {
                    sendLocationMessage(cameraFilePath);
                }
            } else if (requestCode == Utils.REQUEST_GALLERY) { // send local image
                Uri uri = data.getData();
                // The gallery Uri is turned into a file path; an empty result sends nothing.
                final String filePath = Utils.getPath(getActivity(), uri);
                if (!TextUtils.isEmpty(filePath)) {
                    sendLocationMessage(filePath);
                }
            } else if (requestCode == REQUEST_LOCATION) {
                // Location results send an image message with coordinates attached.
                LocationEntity entity = data.getParcelableExtra("KEY_LOCATION");
                if (entity != null) {
                    sendLocationMessage(entity);
                }
            } else if (requestCode == REQUEST_MEAL || requestCode == REQUEST_WINE) {
                // Meal and wine picks both send a product message.
                TrackBean track = data.getParcelableExtra("KEY_ENTITY");
                if (track != null) {
                    sendProductMessage(track);
                }
            } else if (requestCode == REQUEST_SOMMELIER) {
                TrackBean track = data.getParcelableExtra("KEY_ENTITY");
                if (track != null) {
                    sendSommelierMessage(track);
                }
            } else if (requestCode == REQUEST_PART) {
                TrackBean track = data.getParcelableExtra("KEY_ENTITY");
                if (track != null) {
                    sendPartMessage(track);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View v, @IdRes int id) {
        View view = v.findViewById(id);
        if (view != null) {
            return (T) view;
        }

        throw new IllegalArgumentException("view 0x" + Integer.toHexString(id) + " doesn't exist");
    }

    /**
     * Returns SERVICE_ID for the service name (ignoring case), otherwise the trimmed value parsed
     * as a long, e.g. " 42 " gives 42; any failure, such as "abc" or a null value, gives 0.
     */
    public Long getLong(String value) {
        Long ret;
        try {
            if (value.equalsIgnoreCase(getString(R.string.ease_service))) {
                ret = SERVICE_ID;
            } else {
                ret = Long.parseLong(value.trim());
            }
        } catch (Exception e) {
            ret = 0L;
        }
        return ret;
    }
}
