/*
 * Edits one class record passed in the launching Intent under "class_entity". loadClassFromIntent
 * reads the parcel, and populateViews fills the two name fields, locks them and shows the stored
 * cover. Tapping done validates the names and the cover, builds a new ClassBean and submits it
 * through ClassManager. The outcome arrives as a ClassDeleteReq event handled on the main thread.
 * An image returned under request code 102 is uploaded, and on success its URL replaces
 * classCoverUrl and coverHandler redraws the cover. classCoverUrl is the state shared by loading,
 * the upload callback and submission.
 */
package com.melderio.mischool.school.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.school.classes.ClassDeleteReq;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.ImageUploader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 编辑班级
 */

public class ClassModifyActivity extends BaseActivity {
    @BindView(R.id.school_name_et)
    EditText mSchoolNameEt;

    @BindView(R.id.class_name_et)
    EditText mClassNameEt;

    @BindView(R.id.school_name_iv)
    ImageView mSchoolQueryIv;

    @BindView(R.id.class_edit_done_tv)
    TextView mEditDoneTv;

    @BindView(R.id.class_cover_rl)
    RelativeLayout mRelativeCoverRi;

    @BindView(R.id.class_cover_image)
    ImageView mCourseCoverIv;

    /**
     * Copied from the loaded bean in populateViews and sent as the id of the modified bean; it
     * stays 0 when no bean was passed.
     */
    private long classId;
    /**
     * Stored path of the cover. It starts as the loaded bean's icon and is replaced only by a
     * successful upload; modifyClass refuses to submit while it is empty.
     */
    private String classCoverUrl;
    private ClassBean classBean;
    private ClassRequests classManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_modify;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        loadClassFromIntent();
    }

    /**
     * classBean stays null when the Intent has no "class_entity" extra. populateViews then returns
     * early, so the fields stay empty and editable and classId stays 0.
     */
    private void loadClassFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            classBean = intent.getParcelableExtra("class_entity");
        }
    }

    /**
     * Must run after loadClassFromIntent, because it reads classBean and does nothing while it is
     * null.
     */
    private void populateViews() {
        if (null == classBean) {
            return;
        }

        classId = classBean.getClassId();
        mSchoolNameEt.setText(classBean.getSchoolName());
        mClassNameEt.setText(classBean.getClassName());
        // Both name fields are locked, so submitted names normally equal the loaded ones apart
        // from trimming.
        mSchoolNameEt.setEnabled(false);
        mClassNameEt.setEnabled(false);
        classCoverUrl = classBean.getClassIcon();
        // The cover is only loaded when a stored path exists; the path goes through
        // ImageUploader.getFullUrl before Picasso loads it into mCourseCoverIv.
        if (!TextUtils.isEmpty(classCoverUrl)) {
            Picasso.with(DaemonApplication.getAppContext()).load(ImageUploader.getFullUrl(classCoverUrl)).into(mCourseCoverIv);

        }
    }

    @Override
    protected void initData() {
        classManager = ClassManager.getInstance();
        populateViews();
    }

    /**
     * The checks run in this order: empty school name, empty class name, an emoji in either name,
     * then an empty cover. The first one that fails shows a toast and returns without submitting.
     */
    @OnClick(R.id.class_edit_done_tv)
    public void modifyClass() {
        EmojiUtils.hideSoftKeyboard(this, mEditDoneTv);
        String schoolName = mSchoolNameEt.getText().toString().trim();
        String className = mClassNameEt.getText().toString().trim();

        if (TextUtils.isEmpty(schoolName)) {
            showShortToast("请输入学校名称");
            return;
        }


        if (TextUtils.isEmpty(className)) {
            showShortToast("请输入班级名称");
            return;
        }

        //表情判断
        if (EmojiUtils.containsEmoji(schoolName) || EmojiUtils.containsEmoji(className)) {
            showShortToast("不支持表情,请重新输入");
            return;
        }

        if (TextUtils.isEmpty(classCoverUrl)) {
            showShortToast("请修改班级封面图片");
            return;
        }

        // 1 when both trimmed names equal the loaded values, otherwise 2. It is passed unchanged
        // as the first argument to submitClassModify.
        int i = 2;
        // Example: a loaded class name " Grade 1 " trims to "Grade 1", fails equals and leaves i
        // at 2. A null classBean also leaves it at 2.
        if (classBean != null && schoolName.equals(classBean.getSchoolName()) && className.equals(classBean.getClassName())) {
            i = 1;
        }

        // A fresh bean carries only the id, both names and the cover path; no other field of the
        // loaded bean is copied into it.
        ClassBean bean = new ClassBean();
        bean.setClassId(classId);
        bean.setSchoolName(schoolName);
        bean.setClassName(className);
        bean.setClassIcon(classCoverUrl);
        showLoading();
        // When submitClassModify returns false, the progress is closed here. Otherwise it stays
        // open until modifyClassCallback dismisses it.
        if (!ClassManager.getInstance().submitClassModify(i, bean)) dismissProgress();
    }


    @OnClick(R.id.class_cover_rl)
    public void uploadClassCoverImg() {
        showPhotoPicker(new ActivityResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {

            }
        });
    }

    /**
     * Code 0 sets result 303, finishes and toasts success. Any other code keeps the screen open
     * and shows "提交失败:" followed by the response info in a MessageBar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyClassCallback(ClassDeleteReq rsp) {
        dismissProgress();
        if (rsp.getCode() == 0) {
            setResult(303);
            ClassModifyActivity.this.finish();
            showShortToast("修改成功");


        } else {
            String errorMsg = "提交失败:" + rsp.getInfo();
            MessageBar.show(this, errorMsg, 1).animateIn();
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent intent) {

        // A cancelled result ends here for every request code, so it never reaches the default
        // branch or super.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = intent.getData();
                    if (uri == null) {
                        return;
                    } else {
                        // The content Uri from the picked result is turned into a file path, and
                        // that path is what gets checked and uploaded.
                        String path = FileUtil.getPathFromUri(getApplicationContext(), uri);

                        BitmapFactory.decodeFile(path);

                        try {
                            AppLogger.log("图片地址：" + path);
                            File file = new File(path);
                            // The upload starts only for an existing file; otherwise nothing
                            // changes and no message is shown.
                            if (file.exists()) {
                                // The key from getFileKey, with spaces removed, is passed to
                                // upload together with the path.
                                String base64 = ImageUploader.getInstance().getFileKey(file).replace(" ", "");
                                ImageUploader.getInstance().upload(path, base64, new ImageUploader.UploadCallback() {
                                    @Override
                                    public void onUploadResult(int fscode, String imageUrl, String errorMsg) {
                                        AppLogger.log(fscode + "----------" + imageUrl);
                                        // Only fscode 0 updates the cover. Any other code keeps
                                        // the previous classCoverUrl, so the old cover is what
                                        // gets submitted.
                                        if (0 == fscode) {
                                            classCoverUrl = imageUrl;
                                            AppLogger.log("classCoverUrl: " + classCoverUrl);
                                            coverHandler.sendEmptyMessage(0);
                                        }
                                    }
                                });
                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }


                break;
            // Request codes other than 102 are passed to BaseActivity.
            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    /**
     * Built while the activity is constructed on the main thread, so its messages run there.
     * Message 0 reloads the image from whatever classCoverUrl holds at that moment.
     */
    private Handler coverHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Picasso.with(DaemonApplication.getAppContext()).load(ImageUploader.getFullUrl(classCoverUrl)).into(mCourseCoverIv);
                    break;
            }


            return false;
        }
    });
}
