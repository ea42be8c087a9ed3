/*
 * Decodes a page of full work records, each length-prefixed, and on start hands itself to the
 * SchoolWorkService. The service gathers pages by sequence and writes them to the database once a
 * page with result code 0 arrives. The class id captured at construction is stored in each bean's
 * DueTime rather than any value from the stream.
 */
package com.melderio.mischool.schoolwork.protocol;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.SchoolWorkBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;
import com.melderio.mischool.schoolwork.sync.SchoolWorkManager;
import com.melderio.mischool.schoolwork.sync.SchoolWorkService;
import com.melderio.mischool.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolWorkListResponse extends ResponseMsg {
    private long classId;
    private int resultCode;

    private List<SchoolWorkBean> schoolWorks = new ArrayList<>();
    private SchoolWorkService repository;

    public SchoolWorkListResponse() {
        // Read once at construction, before any decoding, so every record of this response gets
        // the same class id.
        this.classId = DaemonApplication.getInstance().getClassId();
        this.repository = SchoolWorkManager.getInstance();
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
        // Passes on whatever works readFields has added to the list by this point.
        repository.handleListResponse(this);
    }

    @Override
    public void readFields(ByteStream byteStream) {
        super.readFields(byteStream);

        resultCode = byteStream.readInt();
        int count = byteStream.readInt();
        for (int i = 0; i < count; i++) {
            SchoolWorkBean work = new SchoolWorkBean();
            // The length counts only the bytes after this int, the same way the request classes
            // patch their prefixes.
            int len = byteStream.readInt();
            // pos marks where the record body starts, so the jump below lands on the next record
            // whatever is read here: with pos 100 and len 40, the next record begins at 140.
            int pos = byteStream.getPosition();
            work.setId(byteStream.readLong());
            work.setClassName(byteStream.readString());
            work.setTeacherName(byteStream.readString());
            work.setStatus(byteStream.readInt());
            work.setAttachmentUrl(byteStream.readString());
            work.setAnswer(byteStream.readString());
            work.setScore(byteStream.readInt());
            // The time string is parsed and re-formatted as a date before being stored in Content.
            work.setContent(TimeUtils.formatDate(TimeUtils.parseTime(byteStream.readString())));
            work.setTitle(byteStream.readString());

            // skip any trailing bytes of this record
            byteStream.setPosition(pos + len);
            // DueTime gets the class id, not a value from the record.
            work.setDueTime(classId);
            schoolWorks.add(work);
        }
    }
}
