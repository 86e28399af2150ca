/*
 * Builds the chat conversation list for a message screen from the local chat client, then fills an
 * adapter with it along with logo data. refresh runs loadConversationList on a new thread and
 * copies its result into this view model's fields. It then chains the cached and server logo
 * lookups for the collected user IDs. On the main thread it hands the logos, the two special
 * conversations and the time-sorted list to the adapter. Conversations without messages are
 * skipped, and the service and system conversations are kept out of the sorted list.
 */
package com.biz.app.im;

import android.util.Pair;

import com.biz.app.R;
import com.biz.app.base.BaseViewModel;
import com.biz.app.im.model.LogoModel;
import com.biz.app.im.model.MessageMultipleData;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ImViewModel extends BaseViewModel {

    /**
     * Holds the ordinary conversations from the latest load, newest first; it is replaced, not
     * merged, on each refresh.
     */
    List<EMConversation> conversationList = new ArrayList<>();
    /**
     * User IDs of every conversation that has messages, the service and system ones included, used
     * to request logos.
     */
    List<Long> userList = new ArrayList<>();

    /**
     * Overwritten on each refresh with whatever the loaded data holds for the service
     * conversation.
     */
    EMConversation mServiceEMConversation;
    EMConversation mSystemEMConversation;

    public ImViewModel(final Object tagObject) {
        super(tagObject);
    }

    public void refresh(final MessageListAdapter adapter, final Action0 action0) {

        // The fields are set inside flatMap before the logo stream starts, so each onNext below
        // reads conversations from this same load. action0 runs after each emitted logo map and
        // also on error, so the caller can end its loading state either way.
        subscription.add(loadConversationList()
                .flatMap(conversations -> {
                    conversationList = conversations.list;
                    userList = conversations.userList;
                    mServiceEMConversation = conversations.mServiceEMConversation;
                    mSystemEMConversation = conversations.mSystemEMConversation;
                    return rx.Observable.concat(LogoModel.getCacheLogo(), LogoModel.getLogoFromServer(userList));
                })
                .subscribeOn(Schedulers.newThread())
                // delayError: a failed server request must not drop the cached result queued before it
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe((entityMap) -> {
                            // Runs once per map from the concatenated stream, so the cached map
                            // reaches the adapter before the server one.
                            adapter.setLogoEntityMap(entityMap);
                            adapter.setServiceEMConversation(mServiceEMConversation);
                            adapter.setSystemEMConversation(mSystemEMConversation);
                            adapter.setList(conversationList);
                            action0.call();
                        },
                        e -> {
                            System.out.println(e.getMessage());
                            action0.call();
                        })
        );
    }


    /**
     * 获取会话列表
     */
    protected Observable<MessageMultipleData> loadConversationList() {
        // Runs on the subscribing thread, which refresh sets to a new thread, and emits a single
        // result.
        return Observable.create(new Observable.OnSubscribe<MessageMultipleData>() {
            @Override
            public void call(Subscriber<? super MessageMultipleData> subscriber) {
                // 用来存储查询的数据
                MessageMultipleData conversations = new MessageMultipleData();
                List<EMConversation> list = new ArrayList<EMConversation>();
                List<Long> userList = new ArrayList<>();
                conversations.list = list;
                conversations.userList = userList;

                Map<String, EMConversation> peers = EMClient.getInstance().chatManager().getAllConversations();

                //排序
                List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
                // Locks on the map returned by the chat manager while its values are iterated.
                synchronized (peers) {
                    for (EMConversation conversation : peers.values()) {
                        // 有消息记录的会话才显示
                        if (conversation.getAllMessages().size() != 0) {
                            EMMessage msg = conversation.getLastMessage();
                            // 取到会话对方的UserID
                            userList.add(getLong(conversation.getUserName()));
                            // 健康助手和系统消息单独保存, 其余会话参与排序
                            if (conversation.getUserName().equalsIgnoreCase(getString(R.string.ease_service))) {
                                conversations.mServiceEMConversation = conversation;
                            } else if (conversation.getUserName().equalsIgnoreCase(getString(R.string.system_service))) {
                                conversations.mSystemEMConversation = conversation;
                            } else {
                                // The last message's timestamp is the pair key that the sort uses.
                                sortList.add(new Pair<Long, EMConversation>(msg.getMsgTime(), conversation));
                            }
                        }
                    }
                }
                // A sort failure is only printed, and the result is still emitted with the list in
                // whatever order it reached.
                try {
                    sortConversationByLastChatTime(sortList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (Pair<Long, EMConversation> sortItem : sortList) {
                    list.add(sortItem.second);
                }
                subscriber.onNext(conversations);
            }
        });
    }


    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> timedConversations) {
        // Orders newest first. For times 100 and 200, compare(100-pair, 200-pair) returns 1, so
        // 200 comes before 100. Equal times return 0 and keep their order, since Collections.sort
        // is stable.
        Collections.sort(timedConversations, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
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
     * 将会话用户名转换为用户ID, 无法转换时返回0
     */
    public Long getLong(String userName) {

        // 防止转其他类型报错
        try {
            // 如果是健康助手, 那么返回健康助手的ID
            if (userName.equalsIgnoreCase(getString(R.string.ease_service))) {
                // The service name maps to the fixed service ID instead of being parsed.
                return ChatViewFragment.SERVICE_ID;
            }

            // Surrounding spaces are trimmed. Any other non-numeric name, or a null one, throws
            // here and falls through to 0.
            return Long.parseLong(userName.trim());
        } catch (Exception e) {
        }
        return 0L;
    }
}
