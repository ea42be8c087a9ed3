/*
 * Parses a pushed leave into a ClassLeaveBean and hands every parsed push to
 * ClassLeaveSync.onLeavePush. That method acknowledges the push and then asks for the class's
 * leave list.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassLeaveBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

public class ClassLeaveDetailRsp extends NetMessage {

    private ClassLeaveBean leave;

    @Override
    public void readFields(ByteStream bs) {
        super.readFields(bs);
        this.leave = new ClassLeaveBean();
        leave.setCid(bs.readLong());
        leave.setDid(bs.readLong());
        leave.setStartTime(bs.readString());
        leave.setEndTime(bs.readString());
        leave.setParentId(bs.readLong());
        leave.setReason(bs.readString());
        // The rid is not in the body; it is taken from the message's extra value. A null extra
        // would throw a NullPointerException at longValue().
        leave.setRid(getExtra().longValue());
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + leave.getCid() + " uid=" + getSendId());
    }

    @Override
    public void onStart() {
        ClassLeaveSync.getInstance().onLeavePush(this);
    }

    public ClassLeaveBean getLeave() {
        return leave;
    }
}
