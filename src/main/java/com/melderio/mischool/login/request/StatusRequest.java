/*
 * Command-109 message with no body of its own, sent by LoginManager.logout.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.nio.NetMessage;

public class StatusRequest extends NetMessage {

    public StatusRequest() {
        setCommand(109);
    }

}
