/*
 * Robolectric tests for the account screens: gesture password creation, unlock and removal,
 * account info edits, avatar upload, feedback, version check, PC login confirmation and password
 * change. setUp starts a fresh harness and logs in one server user, whose id keys the local
 * UserBean that stored() rereads, while draw() feeds touch strokes to a LockPatternView.
 * Multi-screen flows are chained by hand: the intent a screen started is taken from its shadow,
 * the next activity is built from it, and its result is handed back with receiveResult. Server
 * effects are checked on the SchoolServer user object and the test accounts record once app.next
 * returns the matching response.
 */
package com.melderio.mischool.mine;

import static com.melderio.mischool.AppTestSupport.click;
import static com.melderio.mischool.AppTestSupport.db;
import static com.melderio.mischool.AppTestSupport.dialogText;
import static com.melderio.mischool.AppTestSupport.find;
import static com.melderio.mischool.AppTestSupport.messageBar;
import static com.melderio.mischool.AppTestSupport.started;
import static com.melderio.mischool.AppTestSupport.type;
import static com.melderio.mischool.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.base.ClipImageActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.ContactsBean;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.login.request.CommonResponse;
import com.melderio.mischool.login.request.ContactDetailResponse;
import com.melderio.mischool.login.request.EmptyResponse;
import com.melderio.mischool.login.request.LoginManager;
import com.melderio.mischool.login.request.ProfileUpdateResponse;
import com.melderio.mischool.login.request.SessionResponse;
import com.melderio.mischool.login.request.SyncResponse;
import com.melderio.mischool.login.request.UserSettingsResponse;
import com.melderio.mischool.login.ui.ChangePwdActivity;
import com.melderio.mischool.login.ui.GestureLoginActivity;
import com.melderio.mischool.login.ui.LoginActivity;
import com.melderio.mischool.login.ui.PcLoginActivity;
import com.melderio.mischool.mine.account.AccountResponse;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.ui.view.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import schoolserver.SchoolServer;

/** Gesture password, account info, avatar, feedback, about, PC login, change password. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private AppTestSupport app;
    /**
     * Server-side record of the user logged in for every test; it shows what reached the server,
     * such as name, password, head and token.
     */
    private SchoolServer.User user;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start().connect();
        user = app.login("13900000011", "吴老师");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Clearing the identity scopes first makes load read the row from the database rather than
     * hand back a cached entity that would hide what the app wrote.
     */
    private UserBean stored() {
        db().clearAllIdentityScopes();
        return db().getUserBeanDao().load(user.id);
    }

    /**
     * Draws a stroke over a 3x3 grid whose cells are numbered 0 to 8 row by row, touching each
     * cell's centre at column cell % 3 and row cell / 3; on a 900 px view each cell is 300 px, so
     * cell 5 is touched at (750, 450).
     */
    static void draw(Activity activity, int viewId, int... cells) {
        LockPatternView v = activity.findViewById(viewId);
        // A view that has not been laid out has width 0, which would put every touch at 0,0, so it
        // is given a 900 by 900 box first.
        if (v.getWidth() == 0) v.layout(0, 0, 900, 900);
        float size = v.getWidth() / 3f;
        // The loop runs one step past the last cell: the index clamps to the last cell, so the
        // final event is ACTION_UP at the same spot; with no cells the clamp gives index -1, so at
        // least one cell is required.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, size * (cell % 3 + .5f), size * (cell / 3 + .5f), 0));
        }
        // Runs pending main-looper work so the view's reactions to the stroke are complete before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gestureIsCreatedAfterLoginThenTurnedOffInAccountInfo() {
        CreateGestureActivity create = Robolectric.buildActivity(CreateGestureActivity.class,
                new Intent().putExtra("UserBean", stored())).setup().get();
        // A three-cell stroke is refused with the too-few message and nothing is saved.
        draw(create, R.id.lockPatternView, 0, 1, 2);
        assertEquals(create.getString(R.string.create_gesture_less_error), ((TextView) create.findViewById(R.id.messageTv)).getText());
        // The same four-cell stroke drawn twice, to enter and then confirm, saves the gesture and
        // opens MainActivity.
        draw(create, R.id.lockPatternView, 0, 1, 2, 5);
        draw(create, R.id.lockPatternView, 0, 1, 2, 5);
        assertTrue(stored().getIsOpenGesture());
        assertEquals(MainActivity.class.getName(), started(create));

        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent().putExtra("USER_ID", user.id)).setup().get();
        // Turning the gesture off first asks for the current pattern in a GestureLoginActivity
        // started for a result.
        info.findViewById(R.id.gesture_available_btn).performClick();
        ShadowActivity.IntentForResult check = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(GestureLoginActivity.class.getName(), check.intent.getComponent().getClassName());
        GestureLoginActivity gesture = Robolectric.buildActivity(GestureLoginActivity.class, check.intent).setup().get();
        draw(gesture, R.id.user_gesture_lv, 0, 1, 2, 5);
        // After the right pattern the check screen ends with result code 2, and the stored gesture
        // flag is off.
        assertEquals(2, shadowOf(gesture).getResultCode());
        assertFalse(stored().getIsOpenGesture());
    }

    @Test
    public void gestureUnlocksAndThreeWrongTriesGoToLogin() {
        UserBean bean = stored();
        CreateGestureActivity create = Robolectric.buildActivity(CreateGestureActivity.class,
                new Intent().putExtra("UserBean", bean)).setup().get();
        draw(create, R.id.lockPatternView, 3, 4, 5, 8);
        draw(create, R.id.lockPatternView, 3, 4, 5, 8);
        Intent intent = new Intent().putExtra("USER_ID", user.id).putExtra("is_disable_backpressed", true);

        GestureLoginActivity unlock = Robolectric.buildActivity(GestureLoginActivity.class, intent).setup().get();
        TextView phone = unlock.findViewById(R.id.user_phone_tv);
        // The phone number appears asynchronously and masked, 13900000011 showing as 139****0011.
        waitFor(() -> "139****0011".equals(phone.getText().toString()));
        draw(unlock, R.id.user_gesture_lv, 3, 4, 5, 8);
        assertTrue(unlock.isFinishing());

        GestureLoginActivity wrong = Robolectric.buildActivity(GestureLoginActivity.class, intent).setup().get();
        draw(wrong, R.id.user_gesture_lv, 0, 1, 2, 5);
        // One wrong stroke shows gesture_error formatted with 2; after the third, LoginActivity is
        // started with TYPE 1 and the stored gesture password is an empty string.
        assertEquals(wrong.getString(R.string.gesture_error, 2), ((TextView) wrong.findViewById(R.id.gesture_tip_tv)).getText());
        draw(wrong, R.id.user_gesture_lv, 0, 1, 2, 5);
        draw(wrong, R.id.user_gesture_lv, 0, 1, 2, 5);
        Intent next = shadowOf(wrong).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("TYPE", 0));
        assertEquals("", stored().getGesturePassword());
    }

    @Test
    public void accountInfoRenamesAndBindsAPhoneAndTheMineTabShowsThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(2);
        TextView name = main.findViewById(R.id.user_name_tv);
        waitFor(() -> "吴老师".equals(name.getText().toString()));

        click(main, R.id.account_save_rl);
        // The account screen is started for a result; its intent is kept so a result can be handed
        // back to main at the end.
        Intent accountIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class, accountIntent).setup().get();
        click(info, R.id.account_name_rl);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_name_et)).setText("吴明");
        dialog.findViewById(R.id.name_ok_btn).performClick();
        // The rename goes out as a profile update answered with code 0, after which the server
        // user has the new name.
        assertEquals(0, app.next(ProfileUpdateResponse.class).getCode());
        assertEquals("吴明", user.name);

        click(info, R.id.account_bind_num_rl);
        ShadowActivity.IntentForResult bindIntent = shadowOf(info).getNextStartedActivityForResult();
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, bindIntent.intent).setup().get();
        type(bind, R.id.bind_num_et, "13700000012");
        click(bind, R.id.bind_verify_code_btn);
        app.next(SessionResponse.class);
        type(bind, R.id.bind_verify_code_et, app.accounts.codeFor("13700000012"));
        click(bind, R.id.bind_phone_confirm_tv);
        app.next(ProfileUpdateResponse.class);
        // Binding ends with result code 4; its result intent is passed to the account screen by
        // hand, which then shows the new number.
        assertEquals(4, shadowOf(bind).getResultCode());
        shadowOf(info).receiveResult(bindIntent.intent, 4, shadowOf(bind).getResultIntent());
        assertEquals("13700000012", ((TextView) info.findViewById(R.id.bind_num_tv)).getText().toString());

        // Even a cancelled result from account info leads the tab to show the new name and number.
        shadowOf(main).receiveResult(accountIntent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "吴明".equals(name.getText().toString()));
        assertEquals("13700000012", ((TextView) main.findViewById(R.id.user_num_tv)).getText().toString());
    }

    @Test
    public void aFailedContactQueryKeepsTheStoredContact() {
        // A local-only contact with id 424242 is stored; the detail query for that id returns code
        // 1, and the row must keep its old name.
        ContactsBean c = new ContactsBean();
        c.setContactsId(424242L);
        c.setContactsName("旧名");
        db().getContactsBeanDao().insertOrReplace(c);
        LoginManager.getInstance().requestUserInfo(424242L);
        assertEquals(1, app.next(ContactDetailResponse.class).getCode());
        db().clearAllIdentityScopes();
        assertEquals("旧名", db().getContactsBeanDao().load(424242L).getContactsName());
    }

    @Test
    public void aNewAvatarIsClippedUploadedAndStored() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(2);
        // Lets the tab finish its pending main-looper work before the avatar is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.user_head_iv);
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicks the second entry of the dialog's list, which starts an activity for a result.
        items.performItemClick(null, 1, 1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // A real 200x200 PNG is written to the cache dir and returned as the picked image, so the
        // clip screen has a file to decode.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent clipIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().get();
        click(clip, R.id.btn_ok);
        // The clipped image goes back to main, which uploads it; the server stores a path under
        // /files/ and the local user row gets the same URL.
        shadowOf(main).receiveResult(clipIntent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        assertEquals(0, app.next(ProfileUpdateResponse.class).getCode());
        assertTrue(user.head.startsWith("/files/"));
        assertEquals(user.head, stored().getImgUrl());
    }

    @Test
    public void feedbackIsSent() {
        FeedBackAciviy feedback = Robolectric.buildActivity(FeedBackAciviy.class).setup().get();
        type(feedback, R.id.feedback_intput_et, "希望增加成绩导出");
        type(feedback, R.id.feedback_contact, "wu@example.com");
        click(feedback, R.id.add_done_btn);
        assertEquals(0, app.next(AccountResponse.class).getCode());
        // Each feedback entry is an array whose element 2 holds the text typed by the user.
        assertEquals("希望增加成绩导出", app.accounts.feedback.get(0)[2]);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutChecksTheVersionAndOffersAnUpdate() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about, R.id.check_version_rl);
        assertEquals(0, app.next(UserSettingsResponse.class).getCode());
        assertEquals("当前已是最新版本！", messageBar(about));

        // Raising the server's latest version makes the next check answer with code 55 and a
        // dialog carrying the update text.
        app.accounts.latestVersion = "1.1";
        app.accounts.updateText = "新增成绩导出";
        click(about, R.id.check_version_rl);
        assertEquals(55, app.next(UserSettingsResponse.class).getCode());
        assertEquals("新增成绩导出", dialogText());
        click(about, R.id.about_us_tv);
        assertEquals(CompanyIntroActivity.class.getName(), started(about));
    }

    @Test
    public void aScannedPcLoginIsConfirmed() {
        // newPcLogin supplies the value a scanned code carries; confirming maps it to this user's
        // id and the screen finishes with result 307.
        String value = app.accounts.newPcLogin();
        PcLoginActivity pc = Robolectric.buildActivity(PcLoginActivity.class,
                new Intent().putExtra("uniconn_value", value)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        assertEquals(0, app.next(CommonResponse.class).getCode());
        assertEquals(Long.valueOf(user.id), app.accounts.pcLogins.get(value));
        assertEquals(307, shadowOf(pc).getResultCode());
        assertTrue(pc.isFinishing());
    }

    @Test
    public void changingThePasswordLogsOut() {
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class,
                new Intent().putExtra("USER_ID", user.id)).setup().get();
        click(info, R.id.account_edit_pwd_rl);
        ShadowActivity.IntentForResult change = shadowOf(info).getNextStartedActivityForResult();
        ChangePwdActivity pwd = Robolectric.buildActivity(ChangePwdActivity.class, change.intent).setup().get();
        type(pwd, R.id.old_pwd_et, AppTestSupport.PASSWORD);
        type(pwd, R.id.new_pwd_et, "next1234");
        type(pwd, R.id.new_again_pwd_et, "next1234");
        click(pwd, R.id.change_pwd_confirm_tv);
        assertEquals(0, app.next(EmptyResponse.class).getCode());
        assertEquals("next1234", user.password);
        // Confirming the success dialog and passing ChangePwdActivity's result code back to the
        // account screen sends a logout sync, so the app's user id becomes 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        shadowOf(info).receiveResult(change.intent, shadowOf(pwd).getResultCode(), null);
        assertEquals(0, app.next(SyncResponse.class).getCode());
        assertEquals(LoginActivity.class.getName(), started(info));
        assertEquals(0, DaemonApplication.getInstance().getLoginUserId());
    }
}
