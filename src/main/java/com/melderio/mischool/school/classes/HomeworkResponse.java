package com.melderio.mischool.school.classes;

import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

/**
 * Has no fields of its own. Code 0 responses go to ClassHomeworkSync.onScoreRsp.
 */
public class HomeworkResponse extends ResponseMsg {

    public HomeworkResponse() {

    }

    @Override
    public void readFields(ByteStream is) {
        super.readFields(is);
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            ClassHomeworkSync.getInstance().onScoreRsp(this);
        }
    }
}
