/*
 * initData fills one ClassHomeworkBean from the current class and sets the end time to one day
 * ahead. The picker results go through onActivityResult to addFile, which keeps fileList and its
 * grid in step. homeworkPublish checks the text and the attachment count, then chains uploads
 * through postFileAt. Each upload callback starts the next one, and after the last, submitHomework
 * joins the stored paths and sends the homework. The server's reply comes back on EventBus as
 * ClassHomeworkDeleteReq to createHomeworkCallback, which either finishes the screen or shows a
 * failure toast.
 */
package com.melderio.mischool.school.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.bean.FilesEntity;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassHomeworkDeleteReq;
import com.melderio.mischool.school.classes.ClassHomeworkSync;
import com.melderio.mischool.ui.view.MainFunGirdView;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.ui.view.pickdatetime.CustomDatePicker;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.ImageUploader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Assigns homework of the type passed under "homework_type" to the current class: end time,
 * content and attachments, which are uploaded one by one before 1110 op 0 is sent. Answers 201.
 */
public class HomeworkCreateActivity extends BaseActivity {
    TextView toolbarTitle;
    TextView homeworkPublishTv;
    TextView homeworkDateTv;
    TextView homeworkCreateTv;
    TextView homeworkClassTv;
    TextView homeworkCourseTv;
    ImageView selectTimeIv;
    RelativeLayout homeworkEndtimeRl;
    RelativeLayout homeworkCourseRl;
    EditText contentEdit;
    MainFunGirdView contentGv;
    RelativeLayout actionPhoto;
    RelativeLayout actionFile;
    RelativeLayout actionVoice;
    RelativeLayout actionVideo;

    /**
     * Filled in stages: class data in initData, content and end time in homeworkPublish,
     * attachments in submitHomework.
     */
    private ClassHomeworkBean homework = new ClassHomeworkBean();
    /**
     * Positions here are the grid's positions, which the delete callback relies on.
     */
    private List<FilesEntity> fileList = new ArrayList<>();
    private FileEditAdapter fileAdapter;
    /**
     * Holds the chosen time with seconds appended; the label shows it without them.
     */
    private String endTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_create;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        fileAdapter = new FileEditAdapter(this, fileList, new FileEditAdapter.OnFileDeleteListener() {
            @Override
            public void onFileDelete(int position) {
                // Ignores a position that is no longer in the list.
                if (fileList.size() > position) {
                    fileList.remove(position);
                    fileAdapter.setFiles(fileList);
                }
            }
        });
        contentGv.setAdapter(fileAdapter);
    }

    @Override
    protected void initData() {
        // A missing extra counts as 0, the online type; any other value gets the offline title.
        int type = getIntent().getIntExtra("homework_type", 0);
        toolbarTitle.setText(getString(type == 0 ? R.string.homework_online : R.string.homework_offline));
        ClassBean currentClass = CurrentClassManager.getInstance().getCurrentClass();
        // Without a current class the bean keeps its defaults and the labels and end time stay
        // unset.
        if (currentClass == null) {
            return;
        }
        homework.setClassId(currentClass.getClassId());
        homework.setRid(0);
        homework.setType(type);
        homework.setCourse(currentClass.getCourse());
        homework.setName(currentClass.getTeacherName());
        // Adds one calendar day, so a screen opened at 14:30 defaults to 14:30 on the next day.
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 1);
        setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(due.getTime()));
        homeworkCreateTv.setText(currentClass.getTeacherName());
        homeworkClassTv.setText(currentClass.getClassName());
        homeworkCourseTv.setText(currentClass.getCourse());
    }

    private void setEndTime(String time) {
        // The picker and the default both produce "yyyy-MM-dd HH:mm", so "14:30" becomes
        // "14:30:00" for the server.
        endTime = time + ":00";
        homeworkDateTv.setText(time);
    }

    public void selectEndTime() {
        // The picker's range runs from the current minute to a fixed upper bound, so a past time
        // cannot be chosen; it opens on the time shown now.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Calendar.getInstance().getTime());
        CustomDatePicker picker = new CustomDatePicker(this, new CustomDatePicker.DatePickCallback() {
            @Override
            public void onDateSelected(String time) {
                setEndTime(time);
            }
        }, now, "2100-12-31 23:59");
        picker.setCanShowPreciseTime(true);
        picker.show(homeworkDateTv.getText().toString());
    }

    public void editPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 402);
    }

    public void editFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 403);
    }

    public void editVoice() {
        startActivityForResult(new Intent(this, RecordAudioActivity.class), 404);
    }

    public void editVideo() {
        startActivityForResult(new Intent(this, RecordVideoActivity.class), 405);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch reads from data, so a result without one, as from a cancelled picker, adds
        // nothing.
        if (data == null) {
            return;
        }
        // A gallery pick is always type "2". A file pick is typed by its suffix: "2" image, "1"
        // audio, "3" video, otherwise "0". A null suffix becomes "null", which matches none, so it
        // gets "0".
        if (requestCode == 402 || requestCode == 403) {
            String path = FileUtil.getPathFromUri(getApplicationContext(), data.getData());
            String suffix = FileUtil.getFileType(path);
            addFile(path, requestCode == 402 || "jpg/png/jpeg/gif/bmp".contains(suffix + "") ? "2"
                    : "mp3/wav/amr/ogg".contains(suffix + "") ? "1" : "mp4/3gp/avi/mov".contains(suffix + "") ? "3" : "0");
        } else if (requestCode == 404 && resultCode == 404) {
            addFile(data.getStringExtra("RESULT_RECORDAUDIO_FILEPATH"), "1");
        } else if (requestCode == 405) {
            addFile(data.getStringExtra("data"), "3");
        }
    }

    private void addFile(String path, String type) {
        // A null path or one that is not a regular file is refused before any size check.
        if (path == null || !new File(path).isFile()) {
            showShortToast("获取文件失败！");
            return;
        }
        // 20971520 bytes is 20 × 1024 × 1024, the 20M named in the toast.
        if (new File(path).length() > 20971520L) {
            showShortToast("单个文件最大不能超过20M");
            return;
        }
        FilesEntity entity = new FilesEntity();
        entity.setFileName(new File(path).getName());
        entity.setLocalFilePath("file://" + path);
        entity.setFileType(type);
        fileList.add(entity);
        fileAdapter.setFiles(fileList);
    }

    public void homeworkPublish() {
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showShortToast("作业内容不能为空");
            return;
        }
        if (EmojiUtils.containsEmoji(content)) {
            showShortToast("不支持表情,请删除表情");
            return;
        }
        if (content.length() > 500) {
            showShortToast("字符长度过长");
            return;
        }
        // The limit is checked only here, so more than 5 files can be listed but not published.
        if (fileList.size() > 5) {
            showShortToast("最多只能上传5个附件");
            return;
        }
        homework.setContent(content);
        homework.setEndTime(endTime);
        // The loading view is dismissed on an upload failure, a failed send, or the reply.
        showLoading();
        postFileAt(0);
    }

    /** Uploads the attachments in turn; after the last one the homework is sent. */
    private void postFileAt(final int position) {
        // Also the start for an empty list, which sends the homework without uploading anything.
        if (position >= fileList.size()) {
            submitHomework();
            return;
        }
        final FilesEntity entity = fileList.get(position);
        String path = entity.getLocalFilePath().substring(7);
        ImageUploader.getInstance().upload(path, FileUtil.getUploadName(path), new ImageUploader.UploadCallback() {
            @Override
            public void onUploadResult(int code, String storedPath, String info) {
                // The stored path is kept on the entity for submitHomework. On failure the chain
                // stops and nothing is sent; a new publish uploads every file again from the
                // first.
                if (code == 0 && storedPath != null) {
                    entity.setFilePath(storedPath);
                    postFileAt(position + 1);
                } else {
                    showShortToast(getString(R.string.post_file_fail));
                    dismissProgress();
                }
            }
        });
    }

    private void submitHomework() {
        String attach = null;
        for (FilesEntity files : fileList) {
            // Each file becomes "type,name,storedPath", and files are joined with ";". Two files
            // give "2,a.jpg,p1;1,b.amr,p2"; with none, attach stays null.
            String item = files.fileType + "," + files.fileName + "," + files.filePath;
            attach = attach == null ? item : attach + ";" + item;
        }
        homework.setAttach(attach);
        // False means the request was not sent, so loading ends here; otherwise it waits for the
        // reply below.
        if (!ClassHomeworkSync.getInstance().updateHomework(0, homework)) {
            MessageBar.show(this, "连接服务器失败", 0).animateIn();
            dismissProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createHomeworkCallback(ClassHomeworkDeleteReq response) {
        dismissProgress();
        // Code 0 returns the new homework's id to the caller under "homework_entity" with result
        // 201.
        if (response.getCode() == 0) {
            Intent intent = new Intent();
            intent.putExtra("homework_entity", response.getHomeworkId());
            setResult(201, intent);
            finish();
        } else {
            showShortToast("发布失败");
        }
    }
}
