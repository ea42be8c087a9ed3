/*
 * Lazily created singleton that sends class requests through the shared NetworkClient and applies
 * server replies and pushes to the local class, member and join tables. Requests whose reply must
 * be matched (member removal, head transfer, join answer, quit answer) are kept in one pending
 * field each and compared by sequence, so only the latest of each kind is honoured. A class list
 * is gathered page by page and saved, and a member request follows for each class. Member replies
 * recount each class and post UPDATE_CLASS_LIST once the refresh reaches the last class. Pushes
 * are acknowledged with send(data, false) before their local changes, and request methods return
 * the boolean from send.
 */
package com.melderio.mischool.school.classes;

import android.text.TextUtils;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.bean.ClassMemberBean;
import com.melderio.mischool.greendao.gen.ClassBeanDao;
import com.melderio.mischool.greendao.gen.ClassJoinBeanDao;
import com.melderio.mischool.greendao.gen.ClassMemberBeanDao;
import com.melderio.mischool.nio.NetworkClient;
import com.melderio.mischool.util.BaseEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassManager implements ClassRequests {

    /**
     * Single shared instance, created on the first getInstance call; the message classes reach the
     * manager through it.
     */
    private static ClassManager instance;
    /**
     * Shared client that every request and acknowledgement in this class is sent through.
     */
    private NetworkClient connection;

    // 待保存的班级列表信息，一次获取的
    private List<ClassBean> pendingClasses = new ArrayList<>();
    /**
     * This collects member pages by sequence until they are written to the database, so the
     * pages of several classes' lists can arrive interleaved.
     */
    private Map<Integer, List<ClassMemberBean>> memberPages = new HashMap<>();
    /**
     * This holds the sequence of the class list being collected. A page with a different sequence
     * discards the partial list and starts a new one.
     */
    private int classListSequence;
    /**
     * Set when a non-empty class list is saved. While it is set, only the member reply for
     * lastClassId posts UPDATE_CLASS_LIST and clears it, so the list is refreshed once per list
     * rather than once per class.
     */
    private boolean classListDirty = false;
    /**
     * Id of the last class in the most recently saved list, whose member reply ends a refresh.
     */
    private long lastClassId;
    /**
     * Last removeMember request, matched by sequence in onRemoveMemberRsp, where a memberId of 0
     * means the whole class.
     */
    private ClassInfoResponse pendingRemoval;
    /**
     * Last transferHeadTeacher request, matched by sequence in onHeadTransferRsp.
     */
    private ClassTransferRequest pendingTransfer;
    /**
     * Last submitJoin request, matched by sequence in onJoinAnswerRsp.
     */
    private ClassUpdateRequest pendingJoinAnswer;
    /**
     * Last answerQuitRequest message, matched by sequence in onQuitAnswerRsp, which also reads its
     * agree value.
     */
    private ClassNameUpdate pendingQuitAnswer;
    /**
     * Join from the most recent join-request or join-answer push; each such push overwrites it,
     * null included.
     */
    private ClassJoinBean currentJoin;

    /**
     * The network client is fetched once here and reused by every send.
     */
    public ClassManager() {
        connection = NetworkClient.getInstance();
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static ClassManager getInstance() {
        if (instance == null) {
            instance = new ClassManager();
        }
        return instance;
    }

    public void onClassModifyRsp(ClassDeleteReq m) {
    }

    /**
     * 处理创建、修改班级消息
     */
    public void onClassModifiedPush(ClassCreateReq m) {
        // Only acknowledges: the push's sequence and extra go to ackClassModified, and no local
        // row is changed.
        ackClassModified(m.getSequence(), m.getExtra());
    }

    @Override
    public boolean saveClass(ClassBean c) {
        // Encodes a ClassCreateRequest for the bean and returns whether send accepted the bytes.
        ClassCreateRequest msg = new ClassCreateRequest(c);
        byte[] data = msg.encode();
        return connection.send(data);
    }

    public void onAck(ClassIdResponse m) {
    }

    @Override
    public boolean requestClassList(long userId, int state) {
        ClassStatusRequest msg = new ClassStatusRequest(userId, state);
        byte[] data = msg.encode();
        return connection.send(data);
    }

    @Override
    public boolean requestClassMembers(long classId, int status) {
        // Called with status 0 from the list, class info and join answer handlers;
        // onClassMembersRsp collects the reply pages and recounts the class.
        ClassSettingRequest msg = new ClassSettingRequest(classId, status);
        byte[] data = msg.encode();
        return connection.send(data);
    }

    public void onClassListRsp(ClassListResponse m) {
        // A page whose sequence differs from the stored one starts a new list. With sequence 5
        // stored, a page of sequence 7 clears any partial classes before adding its own.
        if (classListSequence != m.getSequence()) {
            classListSequence = m.getSequence();
            pendingClasses.clear();
        }
        // Pages are appended until one with subCode 0 triggers the save; earlier pages only
        // accumulate.
        pendingClasses.addAll(m.getClasses());
        // 保存班级列表到数据库中
        if (m.getSubCode() == 0) {
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            // With no classes at all, every stored class is deleted and the event is posted at
            // once, since no member requests follow to post it.
            if (pendingClasses.size() > 0) {
                // Marks a refresh in progress so member replies for earlier classes do not post
                // the update event.
                classListDirty = true;
                List<ClassBean> oldlist = classDao.loadAll();
                long cid = 0;
                for (ClassBean c : pendingClasses) {
                    for (ClassBean oc : oldlist) {
                        // Teacher name, course and count are set locally in onClassMembersRsp, so
                        // they are carried over from the stored row with the same id to survive
                        // the replace.
                        if (oc.getClassId().equals(c.getClassId())) {
                            c.setTeacherName(oc.getTeacherName());
                            c.setCourse(oc.getCourse());
                            c.setCount(oc.getCount());
                            break;
                        }
                    }
                    classDao.insertOrReplace(c);
                    // Each saved class gets a member request, whose reply recounts it and
                    // refreshes its teacher name and course.
                    requestClassMembers(c.getClassId(), 0);
                    cid = c.getClassId();
                }
                // After the loop cid holds the last class's id, and that class's member reply ends
                // the refresh. For classes 11, 12, 13 in that order, this stores 13.
                lastClassId = cid;
                // Stored rows equal to a received bean are dropped from oldlist, and the rest are
                // deleted in one transaction.
                oldlist.removeAll(pendingClasses);
                classDao.deleteInTx(oldlist);
                // Cleared so the next list, even with the same sequence, starts empty.
                pendingClasses.clear();
            } else {
                classDao.deleteAll();
                EventBus.getDefault().post(BaseEvent.CommonEvent.UPDATE_CLASS_LIST);
            }
        }
    }

    public void onClassMembersRsp(ClassMembersRsp m) {
        // Pages are kept per sequence, so member lists of two classes arriving interleaved do not
        // mix; the first page of a sequence creates its list.
        List<ClassMemberBean> pendingMembers = memberPages.get(m.getSequence());
        if (pendingMembers == null) {
            pendingMembers = new ArrayList<>();
            memberPages.put(m.getSequence(), pendingMembers);
        }
        // Members are appended. Only a reply with status 0 saves the whole collected list, while
        // any other status waits for more pages of the same sequence.
        pendingMembers.addAll(m.getMembers());
        // 保存成员列表到数据库中
        if (m.getStatus() == 0 && pendingMembers.size() > 0) {
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassMemberBeanDao memberDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassMemberBeanDao();
            // All collected members are inserted or replaced in one transaction before old ones
            // are pruned.
            memberDao.insertOrReplaceInTx(pendingMembers);
            // Extra 0 prunes stored members of this class that are not in the received list; other
            // extra values only add or replace.
            if (m.getExtra() == 0) {
                List<ClassMemberBean> oldlist = memberDao.queryBuilder()
                        .where(ClassMemberBeanDao.Properties.ClassId.eq(m.getClassId())).list();
                oldlist.removeAll(pendingMembers);
                memberDao.deleteInTx(oldlist);
            }
            // 更新班级的名称与人数
            long cid = m.getClassId();
            // The logged-in user's own member row supplies the class's course and teacher name
            // below.
            long userId = DaemonApplication.getInstance().getLoginUserId();
            ClassBean c = classDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(cid))
                    .unique();
            if (c != null) {
                // Count starts at the list size and drops by one per member whose type is neither
                // 2 nor 5. For 10 members with 3 of type 1, count is 7.
                int count = pendingMembers.size();
                for (ClassMemberBean mem : pendingMembers) {
                    // 只统计类型为 2 或 5 的成员
                    if (mem.getType() != 2 && mem.getType() != 5) {
                        count--;
                    }
                    // The user's own row copies its folder into the class's course and its course
                    // into the class's teacher name.
                    if (mem.getRid() == userId) {
                        c.setCourse(mem.getFolder());
                        c.setTeacherName(mem.getCourse());
                    }
                }
                c.setCount(count);
                classDao.update(c);
            }
            // The finished page is dropped so a later reply with the same sequence starts a fresh
            // list.
            memberPages.remove(m.getSequence());
            // Posts when no list refresh is pending, or when this is the last class of the
            // refresh. The flag is then cleared so later member replies post again.
            if (!classListDirty || lastClassId == cid) {
                classListDirty = false;
                EventBus.getDefault().post(BaseEvent.CommonEvent.UPDATE_CLASS_LIST);
            }
        } else if (m.getStatus() == 0) {
            // An empty list with status 0 saves nothing and leaves stored members and the count as
            // they were, but still ends the page and may post the update.
            memberPages.remove(m.getSequence());
            if (!classListDirty || lastClassId == m.getClassId()) {
                classListDirty = false;
                EventBus.getDefault().post(BaseEvent.CommonEvent.UPDATE_CLASS_LIST);
            }
        }
    }

    public boolean requestClassInfo(long classId) {
        // Called by onJoinAnswerPush for the joined class; returns the send result.
        ClassInfoRequest msg = new ClassInfoRequest(classId);
        byte[] data = msg.encode();
        return connection.send(data);
    }

    public void onClassInfoRsp(ClassInfoResponse2 m) {
        // Only code 0 is applied. The locally derived teacher name, course and count are kept from
        // the stored row, then a member request refreshes them.
        if (m.getCode() == 0) {
            ClassBean c = m.getClassInfo();
            // 保存班级信息
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassBean oc = classDao.queryBuilder()
                    .where(ClassBeanDao.Properties.ClassId.eq(c.getClassId())).unique();
            if (oc != null) {
                c.setTeacherName(oc.getTeacherName());
                c.setCourse(oc.getCourse());
                c.setCount(oc.getCount());
            }
            classDao.insertOrReplace(c);
            requestClassMembers(c.getClassId(), 0);
        }
    }

    @Override
    public boolean saveJoin(ClassJoinBean join) {
        // Encodes the join as a ClassEditRequest and returns the send result.
        ClassEditRequest msg = new ClassEditRequest(join);
        byte[] data = msg.encode();
        return connection.send(data);
    }

    public void onJoinRequestPush(ClassEditRequest m) {
        // The push is acknowledged first; a null join stops after the ack.
        ackJoinRequest(m.getSequence(), m.getExtra());
        currentJoin = m.getJoin();
        if (currentJoin != null) {
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassJoinBeanDao joinDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassJoinBeanDao();
            // Earlier op-0 entries for the same user and class are deleted first, so one pending
            // join request per user and class remains.
            joinDao.queryBuilder().where(ClassJoinBeanDao.Properties.Uid.eq(currentJoin.getUid()),
                    ClassJoinBeanDao.Properties.Cid.eq(currentJoin.getCid()),
                    ClassJoinBeanDao.Properties.Op.eq(0)).buildDelete().executeDeleteWithoutDetachingEntities();
            ClassBean c = classDao.queryBuilder()
                    .where(ClassBeanDao.Properties.ClassId.eq(currentJoin.getCid())).unique();
            // The class name is copied from the stored class if one exists; otherwise the join's
            // own class name is left as it was.
            if (c != null) {
                currentJoin.setClassName(c.getClassName());
            }

            joinDao.insert(currentJoin);
        }
    }


    public boolean ackJoinRequest(int sequence, long uid) {
        // Acknowledgements carry the push's sequence and extra and go out with send(data, false),
        // unlike requests.
        ClassRemoveResponse msg = new ClassRemoveResponse(sequence, uid);
        byte[] data = msg.encode();
        return connection.send(data, false);
    }

    public boolean submitClassModify(int modifyFlag, ClassBean clazz) {
        // ClassCreateReq sets command 1010 and writes the class id, modifyFlag, school name, class
        // name and icon.
        ClassCreateReq msg = new ClassCreateReq(modifyFlag, clazz);
        byte[] data = msg.encode();
        return connection.send(data);
    }


    public void onJoinAnswerRsp(ClassExitResponse m) {
        if (m.getCode() != 0) {
            return;// 失败
        }
        // pendingJoinAnswer is kept after a match, so a repeated response with the same sequence
        // rewrites the same row through insertOrReplace.
        if (pendingJoinAnswer != null && pendingJoinAnswer.getSequence() == m.getSequence()) {
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassJoinBeanDao joinDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassJoinBeanDao();
            // The pending request's join is stored as op 0, with the class name from the stored
            // class if there is one.
            ClassJoinBean joinRequest = pendingJoinAnswer.getJoin();
            joinRequest.setOp(0);
            ClassBean c = classDao.queryBuilder()
                    .where(ClassBeanDao.Properties.ClassId.eq(joinRequest.getCid())).unique();
            if (c != null) {
                joinRequest.setClassName(c.getClassName());
            }
            joinDao.insertOrReplace(joinRequest);
            // The member-list request is sent only when agree is 0.
            if (joinRequest.getAgree() == 0) {
                requestClassMembers(joinRequest.getCid(), 0);
            }
        }

    }

    /**
     * Every message is acknowledged, but the join is stored and followed by requestClassInfo only
     * when agree is 0.
     */
    public void onJoinAnswerPush(ClassUpdateRequest m) {
        ackJoinAnswer(m.getSequence(), m.getExtra());
        currentJoin = m.getJoin();
        // The join is stored and class info is fetched only when agree is 0; onClassInfoRsp then
        // requests the member list.
        if (currentJoin != null && m.getAgree() == 0) {
            ClassJoinBeanDao joinDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassJoinBeanDao();
            joinDao.insertOrReplace(currentJoin);
            requestClassInfo(currentJoin.getCid());
        }
    }

    public boolean submitJoin(int agree, ClassJoinBean join) {
        // Outgoing joins are always op 0 and remembered for matching in onJoinAnswerRsp.
        join.setOp(0);
        // Stored before sending so onJoinAnswerRsp can match its sequence; a second call replaces
        // it.
        pendingJoinAnswer = new ClassUpdateRequest(agree, join);
        byte[] data = pendingJoinAnswer.encode();
        return connection.send(data);
    }

    public void onMemberRemovedPush(ClassInfoResponse m) {
        long cid = m.getClassId();
        long rid = m.getMemberId();
        long uid = m.getSendId();
        byte memberType = m.getType();
        // Type 2 or 5 does not delete the member. Instead the push becomes an op-1 join entry,
        // replacing any earlier op-1 entry for the same class and sender.
        if (memberType == 2 || memberType == 5) {
            ackMemberRemoved(m.getSequence(), m.getExtra());
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassMemberBeanDao memberDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassMemberBeanDao();
            ClassJoinBeanDao joinDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassJoinBeanDao();
            joinDao.queryBuilder().where(ClassJoinBeanDao.Properties.Cid.eq(cid),
                    ClassJoinBeanDao.Properties.Uid.eq(uid), ClassJoinBeanDao.Properties.Op.eq(1))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            ClassJoinBean join = new ClassJoinBean();
            // New entries start with agree 2. onQuitAnswerRsp later overwrites agree with the
            // answer sent.
            join.setAgree(2);
            join.setOp(1);
            join.setCid(cid);
            join.setUid(uid);
            // The push's name is a fallback; a stored member row below replaces it with that row's
            // course.
            join.setName(m.getName());
            join.setStuId("");
            // The member row is looked up by the sender uid, not by rid.
            ClassMemberBean c = memberDao.queryBuilder()
                    .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                            ClassMemberBeanDao.Properties.Rid.eq(uid))
                    .unique();
            if (c != null) {
                join.setType(c.getType());
                join.setHead(c.getAttach());
                // The phone number comes from the member row's content. When that is empty, the
                // sender's op-0 join entry supplies it, and with neither the entry keeps the empty
                // or null value.
                String phoneNum = c.getContent();
                // 对于电话号码进行检测
                if (TextUtils.isEmpty(phoneNum)) {
                    ClassJoinBean oldJoin = joinDao.queryBuilder()
                            .where(ClassJoinBeanDao.Properties.Cid.eq(cid),
                                    ClassJoinBeanDao.Properties.Uid.eq(uid),
                                    ClassJoinBeanDao.Properties.Op.eq(0))
                            .unique();
                    if (oldJoin != null) {
                        phoneNum = oldJoin.getPhoneNumber();
                    }
                }
                join.setPhoneNumber(phoneNum);
                join.setName(c.getCourse());
                join.setRelation(c.getFolder());
            }

            // The class name is copied from the stored class when one is present.
            ClassBean clazz = classDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(cid)).unique();
            if (clazz != null) {
                join.setClassName(clazz.getClassName());
            }
            joinDao.insert(join);
        } else {
            // rid 0: the sender quit; any other rid is the member the head teacher removed.
            ackMemberRemoved(m.getSequence(), m.getExtra());
            ClassMemberBeanDao classMemberDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassMemberBeanDao();
            // Removal is followed by a recount of stored members of type 2 or 5, written to the
            // class row, as in onRemoveMemberRsp and the quit handlers.
            classMemberDao.queryBuilder()
                    .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                            ClassMemberBeanDao.Properties.Rid.eq(rid == 0 ? uid : rid))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // 更新数量
            int count = (int) classMemberDao.queryBuilder()
                    .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                            ClassMemberBeanDao.Properties.Type.in(2, 5))
                    .count();
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassBeanDao();
            ClassBean clazz = classDao.queryBuilder()
                    .where(ClassBeanDao.Properties.ClassId.eq(cid)).unique();
            if (clazz != null) {
                clazz.setCount(count);
                classDao.update(clazz);
            }
        }
    }

    public boolean ackJoinAnswer(int sequence, long uid) {
        // Acknowledges a join-answer push with a ClassExitResponse carrying its sequence and
        // extra.
        ClassExitResponse msg = new ClassExitResponse(sequence, uid);
        byte[] data = msg.encode();
        return connection.send(data, false);
    }

    public boolean deleteClass(long classId) {
        // Sends a ClassDeleteRequest for the class; local rows are not changed here.
        ClassDeleteRequest msg = new ClassDeleteRequest(classId);
        byte[] data = msg.encode();
        return connection.send(data);
    }

    public void onRemoveMemberRsp(ClassStatusResponse m) {
        if (m.getCode() == 0 && m.getStatus() == 0) {
            // Both code and status must be 0, and the sequence must match the last removeMember
            // call. Otherwise nothing is changed.
            if (pendingRemoval == null || pendingRemoval.getSequence() != m.getSequence()) {
                return;
            }
            // Class and member ids come from the stored request, not from the response.
            long cid = pendingRemoval.getClassId();
            long rid = pendingRemoval.getMemberId();
            // A memberId of 0 stands for the whole class, so the class row goes. Any other value is
            // treated as a member id within that class.
            if (rid == 0) {// 如果为班级，移除班级
                ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession()
                        .getClassBeanDao();
                classDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(cid)).buildDelete()
                        .executeDeleteWithoutDetachingEntities();
            } else {// 移除班级成员
                ClassMemberBeanDao classMemberDao = DatabaseManager.getInstance().getDaoSession()
                        .getClassMemberBeanDao();
                // The removed member is deleted, then the remaining type 2 and 5 members of the
                // class are counted into the class row.
                classMemberDao.queryBuilder()
                        .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                                ClassMemberBeanDao.Properties.Rid.eq(rid))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // 更新数量
                int count = (int) classMemberDao.queryBuilder()
                        .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                                ClassMemberBeanDao.Properties.Type.in(2, 5))
                        .count();
                ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession()
                        .getClassBeanDao();
                ClassBean clazz = classDao.queryBuilder()
                        .where(ClassBeanDao.Properties.ClassId.eq(cid)).unique();
                if (clazz != null) {
                    clazz.setCount(count);
                    classDao.update(clazz);
                }
            }
        }
    }

    public boolean ackClassDissolved(int sequence, long classId) {
        // Acknowledges a dissolve push with a ClassJoinResponse built from its sequence and class
        // id.
        ClassJoinResponse msg = new ClassJoinResponse(sequence, classId);
        byte[] data = msg.encode();
        return connection.send(data, false);
    }

    public void onClassDeleteRsp(ClassJoinResponse m) {
        // 移除班级
        ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        // Deletes the class row by the response's class id; member and join rows for that class
        // are not touched.
        classDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(m.getClassId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void onClassDissolvedPush(ClassDeleteRequest m) {
        // Only acknowledges, passing the push's extra as the class id argument.
        ackClassDissolved(m.getSequence(), m.getExtra());
    }

    public boolean ackMemberRemoved(int sequence, long uid) {
        // Acknowledges a member-removed push with a ClassStatusResponse.
        ClassStatusResponse msg = new ClassStatusResponse(sequence, uid);
        byte[] data = msg.encode();
        return connection.send(data, false);
    }

    public boolean ackClassModified(int sequence, long classId) {
        // ClassDeleteReq stores the class id as extra and sets command 1011.
        ClassDeleteReq msg = new ClassDeleteReq(sequence, classId);

        byte[] data = msg.encode();
        return connection.send(data, false);
    }

    @Override
    public boolean removeMember(long classId, long memberId, String note) {
        // The request is stored before sending so onRemoveMemberRsp can match its sequence. Only
        // the latest call is kept.
        pendingRemoval = new ClassInfoResponse(classId, memberId, note);

        byte[] data = pendingRemoval.encode();
        return connection.send(data);
    }

    public void onHeadTransferPush(ClassTransferRequest m) {
        // Acknowledged before the stored class is updated; an unknown class leaves nothing to
        // change.
        ackHeadTransfer(m.getSequence(), m.getExtra());
        long cid = m.getClassId();
        long uid = m.getUserId();
        ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
        ClassMemberBeanDao memberDao = DatabaseManager.getInstance().getDaoSession()
                .getClassMemberBeanDao();
        ClassBean c = classDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(cid))
                .unique();
        ClassMemberBean member = memberDao.queryBuilder()
                .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                        ClassMemberBeanDao.Properties.Rid.eq(uid))
                .unique();
        if (c != null) {
            // With the new head's member row present, its course becomes the creator name and its
            // folder the relation; without it only creatorId and possibly classType change.
            if (member != null) {
                c.setCreator(member.getCourse());
                c.setRelation(member.getFolder());
            }
            c.setCreatorId(uid);
            // classType becomes 1 only if the logged-in user is the new head; otherwise it keeps
            // its stored value.
            if (uid == DaemonApplication.getInstance().getLoginUserId()) {
                c.setClassType(1);
            }
            classDao.update(c);
        }
    }

    public void onHeadTransferRsp(ClassActionResponse m) {
        if (m.getCode() == 0) {
            // The response applies only to the last transferHeadTeacher call, matched by sequence.
            if (pendingTransfer == null || pendingTransfer.getSequence() != m.getSequence()) {
                return;
            }
            // 更新班级信息
            long cid = pendingTransfer.getClassId();
            long uid = pendingTransfer.getUserId();
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassMemberBeanDao memberDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassMemberBeanDao();
            ClassBean c = classDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(cid))
                    .unique();
            ClassMemberBean member = memberDao.queryBuilder()
                    .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                            ClassMemberBeanDao.Properties.Rid.eq(uid))
                    .unique();
            // Same update as the push, except that classType is set to 0 in every case.
            if (c != null) {
                if (member != null) {
                    c.setCreator(member.getCourse());
                    c.setRelation(member.getFolder());
                }
                c.setCreatorId(uid);
                c.setClassType(0);
                classDao.update(c);
            }
        }
    }

    @Override
    public boolean transferHeadTeacher(long cid, long uid) {
        // Stored before sending so onHeadTransferRsp can match the sequence; a later call replaces
        // it.
        pendingTransfer = new ClassTransferRequest(cid, uid);
        byte[] data = pendingTransfer.encode();
        return connection.send(data);
    }

    public boolean answerQuitRequest(int agree, long cid, long uid, String name) {
        // agree is sent to the server and also decides, once confirmed, whether the member is
        // removed locally.
        this.pendingQuitAnswer = new ClassNameUpdate(agree, cid, uid, name);
        byte[] data = this.pendingQuitAnswer.encode();
        return connection.send(data);
    }

    public void onQuitAnswerRsp(ClassNameQuery m) {
        if (m.getCode() == 0) {
            // A response that does not match the last answerQuitRequest sequence, or arrives with
            // no request stored, changes nothing.
            if (pendingQuitAnswer == null || pendingQuitAnswer.getSequence() != m.getSequence()) {
                return;
            }

            long cid = pendingQuitAnswer.getClassId();
            long uid = pendingQuitAnswer.getMemberId();
            int agree = pendingQuitAnswer.getAgree();
            // Only agree 0 removes the member and recounts. For any value, the op-1 join entry
            // records it as agree.
            if (agree == 0) {
                // 移除班级成员
                ClassMemberBeanDao classMemberDao = DatabaseManager.getInstance().getDaoSession()
                        .getClassMemberBeanDao();
                // Deletes the member, then recounts the class's type 2 and 5 members into its row.
                classMemberDao.queryBuilder()
                        .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                                ClassMemberBeanDao.Properties.Rid.eq(uid))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                // 更新数量
                int count = (int) classMemberDao.queryBuilder()
                        .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                                ClassMemberBeanDao.Properties.Type.in(2, 5))
                        .count();
                ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession()
                        .getClassBeanDao();
                ClassBean c = classDao.queryBuilder()
                        .where(ClassBeanDao.Properties.ClassId.eq(cid)).unique();
                if (c != null) {
                    c.setCount(count);
                    classDao.update(c);
                }
            }
            // 更新入班列表
            ClassJoinBeanDao joinDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassJoinBeanDao();
            // The op-1 entry for this class and member, as written by onMemberRemovedPush, gets
            // the sent agree value; without such an entry nothing is recorded.
            ClassJoinBean join = joinDao.queryBuilder()
                    .where(ClassJoinBeanDao.Properties.Cid.eq(cid),
                            ClassJoinBeanDao.Properties.Uid.eq(uid),
                            ClassJoinBeanDao.Properties.Op.eq(1))
                    .unique();
            if (join != null) {
                join.setAgree(agree);
                joinDao.update(join);
            }
        }
    }

    public void onQuitAnswerPush(ClassNameUpdate m) {
        // The message is acknowledged before any local change, whatever its agree value.
        ackQuitAnswer(m.getSequence(), m.getExtra());
        // Agree 0 deletes the member and recounts. Any other value changes nothing locally, and
        // the op-1 join entry is left as it is.
        if (m.getAgree() == 0) {
            long cid = m.getClassId();
            long uid = m.getMemberId();
            // 移除班级成员
            ClassMemberBeanDao classMemberDao = DatabaseManager.getInstance().getDaoSession()
                    .getClassMemberBeanDao();
            classMemberDao.queryBuilder()
                    .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                            ClassMemberBeanDao.Properties.Rid.eq(uid))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // 更新数量
            int count = (int) classMemberDao.queryBuilder()
                    .where(ClassMemberBeanDao.Properties.ClassId.eq(cid),
                            ClassMemberBeanDao.Properties.Type.in(2, 5))
                    .count();
            ClassBeanDao classDao = DatabaseManager.getInstance().getDaoSession().getClassBeanDao();
            ClassBean c = classDao.queryBuilder().where(ClassBeanDao.Properties.ClassId.eq(cid))
                    .unique();
            if (c != null) {
                c.setCount(count);
                classDao.update(c);
            }
        }
    }

    public boolean ackQuitAnswer(int sequence, long rid) {
        // Acknowledges a quit-answer push with a ClassNameQuery, which sets command 1025.
        ClassNameQuery msg = new ClassNameQuery(sequence, rid);
        byte[] data = msg.encode();
        return connection.send(data, false);
    }

    public boolean ackHeadTransfer(int sequence, long uid) {
        // Acknowledges a head-transfer push with a ClassActionResponse.
        ClassActionResponse msg = new ClassActionResponse(sequence, uid);
        byte[] data = msg.encode();
        return connection.send(data, false);
    }


    @Override
    public boolean searchSchools(String keyword) {
        // Sends the keyword in a ClassLookupRequest and returns the send result.
        ClassLookupRequest msg = new ClassLookupRequest(keyword);
        byte[] data = msg.encode();
        return connection.send(data);
    }
}
