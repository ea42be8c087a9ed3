package com.melderio.mischool.nio;

/**
 * What the managers send through: encoded packets go out on NioClient's connection.
 */
public class NetworkClient {
    private static final NetworkClient instance = new NetworkClient();

    public static NetworkClient getInstance() {
        return instance;
    }

    /** Sends a request; false when there is no connection. */
    public boolean send(byte[] data) {
        return send(data, true);
    }

    /** expectReply is false for an answer to a server push. */
    public boolean send(byte[] data, boolean expectReply) {
        return NioClient.getInstance().write(data, expectReply);
    }

    /** false: the connection is not made again when lost, until the next send. */
    public void setConnected(boolean connected) {
        NioClient.getInstance().setKeepConnected(connected);
    }
}
