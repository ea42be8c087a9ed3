/*
 * Acts as the process-wide application object. On creation it publishes itself and its context in
 * static fields, starts the NIO client service, prepares the database manager, downloader, default
 * course names and dialog sizes, and registers for activity lifecycle callbacks. Those callbacks
 * keep a newest-first list of live activities and a count of started activities. When the count
 * falls to zero, the time is recorded. The next resume opens the gesture-login screen if the app
 * was away at least a minute and the logged-in user has gesture login enabled with a password. The
 * login user, class ID and last phone are stored in preferences.
 */
package com.melderio.mischool.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.greendao.gen.UserBeanDao;
import com.melderio.mischool.login.ui.GestureLoginActivity;
import com.melderio.mischool.nio.NioClientService;
import com.melderio.mischool.util.AppStarter;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.PreferenceUtils;
import com.logger.core.AppLogger;
import com.mylhyl.circledialog.res.values.CircleDimen;
import com.orhanobut.logger.AndroidLogAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;

public class DaemonApplication extends Application  implements Application.ActivityLifecycleCallbacks {
    public static DaemonApplication instance;

    public static Context appContext;

    /**
     * Only a cache of the "CLASS_ID" preference; getClassId overwrites it from the preference on
     * every call.
     */
    private long classId = 0;//当前所在的班级ID

    /**
     * Set true on every resume and false only when the last started activity stops.
     */
    private boolean foreground;

    //记录进入后台的时间
    private long backgroundTime = 0;

    /**
     * Pairs an activity with a kind tag; onActivityCreated records each created activity with kind
     * 1.
     */
    class ActivityRecord{
        ActivityRecord(Activity activity,int kind){
            this.activity = activity;
            this.kind = kind;
        }
        Activity activity;
        int kind;
    }
    /**
     * Newest activity at the head; entries leave on destroy or when finishAllActivities clears the
     * list.
     */
    private LinkedList<ActivityRecord> activityStack = new LinkedList<ActivityRecord>();
    /**
     * Activities started but not yet stopped; reaching 0 means the app has gone to the background.
     */
    private int activityStartCount;
    public boolean ready = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the steps below because DatabaseManager's constructor reads getAppContext().
        appContext = getApplicationContext();
        instance = this;

        //启动服务
        startService(new Intent(this, NioClientService.class));

        //初始化数据库管理
        DatabaseManager.getInstance();

        //初始化下载器功能
        initDownloader();

        //初始化班级课程名称默认,取不到的时候
        initCourseNames();

        //初始化弹窗默认大小
        initCircleDialog();

        AppStarter.getInstance().init(instance);
        registerActivityLifecycleCallbacks(this);

        //初始化日志
        AppLogger.addLogAdapter(new AndroidLogAdapter());

        // Resets the stored class ID to 0 on every process start, so no class selection survives a
        // restart.
        setClassId(0);

    }

    public static Context getAppContext() {
        return appContext;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * 获取当前登录用户的ID
     */
    public long getLoginUserId() {
        // Yields 0 when nothing is stored; a positive ID is treated as logged in here and in
        // DatabaseManager.getDaoMaster.
        return (long) PreferenceUtils.get(appContext, "LOGIN_USER_ID", 0L);
    }

    public void setLoginUserId(long userId) {
        PreferenceUtils.put(appContext, "LOGIN_USER_ID", userId);
    }

    /**
     * 获取当前的班级ID
     */
    public long getClassId() {
        // Reads the preference each time, so the result reflects the stored value rather than the
        // field.
        classId = (long) PreferenceUtils.get(appContext, "CLASS_ID", 0L);
        return classId;
    }

    /**
     * 设置默认的班级ID
     */
    public void setClassId(long classId) {
        this.classId = classId;
        PreferenceUtils.put(appContext, "CLASS_ID", classId);
    }

    /**
     * 设置最后登录的用户
     */
    public void setLastLoginUser(String phone) {
        PreferenceUtils.put(appContext, "LAST_LOGIN_USER", phone);
    }

    /**
     * 获取最后登录的用户
     */
    public String getLastLoginUser() {
        return (String) PreferenceUtils.get(appContext, "LAST_LOGIN_USER", "");
    }

    /**
     * 获取Application实例
     */
    public static DaemonApplication getInstance() {
        return instance;
    }

    /**
     * 获取应用的屏幕宽度
     */
    public static int getScreenWidth() {
        return appContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installed before onCreate runs, so classes in secondary dex files can be loaded by the
        // setup there.
        MultiDex.install(newBase);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityStack == null || activity == null) {
            return;
        }
        // Added at the head, which keeps the list ordered newest first.
        activityStack.offerFirst(new ActivityRecord(activity,1));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityStartCount ++ ;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = true;

        // If the app was never backgrounded, backgroundTime is 0 and interval is the whole clock
        // value; the backgroundTime > 0 test below keeps that case from locking the app.
        long interval = System.currentTimeMillis() - backgroundTime;
        //需要检查手势密码
        if (getLoginUserId() > 0) {
            // Looks up the logged-in user's row on every resume; no matching row leaves userBean
            // null and skips the lock.
            UserBean userBean = DatabaseManager.getInstance().getDaoSession().getUserBeanDao().queryBuilder()
                    .where(UserBeanDao.Properties.UserId.eq(getLoginUserId())).unique();
            if (userBean != null) {
                boolean gestureEnabled = userBean.getIsOpenGesture();
                String gesPwd = userBean.getGesturePassword();
                //在后台至少一分钟
                if (interval >= 60 * 1000 && backgroundTime > 0 && gestureEnabled && !TextUtils.isEmpty(gesPwd)) {
                    Intent intent = new Intent(this, GestureLoginActivity.class);//手势密码页面
                    // Required because the activity is started from the application context, not
                    // from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("is_disable_backpressed", true);
                    intent.putExtra("USER_ID", getLoginUserId());
                    startActivity(intent);
                }
            }

        }
        // Reset on every resume, including the gesture screen's own resume, so the lock fires at
        // most once per background period.
        backgroundTime = 0;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityStartCount --;
        // Only the stop that brings the count to zero records the time the app went to the
        // background.
        if (activityStartCount == 0) {
            foreground = false;
            backgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityStack == null || activity == null) {
            return;
        }
        // A null result means the activity was never recorded or the list was already cleared, so
        // nothing is removed.
        ActivityRecord r = findActivityRecord(activity);
        if (r != null) {
            activityStack.remove(r);
        }
    }

    public void finishAllActivities() {
        if (null != activityStack) {
            // Callbacks are detached only while the loop runs. Because the list is cleared
            // afterwards, later destroy callbacks for these activities find no record and do
            // nothing.
            unregisterActivityLifecycleCallbacks(this);
            for (ActivityRecord record : activityStack) {
                if (record == null || record.activity == null) {
                    continue;
                }
                // A failure in one finish() is printed and does not stop the others from
                // finishing.
                try {
                    record.activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activityStack.clear();
            registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Linear search by equals; returns null for null input or when no record matches.
     */
    private ActivityRecord findActivityRecord(Activity activity){
        if (activity == null || activityStack == null) {
            return null;
        }
        for (ActivityRecord record : activityStack) {
            if (record == null) {
                continue;
            }
            if (activity.equals(record.activity)) {
                return record;
            }
        }
        return null;
    }

    public void initDownloader() {
        FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(this);
        //下载文件保存目录
        builder.configFileDownloadDir(FileUtil.getDownloadDirectory());
        // Download task size of 3, three retries, and a connect timeout of 20 * 1000 = 20000 ms,
        // with debug mode on.
        builder.configDownloadTaskSize(3);
        builder.configRetryDownloadTimes(3);
        builder.configDebugMode(true);
        builder.configConnectTimeout(20 * 1000);

        // 使用配置初始化下载器
        FileDownloader.init(builder.build());
    }

    /**
     * 初始化班级课程名称的默认设置，防止读取不到的时候
     */
    public void initCourseNames() {
        // Seeds the twelve default subjects only when the stored value is empty, so a saved list
        // is never overwritten.
        String courseNames = (String) PreferenceUtils.get(appContext, "class_course_name", "");
        if(TextUtils.isEmpty(courseNames)){
            List<String> defaultCourseNames = new ArrayList();
            defaultCourseNames.add("数学");
            defaultCourseNames.add("语文");
            defaultCourseNames.add("英语");
            defaultCourseNames.add("体育");
            defaultCourseNames.add("音乐");
            defaultCourseNames.add("美术");
            defaultCourseNames.add("政治");
            defaultCourseNames.add("历史");
            defaultCourseNames.add("地理");
            defaultCourseNames.add("物理");
            defaultCourseNames.add("化学");
            defaultCourseNames.add("生物");

            PreferenceUtils.putStringList(appContext, "class_course_name",defaultCourseNames);
        }
    }
    /**
     * 设置弹窗默认大小
     * */
    private void initCircleDialog() {
        // Overwrites CircleDimen's static values, so every dialog built afterwards uses these
        // sizes; DIALOG_WIDTH is a width ratio, not a pixel size.
        CircleDimen.TITLE_HEIGHT = 120;
        CircleDimen.TITLE_TEXT_SIZE = 50;
        CircleDimen.TEXT_HEIGHT = 150;
        CircleDimen.CONTENT_TEXT_SIZE = 40;
        CircleDimen.INPUT_HEIGHT = 110;
        CircleDimen.INPUT_TEXT_SIZE = 40;
        CircleDimen.ITEM_HEIGHT = 150;
        CircleDimen.FOOTER_BUTTON_HEIGHT = 120;
        CircleDimen.DIALOG_WIDTH = 0.8f;
    }

}
