/*
 * Runs the screen where a teacher writes a class document with a title, content, an optional
 * course and up to five attachments. Attachments come from audio or video recording, the camera,
 * the gallery or a file picker. They are kept in fileList, which DocumentEditAdapter displays.
 * Publishing first validates the form. It then uploads the attachments one at a time, chaining
 * each upload through uploadHandler, and joins the returned server paths into one attach string on
 * classFile before handing it to ClassFileService. The publish outcome is handled in
 * createDocumentCallback, which receives a ClassFileDeleteResponse event on the main thread.
 */
package com.melderio.mischool.school.ui;

import android.Manifest;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassFileBean;
import com.melderio.mischool.bean.FilesEntity;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassFileDeleteResponse;
import com.melderio.mischool.school.classes.ClassFileManager;
import com.melderio.mischool.school.classes.ClassFileService;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocumentCreateActivity extends BaseActivity {

    @BindView(R.id.file_course_rl)
    RelativeLayout fileCourseRl;
    @BindView(R.id.course_tv)
    TextView courseTv;
    @BindView(R.id.course_iv)
    ImageView courseIv;
    @BindView(R.id.file_name_et)
    EditText fileName;
    @BindView(R.id.file_content_et)
    EditText fileContent;
    @BindView(R.id.file_list)
    ListView fileListView;
    @BindView(R.id.action_file_rl)
    RelativeLayout actionFile;
    @BindView(R.id.action_photo_rl)
    RelativeLayout actionPhoto;
    @BindView(R.id.action_voice_rl)
    RelativeLayout actionVoice;
    @BindView(R.id.action_video_rl)
    RelativeLayout actionVideo;
    @BindView(R.id.publish_tv)
    TextView filePublishTv;

    private DocumentEditAdapter fileAdapter;

    private List<FilesEntity> fileList = new ArrayList<>();
    private Uri photoUri;
    /**
     * Set by capturePhoto before the camera starts and read back when result 401 arrives. It is
     * not taken from the result intent.
     */
    private String photoPath;

    private ClassFileService documentService;
    private ClassBean currentClass;

    private String courseName;
    private String title;
    private String content;
    private long classId;
    /**
     * The draft sent on publish. initData fills in the class id, a rid of 0, the teacher's name
     * and the course, and fielPublish adds folder, content and attach. It stays null when there is
     * no current class, and fielPublish turns that case into a failure toast.
     */
    private ClassFileBean classFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_create;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        initAttachmentList();
    }

    @Override
    protected void initData() {

        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
            com.orhanobut.logger.Logger.d("currentClass：" + currentClass.toString());
            documentService = new ClassFileManager();
            classFile = new ClassFileBean();
            classFile.setClassId(classId);
            classFile.setRid(0L);
            classFile.setName(currentClass.getTeacherName());
            courseName = currentClass.getCourse();
            classFile.setCourse(courseName);
            updateCourseView();
        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
        }
    }

    /**
     * An empty course shows the placeholder text. The course arrow icon stays visible only for
     * class type 1, hinting that only that type opens the chooser with an alternative.
     */
    private void updateCourseView() {
        if (TextUtils.isEmpty(courseName)) {
            courseTv.setText("不选择");
        } else {
            courseTv.setText(courseName);

        }
        if (currentClass.getClassType() != 1) {
            courseIv.setVisibility(View.GONE);
        }
    }

    public void selectCourseName() {

        // A class of type 0 keeps its course as is, so no chooser opens.
        if (currentClass.getClassType() == 0) {
            return;
        }

        final String name = currentClass.getCourse();

        // With no course on the class there is nothing to choose from, so the selection is cleared
        // without showing a dialog.
        if (TextUtils.isEmpty(name)) {
            courseName = "";
            courseTv.setText("不选择");
            return;
        }
        final String[] items = new String[2];
        items[0] = "不选择";
        items[1] = name;


        new CircleDialog.Builder(this)
                .configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Index 0 clears the selection and index 1 restores the class course.
                        // fielPublish copies courseName into classFile only when it is non-empty.
                        switch (position) {
                            case 0:
                                courseName = "";
                                courseTv.setText("不选择");
                                break;
                            case 1:
                                courseName = currentClass.getCourse();
                                courseTv.setText(courseName);
                                break;
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(DocumentCreateActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    public void initAttachmentList() {
        // The adapter is given the same fileList instance, and every add or remove is followed by
        // setItems so the rows match the list.
        fileAdapter = new DocumentEditAdapter(this, fileList, deleteListener);
        fileListView.setAdapter(fileAdapter);

        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String fileType = fileList.get(position).fileType;
                String selectPath = fileList.get(position).getLocalFilePath();

                if (selectPath != null && fileType != null) {
                    if (selectPath.contains("file://")) {
                        selectPath = selectPath.substring(7, selectPath.length());
                        openFile(selectPath, fileType);
                    } else {
                        openFile(selectPath, fileType);
                    }

                }
                com.orhanobut.logger.Logger.d("onItemClick:" + selectPath);
            }
        });
    }

    private DocumentEditAdapter.OnDeleteListener deleteListener = new DocumentEditAdapter.OnDeleteListener() {
        @Override
        public void onDelete(int position) {
            confirmDeleteFile(position);
        }
    };

    private void confirmDeleteFile(final int position) {

        new CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(true)
                .setTitle("温馨提示")
                .setText("是否确认删除该文件?")
                .setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Removes only when position is still inside the list, then refreshes the
                        // adapter so the row disappears. Nothing is deleted from storage; the
                        // entry is simply not uploaded.
                        if (fileList != null && fileList.size() > position) {
                            fileList.remove(position);
                            fileAdapter.setItems(fileList);
                        }

                    }
                })
                .setNegative("取消", null)
                .show();
    }

    /**
     * Picks a viewer from the type code stored on the attachment: "0" text, "1" audio, "2" image,
     * "3" video, anything else any type. Audio and images open in-app screens. The other types go
     * to an external ACTION_VIEW with the matching MIME type.
     */
    public void openFile(String filePath, String fileType) {

        com.orhanobut.logger.Logger.e("openFileByPath  path:" + filePath + ",fileType:" + fileType);
        String fileMimeType = "*/*";

        if (fileType != null && fileType.equals("0")) { // 打开文本

            fileMimeType = "text/plain";

        } else if (fileType != null && fileType.equals("1")) { // 打开音频

            // The in-app players receive type 2 and the plain path. The return skips the external
            // viewer below.
            Intent intent = new Intent(this, PlayAudioActivity.class);

            intent.putExtra(PlayAudioActivity.typeExtraKey, 2);

            intent.putExtra(PlayAudioActivity.pathExtraKey, filePath);
            startActivity(intent);

            return;
        } else if (fileType != null && fileType.equals("2")) { // 打开图片

            Intent intent = new Intent(this, ShowPhotoActivity.class);
            intent.putExtra(ShowPhotoActivity.typeExtraKey, 2);
            intent.putExtra(ShowPhotoActivity.pathExtraKey, filePath);
            startActivity(intent);
            return;

        } else if (fileType != null && fileType.equals("3")) { // 打开视频

            fileMimeType = "video/mp4";

        } else { // 打开其它

            fileMimeType = "*/*";
        }

        try {

            Intent intent = new Intent();
            // Needed so the receiving app can read a content URI it was not granted itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(android.content.Intent.ACTION_VIEW);

            // Same FileProvider rule as in capturePhoto. A path outside the provider's configured
            // roots makes getUriForFile throw. That exception, and having no app for the type,
            // both end in the catch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Uri contentUri = FileProvider.getUriForFile(this, "com.melderio.mischool.fileprovider", new File(filePath));
                intent.setDataAndType(contentUri, fileMimeType);
            } else {

                intent.setDataAndType(Uri.fromFile(new File(filePath)), fileMimeType);
            }

            startActivity(intent);

        } catch (Exception e) {
            showShortToast("打开文件失败");
            e.printStackTrace();
        }
    }

    /**
     * Item 0 maps to 407 (camera) and item 1 to 406 (gallery). Both pass through the storage
     * permission check before anything starts.
     */
    public void showPhotoSourceDialog() {

        final String[] items = new String[2];
        items[0] = "拍照";
        items[1] = "从相册中选择";

        new CircleDialog.Builder(this)
                .configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {

                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        switch (position) {
                            case 0:

                                checkPermissionAndRun(407);
                                break;
                            case 1:

                                checkPermissionAndRun(406);
                                break;
                        }
                    }
                })
                .setNegative("取消", null)
                .configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(DocumentCreateActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    /**
     * The request code doubles as the action, so onRequestPermissionsResult can resume the same
     * action after the grant. The recognised actions are 406 pick image, 407 take photo, 403 pick
     * file and 405 record video; any other code does nothing. A result other than
     * PERMISSION_GRANTED starts a permission request.
     */
    public void checkPermissionAndRun(int action) {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    action);
        } else {

            if (406 == action) {
                pickImage();
            } else if (407 == action) {
                capturePhoto();
            } else if (403 == action) {
                pickFile();
            } else if (405 == action) {
                recordVideo();
            }
        }
    }

    /**
     * requestCode is the action passed to checkPermissionAndRun. Any denied entry sets result to
     * false and ends the loop, so nothing runs; otherwise the same action resumes as if permission
     * had been present.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean result = true;
        for (int granted : grantResults) {

            if (granted != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            } else {
                result = true;
            }
        }
        if (result) {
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

    private void pickImage() {

        // The chosen image comes back under request 402, where its Uri is resolved to a file path
        // and compressed.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 402);
    }

    /**
     * Creates an empty, uniquely named JPEG in the app image directory and asks the camera to
     * write into it. If storage is not mounted, or if creating the file or its URI throws, a toast
     * is shown and no camera starts.
     */
    public void capturePhoto() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // A timestamp name keeps successive photos from overwriting each other unless two are
            // taken within the same timestamp, which the delete below handles.
            String photoFileName = TimeUtils.getTimeStamp() + ".jpg";

            String imgPath = FileUtil.getImageDirPath();
            File file = new File(imgPath, photoFileName);

            try {

                // 确保这个文件不存在
                if (file.exists()) {
                    file.delete();
                }
                // The file must exist before FileProvider can hand out a URI for it and the camera
                // can write to it.
                file.createNewFile();

                photoPath = file.getAbsolutePath();

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // From API 24 a content URI with a write grant is required. Older versions accept
                // a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    photoUri = FileProvider.getUriForFile(
                            this,
                            "com.melderio.mischool.fileprovider", file);

                } else {
                    photoUri = Uri.fromFile(file);
                }

                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // onActivityResult handles 401 by compressing the file at photoPath and adding it
                // as an image attachment.
                startActivityForResult(intent, 401);

            } catch (Exception e) {
                com.orhanobut.logger.Logger.e("takePhoto" + e.toString());
                showShortToast(getResources().getString(R.string.no_sd_path));
            }
        } else {
            showShortToast(getResources().getString(R.string.no_sd_card));
        }
    }

    /**
     * CATEGORY_OPENABLE limits choices to content that can be opened as a stream. The returned Uri
     * is resolved to a path and typed by extension under request 403.
     */
    public void pickFile() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 403);
    }

    /**
     * RecordVideoActivity returns the recorded path in the "data" extra, handled under 405.
     */
    private void recordVideo() {
        Intent intent = new Intent(this, RecordVideoActivity.class);
        startActivityForResult(intent, 405);
    }

    public void editFile() {

        checkPermissionAndRun(403);
    }

    public void editPhoto() {
        showPhotoSourceDialog();
    }

    /**
     * Unlike the other sources, audio recording does not pass through the storage permission
     * check. Its result is handled under 404.
     */
    public void editVoice() {
        Intent intent = new Intent(DocumentCreateActivity.this,
                RecordAudioActivity.class);
        startActivityForResult(intent, 404);
    }

    public void editVideo() {
        checkPermissionAndRun(405);
    }

    /**
     * Checks run in order: non-empty trimmed title, non-empty content, no emoji in either, at most
     * five attachments, and a draft that exists. The first failure shows its toast and stops.
     * Content is not trimmed, so whitespace-only content passes the emptiness check.
     */
    public void fielPublish() {
        title = fileName.getText().toString().trim();
        content = fileContent.getText().toString();

        if (TextUtils.isEmpty(title)) {
            showShortToast("请输入课件名称");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            showShortToast("请输入课件内容");
            return;
        }

        if (EmojiUtils.containsEmoji(title) || EmojiUtils.containsEmoji(content)) {
            showShortToast("不支持表情,请删除表情");
            return;
        }

        // Five attachments are accepted and a sixth is rejected.
        if (fileList != null && fileList.size() > 5) { // 最多只能上传5个附件
            showShortToast("最多只能上传5个附件");
            return;
        }

        if (classFile == null || documentService == null) {
            showShortToast("发布失败");
            return;
        }

        if (!TextUtils.isEmpty(courseName)) {

            classFile.setCourse(courseName);
        }

        classFile.setFolder(title);
        classFile.setContent(content);

        // The progress shown here is dismissed by onUploadFailed, by a false return in
        // submitFiles, or in createDocumentCallback.
        showLoading();
        uploadFile(0);
    }

    /**
     * 上传文件
     */
    public void uploadFile(final int postPosition) {

        // Uploads only the entry at postPosition. The next upload starts from uploadHandler after
        // this one succeeds, so uploads run strictly one at a time in list order. An empty list
        // goes straight to submitFiles. For example, with two attachments the flow is
        // uploadFile(0), then the handler, then uploadFile(1), then the handler, which calls
        // submitFiles because position 1 is the last index.
        if (fileList != null && fileList.size() > postPosition) {
            String postFiles = fileList.get(postPosition).getLocalFilePath();
            if (postFiles == null) {
                // Every failure path ends the chain through onUploadFailed. Entries already
                // uploaded keep their server path, but nothing is submitted.
                onUploadFailed();
                return;
            }

            if (postFiles.contains("file://")) {
                postFiles = postFiles.substring(7, postFiles.length());
            }
            File file = new File(postFiles);

            com.orhanobut.logger.Logger.e("file:" + file.exists() + "  postFiles:" + postFiles);

            if (!file.exists()) {
                onUploadFailed();
                return;
            }

            // A null upload name counts as a failure, like a missing file.
            String targetName = FileUtil.getUploadName(postFiles);

            if (targetName == null) {
                onUploadFailed();
                return;
            }

            ImageUploader.getInstance().upload(postFiles, targetName, new ImageUploader.UploadCallback() {

                @Override
                public void onUploadResult(int statusCode, String path, String info) {

                    com.orhanobut.logger.Logger.e("HttpFileUpload onResult: statusCode:"
                            + statusCode + "  str:" + path);
                    // Success requires both status 0 and a non-null path. Either missing becomes a
                    // what=2 failure message.
                    if (statusCode == 0) {

                        Message message = Message.obtain();

                        if (path != null) {
                            message.what = 1;
                            message.arg1 = postPosition;
                            message.obj = path;
                        } else {
                            message.what = 2;
                        }
                        // Whatever thread the callback runs on, the message moves the follow-up
                        // work onto the handler's thread.
                        uploadHandler.sendMessage(message);
                    } else {
                        uploadHandler.sendEmptyMessage(2);
                    }
                }
            });

        } else { // 所有附件上传完毕

            submitFiles();
        }
    }

    /**
     * Created during activity construction, so it is bound to the main thread's Looper and list
     * updates happen there. what=1 carries the index in arg1 and the server path in obj; what=2
     * means failure.
     */
    private Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    break;

                case 1:

                    int postPosition = msg.arg1;

                    String postFiles = msg.obj.toString();
                    // 获得上传成功附件的文件路径
                    fileList.get(postPosition).setFilePath(postFiles);

                    com.orhanobut.logger.Logger.e("fileList:postPosition:" + postPosition + "," + (fileList.size() - 1));

                    // For example, with three attachments size()-1 is 2. Positions 0 and 1 start
                    // the next upload, and position 2 submits.
                    if (postPosition < fileList.size() - 1) {

                        uploadFile(postPosition + 1);

                    } else { // 所有附件上传完毕

                        submitFiles();
                    }
                    break;

                case 2:
                    onUploadFailed();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 网络请求失败
     */
    public void onUploadFailed() {
        // Dismissing the progress here releases the screen after any failed step. The attachments
        // stay in the list, so publishing can be tried again.
        showShortToast(getResources().getString(
                R.string.post_file_fail));

        dismissProgress();
    }

    /**
     * Joins the attachments as "type,name,serverPath" entries separated by ";". For example, an
     * image then an audio gives "2,a.jpg,/p/a.jpg;1,b.amr,/p/b.amr".
     */
    public void submitFiles() {

        String attach = null;

        if (fileList != null && fileList.size() > 0) {

            for (FilesEntity entity : fileList) {
                if (attach == null) {
                    attach = entity.fileType + "," + entity.fileName + "," + entity.filePath;
                } else {
                    attach = attach + ";" + entity.fileType + "," + entity.fileName + "," + entity.filePath;
                }

            }

        }
        // With no attachments, attach stays null.
        classFile.setAttach(attach);

        // A false return shows the connection error and ends the progress at once. A true return
        // leaves the progress showing until createDocumentCallback handles the response.
        if (!documentService.updateClassFile(0, classFile)) {
            showConnectError();
            dismissProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case 404:

                // RecordAudioActivity signals success with result code 404 rather than RESULT_OK,
                // and returns the path in RESULT_RECORDAUDIO_FILEPATH.
                if (resultCode == 404

                        && data != null
                        && data.getStringExtra("RESULT_RECORDAUDIO_FILEPATH") != null) {

                    String audioPath = data.getStringExtra("RESULT_RECORDAUDIO_FILEPATH");

                    FilesEntity entity = new FilesEntity();
                    entity.setFileName(getFileName(audioPath));
                    entity.setLocalFilePath("file://" + audioPath);
                    entity.setFileType("1");

                    // 20971520 bytes is 20 × 1024 × 1024, or 20 MB. The entity is built first, but
                    // an oversized file is returned before it is added. getFileSize gives 0 for a
                    // missing path, so such a file passes this check and fails later at upload.
                    if (getFileSize(audioPath) > 20971520L) {
                        showShortToast("单个文件最大不能超过20M");
                        return;
                    }

                    fileList.add(entity);
                    fileAdapter.setItems(fileList);
                    com.orhanobut.logger.Logger.e("audioPath=" + audioPath);
                }
                break;

            case 405:

                // Only the "data" extra is checked here; the result code is not.
                if (data != null && data.getStringExtra("data") != null) {

                    String videoPath = data.getStringExtra("data");

                    FilesEntity entity = new FilesEntity();
                    entity.setFileName(getFileName(videoPath));
                    entity.setLocalFilePath("file://" + videoPath);
                    entity.setFileType("3");

                    if (getFileSize(videoPath) > 20971520L)
                    {
                        showShortToast("单个文件最大不能超过20M");
                        return;
                    }

                    fileList.add(entity);
                    fileAdapter.setItems(fileList);
                    com.orhanobut.logger.Logger.e("videoPath=" + videoPath);
                }
                break;

            case 402://从相册获取图片

                // A Uri that cannot be resolved to a path is ignored without a toast, unlike the
                // file picker branch.
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    String imagePath = FileUtil.getPathFromUri(getApplicationContext(), uri);

                    if (imagePath != null) {

                        // When compression succeeds, the compressed copy replaces the original as
                        // the attachment. Otherwise the original path is kept.
                        String imageCompressorPath = compressImage(imagePath);
                        if (imageCompressorPath != null) {
                            imagePath = imageCompressorPath;
                        }

                        FilesEntity entity = new FilesEntity();
                        entity.setFileName(getFileName(imagePath));
                        entity.setLocalFilePath("file://" + imagePath);
                        entity.setFileType("2");

                        if (getFileSize(imagePath) > 20971520L) {
                            showShortToast("单个文件最大不能超过20M");
                            return;
                        }

                        fileList.add(entity);
                        fileAdapter.setItems(fileList);
                        com.orhanobut.logger.Logger.e("imagePath=" + imagePath);
                    }
                }
                break;

            case 403: //选取文件

                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();

                    String selectFilePath = FileUtil.getPathFromUri(getApplicationContext(), uri);

                    if (selectFilePath != null) {

                        FilesEntity entity = new FilesEntity();
                        String suffix = null;

                        // The suffix runs from the last dot to the end. For example,
                        // "/sdcard/a.PNG" gives ".PNG". A name with no dot, or with its only dot
                        // at index 0, falls through to type "0".
                        if (selectFilePath.lastIndexOf(".") > 0) {

                            suffix = selectFilePath.substring(
                                    selectFilePath.lastIndexOf("."),
                                    selectFilePath.length());
                            // ".PNG" occurs in the image list, so it is compressed and typed "2".
                            // In the audio test the suffix is matched with a trailing "/", so only
                            // a whole list entry such as ".mp3/" counts.
                            if (".jpg/.png/.jpeg/.gif/.bmp/.JPG/.PNG/.JPEG/.GIF/.BMP/".contains(suffix)) { // 图片

                                String imageCompressorPath = compressImage(selectFilePath);
                                if (imageCompressorPath != null) {
                                    selectFilePath = imageCompressorPath;
                                }
                                entity.setFileType("2");
                            } else if (".mp3/.wav/.amr/.m3u/.m4p/.m4b/.m4u/.mp2/.mpga/.ogg/.rmvb/.wmv/.MP3/.WAV/.AMR/.M3U/.M4P/.M4B/.M4U/.MP2/.MPGA/.OGG/.RMVB/.WMV/"
                                    .contains(suffix + "/")) { // 音频
                                entity.setFileType("1");
                            } else if (".asf/.mp4/.3gp/.avi/.m4v/.mov/.mpe/.mpeg/.mpg/.ASF/.MP4/.3GP/.AVI/.M4V/.MOV/.MPE/.MPEG/.MPG"
                                    .contains(suffix)) { // 视频
                                entity.setFileType("3");
                            } else { // 其它
                                entity.setFileType("0");
                            }
                        } else {

                            // Type "0" makes openFile use text/plain.
                            entity.setFileType("0");
                        }

                        entity.setFileName(getFileName(selectFilePath));
                        entity.setLocalFilePath("file://" + selectFilePath);

                        if (getFileSize(selectFilePath) > 20971520L) {
                            showShortToast("单个文件最大不能超过20M");
                            return;
                        }

                        fileList.add(entity);
                        fileAdapter.setItems(fileList);

                    } else {
                        // Shown when the picked Uri cannot be mapped to a file path.
                        showShortToast("获取文件失败！");
                    }
                }

                break;

            case 401:
                // Cancelling the camera returns another code, so the empty file prepared in
                // capturePhoto is not added as an attachment.
                if (resultCode == RESULT_OK) {

                    // The camera writes to the file prepared in capturePhoto, so the path comes
                    // from photoPath, not from the result intent.
                    String imagePath = photoPath;
                    if (imagePath == null) {
                        return;
                    }

                    String imageCompressorPath = compressImage(imagePath);
                    if (imageCompressorPath != null) {
                        imagePath = imageCompressorPath;
                    }

                    FilesEntity entity = new FilesEntity();
                    entity.setFileName(getFileName(imagePath));
                    entity.setLocalFilePath("file://" + imagePath);
                    entity.setFileType("2");

                    if (getFileSize(imagePath) > 20971520L) {
                        showShortToast("单个文件最大不能超过20M");
                        return;
                    }

                    fileList.add(entity);
                    fileAdapter.setItems(fileList);
                    com.orhanobut.logger.Logger.e("imagePath=" + imagePath);
                }
                break;
        }
    }

    /**
     * Returns the path of a JPEG copy scaled to fit 1080×1920 at quality 70. It returns null when
     * the source file does not exist or compression throws IOException, and callers then keep the
     * original path.
     */
    private String compressImage(String path) {

        String imageCompressorPath = null;
        try {
            File file = new File(path);

            if (file.exists()) {

                imageCompressorPath = new id.zelory.compressor.Compressor(this)
                        .setMaxHeight(1920)
                        .setMaxWidth(1080)
                        .setQuality(70)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(file)
                        .getAbsolutePath();
            }
            com.orhanobut.logger.Logger.e("imageCompressor Path= " + imageCompressorPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageCompressorPath;
    }

    /**
     * Returns 0 for a missing path or a directory. Callers treat 0 as within the size limit.
     */
    private long getFileSize(String path) {
        long size = 0;

        File file = new File(path);
        if (file.exists() && file.isFile()) {
            size = file.length();
        }

        return size;
    }

    /**
     * Returns an empty string for a missing path or a directory, so that attachment gets an empty
     * name.
     */
    private String getFileName(String path) {
        String fileName = "";

        File file = new File(path);
        if (file.exists() && file.isFile()) {
            fileName = file.getName();
        }

        return fileName;
    }

    /**
     * Delivered on the main thread. Code 0 returns the new file id to the caller with result code
     * 100 under "file_entity" and closes the screen. Any other code keeps the screen and its
     * attachments so publishing can be repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createDocumentCallback(final ClassFileDeleteResponse response) {

        if (response.getCode() == 0) { // 0表示网络请求结果正常

            // 发布成功后返回的课件参数rid
            Intent intent = new Intent();
            intent.putExtra("file_entity", response.getFileId());
            setResult(100, intent);

            dismissProgress(); // 隐藏转圈
            finish();
            com.orhanobut.logger.Logger.d("---------发布成功---------" + "rid=" + response.getFileId());

        } else {
            showShortToast("发布失败"); // 提示内容
            dismissProgress();
        }
    }

    /**
     * Shown when updateClassFile returns false.
     */
    protected void showConnectError() {
        MessageBar.show(this, "连接服务器失败", 0).animateIn();
    }
}
