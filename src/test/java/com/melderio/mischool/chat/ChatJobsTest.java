package com.melderio.mischool.chat;

import static com.melderio.mischool.AppTestSupport.click;
import static com.melderio.mischool.AppTestSupport.db;
import static com.melderio.mischool.AppTestSupport.messageBar;
import static com.melderio.mischool.AppTestSupport.swipe;
import static com.melderio.mischool.AppTestSupport.tapEnd;
import static com.melderio.mischool.AppTestSupport.text;
import static com.melderio.mischool.AppTestSupport.type;
import static com.melderio.mischool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.sync.SyncManager;
import com.melderio.mischool.ui.chatui.adapter.MessageAdapter;
import com.melderio.mischool.ui.chatui.image.ImageTransitionInfo;
import com.melderio.mischool.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mischool.ui.chatui.ui.activity.FullImageActivity;
import com.melderio.mischool.ui.chatui.ui.activity.MediaPlayerActivity;
import com.melderio.mischool.ui.chatui.ui.activity.ChatContactsActivity;
import com.melderio.mischool.ui.chatui.ui.activity.GroupInfoActivity;
import com.melderio.mischool.ui.chatui.ui.activity.GroupMemberActivity;
import com.melderio.mischool.ui.chatui.ui.activity.GroupQrCodeActivity;
import com.melderio.mischool.ui.chatui.ui.activity.ModifyGroupInfoActivity;
import com.melderio.mischool.ui.chatui.ui.activity.PersonalActivity;
import com.melderio.mischool.ui.chatui.ui.activity.SearchContactsActivity;
import com.melderio.mischool.ui.chatui.ui.fragment.ChatFragment;
import com.melderio.mischool.ui.chatui.ui.fragment.ContactsFragmentExpandableListView;
import com.melderio.mischool.ui.chatui.ui.fragment.GroupFragment;
import com.melderio.mischool.ui.chatui.util.VoicePlayer;
import com.melderio.mischool.util.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import schoolserver.ChatCommands;
import schoolserver.ClassCommands;
import schoolserver.Packet;
import schoolserver.SchoolServer;

/** The chat jobs: recent chats, contacts, private and group chat, group info, personal page, group sync. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    AppTestSupport app;
    SchoolServer.User me;
    AppTestSupport.Client other;
    ClassCommands classes;
    ChatCommands chat;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start().connect();
        me = app.login("13800000001", "王老师");
        other = app.new Client().login("13800000002", "李老师");
        classes = app.server.part(ClassCommands.class);
        chat = app.server.part(ChatCommands.class);
    }

    @After
    public void tearDown() throws IOException {
        closeChats();
        other.close();
        app.stop();
    }

    /** A class of head teacher head with the other user as a member of that type; the app syncs it as ClassFragment does. */
    long classWith(long head, long member, int type, String shownName, String label) {
        long cid = classes.createClass(head, "一中", "一班", head == me.id ? "王老师" : "李老师", "语文", "/files/icon.png");
        classes.classes.get(cid).members.put(member, classes.member(member, type, shownName, label));
        ClassManager.getInstance().requestClassList(me.id, 3);
        waitFor(() -> db().getClassMemberBeanDao().count() == 2);
        return cid;
    }

    ClassMemberBean member(long uid) {
        return db().getClassMemberBeanDao().queryBuilder().where(ClassMemberBeanDao.Properties.Rid.eq(uid)).unique();
    }

    /** The other user's app sends a private message to me (a voice note of 3 s, a 40x30 image or video). */
    void privateFromOther(int type, String content) throws IOException {
        Packet p = new Packet(850);
        p.recvId = me.id;
        p.body = new Packet.Writer().writeLong(1).writeString("李老师").writeString("").writeInt(type).writeString(content)
                .writeInt(type == 0 ? 0 : type == 1 ? 3 : 40 << 16 | 30).writeString("").toByteArray();
        other.send(p);
        other.await(851);
    }

    /** The other user's app sends a group message. */
    void groupFromOther(long cid, int subGroup, String text) throws IOException {
        byte[] entry = new Packet.Writer().writeLong(other.userId).writeInt(3).writeString("[数学]李老师").writeString("")
                .writeLong(cid).writeLong(1).writeInt(0).writeString(text).writeInt(0).writeString("").writeInt(subGroup).toByteArray();
        Packet p = new Packet(830);
        p.body = new Packet.Writer().writeInt(1).writeRecord(entry).toByteArray();
        other.send(p);
        other.await(831);
    }

    static MessageAdapter bubbles(Activity chat) {
        return (MessageAdapter) ((EasyRecyclerView) chat.findViewById(R.id.chat_list)).getRecyclerView().getAdapter();
    }

    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static final List<ActivityController<ChatActivity>> chats = new ArrayList<>();

    /** Opens a chat screen as the lists do; it is closed after the test (its download listener is static). */
    static ChatActivity openChat(Object chatObject, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chat_object", (android.os.Parcelable) chatObject).putExtra("chat_name", name);
        chats.add(Robolectric.buildActivity(ChatActivity.class, intent).setup());
        return chats.get(chats.size() - 1).get();
    }

    static void closeChats() {
        for (ActivityController<ChatActivity> c : chats) c.pause().stop().destroy();
        chats.clear();
    }

    @Test
    public void recentChatsListEachConversationWithUnreadCountOpenAndDelete() throws Exception {
        long cid = classWith(me.id, other.userId, 3, "李老师", "数学");
        privateFromOther(0, "你好");
        groupFromOther(cid, 1, "大家好");
        waitFor(() -> db().getMessageBeanDao().count() == 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1, false);
        ListView list = fragment(main, ChatFragment.class).getView().findViewById(R.id.group_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            if (text(row, R.id.main_title).equals("一班-师长群")) {
                assertEquals("[数学]李老师:大家好", text(row, R.id.sub_title));
            } else {
                assertEquals("李老师", text(row, R.id.main_title));
                assertEquals("你好", text(row, R.id.sub_title));
            }
            assertEquals("1", text(row, R.id.msg_count));
        }

        int at = text(row(list, 0), R.id.main_title).equals("李老师") ? 0 : 1;
        tapEnd(list, at);
        assertEquals(2, db().getMessageBeanDao().count());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("李老师", open.getStringExtra("chat_name"));
        assertEquals(other.userId, ((MessageBean) open.getParcelableExtra("chat_object")).getReuserId());

        swipe(list, at);
        tapEnd(list, at);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("一班-师长群", text(row(list, 0), R.id.main_title));
        assertEquals(1, db().getMessageBeanDao().count());
    }

    @Test
    public void contactsShowGroupsAndFriendsAndSearchOpensAChat() throws Exception {
        classWith(me.id, other.userId, 1, "张小明", "妈妈");
        ChatContactsActivity contacts = Robolectric.buildActivity(ChatContactsActivity.class).setup().get();
        ListView groups = (ListView) fragment(contacts, GroupFragment.class).getView();
        waitFor(() -> groups.getAdapter().getCount() == 2);
        assertEquals("一班-老师家长群", text(row(groups, 0), R.id.group_name));
        assertEquals("一班-老师学生群", text(row(groups, 1), R.id.group_name));
        groups.performItemClick(row(groups, 1), 1, 1);
        Intent open = shadowOf(contacts).getNextStartedActivity();
        assertEquals(2, ((ClassBean) open.getParcelableExtra("chat_object")).getGroupType());
        assertEquals("一班-老师学生群", open.getStringExtra("chat_name"));

        ((ViewPager) contacts.findViewById(R.id.VP_contactsViewPage)).setCurrentItem(1);
        ExpandableListView friends = fragment(contacts, ContactsFragmentExpandableListView.class).getView()
                .findViewById(R.id.group_expandableListView);
        waitFor(() -> friends.getExpandableListAdapter().getGroupCount() == 2);
        View parentRow = friends.getExpandableListAdapter().getChildView(0, 1, false, null, friends);
        assertEquals("张小明的妈妈", text(parentRow, R.id.title));

        click(contacts, R.id.filter_edit);
        Intent searchIntent = shadowOf(contacts).getNextStartedActivity();
        Activity search = Robolectric.buildActivity(SearchContactsActivity.class, searchIntent).setup().get();
        type(search, R.id.map_place_search_et, "zhang");
        ExpandableListView found = search.findViewById(R.id.search_contacts_list_view);
        waitFor(() -> found.getExpandableListAdapter().getGroupCount() == 1);
        View child = found.getExpandableListAdapter().getChildView(0, 0, true, null, found);
        assertEquals("张小明的妈妈", text(child, R.id.group_name));
        assertTrue(found.isGroupExpanded(0));
        found.performItemClick(child, 1, 0);
        open = shadowOf(search).getNextStartedActivity();
        assertEquals(other.userId, ((ClassMemberBean) open.getParcelableExtra("chat_object")).getRid());
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The view of the chat bubble at that position, once the list has laid it out. */
    static View bubble(Activity chat, int position) {
        RecyclerView list = ((EasyRecyclerView) chat.findViewById(R.id.chat_list)).getRecyclerView();
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void privateChatSendsTextAndAPhotoAndOpensReceivedMedia() throws Exception {
        classWith(me.id, other.userId, 3, "李老师", "数学");
        Activity screen = openChat(member(other.userId), "李老师");
        type(screen, R.id.edit_text, "早上好");
        click(screen, R.id.emotion_send);
        Packet push = other.await(850);
        Packet.Reader in = push.reader();
        long id = in.readLong();
        assertEquals("[语文]王老师", in.readString());
        in.readString();
        assertEquals(0, in.readInt());
        assertEquals("早上好", in.readString());
        MessageAdapter adapter = bubbles(screen);
        waitFor(() -> adapter.getItem(0).getIsSend() == 5);
        assertEquals(id, adapter.getItem(0).getMessageId().longValue());
        assertEquals(1, db().getMessageBeanDao().count());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.emotion_add);
        waitFor(() -> screen.findViewById(R.id.chat_function_photograph) != null);
        click(screen, R.id.chat_function_photograph);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(FileUtil.getImageDirPath(), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        in = other.await(850).reader();
        in.readLong();
        in.readString();
        in.readString();
        assertEquals(2, in.readInt());
        assertTrue(in.readString().startsWith("/files/"));
        waitFor(() -> adapter.getItem(1).getIsSend() == 5);

        String stored = app.server.store("hi.amr", new byte[]{1, 2, 3});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileUtil.getDownloadDirectory() + "/hi.amr"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        privateFromOther(1, stored);
        waitFor(() -> adapter.getCount() == 3 && chat.messages.get(2).ackedBy.contains(me.id));
        bubble(screen, 2).findViewById(R.id.chat_item_layout_content).performClick();
        waitFor(VoicePlayer::isPlaying);
        assertEquals(FileUtil.getDownloadDirectory() + "/hi.amr", adapter.getItem(2).getLocalityContent());

        String image = app.server.store("p.png", new byte[]{4});
        privateFromOther(2, image);
        waitFor(() -> adapter.getCount() == 4);
        bubble(screen, 3).findViewById(R.id.chat_item_content_image).performClick();
        assertEquals(FullImageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.server.getFileServerUrl() + image,
                EventBus.getDefault().getStickyEvent(ImageTransitionInfo.class).getImageUrl());

        String video = app.server.store("v.mp4", new byte[]{5});
        privateFromOther(3, video);
        waitFor(() -> adapter.getCount() == 5);
        bubble(screen, 4).findViewById(R.id.chat_item_content_vedio).performClick();
        Activity player = Robolectric.buildActivity(MediaPlayerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        String local = FileUtil.getDownloadDirectory() + "/v.mp4";
        waitFor(() -> local.equals(shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString()));
        assertEquals(local, db().getMessageBeanDao().load(adapter.getItem(4).getMessageId()).getLocalityContent());
    }

    @Test
    public void groupChatSendsToTheGroupAndShowsWhatOthersSend() throws Exception {
        long cid = classWith(me.id, other.userId, 3, "李老师", "数学");
        ClassBean group = db().getClassBeanDao().load(cid);
        group.setGroupType(1);
        Activity screen = openChat(group, "一班-老师家长群");
        type(screen, R.id.edit_text, "明天开会");
        click(screen, R.id.emotion_send);
        Packet.Reader in = other.await(830).reader();
        in.readInt();
        in.readInt();
        assertEquals(me.id, in.readLong());
        MessageAdapter adapter = bubbles(screen);
        waitFor(() -> adapter.getItem(0).getIsSend() == 5);
        assertEquals(chat.messages.get(0).id, adapter.getItem(0).getMessageId().longValue());

        groupFromOther(cid, 1, "收到");
        waitFor(() -> adapter.getCount() == 2);
        assertEquals("收到", adapter.getItem(1).getMcontent());
        assertEquals("[数学]李老师", text(bubble(screen, 1), R.id.chat_item_name));
    }

    @Test
    public void groupInfoShowsTheQrCardRenamesAndQuits() throws Exception {
        long cid = classWith(other.userId, me.id, 3, "王老师", "语文");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent().putExtra("groupId", cid).putExtra("name", "一班")).setup().get();
        assertEquals("王老师", text(info.getWindow().getDecorView(), R.id.group_card_name_tv));
        click(info, R.id.group_QR_code_rl);
        Activity qr = Robolectric.buildActivity(GroupQrCodeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("班级ID:" + cid, text(qr.getWindow().getDecorView(), R.id.qr_group_id));
        assertNotNull(((ImageView) qr.findViewById(R.id.qr_code_IV)).getDrawable());

        click(info, R.id.group_name_tv);
        Activity rename = Robolectric.buildActivity(ModifyGroupInfoActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        type(rename, R.id.group_name_et, "二班");
        click(rename, R.id.add_done_btn);
        waitFor(() -> "只有班主任可以修改群名称".equals(messageBar(rename)));

        click(info, R.id.group_card_name_tv);
        Intent cardIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity card = Robolectric.buildActivity(ModifyGroupInfoActivity.class, cardIntent).setup().get();
        type(card, R.id.group_name_et, "王校长");
        click(card, R.id.add_done_btn);
        waitFor(card::isFinishing);
        shadowOf(info).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("王校长", text(info.getWindow().getDecorView(), R.id.group_card_name_tv));
        assertEquals("王校长", classes.classes.get(cid).members.get(me.id).shownName);

        click(info, R.id.group_member_rl);
        Activity members = Robolectric.buildActivity(GroupMemberActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ListView list = members.findViewById(R.id.country_lvcountry);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("L", text(row(list, 0), R.id.catalog));

        click(info, R.id.delete_group_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        waitFor(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals(0, db().getClassBeanDao().count());
        assertTrue(!classes.classes.get(cid).members.containsKey(me.id));
    }

    @Test
    public void personalPageShowsThePhoneOnlyWhenMadePublic() throws Exception {
        long cid = classes.createClass(me.id, "一中", "一班", "王老师", "语文", "");
        ClassCommands.Join join = new ClassCommands.Join();
        join.cid = cid;
        join.type = 3;
        join.name = "李老师";
        join.phone = "13800000002";
        join.phoneOpen = 1;
        classes.join(other.userId, join);
        waitFor(() -> db().getClassJoinBeanDao().count() == 1);
        classes.classes.get(cid).members.put(other.userId, classes.member(other.userId, 3, "李老师", "数学"));
        ClassManager.getInstance().requestClassList(me.id, 3);
        waitFor(() -> db().getClassMemberBeanDao().count() == 2);

        Activity page = Robolectric.buildActivity(PersonalActivity.class, new Intent()
                .putExtra("object", member(other.userId)).putExtra("name", "[数学]李老师")).setup().get();
        assertEquals("[数学]李老师", text(page.getWindow().getDecorView(), R.id.personal_name));
        assertEquals("13800000002", text(page.getWindow().getDecorView(), R.id.personal_phone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(page, R.id.personal_call_phone);
        assertEquals("tel:13800000002", shadowOf(page).getNextStartedActivity().getData().toString());

        Activity self = Robolectric.buildActivity(PersonalActivity.class, new Intent()
                .putExtra("object", member(me.id)).putExtra("name", "我")).setup().get();
        assertEquals("", text(self.getWindow().getDecorView(), R.id.personal_phone));
        assertEquals(View.GONE, self.findViewById(R.id.personal_call_phone).getVisibility());
    }

    @Test
    public void groupSyncStoresGroupsAndMembersAndFollowsChangeNotices() throws Exception {
        long cid = classes.createClass(other.userId, "一中", "一班", "李老师", "语文", "");
        ClassCommands.Join join = new ClassCommands.Join();
        join.cid = cid;
        join.type = 3;
        join.name = "王老师";
        join.relation = join.head = join.phone = join.stuId = "";
        classes.join(me.id, join);
        Packet agree = new Packet(1016);
        agree.body = new Packet.Writer().writeLong(cid).writeLong(me.id).writeInt(3).writeString("王老师").writeString("")
                .writeInt(1).writeInt(0).writeString("").writeString("").writeString("").toByteArray();
        other.send(agree);
        waitFor(() -> db().getGroupMemBeanDao().count() == 2);
        assertEquals("一班", db().getGroupBeanDao().loadAll().get(0).getGroupName());
        waitFor(() -> chat.changeAcks.contains(me.id + ":" + cid));

        Packet remove = new Packet(1018);
        remove.body = new Packet.Writer().writeLong(cid).writeLong(me.id).writeString("王老师").toByteArray();
        other.send(remove);
        waitFor(() -> db().getGroupBeanDao().count() == 0 && db().getGroupMemBeanDao().count() == 0);
    }

    @Test
    public void aGroupListWithNoGroupsDeletesTheStoredGroups() throws Exception {
        long cid = classWith(me.id, other.userId, 3, "李老师", "数学");
        SyncManager.getInstance().requestGroupList();
        waitFor(() -> db().getGroupBeanDao().count() == 1);
        classes.classes.get(cid).members.remove(me.id);
        SyncManager.getInstance().requestGroupList();
        waitFor(() -> db().getGroupBeanDao().count() == 0);
    }

    @Test
    public void twoChatScreensKeepTheirOwnSentMessages() throws Exception {
        long cid = classWith(me.id, other.userId, 3, "李老师", "数学");
        ClassBean group = db().getClassBeanDao().load(cid);
        group.setGroupType(1);
        Activity groupChat = openChat(group, "一班-老师家长群");
        type(groupChat, R.id.edit_text, "明天开会");
        click(groupChat, R.id.emotion_send);
        waitFor(() -> bubbles(groupChat).getItem(0).getIsSend() == 5);
        Activity privateChat = openChat(member(other.userId), "李老师");
        type(privateChat, R.id.edit_text, "早上好");
        click(privateChat, R.id.emotion_send);
        waitFor(() -> bubbles(privateChat).getItem(0).getIsSend() == 5);
        assertEquals(chat.messages.get(0).id, bubbles(groupChat).getItem(0).getMessageId().longValue());
        assertEquals(chat.messages.get(1).id, bubbles(privateChat).getItem(0).getMessageId().longValue());
    }
}
