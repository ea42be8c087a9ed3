package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.bean.ClassFileBean;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.NetMessage;

/**
 * type selects the action. ClassFileManager deletes locally only when type is 1.
 */
public class ClassFileUpdateRequest extends NetMessage {
    private ClassFileBean classFile;
    private int type;

    public ClassFileUpdateRequest() {

    }

    public ClassFileUpdateRequest(int type, ClassFileBean classFile) {
        this.type = type;
        this.classFile = classFile;
        this.setCommand(1140);
    }

    @Override
    public void writeFields(ByteStream os) {
        super.writeFields(os);

        // The order is type, classId, rid, course, name, content, folder, attach, and readFields
        // matches it. Here content comes before folder, the reverse of ClassFileListResponse
        // records.
        os.writeInt(type);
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
        type = is.readInt();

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

    public int getType3() {
        return type;
    }
}
