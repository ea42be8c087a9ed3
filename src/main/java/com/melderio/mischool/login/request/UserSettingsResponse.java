/*
 * Parses a reply holding a token, two ints and an update text, then from onStart updates the
 * logged-in user's stored token and LoginManager's flag according to the result code.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.UserBeanDao;
import com.melderio.mischool.nio.ByteStream;
import com.melderio.mischool.nio.ResponseMsg;

public class UserSettingsResponse extends ResponseMsg {
    private int status;
    private int level;
    private String updateText;
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getUpdateText() {
        return updateText;
    }

    @Override
    public void onStart() {
        UserBeanDao userBeanDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        UserBean userBean = LoginManager.getInstance().loadUser(DaemonApplication.getInstance().getLoginUserId());
        // Nothing changes when no user row matches the current login user id, e.g. after
        // onLogoutResponse has set it to -1 and no row has that key.
        if (userBean == null) return;
        // Codes 0, 38 and 55 are handled alike: the reply's token replaces the stored one and
        // loggedIn becomes true.
        if (getCode() == 0 || getCode() == 38 || getCode() == 55) { //登录成功
            userBean.setToken(token);
            userBeanDao.update(userBean);
            LoginManager.getInstance().setLoggedIn(true);
        } else {
            // Any other code blanks the stored token with an empty string and clears loggedIn;
            // update() rewrites the existing row, which the null check above ensures is present.
            userBean.setToken("");
            userBeanDao.update(userBean);
            LoginManager.getInstance().setLoggedIn(false);

        }
    }

    @Override
    public void readFields(ByteStream buffer) {
        super.readFields(buffer);
        // All four fields are read whatever the code is, in the order token, status, level, update
        // text.
        token = buffer.readString();
        status = buffer.readInt();
        level = buffer.readInt();
        updateText = buffer.readString();
    }
}
