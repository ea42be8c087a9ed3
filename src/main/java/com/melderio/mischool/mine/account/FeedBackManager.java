package com.melderio.mischool.mine.account;

import com.melderio.mischool.nio.NetworkClient;

/**
 * Sends the user's feedback to the server (550); the answer arrives as AccountResponse (551).
 */
public class FeedBackManager {
    private static final FeedBackManager instance = new FeedBackManager();

    public static FeedBackManager getInstance() {
        return instance;
    }

    /** False when it could not be sent. */
    public boolean submitFeedback(String contact, String content) {
        return NetworkClient.getInstance().send(new AccountRequest(contact, content).encode());
    }
}
