/*
 * Carries a group id and a list of member changes, each with an op code. writeFields and
 * readFields share one layout: group id, member count, then for each member an int length followed
 * by that many bytes of op, id, type, name and head image. onStart passes a received instance to
 * SyncManager.handleGroupMemberSync.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.bean.GroupMemBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSyncRequest extends NetMessage {

    private long groupId;
    private List<GroupMemBean> members;

    @Override
    public void writeFields(ByteStream stream) {
        super.writeFields(stream);
        stream.writeLong(groupId);
        stream.writeInt(members.size());
        // One scratch stream serves every member. clear() before each one keeps each length prefix
        // to that member's bytes only.
        ByteStream sub = new ByteStream();
        for (GroupMemBean bean     :
            members) {
            sub.clear();
            sub.writeInt(bean.getOp());
            sub.writeLong(bean.getMemberId());
            sub.writeInt(bean.getMemberType());
            sub.writeString(bean.getMemberName());
            sub.writeString(bean.getHeadImage());
            // The length goes before the bytes, matching readFields, which reads len and then
            // jumps to position + len.
            stream.writeInt(sub.size());
            stream.writeBytes(sub.toByteArray());
        }
    }

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        // The list is created only when absent, so a second read appends to the members already
        // held instead of replacing them.
        if (members == null) {
            members = new ArrayList<>();
        }
        groupId = stream.readLong();
        int count = stream.readInt();
        for (int i = 0; i < count; i++) {
            int len = stream.readInt();
            int position = stream.getPosition();
            GroupMemBean bean = new GroupMemBean();
            bean.setOp(stream.readInt());
            bean.setMemberId(stream.readLong());
            bean.setMemberType(stream.readInt());
            bean.setMemberName(stream.readString());
            bean.setHeadImage(stream.readString());
            // Each member gets the group id from the body header, not from its own record.
            bean.setGroupId(groupId);
            members.add(bean);
            stream.setPosition(position + len);
        }
    }

    @Override
    public void onStart() {
        SyncManager.getInstance().handleGroupMemberSync(this);
    }
}
