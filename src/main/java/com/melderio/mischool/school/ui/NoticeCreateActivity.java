/*
 * Lets the user write a notice for the current class, attach up to five files, upload each
 * attachment and then submit the notice. initData fills the notice header from
 * CurrentClassManager's current class. The action buttons collect attachments from the camera,
 * gallery, file picker, audio recorder and video recorder, each keyed by a request code that
 * onActivityResult reads back. Accepted attachments go into fileList, which the grid adapter shows
 * and the upload chain walks in order. Publishing checks the text, uploads files one at a time
 * through postFileAt and uploadHandler, builds the attachment string, hands the notice to the
 * sender and waits for an EventBus response that closes the screen on success.
 */
package com.melderio.mischool.school.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.bean.FilesEntity;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassNoticeDeleteResponse;
import com.melderio.mischool.school.classes.ClassNoticeManager;
import com.melderio.mischool.school.classes.ClassNoticeSender;
import com.melderio.mischool.ui.view.MainFunGirdView;
import com.melderio.mischool.ui.view.MessageBar;
import com.melderio.mischool.util.EmojiUtils;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.TimeUtils;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeCreateActivity extends BaseActivity {

    @BindView(R.id.notice_date_tv)
    TextView noticeDateTv;
    @BindView(R.id.notice_create_tv)
    TextView noticeCreateTv;
    @BindView(R.id.notice_class_tv)
    TextView noticeClassTv;
    @BindView(R.id.notice_course_tv)
    TextView noticeCourseTv;
    @BindView(R.id.notice_course_rl)
    RelativeLayout noticeCourseRl;
    @BindView(R.id.edit_notice)
    EditText noticeEdit;
    @BindView(R.id.gridview)
    MainFunGirdView contentGv;
    @BindView(R.id.notice_publish_tv)
    TextView noticePublishTv;
    @BindView(R.id.action_photo_rl)
    RelativeLayout actionPhoto;
    @BindView(R.id.action_voice_rl)
    RelativeLayout actionVoice;
    @BindView(R.id.action_video_rl)
    RelativeLayout actionVideo;
    @BindView(R.id.action_file_rl)
    RelativeLayout actionFile;
    @BindView(R.id.notice_course_iv)
    ImageView courseIv;

    private List<FilesEntity> fileList = new ArrayList<>();
    private FileEditAdapter fileAdapter;
    private String photoPath;// 从相机拍摄后返回的文件path
    /**
     * The camera receives this URI as EXTRA_OUTPUT, but onActivityResult reads the image through
     * photoPath instead.
     */
    private Uri photoUri;
    private String content;
    /**
     * Built once in initData with the class, sender name and course; noticePublish later
     * overwrites course and content, and submitNotice sets the attachment string, before it is
     * sent.
     */
    private ClassNoticeBean notice;

    /**
     * Stays null when there is no current class, which makes noticePublish refuse with a failure
     * toast.
     */
    private ClassNoticeSender publisher;
    private long classId;

    private ClassBean currentClass;
    /**
     * An empty string means no course is chosen; selectCourseName switches it between empty and
     * the class course, and noticePublish copies it into the notice.
     */
    private String courseName;

    //附件列表移除按钮对应的回调要移除的Position位置
    private FileEditAdapter.OnFileDeleteListener fileRemoveListener = new FileEditAdapter.OnFileDeleteListener() {
        @Override
        public void onFileDelete(int position) {
            // The bound check ignores stale positions, e.g. a delete at position 3 after the list
            // shrank to 3 entries; setFiles then redraws the grid from the shortened list.
            if (fileList != null && fileList.size() > position) {
                fileList.remove(position);
                fileAdapter.setFiles(fileList);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_create;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // initAttachmentGrid creates fileAdapter, which must exist before any activity result adds
        // files.
        setupToolbar(toolbar);
        initAttachmentGrid();
    }

    @Override
    protected void initData() {

        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
            AppLogger.info("currentClass：" + currentClass.toString());
            publisher = ClassNoticeManager.getInstance();
            // An existing notice object is reused, so only its class, name and course fields are
            // refreshed here.
            if (notice == null) {
                notice = new ClassNoticeBean();
            }
            notice.setClassId(classId);
            notice.setRid(0L);

            notice.setName(currentClass.getTeacherName());
            courseName = currentClass.getCourse();
            notice.setCourse(courseName);

            bindNoticeInfo();
        } else {
            AppLogger.info("currentClass == NULL");
        }
    }

    private void bindNoticeInfo() {
        Date date = new Date();
        // Shows today's month and day with Chinese unit characters; the date is for display only
        // and is not stored on the notice.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        noticeDateTv.setText(sdf.format(date));
        noticeCreateTv.setText(notice.getName());
        noticeClassTv.setText(currentClass.getClassName());

        if (TextUtils.isEmpty(courseName)) {
            noticeCourseTv.setText("不选择");
        } else {
            noticeCourseTv.setText(courseName);
        }

        // Only class type 1 keeps the course arrow icon; selectCourseName likewise ignores taps
        // for type 0.
        if (currentClass.getClassType() == 1) {
            // do nothing
        } else {
            courseIv.setVisibility(View.GONE);
        }

    }

    /**
     * 选择课程
     */
    @OnClick(R.id.notice_course_rl)
    public void selectCourseName() {
        // For type 0 classes the course cannot be changed, so the tap does nothing.
        if (currentClass.getClassType() == 0) {
            return;
        }

        final String course = currentClass.getCourse();
        // With no course on the class there is nothing to choose, so the selection is reset to
        // none without showing the dialog.
        if (TextUtils.isEmpty(course)) {
            courseName = "";
            noticeCourseTv.setText("不选择");
            return;
        }

        final String[] items = {"不选择", course};

        new CircleDialog.Builder(this)
                .configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Position 0 clears the course and position 1 takes the class course;
                        // these cases must stay in step with the order of the items array.
                        switch (position) {
                            case 0:
                                courseName = "";
                                noticeCourseTv.setText("不选择");
                                break;
                            case 1:
                                courseName = currentClass.getCourse();
                                noticeCourseTv.setText(courseName);
                                break;
                            default:
                                break;
                        }

                    }
                })
                .setNegative("取消", null)
                .configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(NoticeCreateActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    public void initAttachmentGrid() {
        fileAdapter = new FileEditAdapter(this, fileList, fileRemoveListener);
        contentGv.setAdapter(fileAdapter);
        contentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fileType = fileList.get(position).fileType;
                String path = fileList.get(position).getLocalFilePath();
                if (path != null && fileType != null) {
                    if (path.contains("file://")) {
                        path = path.substring(7, path.length());
                        openFile(path, fileType);
                    } else {
                        openFile(path, fileType);
                    }
                }

                AppLogger.info("onItemClick:" + path);
            }
        });
    }

    public void openFile(String path, String fileType) {
        AppLogger.debug("openFileByPath  path:" + path + ", fileType:" + fileType);

        String type = "*/*";
        if (fileType != null && fileType.equals("0")) { //文本文件
            type = "text/plain";
        } else if (fileType != null && fileType.equals("1")) { //音频
            Intent intent = new Intent(NoticeCreateActivity.this,
                    PlayAudioActivity.class);
            intent.putExtra(PlayAudioActivity.typeExtraKey, 2);
            intent.putExtra(PlayAudioActivity.pathExtraKey, path);
            startActivity(intent);
            return;
        } else if (fileType != null && fileType.equals("2")) { //图片
            Intent intent = new Intent(NoticeCreateActivity.this,
                    ShowPhotoActivity.class);
            intent.putExtra(ShowPhotoActivity.typeExtraKey, 2);
            intent.putExtra(ShowPhotoActivity.pathExtraKey, path);
            startActivity(intent);
            return;
        } else if (fileType != null && fileType.equals("3")) { // 影音
            type = "video/mp4";
        }

        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(NoticeCreateActivity.this, "com.melderio.mischool.fileprovider", new File(path));
                intent.setDataAndType(uri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)), type);
            }
            startActivity(intent);
        } catch (Exception e) {
            showShortToast("打开文件失败");
            e.printStackTrace();
        }
    }

    public void showPhotoSourceDialog() {
        final String[] items = {"拍照", "从相册中选择"};

        new CircleDialog.Builder(this)
                .configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The item positions map to request codes 407 and 406, which
                        // requestPermissionFor and onRequestPermissionsResult turn into
                        // capturePhoto and pickImage.
                        switch (position) {
                            case 0:
                                requestPermissionFor(407); // 拍照
                                break;

                            case 1:
                                requestPermissionFor(406); // 从相册选择
                                break;

                            default:
                                break;
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(NoticeCreateActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    /**
     * 申请存储权限，已授权时直接执行对应操作
     */
    public void requestPermissionFor(int requestCode) {
        // The request code also selects the action: if storage write permission is missing, the
        // code is passed to requestPermissions and onRequestPermissionsResult repeats the same
        // dispatch after a grant. Codes 406, 407, 403 and 405 map to gallery, camera, file picker
        // and video recorder; any other code does nothing.
        int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);

        } else {
            if (406 == requestCode) {
                pickImage();
            } else if (407 == requestCode) {
                capturePhoto();
            } else if (403 == requestCode) {
                pickFile();
            } else if (405 == requestCode) {
                recordVideo();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If any result is denied the action is dropped silently, with no toast or rationale
        // shown.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            if (406 == requestCode) {
                pickImage();
            } else if (407 == requestCode) {
                capturePhoto();
            } else if (403 == requestCode) {
                pickFile();
            } else if (405 == requestCode) {
                recordVideo();
            }
        }
    }

    /**
     * 打开相册
     */
    private void pickImage() {
        // The picked Uri comes back in onActivityResult under code 402, which resolves it to a
        // filesystem path.
        Intent localIntent = new Intent(Intent.ACTION_PICK);
        localIntent.setType("image/*");
        startActivityForResult(localIntent, 402);
    }


    /**
     * 拍照获取图片
     */
    public void capturePhoto() {
        // The photo is written to external storage, so without mounted storage the capture is
        // refused with a toast.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String filename = TimeUtils.getTimeStamp() + ".jpg";
            File file = new File(FileUtil.getImageDirPath(),
                    filename);
            try {
                // Any file with the same timestamp name is deleted and an empty file created, so
                // the camera writes to a fresh, known path; photoPath records it for case 401 of
                // onActivityResult.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                photoPath = file.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces any existing flags with a write grant so the camera app
                    // can write through the content URI.
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    photoUri = FileProvider.getUriForFile(this, "com.melderio.mischool.fileprovider", file);
                } else {
                    photoUri = Uri.fromFile(file);
                }

                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, 401); // 用intent启动拍照
            } catch (Exception e) {
                AppLogger.debug("takePhoto" + e.toString());
                showShortToast(getResources().getString(R.string.no_sd_path));
            }
        } else {
            showShortToast(getResources().getString(R.string.no_sd_card));
        }
    }

    /**
     * 选择文件
     */
    public void pickFile() {

        // Accepts any openable content type; case 403 of onActivityResult later classifies the
        // result by its extension.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 403);
    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        // RecordVideoActivity returns the recorded path under the extra key data, which case 405
        // reads.
        Intent intent = new Intent(this, RecordVideoActivity.class);
        startActivityForResult(intent, 405);
    }

    @OnClick(R.id.action_file_rl)
    public void editFile() {
        // File picking and video recording pass through the storage permission check; voice
        // recording starts its recorder directly.
        requestPermissionFor(403);
    }

    @OnClick(R.id.action_photo_rl)
    public void editPhoto() {
        showPhotoSourceDialog();
    }

    @OnClick(R.id.action_voice_rl)
    public void editVoice() {
        // Case 404 accepts only a result code of 404, not RESULT_OK, with the path in
        // RESULT_RECORDAUDIO_FILEPATH.
        Intent intent = new Intent(this, RecordAudioActivity.class);
        startActivityForResult(intent, 404);
    }

    @OnClick(R.id.action_video_rl)
    public void editVideo() {
        requestPermissionFor(405);
    }

    /**
     * 发布通知
     */
    @OnClick(R.id.notice_publish_tv)
    public void noticePublish() {
        // The checks run in order and the first one that fails shows its toast: empty text, emoji,
        // more than 500 characters (String.length, so UTF-16 units), more than five attachments,
        // then a missing notice or sender. Five attachments pass; six are rejected.
        content = noticeEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showShortToast("通知不能为空");
            return;
        } else {

            if (EmojiUtils.containsEmoji(content)) {
                showShortToast("不支持表情,请删除表情");
                return;
            }

            if (content.length() > 500) {
                showShortToast("字符长度过长");
                return;
            }

            if (fileList != null && fileList.size() > 5) {
                showShortToast("最多只能上传5个附件");
                return;
            }

            if (notice == null || publisher == null) {
                showShortToast("发布失败");
                return;
            }

            // Course and content are copied at publish time, so edits made after a failed upload
            // are picked up on the next attempt.
            notice.setCourse(courseName);
            notice.setContent(content);

            // The loading dialog stays up for the whole upload chain; onFileUploadFailed, a failed
            // send in submitNotice, or createNoticeCallback closes it.
            showLoading();
            // With no attachments, postFileAt(0) finds that a size of 0 is not greater than 0 and
            // goes straight to submitNotice.
            postFileAt(0);

        }
    }

    /**
     * Uploads the attachment at position, or submits the notice once position is past the end.
     * Uploads are strictly one at a time: the next call comes only from uploadHandler after this
     * one succeeds.
     */
    public void postFileAt(final int position) {
        if (fileList != null && fileList.size() > position) {
            String postFiles = fileList.get(position).getLocalFilePath();

            if (postFiles != null) {
                if (postFiles.contains("file://")) {
                    postFiles = postFiles.substring(7, postFiles.length());
                }

                File file = new File(postFiles);
                AppLogger.debug("file:" + file.exists() + "  postFiles:" + postFiles);
                // A null path, a missing local file or a null upload name stops the chain through
                // onFileUploadFailed; entries uploaded earlier keep their server paths, but a
                // retry starts again at position 0 and uploads them again.
                if (file.exists()) {//如果文件存在，则进行上传操作
                    final String uploadName = FileUtil.getUploadName(postFiles);
                    if (uploadName != null) {
                        ImageUploader.getInstance().upload(postFiles, uploadName, new ImageUploader.UploadCallback() {

                            @Override
                            public void onUploadResult(int statusCode, String result, String extra) {
                                AppLogger.debug("HttpFileUpload onResult: statusCode:" + statusCode + "  str:" + result);
                                if (statusCode == 0) {
                                    Message message = Message.obtain();
                                    if (result != null) {//上传成功
                                        message.what = 1;
                                        message.arg1 = position;
                                        message.obj = result;
                                    } else {//上传失败
                                        message.what = 2;
                                    }

                                    uploadHandler.sendMessage(message);
                                } else {
                                    uploadHandler.sendEmptyMessage(2);
                                }
                            }
                        });

                    } else {
                        onFileUploadFailed();
                    }
                } else {//文件不存在
                    onFileUploadFailed();
                }
            } else {//文件不存在
                onFileUploadFailed();
            }
        } else {//附件全部上传完毕开始提交
            submitNotice();
        }
    }

    public void onFileUploadFailed() {
        showShortToast(getResources().getString(R.string.post_file_fail));
        //关闭对话框
        dismissProgress();
    }

    public void submitNotice() {
        // Joins the attachments as type,name,path entries separated by semicolons; e.g. two files
        // give 2,a.jpg,P1;1,b.amr,P2, where P1 and P2 are the server paths stored by
        // uploadHandler. With no attachments the value stays null.
        String allPostFiles = null;
        if (fileList != null && fileList.size() > 0) {
            for (FilesEntity files : fileList) {
                if (allPostFiles == null) {
                    allPostFiles = "" + files.fileType + "," + files.fileName + "," + files.filePath;
                } else {
                    allPostFiles = allPostFiles + ";" + files.fileType + "," + files.fileName + "," + files.filePath;
                }
            }
        }

        // A false return from sendNotice means the request was not sent, so the error bar is shown
        // and the loading dialog closed; on true the outcome arrives later in
        // createNoticeCallback.
        notice.setAttach(allPostFiles);
        //提交创建通知请求
        if (!publisher.sendNotice(0, notice)) {
            //关闭对话框
            showConnectError();
            dismissProgress();
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the main looper. Case 1 stores the server path at arg1 and moves on:
     * with two files, arg1 0 satisfies 0 < 1 and uploads position 1, then arg1 1 fails 1 < 1 and
     * the notice is submitted.
     */
    @SuppressLint("HandlerLeak")
    private Handler uploadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: // 上传成功
                    int postPosition = msg.arg1;
                    String webPath = msg.obj.toString();
                    fileList.get(postPosition).setFilePath(webPath);
                    AppLogger.debug("fileList:postPosition:" + postPosition + "," + (fileList.size() - 1));
                    if (postPosition < fileList.size() - 1) {
                        postFileAt(postPosition + 1);
                    } else {
                        submitNotice();
                    }
                    break;

                case 2: // 上传失败
                    onFileUploadFailed();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createNoticeCallback(ClassNoticeDeleteResponse response) {
        // Code 0 means the notice was created: the new id goes back to the caller under
        // notice_entity with result code 100 and the screen closes. Any other code keeps the
        // screen and its attachments, so the user can publish again.
        if (response.getCode() == 0) {
            Intent intent = new Intent();
            intent.putExtra("notice_entity", response.getNoticeId());
            setResult(100, intent);
            dismissProgress();
            finish();
            AppLogger.info("---------发布通知成功---------rid=" + response.getNoticeId());
        } else {
            showShortToast("发布失败");
            dismissProgress();
        }
    }

    protected void showConnectError() {
        MessageBar.show(this, "连接服务器失败", 0).animateIn();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String imagePath;
        Uri selectImageUri;
        String audioPath;
        String videoPath;
        String path;
        switch (requestCode) {
            case 402: // 从相册选择
                // The gallery case does not check resultCode and treats missing data as a cancel.
                if (data == null || data.getData() == null) {
                    break;
                }
                selectImageUri = data.getData();
                path = FileUtil.getPathFromUri(getApplicationContext(), selectImageUri);
                if (path != null) {

                    // The labeled block uses the compressed copy when compression succeeds and
                    // otherwise falls back to the original path.
                    toCompressPost:
                    {
                        final String imageCompressor = compressImage(path);
                        if (imageCompressor != null) {
                            imagePath = imageCompressor;
                            break toCompressPost;
                        }

                        imagePath = path;
                    }


                    FilesEntity filesPath = new FilesEntity();
                    filesPath.setFileName(getFileName(imagePath));
                    filesPath.setLocalFilePath("file://" + imagePath);
                    filesPath.setFileType("2");

                    long fileSize = getFileSize(imagePath);
                    // A file of exactly 20971520 bytes is accepted; one byte more is rejected and
                    // never added to the list.
                    if (fileSize > 20971520L) {
                        showShortToast("单个文件最大不能超过20M");
                        break;
                    }

                    fileList.add(filesPath);
                    fileAdapter.setFiles(fileList);

                    AppLogger.debug("imagePath=" + imagePath);
                }
                break;

            case 401: // 拍照
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Without a recorded output path there is no file to attach, so the method returns
                // early.
                if (photoPath == null) {
                    return;
                }

                toCompressPost:
                {
                    final String imageCompressor = compressImage(photoPath);
                    if (imageCompressor != null) {
                        imagePath = imageCompressor;
                        break toCompressPost;
                    }

                    imagePath = photoPath;
                }


                FilesEntity filesPath = new FilesEntity();
                filesPath.setFileName(getFileName(imagePath));
                filesPath.setLocalFilePath("file://" + imagePath);
                filesPath.setFileType("2");

                long fileSize = getFileSize(imagePath);
                if (fileSize > 20971520L) {
                    showShortToast("单个文件最大不能超过20M");
                    break;
                }

                fileList.add(filesPath);
                fileAdapter.setFiles(fileList);

                AppLogger.debug("imagePath=" + imagePath);

                break;

            case 404: // 录音
                if (resultCode != 404
                        || data == null
                        || data.getStringExtra("RESULT_RECORDAUDIO_FILEPATH") == null) {
                    break;
                }

                audioPath = data.getStringExtra("RESULT_RECORDAUDIO_FILEPATH");

                FilesEntity audioEntity = new FilesEntity();
                audioEntity.setFileName(getFileName(audioPath));
                audioEntity.setLocalFilePath("file://" + audioPath);
                audioEntity.setFileType("1");

                long audioFileSize = getFileSize(audioPath);
                if (audioFileSize > 20971520L) {
                    showShortToast("单个文件最大不能超过20M");
                    break;
                }

                fileList.add(audioEntity);
                fileAdapter.setFiles(fileList);

                AppLogger.debug("audioPath=" + audioPath);
                break;
            case 403: // 选择文件
                if (data == null || data.getData() == null) {
                    break;
                }
                selectImageUri = data.getData();

                path = FileUtil.getPathFromUri(getApplicationContext(), selectImageUri);

                if (path == null) {
                    showShortToast("获取文件失败！");
                    break;
                }

                FilesEntity filesEntity = new FilesEntity();
                // The suffix runs from the last dot to the end; a path with no dot, or whose only
                // dot is at index 0, becomes type 0.
                int indexOf = path.lastIndexOf(".");
                if (indexOf > 0) {
                    final String suffix = path.substring(indexOf, path.length());
                    // Image suffixes are compressed like gallery picks; e.g. /sdcard/a.PNG gives
                    // .PNG, which is found in the image list, so the type is 2. The audio list is
                    // searched with a trailing slash, so song.mp3 matches .mp3/ and gets type 1.
                    if (".jpg/.png/.jpeg/.gif/.bmp/.JPG/.PNG/.JPEG/.GIF/.BMP/".contains(suffix)) {
                        final String imageCompressor = compressImage(path);
                        if (imageCompressor != null) {
                            path = imageCompressor;
                        }

                        filesEntity.setFileType("2");
                    } else if (".mp3/.wav/.amr/.m3u/.m4p/.m4b/.m4u/.mp2/.mpga/.ogg/.rmvb/.wmv/.MP3/.WAV/.AMR/.M3U/.M4P/.M4B/.M4U/.MP2/.MPGA/.OGG/.RMVB/.WMV/".contains(suffix + "/")) {
                        filesEntity.setFileType("1");
                    } else if (".asf/.mp4/.3gp/.avi/.m4v/.mov/.mpe/.mpeg/.mpg/.ASF/.MP4/.3GP/.AVI/.M4V/.MOV/.MPE/.MPEG/.MPG".contains(suffix)) {
                        filesEntity.setFileType("3");
                    } else {
                        filesEntity.setFileType("0");
                    }
                } else {
                    filesEntity.setFileType("0");
                }


                filesEntity.setFileName(getFileName(path));
                filesEntity.setLocalFilePath("file://" + path);

                long fileSize2 = getFileSize(path);
                if (fileSize2 > 20971520L) {
                    showShortToast("单个文件最大不能超过20M");
                    break;
                }

                fileList.add(filesEntity);
                fileAdapter.setFiles(fileList);

                break;

            case 405: // 录像
                // Video results are accepted whenever the path extra is present, whatever the
                // resultCode.
                if (data == null || data.getStringExtra("data") == null) {
                    break;
                }

                videoPath = data.getStringExtra("data");

                FilesEntity entity = new FilesEntity();
                entity.setFileName(getFileName(videoPath));
                entity.setLocalFilePath("file://" + videoPath);
                entity.setFileType("3");

                long videoFileSize = getFileSize(videoPath);
                if (videoFileSize > 20971520L) {
                    showShortToast("单个文件最大不能超过20M");
                    break;
                }

                fileList.add(entity);
                fileAdapter.setFiles(fileList);

                AppLogger.debug("videoPath=" + videoPath);
                break;


            default:
                break;
        }
    }

    /**
     * Writes a JPEG copy scaled to fit within 1920×1080 at quality 70 with the Compressor library
     * and returns its path, so PNG, GIF or BMP inputs also become JPEG. Returns null when the
     * source is missing or compression throws IOException, and callers then keep the original
     * path.
     */
    private String compressImage(String imagePath) {

        String compressPath = null;
        try {
            File file = new File(imagePath);
            if (file.exists()) {
                File file1 = new id.zelory.compressor.Compressor(this).setMaxWidth(1920).setMaxHeight(1080).setQuality(70).setCompressFormat(Bitmap.CompressFormat.JPEG).compressToFile(file);
                compressPath = file1.getAbsolutePath();
            }

            AppLogger.debug("imageCompressor Path= " + compressPath);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return compressPath;
    }

    /**
     * Returns 0 for a missing path or a directory, so such entries never exceed the size limit.
     */
    private long getFileSize(String path) {
        File file = new File(path);
        if (file != null && file.exists() && file.isFile()) {
            return file.length();
        }

        return 0;
    }

    /**
     * Returns an empty name for a missing file or a directory; this name is the second field of
     * each entry in submitNotice.
     */
    private String getFileName(String path) {
        File file = new File(path);
        if (file != null && file.exists() && file.isFile()) {
            return file.getName();
        }

        return "";
    }
}
