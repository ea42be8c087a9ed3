package com.melderio.mischool.util;

/**
 * Posted on EventBus when the connection to the server comes up (CONNECTED) or is lost (DISCONNECTED).
 */
public class NetworkStateEvent {

    public static final int CONNECTED = 2;
    public static final int DISCONNECTED = 4;

    private final int state;

    public NetworkStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
