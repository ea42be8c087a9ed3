/*
 * Response holding only the base fields, logged on decode; a code-0 reply goes to
 * CurriculumManager.handleCurriculumDeleteResponse, which deletes a stored curriculum only when
 * the sequence matches its remembered request.
 */
package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class ClassLeaveResponse extends ResponseMsg {

    @Override
    public void readFields(ByteStream is) {
        super.readFields(is);
        AppLogger.log("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo());
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            CurriculumManager.getInstance().handleCurriculumDeleteResponse(this);
        }
    }
}
