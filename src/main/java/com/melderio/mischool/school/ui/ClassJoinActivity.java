/*
 * Lets a teacher ask to join the class whose id came with the intent by entering a name, a subject
 * and whether to show their phone number. joinClass checks the fields, fills a ClassJoinBean and
 * hands it to ClassManager. Answers come back as EventBus events on the main thread, where a
 * successful submit or an agree value of 0 sets RESULT_OK and finishes.
 */
package com.melderio.mischool.school.ui;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.ClassJoinBean;
import com.melderio.mischool.bean.UserBean;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassRemoveResponse;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.school.classes.ClassUpdateRequest;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.SwitchButton;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.PreferenceUtils;
import com.melderio.mischool.util.SessionManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassJoinActivity extends BaseActivity {

    TextView mEditDoneTv;
    EditText mTeacherNameEt;
    EditText mCourseNameEt;
    SwitchButton isOpenPhone;

    private long classId;
    private long currentUserId;
    private ClassRequests classService;
    private ClassJoinBean joinRequest;
    private List<String> courseNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_join;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    protected void initData() {
        currentUserId = DaemonApplication.getInstance().getLoginUserId();
        // A missing extra gives 0, which shows a scan-error bar but does not close the screen.
        classId = getIntent().getLongExtra("class_id", 0l);
        if (classId == 0) {
            MessageBar.show(ClassJoinActivity.this, "二维码扫描错误，请重试", 1).animateIn();
        }
        classService = ClassManager.getInstance();
        courseNames = PreferenceUtils.getStringList(this,"class_course_name");
    }

    /**
     * Checks run in order: name, subject, then emoji in either field. The first failure shows its
     * toast and sends nothing.
     */
    public void joinClass() {
        EmojiUtils.hideSoftKeyboard(this,mEditDoneTv);
        String courseName = mCourseNameEt.getText().toString().trim();
        String teacherName = mTeacherNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(teacherName)) {
            showShortToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(courseName)) {
            showShortToast("请输入任教科目");
            return;
        }
        if (EmojiUtils.containsEmoji(teacherName)||EmojiUtils.containsEmoji(courseName)){
            showShortToast("不支持表情,请重新输入");
            return;
        }
        // The same bean is reused across taps, and every field is set again below before sending.
        if (joinRequest == null) {
            joinRequest = new ClassJoinBean();
        }
        joinRequest.setCid(classId);
        // Type 3 is the member type that ClassInfoActivity counts as teachers when offering a
        // transfer.
        joinRequest.setType(3);
        joinRequest.setName(teacherName);
        joinRequest.setRelation(courseName);
        UserBean user = SessionManager.getInstance().getCurrentUser();
        if (user != null){
            joinRequest.setHead(user.getImgUrl());
            joinRequest.setPhoneNumber(user.getPhoneNum());
        }
        // The switch maps to 1 for a visible phone number and 0 for a hidden one.
        if (isOpenPhone.isChecked()){
            joinRequest.setPhoneOpen(1);
        }else {
            joinRequest.setPhoneOpen(0);
        }
        joinRequest.setStuId("");
        showLoading();
        // When saveJoin returns false, the loading view closes at once; when it returns true, the
        // view stays until a callback dismisses it.
        if (!classService.saveJoin(joinRequest)) dismissProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void joinClassCallback(ClassRemoveResponse response) {
        dismissProgress();
        // Code 0 means the request was submitted and now waits for the head teacher; the caller
        // gets RESULT_OK before the toast shows.
        if (response.getCode() == 0) {
            com.orhanobut.logger.Logger.d("joinClassCallback");
            setResult(Activity.RESULT_OK);
            finish();
            showLongToast("提交成功，请等待班主任确认");
        } else {
            showLongToast("提交失败 "+response.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void joinClassConfirmCallback(ClassUpdateRequest response) {
        dismissProgress();
        // An agree value of 0 is treated as accepted and finishes with RESULT_OK; any other value
        // is only logged and the screen stays open.
        if (response.getAgree() == 0) {
            com.orhanobut.logger.Logger.d("joinClassCallback agree 2");
            setResult(Activity.RESULT_OK);
            finish();
        }else  {
            com.orhanobut.logger.Logger.d("joinClassCallback refuse 2");
        }
    }

}
