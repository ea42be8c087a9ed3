/*
 * Central entry point for account traffic: each request method fills a message, encodes it and
 * passes the bytes to the shared NetworkClient, returning or dropping the send result. Replies
 * come back through the on...Response handlers, which the response classes call from onStart;
 * these write users and contacts through the DAO session, set the login user id on
 * DaemonApplication and the current user on SessionManager, and flip the loggedIn flag. Profile
 * updates span both sides: an update method stores its request in pendingProfileUpdate, and
 * onProfileUpdateResponse applies it only when the reply's sequence matches, so an update method
 * must run before its reply is handled.
 */
package com.melderio.mischool.login.request;

import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.ContactsBean;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.ContactsBeanDao;
import com.melderio.mischool.greendao.gen.UserBeanDao;
import com.melderio.mischool.nio.NetworkClient;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.PinyinUtils;
import com.melderio.mischool.util.SessionManager;

public class LoginManager {
    /**
     * Shared with the response classes, which reach the handlers through getInstance.
     */
    private static LoginManager instance;
    private NetworkClient connection;
    /**
     * Null until updateHeadImage, updateUserName or updatePhone first runs;
     * onProfileUpdateResponse reads its sequence, type and value.
     */
    private ProfileUpdateRequest pendingProfileUpdate;
    /**
     * Set true by a successful login or settings reply and false by logout or a failed settings
     * reply; callers read it through getLoggedIn.
     */
    private boolean loggedIn;

    public LoginManager() {
        loggedIn = false;
        // Every send goes through this one NetworkClient, captured once at construction.
        this.connection = NetworkClient.getInstance();
    }

    public static LoginManager getInstance() {
        // The first call creates the instance; later calls return the same one.
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Only the password is emoji-filtered and trimmed; account and deviceId are sent as given.
     */
    public boolean login(String account, String password,String deviceId) {
        // Login goes out as a RegisterRequest (command 107) carrying account, password and
        // deviceId, plus that class's fixed registerType.
        RegisterRequest request = new RegisterRequest();
        request.setAccount(account);
        String s = EmojiUtils.filterEmoji(password).trim();
        request.setPassword(s);
        request.setDeviceId(deviceId);
        byte[] payload = request.encode();
        // Returns only whether the bytes were sent; the login outcome arrives later in
        // onLoginResponse.
        return connection.send(payload);
    }

    public UserBean loadUser(long userId) {
        // Loads the user row by primary key and returns null when no row has that key, so callers
        // must handle null.
        return DatabaseManager.getInstance().getDaoSession().getUserBeanDao().load(userId);
    }

    /**
     * A failed reply carries no userId or token (readFields stops early), so it must not touch the
     * stored user.
     */
    public void onLoginResponse(LoginResponse response) {
        if (response.getCode() != 0) return;
        DaemonApplication.getInstance().setLoginUserId(response.getUserId());
        UserBeanDao userBeanDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        // An existing row is reused so columns the reply does not carry, such as name and picture,
        // survive; only token and userId are overwritten.
        UserBean userBean = userBeanDao.load(response.getUserId());
        if (userBean == null) {
            userBean = new UserBean();
        }
        userBean.setToken(response.getToken());
        userBean.setUserId(response.getUserId());
        // insertOrReplace writes the whole row, so it creates the user on first login and
        // overwrites it afterwards.
        userBeanDao.insertOrReplace(userBean);
        // The same object is passed to SessionManager, so the stored row and the session user
        // start with the same token.
        SessionManager.getInstance().setCurrentUser(userBean);
        setLoggedIn(true);
    }


    public boolean getLoggedIn() {
        return this.loggedIn;
    }

    public void setLoggedIn(boolean isLogin) {
        this.loggedIn = isLogin;
    }

    public boolean verifyAccount(String token, String clientVersion) {
        // The argument order flips here: the constructor takes clientVersion first, then token.
        AccountCheckRequest request = new AccountCheckRequest(clientVersion, token);
        byte[] payload = request.encode();
        return connection.send(payload);
    }

    public boolean logout() {
        // Logout sends a StatusRequest (command 109) with only base fields; the session is cleared
        // only when a LogoutResponse reaches onLogoutResponse.
        StatusRequest request = new StatusRequest();
        byte[] payload = request.encode();
        return connection.send(payload);
    }

    public boolean requestVerifyCode(String phone, int codeType, String deviceId) {
        // The verify-code request goes out as a PasswordLoginRequest (command 101) with phone,
        // deviceId and codeType; the send result is returned, not the code.
        PasswordLoginRequest request = new PasswordLoginRequest();
        request.setPhone(phone);
        request.setCodeType(codeType);
        request.setDeviceId(deviceId);
        byte[] payload = request.encode();
        return connection.send(payload);
    }

    /**
     * The password is emoji-filtered and trimmed. The send result is dropped.
     */
    public void register(String phone, String deviceId, String password, String deviceModel, String schoolCode) {
        // Registration goes out as a UserInfoRequest (command 103), which writes a fixed
        // profileType of 5 before the strings.
        UserInfoRequest request = new UserInfoRequest();
        request.setPhone(phone);
        request.setDeviceId(deviceId);
        String pwd = EmojiUtils.filterEmoji(password).trim();
        request.setPassword(pwd);
        request.setDeviceModel(deviceModel);
        request.setSchoolCode(schoolCode);
        byte[] payload = request.encode();
        connection.send(payload);

    }

    public boolean resetPassword(String account, String newPassword) {
        // Resets by account rather than by old password, unlike changePassword; the new password
        // is emoji-filtered and trimmed before encoding.
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.setAccount(account);
        String s = EmojiUtils.filterEmoji(newPassword).trim();
        request.setNewPassword(s);
        byte[] payload = request.encode();
        return connection.send(payload);
    }

    public void onProfileUpdateResponse(ProfileUpdateResponse response) {
        if (response.getCode() != 0) return;
        // Only a reply whose sequence equals the last sent update's is applied; a reply to an
        // earlier, replaced update is ignored, so its value never reaches the database.
        if (response.getSequence() != pendingProfileUpdate.getSequence()) return;
        // The rows changed are the logged-in user's, by the id held in DaemonApplication, not an
        // id from the reply.
        long userId = DaemonApplication.getInstance().getLoginUserId();
        UserBean user = loadUser(userId);
        UserBeanDao userBeanDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        ContactsBeanDao contactsBeanDao = DatabaseManager.getInstance().getDaoSession().getContactsBeanDao();
        // The user's own contact entry is looked up by ContactsId; when none exists, a new one
        // keyed by the user id is built.
        ContactsBean contactsBean = contactsBeanDao.queryBuilder().where(ContactsBeanDao.Properties.ContactsId.eq(userId)).unique();

        if (contactsBean == null) {
            contactsBean = new ContactsBean();
            contactsBean.setContactsId(userId);
        }

        // Type 1 sets the name, 2 the picture and 3 the phone in both the user row and the contact
        // entry; any other type changes neither, though both rows are still written back.
        switch (pendingProfileUpdate.getUpdateType()) {
            case 1:
                user.setUserName(pendingProfileUpdate.getValue());
                contactsBean.setContactsName(pendingProfileUpdate.getValue());
                break;
            case 2:
                user.setImgUrl(pendingProfileUpdate.getValue());
                contactsBean.setContactsPic(pendingProfileUpdate.getValue());
                break;
            case 3:
                user.setPhoneNum(pendingProfileUpdate.getValue());
                contactsBean.setContactsPhone(pendingProfileUpdate.getValue());
                break;

            default:
                break;
        }
        // The loaded user is written back whole, so every column other than the one set above
        // keeps its stored value.
        userBeanDao.insertOrReplace(user);
        contactsBeanDao.insertOrReplace(contactsBean);

    }

    /**
     * Runs when a LogoutResponse arrives. The user id is reset to -1.
     */
    public void onLogoutResponse(LogoutResponse response) {
        // Clears the flag, the login user id and the session user, but leaves the stored token and
        // user row as they are.
        setLoggedIn(false);
        DaemonApplication.getInstance().setLoginUserId(-1L);
        SessionManager.getInstance().setCurrentUser(null);
    }

    public void onContactDetailResponse(ContactDetailResponse response) {
        // Replies with a non-zero code or a send id of 0 are skipped, so no contact row is saved
        // under id 0.
        if (response.getCode() != 0) return;
        if (response.getSendId() == 0L) return;
        ContactsBeanDao contactsBeanDao = DatabaseManager.getInstance().getDaoSession().getContactsBeanDao();
        // An existing contact with the reply's send id is reused, so any column not set below
        // keeps its stored value.
        ContactsBean contactsBean = contactsBeanDao.queryBuilder().where(ContactsBeanDao.Properties.ContactsId.eq(response.getSendId())).unique();
        if (contactsBean == null) {
            contactsBean = new ContactsBean();
        }
        // The note holds the nickname's sort letters.
        contactsBean.setContactsId(response.getSendId());
        // Every contact saved by this handler gets type 1.
        contactsBean.setContactsType(1);
        contactsBean.setContactsName(response.getNickname());
        contactsBean.setContactsPic(response.getHeadImage());
        contactsBean.setContactsPhone(response.getPhone());
        contactsBean.setContactsNote(PinyinUtils.getSortLetters(response.getNickname()));
        contactsBeanDao.insertOrReplace(contactsBean);
        // The user table is touched only when send and receive ids are equal; longValue() compares
        // the numbers, since == on two Long objects compares references.
        if (response.getSendId().longValue() != response.getRecvId().longValue()) return;
        UserBeanDao userBeanDao = DatabaseManager.getInstance().getDaoSession().getUserBeanDao();
        // The user row is found by a UserId query and created when absent; its token is not set
        // here, so an existing one is kept.
        UserBean userBean = userBeanDao.queryBuilder().where(UserBeanDao.Properties.UserId.eq(response.getSendId())).unique();
        if (userBean == null) {
            userBean = new UserBean();
        }
        userBean.setUserId(response.getSendId());
        userBean.setUserName(response.getNickname());
        userBean.setPhoneNum(response.getPhone());
        userBean.setImgUrl(response.getHeadImage());

        userBeanDao.insertOrReplace(userBean);

    }

    public boolean sendAuthToken(String authToken) {
        // Sends the token in a command-128 AuthTokenRequest and returns only whether the bytes
        // were sent.
        byte[] payload = new AuthTokenRequest(authToken).encode();
        return connection.send(payload);
    }

    /**
     * The connection is marked disconnected right after sending, without waiting for the reply.
     */
    public void checkUserState() {
        // Sends a LogoutRequest (command 120) with only base fields; the send result is ignored.
        byte[] payload = new LogoutRequest().encode();
        connection.send(payload);
        connection.setConnected(false);
    }

    public void requestUserInfo(long userId) {
        // Sends a RemoveUserRequest (command 117) carrying the user id; nothing is returned.
        byte[] payload = new RemoveUserRequest(userId).encode();
        connection.send(payload);
    }

    /**
     * Both strings are emoji-filtered but, unlike login, not trimmed.
     */
    public void changePassword(String newPassword, String oldPassword) {
        // New password first, old second, matching BindAccountRequest's constructor and its write
        // order.
        byte[] payload = new BindAccountRequest(EmojiUtils.filterEmoji(newPassword), EmojiUtils.filterEmoji(oldPassword)).encode();
        connection.send(payload);
    }

    /**
     * Each updateHeadImage, updateUserName or updatePhone call replaces the pending update, so only
     * the latest reply is matched.
     */
    public void updateHeadImage(String url) {
        // Type 2 is the picture case in onProfileUpdateResponse; the constructor also records this
        // request's sequence and type in MineCache.
        pendingProfileUpdate = new ProfileUpdateRequest(2, url);
        byte[] payload = pendingProfileUpdate.encode();
        connection.send(payload);
    }

    public void updateUserName(String name) {
        // Type 1 is the name case in onProfileUpdateResponse.
        pendingProfileUpdate = new ProfileUpdateRequest(1, name);
        byte[] payload = pendingProfileUpdate.encode();
        connection.send(payload);
    }


    public boolean updatePhone(String phone) {
        // Type 3 is the phone case; unlike the other two update methods, this one returns the send
        // result.
        pendingProfileUpdate = new ProfileUpdateRequest(3, phone);
        byte[] payload = pendingProfileUpdate.encode();
        return connection.send(payload);
    }

}
