/*
 * Collects a school, class, teacher, subject and cover image for a new class, checks them, and
 * submits them through the ClassRequests from ClassManager. Typing in the school field starts a
 * search whose results arrive as an EventBus event and fill a drop-down; picking an entry records
 * it so the resulting text change does not search again. Subject names come from a bottom sheet
 * backed by a list kept in preferences, which the custom-name and delete dialogs edit and save
 * back. The cover is picked through onActivityResult and uploaded, and its URL is stored for
 * createClass, which refuses to submit until an upload has succeeded. A successful save reply
 * finishes the activity with result code 301 and the new class id.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.school.classes.ClassIdResponse;
import com.melderio.mischool.school.classes.ClassManager;
import com.melderio.mischool.school.classes.ClassRequests;
import com.melderio.mischool.school.classes.ClassTagListResponse;
import com.melderio.mischool.ui.view.ClearEditText;
import com.melderio.mischool.ui.view.CustomDialog;
import com.melderio.mischool.ui.view.DropDownMenu;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.sweetalterview.SweetAlertDialog;
import com.melderio.mischool.util.DensityUtil;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.PreferenceUtils;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassCreateActivity extends BaseActivity {
    /**
     * These view fields are filled by ClassCreateActivity_ViewBinding, so they are null before
     * binding and again after unbind.
     */
    EditText mSchoolNameEt;
    EditText mClassNameEt;
    EditText mTeacherNameEt;
    TextView mEditDoneTv;
    RelativeLayout mRelativeCourseRi;
    RelativeLayout mRelativeCoverRi;
    TextView mCourseNameTv;
    ImageView mCourseCoverIv;

    private long userId;
    private ClassRequests classApi;
    private DropDownMenu schoolPopup;

    /**
     * Set only from the course picker or the custom dialog, never from a text field; createClass
     * refuses to submit while it is empty.
     */
    private String courseName;
    /**
     * Relative URL returned by the image upload; ImageUploader.getFullUrl turns it into the
     * address that is displayed, and createClass requires it to be non-empty.
     */
    private String classCoverUrl;
    /**
     * Last school picked from the drop-down; it starts empty, so any non-empty typed text differs
     * from it and triggers a search.
     */
    private String selectedSchoolName = "";

    /**
     * Course names saved under the preference key class_course_name; the picker lists them after
     * the custom entry, and both dialogs change this same list and then write it back under that
     * key.
     */
    private List<String> courseNames;
    private ClearEditText courseNameEt;
    /**
     * Kept in a field so the dialog's own button listeners can check and dismiss it.
     */
    private CustomDialog courseDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_create;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        schoolPopup = new DropDownMenu(this);

        // Search schools as the user types, unless the text was just picked from the list
        mSchoolNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // After a pick, the item listener's setText produces a keyword equal to
                // selectedSchoolName, so no search is sent; editing even one character makes them
                // differ and searches again.
                if (keyword.length() > 0 && !selectedSchoolName.equals(keyword)) {
                    classApi.searchSchools(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        schoolPopup.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                schoolPopup.hide();
                String selected = (String) parent.getItemAtPosition(position);
                if (selected != null) {
                    // Must be assigned before setText, because setText fires onTextChanged
                    // synchronously and the check there reads this field.
                    selectedSchoolName = selected;
                    mSchoolNameEt.setText(selected);
                    mSchoolNameEt.setSelection(selected.length());
                }
            }
        });
    }

    @Override
    protected void initData() {
        userId = DaemonApplication.getInstance().getLoginUserId();
        classApi = ClassManager.getInstance();
        courseNames = PreferenceUtils.getStringList(this, "class_course_name");
    }

    /**
     * EventBus calls this on the main thread; a null or empty tag list leaves the popup untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void schoolSearchCallBack(ClassTagListResponse result) {
        List<String> tagWords = result.getTags();
        if (tagWords != null && tagWords.size() > 0) {
            schoolPopup.setItems(tagWords);
            schoolPopup.showBelow(mSchoolNameEt);
            mSchoolNameEt.setFocusable(true);
            mSchoolNameEt.setFocusableInTouchMode(true);
        }
    }

    /**
     * Reply to saveClass; it closes the loading indicator from createClass in both branches. Code
     * 0 returns the new class id under class_entity with result code 301 and finishes; any other
     * code shows the reply's info text in a message bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createClassCallback(ClassIdResponse result) {
        dismissProgress();
        if (result.getCode() == 0) {
            AppLogger.log("createClassCallback cid=" + result.getClassId());
            Intent data = new Intent();
            data.putExtra("class_entity", result.getClassId());
            setResult(301, data);
            finish();
        } else {
            MessageBar.show(this, "提交失败:" + result.getInfo(), 1).animateIn();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty school, class
     * or teacher, then no subject, then emoji in any of the three typed fields, then no uploaded
     * cover. Trimmed text is both checked and sent, so a field holding only spaces counts as
     * empty.
     */
    public void createClass() {
        String schoolName = mSchoolNameEt.getText().toString().trim();
        String className = mClassNameEt.getText().toString().trim();
        String teacherName = mTeacherNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(schoolName)) {
            showShortToast("请输入学校名称");
            return;
        } else if (TextUtils.isEmpty(className)) {
            showShortToast("请输入班级名称");
            return;
        } else if (TextUtils.isEmpty(teacherName)) {
            showShortToast("请输入老师姓名");
            return;
        } else if (TextUtils.isEmpty(courseName)) {
            showShortToast("请输入任教学科");
            return;
        } else if (EmojiUtils.containsEmoji(schoolName) || EmojiUtils.containsEmoji(className) || EmojiUtils.containsEmoji(teacherName)) {
            showShortToast("不支持表情,请重新输入");
            return;
        } else if (TextUtils.isEmpty(classCoverUrl)) {
            showShortToast("请设置班级封面图片");
            return;
        }
        ClassBean classBean = new ClassBean();
        classBean.setSchoolName(schoolName);
        classBean.setClassName(className);
        classBean.setCreator(teacherName);
        // The subject is stored as the bean's relation and the teacher name as its creator.
        classBean.setRelation(courseName);
        classBean.setClassIcon(classCoverUrl);
        showLoading();
        // When saveClass returns false the indicator is closed at once; otherwise it stays open
        // until createClassCallback runs.
        if (!classApi.saveClass(classBean)) dismissProgress();
    }

    /**
     * Position 0 is the custom entry and position n maps to courseNames index n-1; with saved
     * names [A, B] the sheet shows [custom, A, B], and tapping position 2 sets courseName to B.
     */
    public void selectCourseName() {
        final List items = new ArrayList();
        // The first entry opens the custom course name editor
        items.add("自定义");
        if (courseNames.size() > 0) {
            items.addAll(courseNames);
        }
        View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_text_list, null);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_list);
        recyclerView.addItemDecoration(new DividerDecoration(this.getResources().getColor(R.color.bg_content), DensityUtil.dpToPx(this,0.5f), 0, 0));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final TextListAdapter adapter = new TextListAdapter(this, items);
        recyclerView.setAdapter(adapter);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        adapter.setItemListener(new TextListAdapter.TextItemListener() {
            @Override
            public void onItemClick(int position, String item) {
                dialog.dismiss();
                if (position == 0) {
                    showCustomCourseDialog();
                } else {
                    courseName = (String) items.get(position);
                    mCourseNameTv.setText(courseName);
                }
            }

            @Override
            public void onItemLongClick(int position, String item) {
                // Long-pressing the custom entry does nothing; any other entry offers deletion.
                if (position > 0) {
                    dialog.dismiss();
                    showDeleteCourseDialog((String) items.get(position));
                }
            }
        });
        dialog.setContentView(rootView);
        dialog.show();
    }

    /**
     * Confirm dismisses the dialog before checking the input, so a rejected name closes it and the
     * user has to reopen it from the picker. A name is accepted when it is non-empty after
     * trimming, has no emoji and is at most 5 characters: a 5-character name passes, a 6-character
     * one is rejected.
     */
    public void showCustomCourseDialog() {
        courseDialog = new CustomDialog.Builder(this)
                .setStyle(R.style.Dialog)
                .setCancelable(true)
                .setContentView(R.layout.dialog_course_edit)
                .setOnClickListener(R.id.dialog_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (courseDialog != null && courseDialog.isShowing()) {
                            courseDialog.dismiss();
                        }
                    }
                })
                .setOnClickListener(R.id.dialog_confirm_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (courseDialog != null && courseDialog.isShowing()) {
                            courseDialog.dismiss();
                            // This local courseName shadows the field, which is why the assignment
                            // below goes through ClassCreateActivity.this.
                            String courseName = courseNameEt.getText().toString().trim();
                            if (TextUtils.isEmpty(courseName)){
                                showShortToast("请输入课程名");
                                return;
                            }if (EmojiUtils.containsEmoji(courseName)){
                                showShortToast("不支持表情,请重新输入");
                                return;
                            }if (courseName.length()>5){
                                showShortToast("请输入少于5个字");
                                return;
                            }

                            ClassCreateActivity.this.courseName = courseName;
                            mCourseNameTv.setText(courseName);

                            // Names already in the list are not appended again, so re-entering an
                            // existing name only selects it; a new name is saved immediately.
                            if (!courseNames.contains(courseName)){
                                courseNames.add(courseName);
                                PreferenceUtils.putStringList(ClassCreateActivity.this, "class_course_name",courseNames);
                            }
                        }
                    }
                })
                .build();
        courseDialog.show();
        // courseNameEt is looked up only after show(), and the confirm listener reads it when
        // clicked.
        courseNameEt = (ClearEditText) courseDialog.findViewById(R.id.dialog_content_et);
    }

    /**
     * Removes the first matching entry and saves the list; courseName and the displayed subject
     * stay as they are, even if the deleted name was the selected one.
     */
    public void showDeleteCourseDialog(final String name) {
        String text = "是否将课程科目:" + name + " 删除?";
        new SweetAlertDialog(this)
                .setTitleText("删除课程标签")
                .setContentText(text)
                .setCancelText(getResources().getString(R.string.cancel_text))
                .setConfirmText(getResources().getString(R.string.confirm_txt))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        courseNames.remove(name);
                        PreferenceUtils.putStringList(ClassCreateActivity.this, "class_course_name", courseNames);
                    }
                })
                .show();
    }

    public void uploadClassCoverImg() {
        showPhotoPicker(new ActivityResultCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result returns here before the switch for every request code, so cancelled
        // results never reach super.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // For request code 102 with RESULT_OK, the picked Uri is resolved to a file path; a
            // missing Uri or a file that does not exist ends the handling without changing the
            // cover.
            case 102:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    String realPath;
                    realPath = FileUtil.getPathFromUri(getApplicationContext(), uri);
                    BitmapFactory.decodeFile(realPath);
                    try {
                        AppLogger.log("图片地址：" + realPath);
                        File file = new File(realPath);
                        if (file.exists()) {
                            String filKey = ImageUploader.getInstance().getFileKey(file);
                            // Spaces are stripped from the key before uploading, so a key such as
                            // "a b.jpg" becomes "ab.jpg".
                            filKey = filKey.replace(" ", "");
                            ImageUploader.getInstance().upload(realPath, filKey, new ImageUploader.UploadCallback() {
                                @Override
                                public void onUploadResult(int code, String imageUrl, String info) {
                                    AppLogger.log(code + "----------" + imageUrl);
                                    if (code == 0) {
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
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Shows the uploaded cover image on the main thread
    private Handler coverHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 loads getFullUrl(classCoverUrl) into the cover view with Picasso;
            // returning false lets Handler also run its own handleMessage, which does nothing by
            // default.
            if (msg.what == 0) {
                Picasso.with(DaemonApplication.getAppContext()).load(ImageUploader.getFullUrl(classCoverUrl)).into(mCourseCoverIv);
            }
            return false;
        }
    });
}
