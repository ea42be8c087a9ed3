package com.melderio.mischool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.melderio.mischool.base.PageIndex;
import com.melderio.mischool.login.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app in its host as a user does and prints each screen it reaches:
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * Against an in-process server stand-in with one registered user (13800000000 / abc12345) it goes
 * through the guide, agrees, logs in and stops on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        AppTestSupport app = AppTestSupport.start().connect();
        try {
            app.accounts.addUser("13800000000", AppTestSupport.PASSWORD, "演示老师");
            PageIndex.getInstance().setIndex(-1);
            Activity splash = open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)).get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            Activity guide = open(shadowOf(splash).getNextStartedActivity()).get();
            ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            AppTestSupport.click(guide, R.id.to_Main);
            ActivityController<? extends Activity> login = open(shadowOf(guide).getNextStartedActivity());
            Activity agreement = open(shadowOf(login.get()).getNextStartedActivity()).get();
            AppTestSupport.click(agreement, R.id.dialog_agreement_confirm_tv);
            login.pause().stop().restart().start().resume();
            System.out.println("screen: " + login.get().getClass().getSimpleName());
            AppTestSupport.type(login.get(), R.id.phone_num_et, "13800000000");
            AppTestSupport.type(login.get(), R.id.pwd_et, AppTestSupport.PASSWORD);
            AppTestSupport.click(login.get(), R.id.login_user_btn);
            AppTestSupport.waitFor(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
            open(shadowOf(login.get()).getNextStartedActivity());
        } finally {
            app.stop();
        }
    }

    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("screen: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
