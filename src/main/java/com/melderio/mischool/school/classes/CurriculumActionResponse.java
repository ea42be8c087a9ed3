/*
 * Response with only the base fields, logged on decode; onStart hands a code-0 reply to
 * CurriculumManager.handleCurriculumAction and drops the others.
 */
package com.melderio.mischool.school.classes;

import com.logger.core.AppLogger;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class CurriculumActionResponse extends ResponseMsg {

    public CurriculumActionResponse() {

    }

    @Override
    public void readFields(ByteStream is) {
        super.readFields(is);
        AppLogger.log("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getInfo());
    }

    @Override
    public void onStart() {
        if (getCode() == 0) {
            CurriculumManager.getInstance().handleCurriculumAction(this);
        }
    }
}
