/*
 * Robolectric tests that drive the login screens through their widgets against a SchoolServer
 * reached through AppTestSupport, then check both what the screen shows (message bar, dialog text,
 * next started activity) and the server's user record. Each test gets a fresh harness from setUp,
 * which tearDown stops, so accounts made with addUser or app.login exist for one test only. Server
 * replies are awaited with app.next on a response class, or with waitFor on a condition, before
 * asserting. The DaemonApplication login user id serves as the app's login state: the user's id
 * once logged in, 0 after a logout and -1 right after a forced logout from elsewhere.
 */
package com.melderio.mischool.login;

import static com.melderio.mischool.AppTestSupport.PASSWORD;
import static com.melderio.mischool.AppTestSupport.click;
import static com.melderio.mischool.AppTestSupport.dialogText;
import static com.melderio.mischool.AppTestSupport.messageBar;
import static com.melderio.mischool.AppTestSupport.started;
import static com.melderio.mischool.AppTestSupport.type;
import static com.melderio.mischool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.LogoutResponse;
import com.melderio.mischool.login.request.SessionResponse;
import com.melderio.mischool.login.request.SyncResponse;
import com.melderio.mischool.login.request.TimestampResponse;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.login.ui.ForgetPwdActivity;
import com.melderio.mischool.login.ui.LoginActivity;
import com.melderio.mischool.login.ui.RegisterActivity;
import com.melderio.mischool.mine.AboutActivity;
import com.melderio.mischool.mine.AccountInfoActivity;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

/** Register, log in, forgotten password, log out, logged in elsewhere, session expired. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Harness for the running test; setUp rebuilds it, so no accounts or replies carry over
     * between tests.
     */
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start().connect();
        // Stores IsFirstIn as false before any activity is built, so every test starts with that
        // flag already cleared.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "IsFirstIn", false);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void registerWithTheSmsCodeRefusingAWrongCodeAndAWeakPassword() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.reg_phone_et, "13900000001");
        click(reg, R.id.reg_verify_code_btn);
        app.next(SessionResponse.class);
        // A code made wrong by an x prefix must be refused with the wrong-code message while the
        // password is still valid.
        type(reg, R.id.reg_validate_code_et, "x" + app.accounts.codeFor("13900000001"));
        type(reg, R.id.reg_pwd_et, "abc12345");
        type(reg, R.id.reg_again_pwd_et, "abc12345");
        type(reg, R.id.reg_sch_only_code_et, "S001");
        click(reg, R.id.reg_pwd_confirm_tv);
        assertEquals("请输入正确的验证码", messageBar(reg));
        type(reg, R.id.reg_validate_code_et, app.accounts.codeFor("13900000001"));
        // With the right code, a letters-only password is refused, unlike abc12345 below, which is
        // accepted.
        type(reg, R.id.reg_pwd_et, "abcdefgh");
        click(reg, R.id.reg_pwd_confirm_tv);
        assertEquals("请输入有效的密码", messageBar(reg));
        // Neither refused attempt may create the account on the server.
        assertNull(app.server.userByPhone("13900000001"));

        type(reg, R.id.reg_pwd_et, "abc12345");
        click(reg, R.id.reg_pwd_confirm_tv);
        // Registration completes asynchronously, so the success message is polled for.
        waitFor(() -> "恭喜您!注册成功!".equals(messageBar(reg)));
        SchoolServer.User user = app.server.userByPhone("13900000001");
        assertEquals("abc12345", user.password);
        assertEquals("S001", user.schoolCode);
    }

    @Test
    public void loginReachesMainAndAWrongPasswordShowsTheServersReason() {
        SchoolServer.User user = app.accounts.addUser("13900000002", PASSWORD, "李老师");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_num_et, user.phone);
        type(login, R.id.pwd_et, "wrong1234");
        click(login, R.id.login_user_btn);
        // The failure text ends with the reason the server gave for the wrong password.
        waitFor(() -> "登录失败:密码错误".equals(messageBar(login)));

        type(login, R.id.pwd_et, PASSWORD);
        click(login, R.id.login_user_btn);
        // Login is asynchronous; wait until some activity has been started before checking that it
        // is MainActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals(user.id, DaemonApplication.getInstance().getLoginUserId());
    }

    @Test
    public void forgottenPasswordIsResetThenUsedToLogIn() {
        SchoolServer.User user = app.accounts.addUser("13900000003", PASSWORD, "赵老师");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.forget_phone_et, user.phone);
        click(forget, R.id.verify_code_btn);
        app.next(SessionResponse.class);
        type(forget, R.id.validate_code_et, app.accounts.codeFor(user.phone));
        type(forget, R.id.forget_new_pwd_et, "new12345");
        type(forget, R.id.forget_again_pwd_et, "new12345");
        click(forget, R.id.forget_pwd_confirm_tv);
        // The success dialog is checked only after the TimestampResponse for the reset has
        // arrived.
        app.next(TimestampResponse.class);
        assertEquals("修改成功!", dialogText());

        // Logs in through LoginManager directly, not the login screen, to show that the server
        // accepts the new password.
        LoginManager.getInstance().login(user.phone, "new12345", "device");
        waitFor(() -> DaemonApplication.getInstance().getLoginUserId() == user.id);
    }

    @Test
    public void logoutFromAccountInfoGoesToLogin() {
        SchoolServer.User user = app.login("13900000004", "钱老师");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent().putExtra("USER_ID", user.id)).setup().get();
        click(info, R.id.user_log_out_tv);
        // Logging out sends a sync request answered with code 0; afterwards the app's user id is 0
        // and the server has cleared this user's token.
        assertEquals(0, app.next(SyncResponse.class).getCode());
        assertEquals(LoginActivity.class.getName(), started(info));
        assertEquals(0, DaemonApplication.getInstance().getLoginUserId());
        assertNull(user.token);
    }

    @Test
    public void loggedInElsewhereShowsTheDialogThenLogin() throws Exception {
        SchoolServer.User user = app.login("13900000005", "孙老师");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A second client logs in as the same user, and the app gets a LogoutResponse; the client
        // is closed before the app state is checked.
        try (AppTestSupport.Client other = app.new Client()) {
            other.login(user);
            app.next(LogoutResponse.class);
        }
        assertEquals(-1, DaemonApplication.getInstance().getLoginUserId());
        assertEquals("帐号已在别处登录，请重新登录", dialogText());
        // Confirming the dialog opens LoginActivity and moves the user id from -1 to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started(about));
        assertEquals(0, DaemonApplication.getInstance().getLoginUserId());
    }

    @Test
    public void anExpiredSessionSendsTheUserToLogin() {
        SchoolServer.User user = app.login("13900000006", "周老师");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.accounts.expireSession(user.id);
        // Skips settings replies until one with code 20 arrives; the loop has no bound, so it ends
        // only when that code is returned.
        while (app.next(UserSettingsResponse.class).getCode() != 20) { }
        assertEquals("会话过期,请重新登入", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        assertEquals(0, DaemonApplication.getInstance().getLoginUserId());
    }
}
