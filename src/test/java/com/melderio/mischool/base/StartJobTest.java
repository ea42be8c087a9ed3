package com.melderio.mischool.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.melderio.mischool.AppTestSupport;
import com.melderio.mischool.R;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.UserBeanDao;
import com.melderio.mischool.login.ui.AgreementDialogActivity;
import com.melderio.mischool.login.ui.GestureLoginActivity;
import com.melderio.mischool.login.ui.GuideActivity;
import com.melderio.mischool.login.ui.LoginActivity;
import com.melderio.mischool.login.ui.SplashActivity;
import com.melderio.mischool.mine.AboutActivity;
import com.melderio.mischool.school.ui.MainActivity;
import com.melderio.mischool.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start job: Splash → Guide on a first run → Login with the agreement; a logged-in user → main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private AppTestSupport app;

    @Before
    public void setUp() throws Exception {
        app = AppTestSupport.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    static Intent afterSplash(Activity splash) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesThroughGuideToLoginWithAgreement() {
        PageIndex.getInstance().setIndex(-1);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = afterSplash(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.to_Main).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        Intent agreement = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        assertEquals(AgreementDialogActivity.class.getName(), agreement.getComponent().getClassName());
        AgreementDialogActivity dialog = Robolectric.buildActivity(AgreementDialogActivity.class, agreement).setup().get();
        dialog.findViewById(R.id.dialog_agreement_confirm_tv).performClick();
        assertTrue(dialog.isFinishing());
        login.pause().stop().restart().start().resume();
        assertTrue(((CheckBox) login.get().findViewById(R.id.read_agreement_cb)).isChecked());
    }

    @Test
    public void decliningTheAgreementLeavesTheBoxUnchecked() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Intent agreement = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        AgreementDialogActivity dialog = Robolectric.buildActivity(AgreementDialogActivity.class, agreement).setup().get();
        dialog.findViewById(R.id.dialog_agreement_cancel_tv).performClick();
        login.pause().stop().restart().start().resume();
        assertFalse(((CheckBox) login.get().findViewById(R.id.read_agreement_cb)).isChecked());
        assertTrue((Boolean) PreferenceUtils.get(RuntimeEnvironment.getApplication(), "IsFirstIn", true));
    }

    @Test
    public void aSplashLeftEarlyStartsNoScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void theLoadingHudGoesWithItsScreen() {
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class).setup();
        about.get().showLoading();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        about.pause().stop().destroy();
        assertFalse(hud.isShowing());
    }

    @Test
    public void loggedInUserReachesMainWithTheGestureScreenOnTop() {
        app.connect();
        long id = app.login("13800000001", "张老师").id;
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "IsFirstIn", false);
        Intent next = afterSplash(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        UserBeanDao users = AppTestSupport.db().getUserBeanDao();
        UserBean user = users.load(id);
        user.setIsOpenGesture(true);
        user.setGesturePassword("c2V0");
        users.update(user);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent gesture = afterSplash(splash);
        assertEquals(GestureLoginActivity.class.getName(), gesture.getComponent().getClassName());
        assertEquals(id, gesture.getLongExtra("USER_ID", 0));
        assertEquals(MainActivity.class.getName(), AppTestSupport.started(splash));
    }
}
