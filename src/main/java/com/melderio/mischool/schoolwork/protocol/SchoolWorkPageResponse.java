/*
 * Decodes a page of short work records, each holding an id, a time string and a title behind a
 * length prefix. On start it hands itself to SchoolWorkManager.handlePageResponse, and
 * SchoolWorkActivity subscribes to this type as well. Each bean's DueTime is set to the class id
 * captured at construction.
 */
package com.melderio.mischool.schoolwork.protocol;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.schoolwork.sync.SchoolWorkManager;
import com.melderio.mischool.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolWorkPageResponse extends ResponseMsg {

    private long classId;
    private int resultCode;
    private List<SchoolWorkBean> schoolWorks = new ArrayList<>();

    public SchoolWorkPageResponse() {
        this.classId = DaemonApplication.getInstance().getClassId();
    }

    public int getResultCode() {
        return resultCode;
    }

    public List<SchoolWorkBean> getSchoolWorks() {
        return schoolWorks;
    }

    @Override
    public void onStart() {
        super.onStart();
        SchoolWorkManager.getInstance().handlePageResponse(this);
    }

    @Override
    public void readFields(ByteStream byteStream) {
        super.readFields(byteStream);
        resultCode = byteStream.readInt();
        int count = byteStream.readInt();
        for (int i = 0; i < count; i++) {
            SchoolWorkBean workBean = new SchoolWorkBean();
            // The length counts the bytes after this prefix: with position 60 and length 25, the
            // stream moves to 85 after the three fields, skipping anything they leave unread.
            int length = byteStream.readInt();
            int position = byteStream.getPosition();
            workBean.setId(byteStream.readLong());
            // The time string is parsed and re-formatted as a date before being stored in Content.
            workBean.setContent(TimeUtils.formatDate(TimeUtils.parseTime(byteStream.readString())));
            workBean.setTitle(byteStream.readString());
            byteStream.setPosition(position + length);
            workBean.setDueTime(classId);
            schoolWorks.add(workBean);
        }
    }
}
