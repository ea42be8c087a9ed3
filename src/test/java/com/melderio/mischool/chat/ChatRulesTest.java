package com.melderio.mischool.chat;

import static com.melderio.mischool.AppTestSupport.click;
import static com.melderio.mischool.AppTestSupport.db;
import static com.melderio.mischool.AppTestSupport.text;
import static com.melderio.mischool.AppTestSupport.messageBar;
import static com.melderio.mischool.AppTestSupport.type;
import static com.melderio.mischool.AppTestSupport.waitFor;
import static com.melderio.mischool.chat.ChatJobsTest.bubble;
import static com.melderio.mischool.chat.ChatJobsTest.bubbles;
import static com.melderio.mischool.chat.ChatJobsTest.closeChats;
import static com.melderio.mischool.chat.ChatJobsTest.openChat;
import static com.melderio.mischool.chat.ChatJobsTest.fragment;
import static com.melderio.mischool.chat.ChatJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.ui.chatui.adapter.MessageAdapter;
import com.melderio.mischool.ui.chatui.adapter.message.ChatSendViewHolder;
import com.melderio.mischool.ui.chatui.adapter.message.ReceivedMessageHolder;
import com.melderio.mischool.ui.chatui.ui.fragment.ChatFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import schoolserver.ChatCommands;
import schoolserver.SchoolServer;

/** Paging 10 at a time, unread counts, which bubble and time label a message gets, resending a failed message. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest {
    static final long OTHER = 20001;
    AppTestSupport app;
    SchoolServer.User me;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start().connect();
        me = app.login("13800000001", "王老师");
    }

    @After
    public void tearDown() {
        closeChats();
        app.stop();
    }

    /** A stored message between me and OTHER (group 0 = private), as the app stores sent (2) and received (1) ones. */
    MessageBean stored(int typeCode, long group, int subGroup, String time, String text) {
        MessageBean m = new MessageBean();
        m.setMessageId(System.nanoTime());
        m.setChatType(group == 0 ? 1 : 0);
        m.setTypeCode(typeCode);
        m.setIsSend(5);
        m.setIsRead(1);
        m.setUserId(me.id);
        m.setReuserId(OTHER);
        m.setReuserName("李老师");
        m.setGroupId(group);
        m.setSubGroup(subGroup);
        m.setCreateTime(time);
        m.setMcontent(text);
        return m;
    }

    MessageBean privateChat() {
        return stored(1, 0, 0, "2024-01-01 10:00:00", "");
    }

    @Test
    public void aChatShowsTheNewestTenAndEachPullLoadsTenOlderAbove() {
        List<MessageBean> list = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            list.add(stored(1, 0, 0, String.format("2024-01-01 10:%02d:00", i), "m" + i));
        }
        db().getMessageBeanDao().insertInTx(list);
        Activity chat = openChat(privateChat(), "李老师");
        MessageAdapter adapter = bubbles(chat);
        assertEquals(10, adapter.getCount());
        assertEquals("m15", adapter.getItem(0).getMcontent());
        assertEquals("m24", adapter.getItem(9).getMcontent());

        EasyRecyclerView view = chat.findViewById(R.id.chat_list);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) view.getRecyclerView().getParent();
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        pull.onRefresh();
        assertEquals(20, adapter.getCount());
        assertEquals("m5", adapter.getItem(0).getMcontent());
        pull.onRefresh();
        pull.onRefresh();
        assertEquals(25, adapter.getCount());
        assertEquals("m0", adapter.getItem(0).getMcontent());
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void recentChatsCountUnreadMessagesUntilTheChatIsOpened() {
        List<MessageBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MessageBean m = stored(1, 0, 0, "2024-01-01 10:00:0" + i, "p" + i);
            m.setIsRead(0);
            list.add(m);
        }
        for (int i = 0; i < 120; i++) {
            MessageBean m = stored(1, 7, 2, "2024-01-01 09:00:00", "g" + i);
            m.setIsRead(0);
            list.add(m);
        }
        list.add(stored(1, 7, 1, "2024-01-01 08:00:00", "read"));
        db().getMessageBeanDao().insertInTx(list);

        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        ListView recent = fragment(host.get(), ChatFragment.class).getView().findViewById(R.id.group_listview);
        waitFor(() -> recent.getAdapter().getCount() == 3);
        assertEquals("3", text(row(recent, 0), R.id.msg_count));
        assertEquals("99+", text(row(recent, 1), R.id.msg_count));
        assertEquals(View.GONE, row(recent, 2).findViewById(R.id.msg_count).getVisibility());

        openChat(privateChat(), "李老师");
        host.pause().resume();
        assertEquals(View.GONE, row(recent, 0).findViewById(R.id.msg_count).getVisibility());
    }

    @Test
    public void sentAndReceivedMessagesTakeTheirBubbleAndATimeLabelAfterFiveMinutes() {
        db().getMessageBeanDao().insertInTx(stored(1, 0, 0, "2024-01-01 10:00:00", "a"),
                stored(2, 0, 0, "2024-01-01 10:04:00", "b"), stored(1, 0, 0, "2024-01-01 10:10:00", "c"));
        Activity chat = openChat(privateChat(), "李老师");
        RecyclerView list = ((EasyRecyclerView) chat.findViewById(R.id.chat_list)).getRecyclerView();
        bubble(chat, 2);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof ReceivedMessageHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof ChatSendViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof ReceivedMessageHolder);
        assertEquals(View.VISIBLE, bubble(chat, 0).findViewById(R.id.chat_item_date).getVisibility());
        assertEquals(View.GONE, bubble(chat, 1).findViewById(R.id.chat_item_date).getVisibility());
        assertEquals(View.VISIBLE, bubble(chat, 2).findViewById(R.id.chat_item_date).getVisibility());
        assertEquals(View.GONE, bubble(chat, 1).findViewById(R.id.chat_item_fail).getVisibility());
    }

    @Test
    public void aRefusedMessageIsMarkedFailedAndCanBeSentAgain() {
        Activity chat = openChat(privateChat(), "李老师");
        type(chat, R.id.edit_text, "在吗");
        click(chat, R.id.emotion_send);
        MessageAdapter adapter = bubbles(chat);
        waitFor(() -> adapter.getItem(0).getIsSend() == 4);
        assertEquals("用户不存在", messageBar(chat));
        View fail = bubble(chat, 0).findViewById(R.id.chat_item_fail);
        assertEquals(View.VISIBLE, fail.getVisibility());

        SchoolServer.User user = new SchoolServer.User();
        user.id = OTHER;
        app.server.users.put(OTHER, user);
        fail.performClick();
        waitFor(() -> adapter.getCount() == 1 && adapter.getItem(0).getIsSend() == 5);
        ChatCommands.Message sent = app.server.part(ChatCommands.class).messages.get(0);
        assertEquals("在吗", sent.content);
        assertEquals(OTHER, sent.to);
        assertEquals(1, db().getMessageBeanDao().count());
    }
}
