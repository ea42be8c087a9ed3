/*
 * Parses one part of a group's member list: the group id, a count, then n records, each an int
 * length followed by a member's fields. Every member is stamped with the header's group id.
 * onStart runs the base handling and then SyncManager.handleGroupMemberList. That handler keeps
 * gathering parts of one sequence while count is 1 and saves on any other value.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.bean.GroupMemBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberListResponse extends ResponseMsg {

    private long groupId;
    /**
     * 1 means more parts follow under the same sequence; any other value marks the last part.
     */
    private int count;
    private List<GroupMemBean> members = new ArrayList<>();

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        groupId = stream.readLong();
        count = stream.readInt();
        int n = stream.readInt();
        for (int i = 0; i < n; i++) {
            int length = stream.readInt();
            int start = stream.getPosition();
            GroupMemBean bean = new GroupMemBean();
            bean.setMemberId(stream.readLong());
            bean.setMemberType(stream.readInt());
            bean.setMemberName(stream.readString());
            bean.setHeadImage(stream.readString());
            // The group id is not in the record; it comes from the header.
            bean.setGroupId(groupId);
            members.add(bean);
            // Skipping to start + length ignores any extra bytes after the four known fields.
            stream.setPosition(start + length);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SyncManager.getInstance().handleGroupMemberList(this);
    }

    public long getGroupId() {
        return groupId;
    }

    public int getCount() {
        return count;
    }

    public List<GroupMemBean> getMembers() {
        return members;
    }

}
