/*
 * Singleton that sends sync requests over NetworkClient and applies the server's replies to the
 * local greenDAO database. Incoming messages reach its handle methods from their onStart. Group
 * list and member list replies can come in parts that share a sequence; it gathers those parts,
 * saves them, and then deletes stored rows missing from the final set. Received chat messages are
 * stored, acknowledged and announced on EventBus. It also serves paged queries over stored
 * messages.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.GroupBean;
import com.melderio.mischool.bean.GroupMemBean;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.greendao.gen.GroupBeanDao;
import com.melderio.mischool.greendao.gen.GroupMemBeanDao;
import com.melderio.mischool.greendao.gen.MessageBeanDao;
import com.melderio.mischool.nio.NetworkClient;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncManager implements MessageStore{
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SyncManager instance;

    /**
     * Sequence of the last group or member list reply. Both list handlers write it, and
     * handleGroupListResponse clears groupList when a reply's sequence differs.
     */
    private long lastSequence = 0;
    private GroupMemberSyncRequest group = null;
    /**
     * Groups gathered across group list parts until a part with count 0 arrives.
     */
    private List<GroupBean> groupList;
    private List<GroupMemBean> pendingMembers = null;
    /**
     * Member parts keyed by reply sequence. An entry is removed once its final part is saved.
     */
    private Map<Long, List<GroupMemBean>> memberParts = new HashMap<>();

    private NetworkClient connection;

    private SyncManager(){
        connection = NetworkClient.getInstance();
        groupList = new ArrayList<>();

    }

    public static SyncManager getInstance() {
        if (instance == null) {
            instance = new SyncManager();
        }
        return instance;
    }

    /**
     * Clears gathered groups before asking, then requests the login user's list with type 1 and
     * last id 0.
     */
    public boolean requestGroupList() {
        groupList.clear();
        GroupListRequest request = new GroupListRequest(DaemonApplication.getInstance().getLoginUserId(), 1, 0);
        byte[] data = request.encode();
        return connection.send(data, true);
    }

    public boolean requestGroupDetail(long groupId) {
        byte[] data = new GroupRequest(groupId).encode();
        return connection.send(data, true);
    }

    /**
     * Acknowledgements pass false as send's second argument, while requests pass true.
     */
    public boolean sendGroupAck(GroupChangeAck ack) {
        byte[] data = ack.encode();
        return connection.send(data, false);
    }

    @Override
    public boolean sendTypedRequest(int type, long groupId, String text) {
        byte[] data = new TypedRequest(type, groupId, text).encode();
        return connection.send(data, true);
    }

    @Override
    public boolean sendKeyRequest(long groupId, String cardName) {
        KeyRequest request = new KeyRequest(groupId, cardName);
        byte[] data = request.encode();
        return connection.send(data, true);
    }

    @Override
    public boolean sendGroupMessage(MessageBean message) {
        byte[] data = new MessageBatchRequest(message).encode();
        return connection.send(data, true);
    }

    @Override
    public boolean sendPrivateMessage(MessageBean message) {
        byte[] data = new SingleMessageRequest(message).encode();
        return connection.send(data, true);
    }

    public void handleGroupListResponse(GroupListResponse response) {
        // lastSequence is also written by handleGroupMemberList.
        if (lastSequence != response.getSequence()) {
            // A new sequence starts a new list, dropping parts gathered under an earlier one.
            groupList.clear();
            lastSequence = response.getSequence();
        }

        // An empty response that is not the last returns before the count check.
        if (response.getGroups().size() == 0 && response.getCount() != 0) {
            return;
        }

        groupList.addAll(response.getGroups());

        // Count 0 marks the final part. Example: parts with counts 2, 1, 0 under one sequence. The
        // first two only gather, and the third adds its groups and triggers saving.
        if (response.getCount() == 0) {
            GroupBeanDao groupDao = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao();
            List<ClassBean> classBeanList = DatabaseManager.getInstance().getDaoSession().getClassBeanDao().loadAll();
            List<GroupBean> local = groupDao.loadAll();
            for (GroupBean groupBean : groupList) {
                for (ClassBean classBean : classBeanList) {
                    // longValue() compares the ids by value; == on two Long objects would compare
                    // references.
                    if (classBean.getClassId().longValue() == groupBean.getGroupId().longValue()) {
                        groupBean.setGroupIcon(classBean.getClassIcon());
                    }
                }
                groupDao.insertOrReplace(groupBean);
                // Each saved group triggers its own detail request.
                requestGroupDetail(groupBean.getGroupId());
            }

            // Relies on GroupBean.equals to match stored rows against gathered groups, and deletes
            // the stored rows left over. With an empty final list, every stored group is deleted.
            local.removeAll(groupList);
            groupDao.deleteInTx(local);
        }
    }

    public void handleGroupMemberSync(GroupMemberSyncRequest request) {
    }


    /**
     * Members add up across responses of one sequence. Count 1 returns before saving. Any other count saves every
     * collected member and deletes stored members of group response.getGroupId() that are not in
     * the list.
     */
    public void handleGroupMemberList(GroupMemberListResponse response) {

        GroupMemBeanDao memDao = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao();
        // This also changes the value handleGroupListResponse checks. Example: group part with
        // sequence 5, then a member reply with 6, then group part 5 again: that part now differs
        // and clears the gathered groups.
        if (lastSequence != response.getSequence()) {
            lastSequence = response.getSequence();
        }
        long seq = response.getSequence();
        List<GroupMemBean> parts = memberParts.get(seq);
        if (parts == null) {
            parts = new ArrayList<>();
            memberParts.put(seq, parts);
        }
        // Gathered before the count check, so the final part's members are saved too.
        parts.addAll(response.getMembers());
        if (response.getCount() == 1) {
            return;
        }
        // Dropped before saving so finished sequences don't stay in the map.
        memberParts.remove(seq);
        for (GroupMemBean bean : parts) {
            memDao.insertOrReplace(bean);
        }
        List<GroupMemBean> local = memDao.queryBuilder().
                where(GroupMemBeanDao.Properties.GroupId.eq(response.getGroupId())).list();
        // Relies on GroupMemBean.equals. If no members were gathered, every stored member of the
        // group is deleted.
        local.removeAll(parts);
        memDao.deleteInTx(local);
    }

    public void handleGroupChange(GroupChangeNotice notice) {
        GroupMemBeanDao memDao = DatabaseManager.getInstance().getDaoSession().getGroupMemBeanDao();
        GroupBeanDao groupDao = DatabaseManager.getInstance().getDaoSession().getGroupBeanDao();
        // Every notice is acknowledged first, whatever its type, echoing its sequence and extra.
        GroupChangeAck ack = new GroupChangeAck();
        ack.setSequence(notice.getSequence());
        ack.setExtra(notice.getExtra());
        sendGroupAck(ack);
        // Type 1 deletes the group row and all its stored members; each delete runs only when rows
        // were found.
        if (notice.getChangeType() == 1) {
            List<GroupBean> local = groupDao.queryBuilder().
                    where(GroupBeanDao.Properties.GroupId.eq(notice.getGroupId())).
                    list();
            if (local.size() != 0) {
                groupDao.deleteInTx(local);
            }

            List<GroupMemBean> localMem = memDao.queryBuilder().where(GroupMemBeanDao.Properties.GroupId.eq(notice.getGroupId())).
                    list();
            if (localMem.size() != 0) {
                memDao.deleteInTx(localMem);
            }
        } else if (notice.getChangeType() == 0) {
            List<GroupBean> local = groupDao.queryBuilder().
                    where(GroupBeanDao.Properties.GroupId.eq(notice.getGroupId())).
                            list();
            if (local.size() == 0) {
                requestGroupList();
            }
        }
    }

    public void handleMessageBatch(MessageBatchRequest request) {
        MessageBeanDao receiveMsgDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
        // The ack carries the ids of the last message in the batch. With an empty batch, both stay
        // 0.
        long groupId = 0;
        long messageId = 0;
        for (MessageBean receiveMsgBean : request.getMessages()) {
            // Runs before the insert, so it compares against earlier stored messages, not the new
            // one.
            updateSameSender(receiveMsgDao, receiveMsgBean);
            receiveMsgDao.insertOrReplace(receiveMsgBean);
            groupId = receiveMsgBean.getGroupId();
            messageId = receiveMsgBean.getMessageId();
        }

        final MessageAckResponse ack = new MessageAckResponse(groupId, messageId);
        ack.setSequence(request.getSequence());
        ack.setExtra(request.getExtra());
        byte[] data = ack.encode();
        connection.send(data, false);
        // The event is posted after the ack is sent, with the same list that was stored.
        EventBus.getDefault().post(new GroupMessageReceivedEvent(request.getMessages()));
    }

    public void handleMessageAck(MessageAckResponse response) {
        EventBus.getDefault().post(new GroupMessageSentEvent(response));
        if (response.getCode() != 0) {
            return;
        }
    }

    public void handleTypedRequest(TypedRequest request) {
    }

    public void handleSingleMessage(SingleMessageRequest request) {
        MessageBeanDao receiveMsgDao = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao();
        MessageBean bean = request.getMessage();
        updateSameSender(receiveMsgDao, bean);
        receiveMsgDao.insertOrReplace(bean);
        // The acknowledgement is a TimeSyncResponse with code 0 and the message id, echoing the
        // sequence and extra.
        TimeSyncResponse ack = new TimeSyncResponse(bean.getMessageId());
        ack.setCode(0);
        ack.setSequence(request.getSequence());
        ack.setExtra(request.getExtra());
        byte[] data = ack.encode();
        connection.send(data, false);
        EventBus.getDefault().post(new PrivateMessageReceivedEvent(bean));
    }

    public void handleTimeSync(TimeSyncResponse response) {
        EventBus.getDefault().post(new PrivateMessageSentEvent(response));
    }

    // When the sender's picture changed, update it on all stored messages of that sender
    private void updateSameSender(MessageBeanDao receiveMsgDao, MessageBean bean) {
        // Only the newest stored message of that sender is compared, ordered by CreateTime. If
        // either picture is null, nothing changes.
        MessageBean latest = receiveMsgDao.queryBuilder().where(MessageBeanDao.Properties.ReuserId.eq(bean.getReuserId())).
                orderDesc(MessageBeanDao.Properties.CreateTime).limit(1).unique();
        if (latest != null && latest.getReuserPic() != null && bean.getReuserPic() != null && !latest.getReuserPic().equals(bean.getReuserPic())) {
            List<MessageBean> list = receiveMsgDao.queryBuilder().where(MessageBeanDao.Properties.ReuserId.eq(bean.getReuserId())).list();
            for (MessageBean messageBean : list) {
                messageBean.setReuserPic(bean.getReuserPic());
                // Each message of the sender is updated separately.
                receiveMsgDao.update(messageBean);
            }
        }
    }

    //根据分页加载某人消息
    @Override
    public List<MessageBean> loadMessages(long userId, long reuserId, int page, int pageSize) {
        // The page is zero-based with offset page * pageSize. Example: page 2 with size 20 skips
        // 40 and returns at most 20, newest first. Only rows with group id 0 match.
        List<MessageBean> msgs = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder().
                where(MessageBeanDao.Properties.ReuserId.eq(reuserId),
                MessageBeanDao.Properties.UserId.eq(userId),
                MessageBeanDao.Properties.GroupId.eq(0)
        ).orderDesc(MessageBeanDao.Properties.CreateTime).offset(page * pageSize).limit(pageSize).list();
        return msgs;
    }

    //根据分页加载某组消息
    @Override
    public List<MessageBean> loadMessagesByType(long userId, long groupId, int subGroup, int page, int pageSize) {
        // Same paging as loadMessages, filtered by group, user and sub-group.
        List<MessageBean> msgs = DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().queryBuilder().
                where(MessageBeanDao.Properties.GroupId.eq(groupId),
                MessageBeanDao.Properties.UserId.eq(userId),
                        MessageBeanDao.Properties.SubGroup.eq(subGroup)
        ).orderDesc(MessageBeanDao.Properties.CreateTime).offset(page * pageSize).limit(pageSize).list();
        return msgs;
    }
}
