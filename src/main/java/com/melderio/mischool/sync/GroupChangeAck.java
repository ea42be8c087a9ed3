/*
 * Reply that SyncManager sends for a group change notice, with command 853.
 */
package com.melderio.mischool.sync;

import com.melderio.mischool.nio.ResponseMsg;

public class GroupChangeAck extends ResponseMsg {
    public GroupChangeAck() {
        super();
        setCommand(853);
    }
}
