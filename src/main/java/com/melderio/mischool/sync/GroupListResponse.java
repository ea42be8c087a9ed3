/*
 * Parses one part of the group list: a count, then n records, each an int length followed by a
 * GroupBean's fields. onStart forwards the part to SyncManager only when code is 0. SyncManager
 * gathers parts and saves once a part with count 0 arrives.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.bean.GroupBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;
import java.util.List;

public class GroupListResponse extends ResponseMsg {

    /**
     * Not the number of records. A nonzero value makes SyncManager keep gathering; 0 ends the
     * list.
     */
    int count;
    List<GroupBean> groups = new ArrayList<>();

    @Override
    public void readFields(ByteStream stream) {
        super.readFields(stream);
        count = stream.readInt();
        // The record count n is read separately from count.
        int n = stream.readInt();
        for (int i = 0; i < n; i++) {
            int length = stream.readInt();
            int start = stream.getPosition();
            GroupBean bean = new GroupBean();
            bean.setGroupId(stream.readLong());
            bean.setGroupName(stream.readString());
            bean.setCreateTime(stream.readString());
            bean.setOwnerId(stream.readLong());
            bean.setCreator(stream.readString());
            bean.setGroupType(stream.readInt());
            groups.add(bean);
            // Jumping to start + length skips bytes past the six known fields, so longer records
            // don't shift the next one. Example: start 100 and length 40 continues at 140.
            stream.setPosition(start + length);
        }
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            SyncManager.getInstance().handleGroupListResponse(this);
        }
    }

    public int getCount() {
        return count;
    }

    public List<GroupBean> getGroups() {
        return groups;
    }
}
