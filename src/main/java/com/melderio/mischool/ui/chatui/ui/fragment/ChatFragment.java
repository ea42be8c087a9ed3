package com.melderio.mischool.ui.chatui.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.base.LazyFragment;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.sync.GroupMemberListResponse;
import com.melderio.mischool.sync.MessageBatchRequest;
import com.melderio.mischool.sync.SingleMessageRequest;
import com.melderio.mischool.ui.chatui.adapter.ChatRecentAdapter;
import com.melderio.mischool.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mischool.ui.chatui.ui.activity.ChatContactsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lists recent conversations, with one row per group subgroup and one per private contact, each
 * carrying an unread count.
 */
public class ChatFragment extends LazyFragment implements AdapterView.OnItemClickListener{

    private boolean initialized = true;
    private ListView listView;
    private TextView contactButton;
    private ChatRecentAdapter adapter;
    private View rootView;
    private long userId;
    private Context context;
    private String tag = "ChatFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);

        findViews();
        setupListeners();
        return rootView;
    }

    private void findViews() {
        listView = (ListView) rootView.findViewById(R.id.group_listview);
        contactButton = (TextView) rootView.findViewById(R.id.bt_chat_contact);
        contactButton.setVisibility(View.VISIBLE);
    }

    private void setupListeners() {
        context = getActivity();
        userId = DaemonApplication.getInstance().getLoginUserId();
        // The adapter keeps this same list object, which is why lazyLoad refills it in place
        // rather than replacing it.
        adapter = new ChatRecentAdapter(context, conversationList);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatContactsActivity.class);
                startActivity(intent);
            }
        });

        // Deleting a conversation removes its row and deletes only the stored messages addressed
        // to the logged-in user (UserId = userId).
        adapter.setListener(new ChatRecentAdapter.OnGroupClickListener() {
            @Override
            public void onDeleteClick(int position) {
                ChatRecentAdapter.ChatRecentItem item = conversationList.get(position);
                conversationList.remove(position);
                switch (item.type){
                    case 0:
                        // subGroup 1 or 2 deletes only that subgroup of the group. Any other subGroup
                        // deletes the group's messages in every subgroup.
                        switch (item.subGroup){
                            case 1:
                                messageDao.queryBuilder().where(MessageBeanDao.Properties.GroupId.eq(item.id),
                                        MessageBeanDao.Properties.UserId.eq(userId),
                                        MessageBeanDao.Properties.SubGroup.eq(1)
                                ).buildDelete().executeDeleteWithoutDetachingEntities();
                                break;
                            case 2:
                                messageDao.queryBuilder().where(MessageBeanDao.Properties.GroupId.eq(item.id),
                                        MessageBeanDao.Properties.UserId.eq(userId),
                                        MessageBeanDao.Properties.SubGroup.eq(2)
                                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                                break;
                            default:
                                messageDao.queryBuilder().where(MessageBeanDao.Properties.GroupId.eq(item.id),
                                        MessageBeanDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
                        }
                        break;
                    case 1:
                        // A private chat is keyed by the other user's id and GroupId 0, so group
                        // messages from the same sender are kept.
                        messageDao.queryBuilder().where(MessageBeanDao.Properties.ReuserId.eq(item.id),
                                MessageBeanDao.Properties.UserId.eq(userId),
                                MessageBeanDao.Properties.GroupId.eq(0)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        break;
                }
                lazyLoad();
                EventBus.getDefault().post(new ChatFragment());
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is reloaded every time this is called with true.
        if(isVisibleToUser == true) {
            lazyLoad();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MainActivity)context).setTouchListener(new MainActivity.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                adapter.closeAllSwipeMenus();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void privateMessageCallBack(SingleMessageRequest message) {
        lazyLoad();
        EventBus.getDefault().post(new ChatFragment());
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupMessageCallBack(MessageBatchRequest response) {
        lazyLoad();
        EventBus.getDefault().post(new ChatFragment());
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGroupMem(GroupMemberListResponse response) {
        return;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes messages, which lazyLoad fills in the same order as
        // conversationList.
        adapter.closeAllSwipeMenus();
        MessageBean message = messages.get(i);
        TextView titleView = (TextView) view.findViewById(R.id.main_title);
        // The display name passed on is whatever the row's title shows.
        String chatName = titleView.getText().toString();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chat_object", message);
        intent.putExtra("chat_name", chatName);
        startActivity(intent);
        EventBus.getDefault().post(new ChatFragment());
    }

    private ArrayList<ChatRecentAdapter.ChatRecentItem> conversationList = new ArrayList<ChatRecentAdapter.ChatRecentItem>();
    private List<MessageBean> messages = new ArrayList<MessageBean>();
    private MessageBeanDao messageDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
    @Override
    protected void initViews() {
        if(adapter != null) {
            adapter.setItems(conversationList);
        }
    }
    @Override
    public void lazyLoad(){
        ClassBeanDao classBeanDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao();
        Class<?> messageDaoClass = messageDao.getClass();
        try{
            // 获取数据(MessageBean对象)
            String sql = "" + "select * from(\n" +
                    "select *from (select * from MESSAGE_BEAN where GROUP_ID!=0 " +
                    " and SUB_GROUP = 1 "+ ") group by GROUP_ID order by CREATE_TIME desc\n" +
                    ")A\n" +
                    "union all\n" +
                    "select * from(\n" +
                    "select *from (select * from MESSAGE_BEAN where GROUP_ID!=0 " +
                    " and SUB_GROUP = 2 "+ ") group by GROUP_ID order by CREATE_TIME desc\n" +
                    ")C\n" +
                    "union all\n" +
                    "select * from(\n" +
                    "select *from (select * from MESSAGE_BEAN where GROUP_ID ==0 AND REUSER_ID !=0" +
                    ") group by REUSER_ID order by CREATE_TIME desc\n" +
                    ")B\n" +
                    "order by CREATE_TIME desc";
            // 数据库查询
            Cursor cursor = DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
            // 反射获取loadAllAndCloseCursor方法
            Method loadAllAndCloseCursorMethod = messageDaoClass.getSuperclass().getDeclaredMethod("loadAllAndCloseCursor", Cursor.class);
            // The method is protected on the DAO's direct superclass, so it must be looked up
            // there and made accessible. It converts the rows to MessageBean and closes the
            // cursor.
            loadAllAndCloseCursorMethod.setAccessible(true);
            // 反射执行
            messages = (List<MessageBean>) loadAllAndCloseCursorMethod.invoke(messageDao, cursor);

            // Cleared only after the query succeeded. On a reflection failure, the old rows are
            // kept and still pushed by initViews below.
            conversationList.clear();
            for (MessageBean item : messages) {
                Log.e(tag,item.toString());
                ChatRecentAdapter.ChatRecentItem recentItem = new ChatRecentAdapter.ChatRecentItem();
                recentItem.type = item.getChatType();
                long count=0;

                // For a private chat, unread counts all unread messages from that contact with
                // GroupId 0.
                if (item.getChatType()==1) {
                    recentItem.id = item.getReuserId();
                    recentItem.name=item.getReuserName();
                    recentItem.avatarUrl= item.getReuserPic();
                    recentItem.lastMessage= item.getMcontent();
                    count = messageDao.queryBuilder().where(MessageBeanDao.Properties.ReuserId.eq(item.getReuserId()),
                            MessageBeanDao.Properties.GroupId.eq(0),
                            MessageBeanDao.Properties.IsRead.eq(0)).count();
                }else if (item.getChatType()==0){
                    recentItem.id=item.getGroupId();
                    ClassBean classBean =classBeanDao.load(item.getGroupId());
                    // If the class is missing locally, name, avatar and subGroup stay unset.
                    if (classBean!=null){
                        // SubGroup 1 gets the "-师长群" suffix. Any other value gets "-师生群".
                        String postfix = item.getSubGroup() == 1 ? "-师长群" : "-师生群";
                        recentItem.name=classBean.getClassName()+postfix;
                        recentItem.avatarUrl=classBean.getClassIcon();
                        recentItem.subGroup = item.getSubGroup();
                    }
                    // The "name:" prefix appears only when a sender name exists. Non-text messages
                    // (messageType not 0) show the prefix alone.
                    String name = item.getReuserName() == null ? "" : item.getReuserName()+":";
                    if (item.getMessageType() == 0) {
                        recentItem.lastMessage = name + item.getMcontent();
                    } else {
                        recentItem.lastMessage = name;
                    }
                    // Subgroups other than 1 or 2 keep an unread count of 0.
                    if (item.getSubGroup() == 1) {
                        count = messageDao.queryBuilder().where(MessageBeanDao.Properties.GroupId.eq(item.getGroupId()),
                                MessageBeanDao.Properties.SubGroup.eq(1),
                                MessageBeanDao.Properties.IsRead.eq(0)).count();
                    } else if (item.getSubGroup() == 2) {
                        count = messageDao.queryBuilder().where(MessageBeanDao.Properties.GroupId.eq(item.getGroupId()),
                                MessageBeanDao.Properties.SubGroup.eq(2),
                                MessageBeanDao.Properties.IsRead.eq(0)).count();
                    }

                }
                recentItem.time = item.getCreateTime();
                recentItem.messageType = item.getMessageType();
                recentItem.unreadCount = (int) count;
                conversationList.add(recentItem);
            }
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }
        initViews();
        return;
    }
}
