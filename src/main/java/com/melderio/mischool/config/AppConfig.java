package com.melderio.mischool.config;

/**
 * Server settings: the packet server's host and port and the file server's base URL. System properties
 * mischool.host, mischool.port and mischool.fileserver override the defaults (this machine).
 */
public class AppConfig {

    public String getHost() {
        return System.getProperty("mischool.host", "127.0.0.1");
    }

    public int getPort() {
        return Integer.parseInt(System.getProperty("mischool.port", "8866"));
    }

    /** Base URL of the file server, without a trailing slash. */
    public String getFileServerUrl() {
        String url = System.getProperty("mischool.fileserver", "http://127.0.0.1:8867");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
