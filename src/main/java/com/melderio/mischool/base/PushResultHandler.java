/*
 * Turns the push SDK's tag, tag-check and alias results into one log line each through a single
 * shared instance. Each callback builds a label from the message and hands off to report, which
 * adds the sequence number and the outcome. The Context argument is not read.
 */
package com.melderio.mischool.base;

import android.content.Context;

import com.logger.core.AppLogger;

import cn.jpush.android.api.JPushMessage;

/**
 * Reports the results of the push service's tag and alias operations.
 */
public class PushResultHandler {
    private static final PushResultHandler instance = new PushResultHandler();

    public static PushResultHandler getInstance() {
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        report("tags " + message.getTags(), message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        report("tag check " + message.getTags(), message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        report("alias " + message.getAlias(), message);
    }

    /**
     * An error code of 0 counts as success and any other value is logged with its number, so
     * sequence 5 with code 1 gives "push alias x seq=5 failed, code 1".
     */
    private void report(String what, JPushMessage message) {
        AppLogger.log("push " + what + " seq=" + message.getSequence()
                + (message.getErrorCode() == 0 ? " ok" : " failed, code " + message.getErrorCode()));
    }
}
