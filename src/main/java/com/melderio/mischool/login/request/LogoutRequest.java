/*
 * Command-120 message with no body of its own, sent by LoginManager.checkUserState.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.NetMessage;

public class LogoutRequest extends NetMessage {

    public LogoutRequest() {
        setCommand(120);
    }

}
