/*
 * Shows the chat conversation list. onActivityCreated builds the view models and adapter,
 * registers connection, conversation and message listeners with the Hyphenate client, then calls
 * refresh(). Conversation updates, incoming messages and EMRefreshEvent posts all funnel into
 * refresh(), which hands reloading to ImViewModel. loadConversationList splits the client's
 * non-empty conversations into a service one, a system one and ordinary ones sorted newest first.
 * Client listeners live from onActivityCreated to onDestroy, and EventBus registration lives from
 * onAttach to onDetach.
 */
package com.biz.app.im;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.R;
import com.biz.app.base.BaseFragment;
import com.biz.app.im.entity.EMAgent;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.event.EMMsgCountEvent;
import com.biz.app.im.event.EMRefreshEvent;
import com.biz.app.model.UserModel;
import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.GsonUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 消息列表Fragment
 */
public class MessageListFragment extends BaseFragment {

    SuperRecyclerView superRecyclerView;
    MessageListAdapter adapter;
    ImViewModel mImViewModel;
    LogosViewModel mLogoViewModel;
    /**
     * Seeded with the current user's id, then loadConversationList appends one id per non-empty
     * conversation on each call, via getLong.
     */
    List<Long> userList;
    /**
     * Avatar and nickname taken from the newest received service message whose "weichat" attribute
     * parses into an EMAgent.
     */
    LogoEntity serviceEntity;
    EMConversation mServiceEMConversation;
    EMConversation mSystemEMConversation;
    protected List<EMConversation> conversationList;
    protected EMConversationListener conversationListener = new EMConversationListener() {

        @Override
        public void onCoversationUpdate() {
            refresh();
        }

    };

    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {

        }

        @Override
        public void onConnected() {

        }
    };
    boolean isProfessional;

    /**
     * Arguments bundle is empty; the fragment reads its inputs from the host activity's intent
     * instead.
     */
    public static MessageListFragment newInstance() {
        Bundle arguments = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list_layout, container, false);
        superRecyclerView = (SuperRecyclerView) view.findViewById(R.id.list);
        // Draws a 2-pixel divider between rows and also after the last row.
        superRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .colorResId(R.color.color_eeeeee)
                        .size(2)
                        .showLastDivider()
                        .build());
        superRecyclerView.setEmptyTitleText(R.string.text_no_message);
        superRecyclerView.setEmptyImageView(R.drawable.vector_drawable_no_data);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every field that refresh() and the listener callbacks use is created before the
        // listeners are registered below, because a callback can arrive as soon as registration
        // happens.
        userList = new ArrayList<>();
        userList.add(UserModel.getInstance().getUserId());
        mLogoViewModel = new LogosViewModel(getActivity());
        mImViewModel = new ImViewModel(getActivity());
        conversationList = new ArrayList<>();
        adapter = new MessageListAdapter(getActivity());
        adapter.setFragment(MessageListFragment.this);
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refresh();

        // When the activity was started with a "userId" extra, a single chat with that user opens
        // straight away; "is_professional" defaults to false when absent.
        String userId = getActivity().getIntent().getStringExtra("userId");
        isProfessional = getActivity().getIntent().getBooleanExtra("is_professional", false);
        if (!TextUtils.isEmpty(userId)) {
            startSingleChat(userId);
        }

    }

    /**
     * EventBus delivers this on the main thread while the fragment is registered between onAttach
     * and onDetach.
     */
    public void onEventMainThread(EMRefreshEvent event) {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the current items so that state which changed while the fragment was paused is
        // redrawn.
        adapter.notifyDataSetChanged();
    }

    protected void refresh() {
        // The callback attaches the adapter on the first load and only notifies it on later loads,
        // so the list is bound exactly once.
        mImViewModel.refresh(adapter, () -> {
            if (adapter != null) {
                if (superRecyclerView.getAdapter() == null) {
                    superRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refresh();
            // Announces a message-count change to any EventBus subscribers after each batch of
            // received messages.
            EventBus.getDefault().post(new EMMsgCountEvent());
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posts the count event again when the screen stops being visible.
        EventBus.getDefault().post(new EMMsgCountEvent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each removal matches a registration in onActivityCreated, so the client stops calling
        // into this fragment after it is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
    }

    protected List<EMConversation> loadConversationList() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Locks the client's conversation map so that it is not modified during iteration by other
        // code holding the same lock.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are skipped entirely and appear nowhere in the
                // result.
                if (conversation.getAllMessages().size() != 0) {
                    EMMessage lastMessage = conversation.getLastMessage();
                    userList.add(getLong(conversation.getUserName()));
                    // The service conversation is matched case-insensitively and kept in a field,
                    // not in the sorted list.
                    if (conversation.getUserName().equalsIgnoreCase(getString(R.string.ease_service))) {
                        mServiceEMConversation = conversation;
                        // Scans from the newest message backwards; the first received message
                        // whose attribute parses ends the scan. If none parse, serviceEntity is
                        // left as an empty entity created during the last attempt.
                        int start = conversation.getAllMessages().size() - 1;
                        for (int i = start; i >= 0; i--) {
                            EMMessage emMessage = conversation.getAllMessages().get(i);
                            if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                                serviceEntity = new LogoEntity();
                                EMAgent agent = GsonUtil.fromJson(emMessage.getStringAttribute("weichat", ""), EMAgent.class);
                                if (agent != null) {
                                    serviceEntity.iconpath = agent.agent.avatar;
                                    // An avatar path that does not already start with "http:",
                                    // such as one beginning with "//", gets "http:" prepended.
                                    if (null != serviceEntity.iconpath && !serviceEntity.iconpath.startsWith("http:")) {
                                        serviceEntity.iconpath = "http:" + serviceEntity.iconpath;
                                    }
                                    serviceEntity.username = agent.agent.userNickname;
                                    break;
                                }
                            }
                        }
                    } else if (conversation.getUserName().equalsIgnoreCase(getString(R.string.system_service))) {
                        mSystemEMConversation = conversation;
                    } else {
                        // Ordinary conversations are keyed by their last message time for the sort
                        // below.
                        sortList.add(new Pair<Long, EMConversation>(lastMessage.getMsgTime(), conversation));
                    }
                }
            }
        }

        // If sorting throws, the failure is only printed and the list keeps the map's iteration
        // order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1,
                               Pair<Long, EMConversation> con2) {

                // Equality is checked on the primitive values because == on two Long objects
                // compares references; the branches give descending order, so times 200 and 100
                // sort as 200 first.
                if (con1.first.longValue() == con2.first.longValue()) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Maps the service name to ChatViewFragment.SERVICE_ID and parses any other name after
     * trimming; " 42 " gives 42, while "abc" or null is caught and gives 0.
     */
    public Long getLong(String value) {
        Long longValue;
        try {
            if (value.equalsIgnoreCase(getString(R.string.ease_service))) {
                longValue = ChatViewFragment.SERVICE_ID;
            } else {
                longValue = Long.parseLong(value.trim());
            }

        } catch (Exception ex) {
            longValue = 0L;
        }
        return longValue;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers for EventBus events such as EMRefreshEvent, paired with unregister in
        // onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
