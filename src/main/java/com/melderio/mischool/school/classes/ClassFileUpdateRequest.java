package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.bean.ClassFileBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * action is 0 for an upload and 1 for a delete. ClassFileManager deletes locally only when action
 * is 1.
 */
public class ClassFileUpdateRequest extends NetMessage {
    private ClassFileBean classFile;
    private int action;

    public ClassFileUpdateRequest() {

    }

    public ClassFileUpdateRequest(int action, ClassFileBean classFile) {
        this.action = action;
        this.classFile = classFile;
        this.setCommand(1140);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        // The order is action, classId, rid, course, name, content, folder, attach, and readFields
        // matches it. Here content comes before folder, the reverse of ClassFileListResponse
        // records.
        os.writeInt(action);
        os.writeLong(classFile.getClassId());
        os.writeLong(classFile.getRid());
        os.writeString(classFile.getCourse());
        os.writeString(classFile.getName());
        os.writeString(classFile.getContent());
        os.writeString(classFile.getFolder());

        os.writeString(classFile.getAttach());
    }

    @Override
    public void readFields(ByteStream is) {
        action = is.readInt();

        classFile = new ClassFileBean();
        classFile.setClassId(is.readLong());
        classFile.setRid(is.readLong());
        classFile.setCourse(is.readString());
        classFile.setName(is.readString());
        classFile.setContent(is.readString());
        classFile.setFolder(is.readString());
        classFile.setAttach(is.readString());
        AppLogger.log("Rsp msg | cid =" + classFile.getClassId() + "rid=" + classFile.getRid());
    }

    /**
     * Always forwarded to ClassFileManager on arrival, with no code check.
     */
    @Override
    public void onStart() {
        ClassFileManager.getInstance().handleClassFilePush(this);
    }

    public ClassFileBean getClassFile() {
        return classFile;
    }

    public int getAction() {
        return action;
    }
}
