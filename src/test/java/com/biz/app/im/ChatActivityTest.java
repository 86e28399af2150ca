/*
 * Robolectric tests that drive the chat screens the way a user does. They sign in, open
 * ChatActivity with the extras the app passes, type and tap in the input bar, the more panel and
 * the emoji keys, and feed picker results back. Each test then checks the EMClient conversation
 * and the rows the chat list shows. UserModel, EMClient and the test server tables are shared
 * static state read by the helpers, so chatWith needs a signed-in user. Every action whose effect
 * arrives later is followed by settle before anything is asserted.
 */
package com.biz.app.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.im.entity.LocationEntity;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.MessageType;
import com.biz.app.im.entity.OrderBean;
import com.biz.app.im.entity.TrackBean;
import com.biz.app.im.more.SimpleAppsGridView;
import com.biz.app.map.MapActivity;
import com.biz.app.map.MapFragment;

import com.biz.app.widget.SuperRecyclerView;
import com.biz.app.widget.photoview.PhotoDraweeView;
import com.biz.http.util.GsonUtil;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.chat.MessageListActivity;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A message from a customer reaches the signed-in sommelier through the IM stand-in: the home screen
 * counts it, the message list shows it, the chat shows it and reads it, and a reply is delivered.
 */
public class ChatActivityTest extends AppTestCase {

    /**
     * The customer id whose message arrives in the first test; it is also the text the message
     * list must show.
     */
    private static final String PEER = "4242";

    /**
     * Calls the base class's pump(500), then runs the main looper tasks scheduled within the next
     * 300 ms, such as posted UI updates.
     */
    private static void settle() throws InterruptedException {
        pump(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Polls up to 100 times, pumping 50 between tries, for the next activity that the screen
     * started. A found intent must resolve through the package manager, so a screen missing from
     * the manifest fails here. After 100 empty polls the test fails.
     */
    private static Intent started(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertNotNull("not in the manifest: " + next.getComponent(),
                        context().getPackageManager().resolveActivity(next, 0));
                return next;
            }
            pump(50);
        }
        throw new AssertionError("no screen started");
    }

    @Test
    public void anArrivingMessageIsCountedListedAndReadInTheChatWhereTheReplyIsDelivered() throws Exception {
        // Sets the user with id 1001; the assertion below checks that the home screen signed in to
        // IM as that user.
        UserModel.getInstance().setUserInfo(GsonUtil.fromJson("{\"id\":1001}", UserInfo.class));
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Gives the home screen's start-up work time to run before the IM user is checked.
        pump(1500);
        assertEquals("1001", EMClient.getInstance().getCurrentUser());

        EMMessage incoming = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        incoming.addBody(new EMTextMessageBody("今晚有空吗"));
        incoming.setFrom(PEER);
        EMChatServer.deliver(incoming);
        settle();
        GridView grid = (GridView) main.findViewById(R.id.expandGridView);
        // Cell 6 of the home grid is the messages entry; its tv_point badge must show the one
        // unread message.
        TextView point = (TextView) grid.getChildAt(6).findViewById(R.id.tv_point);
        assertEquals(View.VISIBLE, point.getVisibility());
        assertEquals("1", point.getText().toString());

        // Clicking position 6 opens the message list, which started() then catches.
        grid.performItemClick(grid.getChildAt(6), 6, 6);
        Intent list = started(main);
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        MessageListActivity messages = open(list);
        settle();
        View window = messages.getWindow().getDecorView();
        assertTrue(shows(window, PEER));
        assertTrue(shows(window, "今晚有空吗"));

        ((SuperRecyclerView) messages.findViewById(R.id.list)).getRecyclerView().getChildAt(0).performClick();
        Intent chatIntent = started(messages);
        // The chat receives the peer's id under the userId extra.
        assertEquals(PEER, chatIntent.getStringExtra("userId"));
        ChatActivity chat = open(chatIntent);
        settle();
        assertTrue(shows(chat.getWindow().getDecorView(), "今晚有空吗"));
        // Opening the chat marks its messages read, so the client's unread count drops to 0.
        assertEquals(0, EMClient.getInstance().chatManager().getUnreadMsgsCount());

        // The fragment is found by using ChatSingeFragment's class name as the tag.
        ChatViewFragment fragment = (ChatViewFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(ChatSingeFragment.class.getName());
        fragment.ekBar.getEtChat().setText("有空");
        fragment.ekBar.getBtnSend().performClick();
        settle();
        // The reply is read back from the conversation, and its text, sender, SUCCESS status and
        // delivered flag are all checked.
        EMMessage reply = EMClient.getInstance().chatManager()
                .getConversation(PEER, EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertEquals("有空", ((EMTextMessageBody) reply.getBody()).getMessage());
        assertEquals("1001", reply.getFrom());
        assertEquals(EMMessage.Status.SUCCESS, reply.status());
        assertTrue(reply.isDelivered());
        assertTrue(shows(chat.getWindow().getDecorView(), "有空"));
    }

    // ---- the chat's jobs, opened as the app opens a chat with a customer (startSingleChat)

    private static void signInToIm() throws Exception {
        // Signs in account 13800000001 and logs the app in to IM as 1001, the id the later checks
        // expect as sender and as the order's userId.
        signIn("13800000001");
        SommelierApplication.getInstance().loginIm("1001");
        pump(200);
    }

    /**
     * Builds the intent the app uses to open a chat: the user's id and LogoEntity, the peer under
     * userId, and is_professional from isMajor. getUserInfo is dereferenced, so a user must be
     * signed in first.
     */
    private static Intent chatWith(Class<? extends Activity> screen, String peer) {
        UserInfo user = UserModel.getInstance().getUserInfo();
        Intent intent = new Intent(context(), screen);
        intent.putExtra("KEY_ID", user.getId());
        intent.putExtra("KEY_ENTITY", new LogoEntity(user.getId(), user.getUsername(), user.getIconpath(), user.getMobile()));
        intent.putExtra("userId", peer);
        intent.putExtra("is_professional", user.isMajor());
        return intent;
    }

    private static ChatActivity openChat(Intent intent) throws Exception {
        ChatActivity chat = open(intent);
        settle();
        return chat;
    }

    private static ChatActivity openChat(String peer) throws Exception {
        return openChat(chatWith(ChatActivity.class, peer));
    }

    /**
     * Looks first for the fragment tagged with ChatSingeFragment's class name, then for
     * ChatCustomFragment's. The service test expects the second kind, and the result is null if
     * neither is present.
     */
    private static ChatViewFragment fragmentOf(ChatActivity chat) {
        ChatViewFragment fragment = (ChatViewFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(ChatSingeFragment.class.getName());
        return fragment != null ? fragment : (ChatViewFragment) chat.getSupportFragmentManager()
                .findFragmentByTag(ChatCustomFragment.class.getName());
    }

    private static EMMessage lastMessage(String peer) {
        return EMClient.getInstance().chatManager()
                .getConversation(peer, EMConversation.EMConversationType.Chat, false).getLastMessage();
    }

    /**
     * Casts without checking, so it is only called on text messages.
     */
    private static String textOf(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    private static EMMessage received(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setFrom(from);
        return message;
    }

    /** The row views of the chat, top down, as the list shows them. */
    private static List<View> rows(ChatActivity chat) {
        // Holds only the child views the RecyclerView has laid out, not every adapter item, so a
        // count here means rows on screen.
        RecyclerView list = ((SuperRecyclerView) chat.findViewById(R.id.list)).getRecyclerView();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View lastRow(ChatActivity chat) {
        List<View> rows = rows(chat);
        // Throws an index error when the chat shows no rows.
        return rows.get(rows.size() - 1);
    }

    /** Taps the tile of the "more" panel that shows name. */
    private static void tapTile(ChatActivity chat, String name) throws Exception {
        // Opens the more panel first so its grid of cells exists before the label is searched for.
        chat.findViewById(R.id.btn_multimedia).performClick();
        settle();
        View tile = find(fragmentOf(chat).simpleAppsGridView, name);
        // Climbs from the matching label up to the direct child of the GridView, so the click
        // lands on the cell rather than on the text inside it.
        while (!(tile.getParent() instanceof GridView)) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        settle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a picker hands back to the chat. */
    private static void pickerReturns(ChatActivity chat, Intent started, Intent result) throws Exception {
        // Delivers RESULT_OK for the given started intent, so the chat's result handling sees the
        // request code it launched with.
        shadowOf(chat).receiveResult(started, Activity.RESULT_OK, result);
        settle();
    }

    private static File picture(File file) throws Exception {
        // Creates the parent folders, then writes a short fixed header so the file exists and is
        // not empty.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        return file;
    }

    @Test
    public void pullingTheHistoryDownLoadsTheOlderMessagesAPageAtATime() throws Exception {
        signInToIm();
        List<EMMessage> history = new ArrayList<>();
        // Builds 45 messages, numbered 1 to 45 from oldest to newest. With pages of 20, the chat
        // first shows 26 to 45, the first pull adds 6 to 25, and the second pull adds the last
        // five, 1 to 5.
        for (int i = 1; i <= 45; i++) {
            history.add(received("2001", "第" + i + "条"));
        }
        EMClient.getInstance().chatManager().importMessages(history);
        EMClient.getInstance().chatManager().loadAllConversations(); // as the home screen does at start

        ChatActivity chat = openChat("2001");
        ChatAdapter adapter = fragmentOf(chat).adapter;
        // The first page holds the newest 20 messages, and 45 - 20 + 1 = 26 is the oldest of them.
        assertEquals(20, adapter.getItemCount());
        assertEquals("第26条", textOf(adapter.getItem(0)));
        assertTrue(shows(chat.getWindow().getDecorView(), "第45条"));

        pullDown(chat);
        // A second page of 20 brings the oldest shown to 26 - 20 = 6.
        assertEquals(40, adapter.getItemCount());
        assertEquals("第6条", textOf(adapter.getItem(0)));
        pullDown(chat);
        // Only 5 older messages remain, so the count stops at 45 and the oldest is number 1.
        assertEquals(45, adapter.getItemCount());
        assertEquals("第1条", textOf(adapter.getItem(0)));
    }

    /** The user scrolls to the top of the list, then drags it further down and lets go. */
    private static void pullDown(ChatActivity chat) throws Exception {
        SuperRecyclerView list = (SuperRecyclerView) chat.findViewById(R.id.list);
        // The list is scrolled to its top first, because the swipe layout only starts a refresh
        // when its child cannot scroll further up.
        list.getRecyclerView().scrollToPosition(0);
        settle();
        SwipeRefreshLayout swipe = list.getSwipeToRefresh();
        long down = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // A DOWN at y 10 is followed by MOVE events every 20 px to 400 and an UP at 400, a drag
        // long enough that isRefreshing is true once it ends.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 400; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue(swipe.isRefreshing());
        // The spinner then slides into place and, at the end of that animation, tells the list's
        // refresh listener; Robolectric draws no frames to run the animation, so it is ended here.
        Field spinnerEnd = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        spinnerEnd.setAccessible(true);
        ((Animation.AnimationListener) spinnerEnd.get(swipe)).onAnimationEnd(null);
        settle();
        assertFalse("the spinner stops once the older messages are in", swipe.isRefreshing());
    }

    @Test
    public void textWithAnEmojiFromTheEmojiPanelIsSentAndShownWithTheEmojiDrawn() throws Exception {
        signInToIm();
        ChatActivity chat = openChat("2001");
        ChatViewFragment fragment = fragmentOf(chat);
        fragment.ekBar.getEtChat().setText("干杯");
        // The caret is put after the two characters, so the emoji keys insert at the end of the
        // text.
        fragment.ekBar.getEtChat().setSelection(2);
        chat.findViewById(R.id.btn_face).performClick();
        settle();
        ViewPager pages = (ViewPager) chat.findViewById(R.id.view_epv);
        GridView keys = (GridView) pages.getChildAt(0).findViewById(R.id.gv_emotion);
        // The first key is pressed twice; each press appends one copy of its emoji, which the next
        // assertion shows.
        keys.getChildAt(0).performClick();
        keys.getChildAt(0).performClick();
        assertEquals("干杯\uD83D\uDE04\uD83D\uDE04", fragment.ekBar.getEtChat().getText().toString());
        // The last cell is the delete key, and one press removes the whole last emoji rather than
        // half of its two chars.
        keys.getChildAt(keys.getCount() - 1).performClick(); // the delete key
        assertEquals("干杯\uD83D\uDE04", fragment.ekBar.getEtChat().getText().toString());

        fragment.ekBar.getBtnSend().performClick();
        settle();
        EMMessage sent = lastMessage("2001");
        assertEquals("干杯\uD83D\uDE04", textOf(sent));
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        // Sending empties the input field.
        assertEquals("", fragment.ekBar.getEtChat().getText().toString());
        TextView shown = (TextView) lastRow(chat).findViewById(R.id.tv_chatcontent);
        assertEquals("干杯\uD83D\uDE04", shown.getText().toString());
        // A single EmojiImageSpan over the shown text means the emoji is drawn as an image and not
        // left as plain characters.
        assertEquals(1, ((Spanned) shown.getText()).getSpans(0, shown.length(), unnamed.EmojiImageSpan.class).length);
    }

    @Test
    public void aPhotoFromTheCameraOrTheGalleryIsSentAsAnImage() throws Exception {
        signInToIm();
        ChatActivity chat = openChat("2001");

        tapTile(chat, "照片");
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the choice dialog is the camera, and item 1 below is the gallery.
        choice.getListView().performItemClick(choice.getListView().getAdapter().getView(0, null, null), 0, 0); // 拍照
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the Uri the grid view prepared, so the file is created there and
        // the result is returned with null data. The chat must send from that path.
        File photo = picture(new File(fragmentOf(chat).simpleAppsGridView.getUri().getPath()));
        pickerReturns(chat, camera, null);
        EMMessage sent = lastMessage("2001");
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(photo.getAbsolutePath(), ((EMImageMessageBody) sent.getBody()).getLocalUrl());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());

        tapTile(chat, "照片");
        choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(choice.getListView().getAdapter().getView(1, null, null), 1, 1); // 从相册选择
        Intent gallery = shadowOf(chat).getNextStartedActivity();
        File picked = picture(new File(context().getCacheDir(), "gallery/wine.png"));
        // The gallery hands back the picked file's Uri as the result data.
        pickerReturns(chat, gallery, new Intent().setData(Uri.fromFile(picked)));
        sent = lastMessage("2001");
        assertEquals(picked.getAbsolutePath(), ((EMImageMessageBody) sent.getBody()).getLocalUrl());
        // Two rows, one for each image sent.
        assertEquals(2, rows(chat).size());
        assertTrue(lastRow(chat).findViewById(R.id.image) != null);
    }

    @Test
    public void thePlacePickedOnTheMapIsSentWithItsCoordinatesAndAddress() throws Exception {
        signInToIm();
        ChatActivity chat = openChat("2001");
        tapTile(chat, "位置");
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The map opens through MapActivity, with MapFragment's class passed as the KEY_FRAGMENT
        // extra.
        assertEquals(MapFragment.class, map.getSerializableExtra("KEY_FRAGMENT"));

        LocationEntity place = new LocationEntity();
        place.lat = 31.2304;
        place.lon = 121.4737;
        place.address = "上海市黄浦区南京东路1号";
        place.imageSrc = picture(new File(context().getCacheDir(), "snapshot.png")).getAbsolutePath();
        // The picked LocationEntity returns under KEY_LOCATION, and its snapshot image is sent as
        // an image message.
        pickerReturns(chat, map, new Intent().putExtra("KEY_LOCATION", place));

        EMMessage sent = lastMessage("2001");
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(place.imageSrc, ((EMImageMessageBody) sent.getBody()).getLocalUrl());
        // The coordinates and address travel as string attributes on the image message, the
        // numbers as their decimal text.
        assertEquals("31.2304", sent.getStringAttribute("latitude"));
        assertEquals("121.4737", sent.getStringAttribute("longitude"));
        assertEquals("上海市黄浦区南京东路1号", sent.getStringAttribute("geoLocation"));
        assertTrue(shows(lastRow(chat), "上海市黄浦区南京东路1号"));
    }

    @Test
    public void theWineSommelierAndPartyCardsThatThePickersHandBackAreSent() throws Exception {
        signInToIm();
        ChatActivity chat = openChat("2001");
        String[][] tiles = {
                // tile, picker, card type, message text, label shown on the card
                {"酒品", "com.caltanix.sommelier.ui.product.recommend.IMRecommendActivity_", "wine", "[商品]", "酒品"},
                {"侍酒师", "com.caltanix.sommelier.ui.product.recommend.SommelierListActivity", "sommelier", "[侍酒师]", "侍酒师"},
                {"宴会", "com.caltanix.sommelier.ui.sommelier.PartyListActivity_", "banquet", "[宴会]", "宴会"},
        };
        // For each tile the picker's class is checked and a TrackBean card is handed back under
        // KEY_ENTITY. The sent text must be the tile's placeholder, the card JSON must sit under
        // msgtype.track, and the new row's type label must match.
        for (String[] tile : tiles) {
            tapTile(chat, tile[0]);
            Intent picker = shadowOf(chat).getNextStartedActivity();
            assertEquals(tile[1], picker.getComponent().getClassName());
            TrackBean card = new TrackBean();
            card.title = tile[2] + " 卡片";
            card.price = "￥1,280.00";
            card.star = "45";
            card.msg_type = tile[2];
            card.url = "http://domain/redirect?target=" + tile[2] + "&id=7";
            pickerReturns(chat, picker, new Intent().putExtra("KEY_ENTITY", card));

            EMMessage sent = lastMessage("2001");
            assertEquals(tile[3], textOf(sent));
            JSONObject track = new JSONObject(sent.getStringAttribute("msgtype")).getJSONObject("track");
            assertEquals(tile[2], track.getString("msg_type"));
            assertEquals(tile[2] + " 卡片", track.getString("title"));
            View row = lastRow(chat);
            assertTrue(tile[0], shows(row, tile[2] + " 卡片"));
            assertEquals(tile[4], ((TextView) row.findViewById(R.id.type)).getText().toString());
        }
        tapTile(chat, "宴会");
        Intent party = shadowOf(chat).getNextStartedActivity();
        // Opened from the plain 宴会 tile, the party picker gets the peer 2001 as a long and isOrder
        // false; the 宴会订单 tile in a later test sets it true.
        assertEquals(2001L, party.getLongExtra("customerId", 0));
        assertFalse(party.getBooleanExtra("isOrder", true));
    }

    @Test
    public void theSommelierOrderTileMakesTheOrderForTheCustomerAndSendsItsCard() throws Exception {
        signInToIm();
        ChatActivity chat = openChat("2001");
        // Counts the server's orders first, so the new order is found at index before.
        int before = server.data.table("orders").size();
        tapTile(chat, "侍酒师订单");

        assertEquals("创建订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.data.table("orders").size());
        JsonObject order = server.data.table("orders").get(before).getAsJsonObject();
        assertEquals(1001, order.get("userId").getAsInt());
        assertEquals(2, order.get("type").getAsInt());
        assertEquals(2001, order.get("customerId").getAsInt());
        // The amount 50000 appears as ¥500.00 on the card below, a factor of 100 between the
        // stored and the shown value.
        assertEquals(50000, order.get("amount").getAsInt());
        EMMessage sent = lastMessage("2001");
        assertEquals("[侍酒师订单]", textOf(sent));
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        JSONObject card = new JSONObject(sent.getStringAttribute("msgtype")).getJSONObject("order");
        assertEquals(order.get("orderCode").getAsString(), card.getString("order_title"));
        assertEquals("¥500.00", card.getString("price"));
        // The card's url is built from the new order's id, with orderType=sommelier.
        assertEquals("http://domain/redirect?target=orderDetail&id=" + order.get("id").getAsLong()
                + "&orderType=sommelier", card.getString("url"));
        View row = lastRow(chat);
        assertTrue(shows(row, "李想"));
        assertEquals("侍酒师订单", ((TextView) row.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void noSommelierOrderIsMadeForSomeoneWhoIsNoCustomerOrByABeginner() throws Exception {
        // Counted before any sign-in, so both attempts are measured from the same base.
        int before = server.data.table("orders").size();
        signInToIm();
        // 4242 is not one of the sommelier's customers, so the tile sends nothing and the list
        // stays empty.
        ChatActivity stranger = openChat("4242");
        tapTile(stranger, "侍酒师订单");
        assertEquals(0, rows(stranger).size());

        // Account 13800000002, with IM id 1002, is the beginner; even with customer 2001, no order
        // is made.
        signIn("13800000002");
        SommelierApplication.getInstance().loginIm("1002");
        ChatActivity beginner = openChat("2001");
        tapTile(beginner, "侍酒师订单");
        assertEquals(0, rows(beginner).size());
        assertEquals(before, server.data.table("orders").size());
        // Neither attempt may show the success toast.
        assertFalse(ShadowToast.showedToast("创建订单成功"));
    }

    @Test
    public void aProfessionalsChatFromTheMessageListOffersThePartyOrderForTheCustomer() throws Exception {
        signIn("13800000004");
        SommelierApplication.getInstance().loginIm("1004");
        MessageListActivityTest.deliver("2001", "想订一场宴会");
        MessageListActivity list = MessageListActivityTest.openList();
        ((SuperRecyclerView) list.findViewById(R.id.list)).getRecyclerView().getChildAt(0).performClick();
        Intent intent = started(list);
        // Opened from the message list for account 1004, the chat gets is_professional true, and
        // the 宴会订单 tile relies on that flag.
        assertTrue(intent.getBooleanExtra("is_professional", false));

        ChatActivity chat = openChat(intent);
        tapTile(chat, "宴会订单");
        Intent party = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.caltanix.sommelier.ui.sommelier.PartyListActivity_", party.getComponent().getClassName());
        assertEquals(2001L, party.getLongExtra("customerId", 0));
        assertTrue(party.getBooleanExtra("isOrder", false));
    }

    @Test
    public void aMessageThatFailedIsSentAgainFromItsStatusIcon() throws Exception {
        signInToIm();
        ChatActivity chat = openChat("2001");
        ChatViewFragment fragment = fragmentOf(chat);
        // With the server unreachable, the send fails and the row shows its msg_status icon.
        EMChatServer.setReachable(false);
        fragment.ekBar.getEtChat().setText("在路上了");
        fragment.ekBar.getBtnSend().performClick();
        settle();
        EMMessage failed = lastMessage("2001");
        assertEquals(EMMessage.Status.FAIL, failed.status());
        View status = lastRow(chat).findViewById(R.id.msg_status);
        assertEquals(View.VISIBLE, status.getVisibility());

        EMChatServer.setReachable(true);
        // Tapping the icon resends the same EMMessage object. The conversation still holds exactly
        // one message, so the resend adds no copy.
        status.performClick();
        settle();
        assertEquals(EMMessage.Status.SUCCESS, failed.status());
        assertTrue(failed.isDelivered());
        assertEquals(View.GONE, lastRow(chat).findViewById(R.id.msg_status).getVisibility());
        assertEquals(1, EMClient.getInstance().chatManager()
                .getConversation("2001", EMConversation.EMConversationType.Chat, false).getAllMsgCount());
    }

    @Test
    public void theOrderCardOrTextHandedInByTheScreenThatOpensTheChatIsSent() throws Exception {
        signInToIm();
        OrderBean order = new OrderBean();
        order.title = "拉菲古堡 2009";
        order.order_title = "31";
        order.price = "￥3,200.00";
        order.url = "http://domain/redirect?target=orderDetail&id=31&orderType=wine";
        order.order_type = "wine";
        order.msg_type = "order";
        // Uses the ui.chat ChatActivity, the screen that other screens start with
        // send_message_type and send_message, here carrying an OrderBean.
        Intent paid = chatWith(com.caltanix.sommelier.ui.chat.ChatActivity.class, "2001")
                .putExtra("send_message_type", "order").putExtra("send_message", order);
        ActivityController<com.caltanix.sommelier.ui.chat.ChatActivity> controller =
                Robolectric.buildActivity(com.caltanix.sommelier.ui.chat.ChatActivity.class, paid).setup();
        settle();
        EMMessage sent = lastMessage("2001");
        // An order card whose order_type is wine is sent with the text [酒品订单] and labelled 酒品订单.
        assertEquals("[酒品订单]", textOf(sent));
        JSONObject card = new JSONObject(sent.getStringAttribute("msgtype")).getJSONObject("order");
        assertEquals("拉菲古堡 2009", card.getString("title"));
        assertEquals(order.url, card.getString("url"));
        View row = lastRow(controller.get());
        assertTrue(shows(row, "拉菲古堡 2009"));
        assertEquals("酒品订单", ((TextView) row.findViewById(R.id.type)).getText().toString());

        // turning the screen recreates the chat: the card is not sent again and no second chat is stacked
        controller.recreate();
        settle();
        assertEquals(1, EMClient.getInstance().chatManager()
                .getConversation("2001", EMConversation.EMConversationType.Chat, false).getAllMsgCount());
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());

        // the chat is open already when another screen hands it a text
        controller.newIntent(chatWith(com.caltanix.sommelier.ui.chat.ChatActivity.class, "2001")
                .putExtra("send_message_type", "text").putExtra("send_message", "订单已付款，请查收"));
        settle();
        // The running chat sends the text from the new intent and adds its row.
        assertEquals("订单已付款，请查收", textOf(lastMessage("2001")));
        assertTrue(shows(lastRow(controller.get()), "订单已付款，请查收"));
    }

    @Test
    public void theServiceChatGreetsOnceAndTellsTheServiceWhoIsWriting() throws Exception {
        signInToIm();
        ChatActivity chat = openChat("service");
        ChatViewFragment fragment = fragmentOf(chat);
        // The service peer is given a ChatCustomFragment.
        assertTrue(fragment instanceof ChatCustomFragment);
        assertTrue(fragment.simpleAppsGridView instanceof SimpleAppsGridView);
        View window = chat.getWindow().getDecorView();
        assertTrue(shows(window, "客服"));
        assertTrue(shows(window, "你好, 请问需要什么帮助吗?"));

        fragment.ekBar.getEtChat().setText("订单还没送到");
        fragment.ekBar.getBtnSend().performClick();
        settle();
        // Messages to the service carry a weichat JSON attribute with the visitor's nickname and
        // phone, and a queueName equal to the peer id here.
        JSONObject weichat = new JSONObject(lastMessage("service").getStringAttribute("weichat"));
        assertEquals("李想", weichat.getJSONObject("visitor").getString("userNickname"));
        assertEquals("13800000001", weichat.getJSONObject("visitor").getString("phone"));
        assertEquals("service", weichat.getString("queueName"));

        openChat("service");
        // Two messages after reopening, the greeting and the sent text; a second greeting would
        // make it 3.
        assertEquals(2, EMClient.getInstance().chatManager()
                .getConversation("service", EMConversation.EMConversationType.Chat, false).getAllMsgCount());
        // service_sommelier is a second service peer with its own title and the same greeting.
        ChatActivity sommelierService = openChat("service_sommelier");
        assertTrue(shows(sommelierService.getWindow().getDecorView(), "侍酒师客服"));
        assertTrue(shows(sommelierService.getWindow().getDecorView(), "你好, 请问需要什么帮助吗?"));
    }

    @Test
    public void theSystemAccountHasNoInputBarAndItsNoticeOpensWhatItIsAbout() throws Exception {
        signInToIm();
        TrackBean notice = new TrackBean();
        notice.msg_type = "system";
        notice.title = "订单完成";
        notice.time = "1700000000000";
        notice.subTitle = "酒品订单 31";
        notice.content = "您的订单已完成";
        notice.url = "http://domain/redirect?target=orderDetail&id=31&orderType=wine";
        MessageType type = new MessageType();
        type.track = notice;
        EMMessage message = received("system", "[系统消息]");
        // The notice goes into the msgtype attribute as the JSON of a MessageType whose track is
        // the notice.
        message.setAttribute("msgtype", GsonUtil.toJson(type));
        EMChatServer.deliver(message);

        ChatActivity chat = openChat("system");
        // The system account's chat hides the keyboard part of the input bar.
        assertEquals(View.GONE, fragmentOf(chat).ekBar.keyboard.getVisibility());
        View window = chat.getWindow().getDecorView();
        assertTrue(shows(window, "系统消息"));
        assertTrue(shows(window, "您的订单已完成"));

        // Tapping the notice opens the order detail with id 31 from its url and orderType 1 for
        // wine, and closes the chat.
        lastRow(chat).findViewById(R.id.container).performClick();
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(OrderDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(31L, detail.getLongExtra("orderId", 0));
        assertEquals(1, detail.getIntExtra("orderType", -1));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void tappingAnImageShowsEveryImageOfTheChatFullScreen() throws Exception {
        signInToIm();
        // Two image messages and then one text are delivered, so row 1 of the chat is the second
        // image.
        for (String name : new String[]{"a.png", "b.png"}) {
            EMMessage image = EMMessage.createReceiveMessage(EMMessage.Type.IMAGE);
            image.addBody(new EMImageMessageBody(picture(new File(context().getCacheDir(), name))));
            image.setFrom("2001");
            EMChatServer.deliver(image);
        }
        EMChatServer.deliver(received("2001", "这两瓶哪个好"));
        ChatActivity chat = openChat("2001");

        rows(chat).get(1).findViewById(R.id.image).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), full.getComponent().getClassName());
        ShowImageActivity images = open(full);
        settle();
        // The banner's second child holds one dot per image of the chat, two here.
        LinearLayout dots = (LinearLayout) images.banner.getChildAt(1);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());
        assertTrue(images.banner.getViewPager().getChildAt(0) instanceof PhotoDraweeView);
    }

    @Test
    public void nothingIsSentForAPickerLeftWithoutAChoiceOrAnEmptyHandedInText() throws Exception {
        signInToIm();
        // An empty handed-in text must not be sent when the chat opens.
        ChatActivity chat = openChat(chatWith(ChatActivity.class, "2001")
                .putExtra("send_message_type", "text").putExtra("send_message", ""));
        tapTile(chat, "位置");
        // The map picker is cancelled with no data.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        tapTile(chat, "酒品");
        // The wine picker returns OK but with no KEY_ENTITY card.
        pickerReturns(chat, shadowOf(chat).getNextStartedActivity(), new Intent());
        // None of the three leaves a message in the conversation or a row in the list.
        assertEquals(0, EMClient.getInstance().chatManager()
                .getConversation("2001", EMConversation.EMConversationType.Chat, false).getAllMsgCount());
        assertEquals(0, rows(chat).size());
    }
}
