/*
 * Decodes a class's notices into ClassNoticeBeans, logs the counts, and on code 0 gives the
 * response to ClassNoticeManager.onNoticeList. That method merges notices across responses of the
 * same sequence and writes them to the database once subCode is 0.
 */
package com.melderio.mischool.school.classes;

import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;

public class ClassNoticeListResponse extends ResponseMsg {

    private int subCode;
    private ArrayList<ClassNoticeBean> notices = new ArrayList<>();

    @Override
    public void readFields(ByteStream reader) {
        super.readFields(reader);
        // The list is emptied first so that only this decode's notices are kept; the manager keeps
        // its own accumulated copy.
        notices.clear();
        subCode = reader.readInt();
        int size = reader.readInt();
        for (int i = 0; i < size; ++i) {
            ClassNoticeBean notice = new ClassNoticeBean();
            int dataSize = reader.readInt();
            // Each record holds class id, rid, course, name, content, attach and date; pos +
            // dataSize then puts the reader at the next record's length.
            int pos = reader.getPosition();
            notice.setClassId(reader.readLong());
            notice.setRid(reader.readLong());
            notice.setCourse(reader.readString());
            notice.setName(reader.readString());
            notice.setContent(reader.readString());
            notice.setAttach(reader.readString());
            notice.setDate(reader.readString());
            notices.add(notice);
            reader.setPosition(pos + dataSize);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo() + " subCode=" + subCode + " size=" + size);
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassNoticeManager.getInstance().onNoticeList(this);
        }
    }

    public ArrayList<ClassNoticeBean> getNotices() {
        return notices;
    }

    public int getSubCode() {
        return subCode;
    }

    /**
     * Returns the first notice's class id, or 0 when the list is empty.
     */
    public long getFirstClassId() {
        // The manager uses this id to choose which stored notices to reconcile.
        if (notices.size() > 0) {
            return notices.get(0).getClassId();
        }
        return 0;
    }
}
