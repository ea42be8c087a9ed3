/*
 * Decodes one page of a class file list: a subCode, a record count, then length-prefixed file
 * records, each turned into a ClassFileBean. On code 0 the page goes to
 * ClassFileManager.handleClassFileList, which collects pages by sequence until subCode 0 and then
 * reconciles the stored rows of the class named by getFirstClassId.
 */
package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.bean.ClassFileBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

import java.util.ArrayList;

public class ClassFileListResponse extends ResponseMsg {
    private ArrayList<ClassFileBean> files;
    private int subCode;

    public ClassFileListResponse() {
        files = new ArrayList<ClassFileBean>();
    }

    @Override
    public void readFields(ByteStream is) {
        super.readFields(is);

        // Cleared first so a reused instance never keeps records from an earlier decode.
        files.clear();
        subCode = is.readInt();
        int size = is.readInt();

        for (int i = 0; i < size; i++) {
            ClassFileBean item = new ClassFileBean();

            int bytes = is.readInt();
            int pos = is.getPosition();

            item.setClassId(is.readLong());
            item.setRid(is.readLong());
            item.setCourse(is.readString());
            item.setName(is.readString());
            item.setFolder(is.readString());
            item.setContent(is.readString());
            item.setAttach(is.readString());
            item.setCreateTime(is.readString());

            files.add(item);

            // Jumps to the end given by the record's length prefix, so fields after createTime are
            // skipped without shifting the next record.
            is.setPosition(pos + bytes);
        }
        AppLogger.log("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo() + " subCode=" + subCode + " size=" + size);
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassFileManager.getInstance().handleClassFileList(this);
        }
    }

    public ArrayList<ClassFileBean> getFiles() {
        return files;
    }

    public int getSubCode() {
        return subCode;
    }

    public long getFirstClassId() {
        if (files.size() > 0) {
            return files.get(0).getClassId();
        } else {
            return 0;
        }
    }
}
