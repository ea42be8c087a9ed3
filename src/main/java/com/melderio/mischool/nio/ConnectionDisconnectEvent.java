package com.melderio.mischool.nio;

/**
 * Posted when the connection to the server is lost or a request gets no reply in time.
 */
public class ConnectionDisconnectEvent {
}
