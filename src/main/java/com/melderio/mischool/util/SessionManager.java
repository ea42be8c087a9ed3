package com.melderio.mischool.util;

import com.melderio.mischool.bean.UserBean;

/**
 * Holds the user of the current session in memory (null when logged out).
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private UserBean currentUser;

    public static SessionManager getInstance() {
        return instance;
    }

    public UserBean getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(UserBean user) {
        currentUser = user;
    }
}
