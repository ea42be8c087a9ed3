/*
 * Shows one homework from the launching intent: type-dependent title, end time, name, class,
 * course, content, and a grid of attachments. The attach string is split into FilesEntity items
 * whose paths become file-server URLs. Tapping an attachment opens the local copy in
 * attachmentDir, named by the URL's last path segment. If that file does not exist, the code
 * checks write-storage permission and starts a FileDownloader download. On completion,
 * downloadListener posts the URL to messageHandler, which matches it back to an attachment and
 * opens it. The listener is registered in initData and unregistered in onDestroy. The toolbar done
 * button, for type 0, opens the submissions list.
 */
package com.melderio.mischool.school.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.bean.FilesEntity;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassHomeworkSync;
import com.melderio.mischool.school.classes.HomeworkService;
import com.melderio.mischool.ui.view.MainFunGirdView;
import com.melderio.mischool.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class HomeworkViewActivity extends BaseActivity {

    TextView toolbarTitle;
    TextView mCheckTv;
    TextView homeworkDateTv;
    TextView homeworkCreateTv;
    TextView homeworkClassTv;
    TextView homeworkCourseTv;
    TextView homeworkContent;
    MainFunGirdView contentGv;

    private FileViewAdapter attachmentAdapter;

    /**
     * Not read by the code shown; showHomeworkInfo takes the class name from currentClass.
     */
    private long classId;
    private ClassBean currentClass;
    /**
     * Filled by showHomeworkInfo, and each grid position indexes into this list.
     */
    private List<FilesEntity> attachments = new ArrayList<FilesEntity>();
    private HomeworkService homeworkService;
    private ClassHomeworkBean homework;
    private int homeworkType;
    public static final String downloadDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AppDownloader";
    /**
     * Local folder where downloaded attachments are looked up by file name.
     */
    private static final String attachmentDir = FileUtil.getDownloadDirectory();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_view;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        // Loads the homework before initData shows it.
        readIntentExtras();
    }

    @Override
    protected void initData() {
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
        } else {
            AppLogger.log("currentClass == NULL");
            // Returning here skips both the download listener registration and the display of the
            // homework.
            return;
        }

        // Creates its own instance rather than using ClassHomeworkSync.getInstance as the
        // submission list does.
        homeworkService = new ClassHomeworkSync();

        // Must be registered before any download starts, otherwise completion and failure
        // callbacks would not reach this screen.
        FileDownloader.registerDownloadStatusListener(downloadListener);
        showHomeworkInfo();
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            homework = intent.getParcelableExtra("homework_entity");
        }
    }

    private void showHomeworkInfo() {
        if (homework == null)
            return;

        homeworkType = homework.getType();
        // Type 0 uses the online title and shows the check button, type 1 uses the offline title
        // and hides it, and any other value leaves both unchanged.
        if (homeworkType == 0) {
            toolbarTitle.setText(getResources().getString(R.string.homework_online));
            mCheckTv.setVisibility(View.VISIBLE);
        } else if (homeworkType == 1) {
            toolbarTitle.setText(getResources().getString(R.string.homework_offline));
            mCheckTv.setVisibility(View.GONE);
        }
        homeworkDateTv.setText(homework.getEndTime());
        homeworkCreateTv.setText(homework.getName());
        // currentClass is non-null here because initData returned earlier when it was null.
        homeworkClassTv.setText(currentClass.getClassName());
        homeworkCourseTv.setText(homework.getCourse());
        homeworkContent.setText(homework.getContent());

        String attachStr = homework.getAttach();
        AppLogger.log("attach=" + attachStr);
        // Example: "2,a.jpg,/f/a.jpg;0,b.txt,/f/b.txt" yields two entities of types "2" and "0",
        // each path prefixed with the file-server URL.
        if (attachStr != null && attachStr.length() > 0) {
            String[] files = attachStr.split(";");
            if (files != null && files.length > 0) {
                for (String fileStr : files) {
                    FilesEntity entity = new FilesEntity();
                    if (fileStr != null) {
                        String[] fileInfo = fileStr.split(",");
                        // An entry with fewer than three comma-separated fields is still added,
                        // but as an entity with no fields set.
                        if (fileInfo != null && fileInfo.length > 2) {
                            entity.setFileType(fileInfo[0]);
                            entity.setFileName(fileInfo[1]);
                            entity.setFilePath(AppConfigManager.getInstance().getFileServerUrl() + fileInfo[2]);
                        }
                    }
                    attachments.add(entity);
                }
            }
        }

        // Builds the grid even when there are no attachments, so the grid always has an adapter.
        initAttachmentGrid();
    }


    public void initAttachmentGrid() {
        // The adapter gets the same list object, so any later changes to attachments show in the
        // grid after a refresh.
        attachmentAdapter = new FileViewAdapter(this, attachments);
        contentGv.setAdapter(attachmentAdapter);
        contentGv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                FilesEntity file = attachments.get(position);
                String fileType = file.getFileType();
                String file_path = file.getFilePath();
                if (file == null || file_path == null || fileType == null) {
                    showShortToast(getResources().getString(R.string.files_not_exit));
                } else {
                    String[] strArray = file_path.split("/");
                    if (strArray != null && strArray.length > 0) {
                        if ((new File(attachmentDir + "/" + strArray[strArray.length - 1])).exists()) {
                            openFileByPath(attachmentDir + "/" + strArray[strArray.length - 1], file.fileType);
                        } else {
                            // The grid position is carried through so the download knows which
                            // attachment to fetch.
                            checkPermissionAndDownload(position);
                        }
                    } else {
                        showShortToast(getResources().getString(R.string.files_not_exit));
                    }
                }

                AppLogger.log("onItemClick:" + file_path);
            }

        });
    }

    public void openFileByPath(String filePath, String fileType) {

        AppLogger.logMessage("openFileByPath path:" + filePath + ",fileType:" + fileType);

        String type = null;
        // File type "0" opens as plain text, "1" in PlayAudioActivity, "2" in ShowPhotoActivity,
        // "3" as MP4 video, and any other value lets the system offer any app.
        if (fileType != null && fileType.equals("0")) {
            type = "text/plain";
        } else if (fileType != null && fileType.equals("1")) {
            Intent intent = new Intent(HomeworkViewActivity.this, PlayAudioActivity.class);
            intent.putExtra(PlayAudioActivity.typeExtraKey, 2);
            intent.putExtra(PlayAudioActivity.pathExtraKey, filePath);
            HomeworkViewActivity.this.startActivity(intent);
            return;
        } else if (fileType != null && fileType.equals("2")) {
            Intent intent = new Intent(HomeworkViewActivity.this, ShowPhotoActivity.class);
            intent.putExtra(ShowPhotoActivity.typeExtraKey, 2);
            intent.putExtra(ShowPhotoActivity.pathExtraKey, filePath);
            HomeworkViewActivity.this.startActivity(intent);
            return;
        } else if (fileType != null && fileType.equals("3")) {
            type = "video/mp4";
        } else {
            type = "*/*";
        }

        try {
            Intent intent = new Intent();
            // Lets the receiving app read the content URI built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                // The authority string must match the provider declared in the app manifest, or
                // getUriForFile throws.
                Uri contentUri = FileProvider.getUriForFile(this, "com.melderio.mischool.fileprovider", new File(filePath));
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
            }
            HomeworkViewActivity.this.startActivity(intent);
        } catch (Exception e) {
            showShortToast("打开文件失败");
            e.printStackTrace();
        }
    }

    public void checkPermissionAndDownload(int position) {

        // The grid position doubles as the permission request code, so onRequestPermissionsResult
        // can resume the download for the same attachment.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {//没有写SD卡的权限
            //向系统申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, position);
        } else {//已经有写SD卡的权限了
            //继续后面操作
            startDownload(position);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as happens when the request is interrupted, counts as refused, so
        // no download starts.
        boolean hasPermissionDismiss = grantResults.length == 0;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                hasPermissionDismiss = true;
                break;
            }
        }
        // Here requestCode is the attachment position passed in by checkPermissionAndDownload.
        if (!hasPermissionDismiss) {//如果所有的权限都授予了
            //继续下载
            startDownload(requestCode);
        }
    }

    public void startDownload(int position) {
        // Skips entries whose path was never set, for example malformed attach entries.
        if (attachments.get(position) == null || TextUtils.isEmpty(attachments.get(position).getFilePath())) {
            return;
        }
        // The loading indicator is dismissed by the listener's completed or failed callback.
        showLoading();
        AppLogger.logMessage("startDownLoad: URL=" + attachments.get(position).getFilePath());
        // The download is keyed by URL, and that URL is what the completion callback returns.
        FileDownloader.start(attachments.get(position).getFilePath());
    }

    public void openDownloadedFile(String path) {
        // Matches the finished URL against attachment paths; the first match ends the loop,
        // whether or not the local file exists.
        for (int i = 0; i < attachments.size(); i++) {
            if (path.equals(attachments.get(i).getFilePath())) {
                String[] strArray = attachments.get(i).getFilePath().split("/");
                if (strArray != null && strArray.length > 0 &&
                        (new File(attachmentDir + "/" + strArray[strArray.length - 1])).exists()) {
                    openFileByPath(attachmentDir + "/" + strArray[strArray.length - 1], attachments.get(i).getFileType());
                }
                return;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Paired with the registration in initData so callbacks stop reaching a destroyed
        // activity.
        FileDownloader.unregisterDownloadStatusListener(downloadListener);
    }

    /**
     * Created on the main thread, so messages from the download callbacks are handled on the UI
     * thread.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What 1 carries the finished download URL in obj and opens the matching
                // attachment.
                case 1:
                    if (msg.obj != null) {
                        String path = (String) msg.obj;
                        openDownloadedFile(path);
                    }
                    break;
                // What 2 only reports a failed download with a toast.
                case 2:
                    showShortToast(getResources().getString(R.string.files_download_fail));
                    break;
            }

        }

    };

    /**
     * 下载文件监听器
     */
    private OnFileDownloadStatusListener downloadListener = new OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

        }

        // Whatever the failure type, the result is a logged reason, a failure toast, and the
        // progress indicator dismissed.
        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason failReason) {
            try {
                String failType = failReason.getType();
                String failUrl = failReason.getUrl();

                // 获取错误信息
                String failMsg = failReason.getMessage();
                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    // 下载failUrl时出现url错误
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                    // 下载failUrl时出现本地存储空间不足
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                    // 下载failUrl时出现无可用网络
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    // 下载failUrl时出现连接超时
                } else {
                    // 更多错误....
                }

                // 下载failUrl失败
                AppLogger.logMessage("onFileDownloadStatusFailed", "failUrl:" + failUrl);
                AppLogger.logMessage("onFileDownloadStatusFailed", "failMsg:" + failMsg);

                // The toast is posted through messageHandler instead of being shown directly in
                // this callback.
                Message msg = Message.obtain();
                msg.what = 2;
                messageHandler.sendMessage(msg);
            } catch (Exception ex) {

            }
            // Outside the try block so the progress indicator is dismissed even if building the
            // message throws.
            dismissProgress();
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadFileInfo, int retryTimes) {

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
            AppLogger.log("onFileDownloadStatusCompleted:" + downloadFileInfo.getUrl());

            // Only a non-null URL is forwarded, because openDownloadedFile compares it with
            // equals.
            if (downloadFileInfo != null && downloadFileInfo.getUrl() != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = downloadFileInfo.getUrl();
                messageHandler.sendMessage(msg);
            }

            // Runs even when no message is sent, so the loading indicator never stays up after
            // completion.
            dismissProgress();
        }
    };

    /**
     * Called by the toolbar done button through the view binding, and the button is visible only
     * for type 0.
     */
    public void checkHomework() {
        Intent intent = new Intent(this, HomeworkSubjectListActivity.class);
        // The homework rid becomes homeworkId in HomeworkSubjectListActivity, which uses it to
        // filter submissions.
        intent.putExtra("homework_id", homework.getRid());
        intent.putExtra("homework_entity", homework);

        startActivity(intent);
    }
}
