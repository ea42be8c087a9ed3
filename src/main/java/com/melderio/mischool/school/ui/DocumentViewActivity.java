/*
 * Shows one courseware file passed in from the list screen and lets the user open or download its
 * attachments. The bean arrives in the intent, its text fields fill the header, and its attach
 * string is split into FilesEntity rows for a RecyclerView. Tapping a row opens the local copy in
 * the download directory if one exists; otherwise the screen asks for storage permission and
 * starts a FileDownloader download. The completion callback passes the URL through a Handler,
 * which finds the matching attachment and opens it. The download listener is registered in
 * initData only when a current class exists, and it is unregistered in onDestroy.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassFileBean;
import com.melderio.mischool.bean.FilesEntity;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassFileManager;
import com.melderio.mischool.school.classes.ClassFileService;
import com.melderio.mischool.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class DocumentViewActivity extends BaseActivity {

    // 文件接口
    private ClassFileService documentService;

    //显示的附件信息
    private List<FilesEntity> attachments = new ArrayList<>();

    //附件下载：路径及消息handler
    public static final String downloadDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "AppDownloader";
    /**
     * Downloaded attachments are looked up here by the last segment of their URL.
     */
    private static final String attachmentDir = FileUtil.getDownloadDirectory();

    private ClassFileBean document;
    private ClassBean currentClass;
    private long classId;

    private DocumentViewAdapter attachmentAdapter;

    //界面元素
    TextView fileDate;
    TextView fileCreater;
    TextView fileName;
    TextView fileInfo;
    TextView courseTv;
    RecyclerView fileListView;

    @Override
    protected void initViews() {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // Lets long file content scroll inside its text view.
        fileInfo.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The extras are read here, before initData needs the document for bindDocument.
        readIntentExtras();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_document_view;
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, document stays null and bindDocument returns without
            // building the attachment list.
            document = intent.getParcelableExtra("document_entity");
        }
    }

    @Override
    protected void initData() {
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();

            // 初始化变量
            documentService = new ClassFileManager();

            // Paired with the unregister call in onDestroy.
            FileDownloader.registerDownloadStatusListener(downloadStatusListener);

            bindDocument();

        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
            return;
        }
    }

    private void bindDocument() {
        // With no document, the attachment adapter is never created, so the list stays blank.
        if (document == null) {
            return;
        }

        fileDate.setText(document.getCreateTime());
        fileCreater.setText(document.getName());
        fileName.setText(document.getFolder());
        fileInfo.setText(document.getContent());
        courseTv.setText(document.getCourse());

        // Entries are separated by ";" and each has the form "type,name,path", where path is
        // relative to the file server. For example, "2,a.jpg,/f/a.jpg;0,b.txt,/f/b.txt" gives two
        // rows, the first of type "2" with path equal to the server URL plus "/f/a.jpg".
        String att = document.getAttach();
        com.orhanobut.logger.Logger.d("attach=" + att);

        if (att != null && att.length() > 0) {

            String filesSeg = ";";
            String infoSeg = ",";
            // String.split drops trailing empty strings, so a trailing ";" adds no row, but an
            // empty entry in the middle still does.
            String[] fileInfoArray = att.split(filesSeg);
            if (fileInfoArray != null && fileInfoArray.length > 0) {
                for (String fileInfo : fileInfoArray) {
                    String[] infoArray;
                    FilesEntity filesEntity = new FilesEntity();
                    if (fileInfo != null) {

                        infoArray = fileInfo.split(infoSeg);
                        // Entries with fewer than three fields stay as empty FilesEntity objects;
                        // tapping one reaches the files_not_exit toast because its path is null.
                        // Fields after the third are ignored.
                        if (infoArray.length > 2) {
                            filesEntity.setFileType(infoArray[0]);
                            filesEntity.setFileName(infoArray[1]);
                            // The server URL and the relative path are joined without adding a
                            // separator.
                            String filePath = AppConfigManager.getInstance().getFileServerUrl() + infoArray[2];
                            filesEntity.setFilePath(filePath);
                            filesEntity.setDate(document.getCreateTime());
                        }
                    }
                    // Every entry is added, even an incomplete one, so row positions match the
                    // order of the split entries.
                    attachments.add(filesEntity);
                }
            }
        }
        initAttachmentList();
    }

    public void initAttachmentList() {
        attachmentAdapter = new DocumentViewAdapter(this, attachments);
        fileListView.setLayoutManager(new LinearLayoutManager(this));
        fileListView.setItemAnimator(new DefaultItemAnimator());
        fileListView.setAdapter(attachmentAdapter);

        attachmentAdapter.setListener(new DocumentViewAdapter.OnDocumentClickListener() {
            @Override
            public void onItemAction(int position, int action) {
                // 0：下载/打开附件
                if (action == 0) {
                    FilesEntity filesEntity = attachments.get(position);
                    onAttachmentClick(filesEntity, position);
                }
            }
        });
    }

    /**
     * 附件列表框：点击处理
     */
    private void onAttachmentClick(FilesEntity filesEntity, int position) {
        String fileType = filesEntity.getFileType();
        String filePath = filesEntity.getFilePath();

        if (filesEntity != null && filePath != null && fileType != null) {
            String fileName;
            // The local file name is the last URL segment: ".../f/a.jpg" is looked up as
            // attachmentDir/a.jpg. Two attachments with the same last segment therefore map to the
            // same local file.
            String[] split = filePath.split("/");
            if (split != null && split.length > 0) {
                fileName = split[split.length - 1];
                File file = new File(attachmentDir + "/" + fileName);
                if (file.exists()) {
                    openFileByPath(attachmentDir + "/" + fileName, filesEntity.fileType);
                } else { // 否则，开启下载线程
                    // The position is passed along so the permission callback can start the
                    // download for the same row.
                    requestPermissionAndDownload(position);
                }
            } else {
                showShortToast(getResources().getString(R.string.files_not_exit));
            }
        } else {
            showShortToast(getResources().getString(R.string.files_not_exit));
        }

        com.orhanobut.logger.Logger.d("onItemClick:" + filePath);
    }

    /**
     * 打开文件
     */
    public void openFileByPath(String path, String fileType) {
        String type;
        com.orhanobut.logger.Logger.e("openFileByPath path:" + path + ",fileType:" + fileType);

        if (fileType != null && fileType.equals("0")) {
            type = "text/plain";
        } else if (fileType != null && fileType.equals("1")) {
            Intent intent = new Intent(this, PlayAudioActivity.class);
            // The audio and photo screens both receive type 2 and the local path under their own
            // extra keys.
            intent.putExtra(PlayAudioActivity.typeExtraKey, 2);
            intent.putExtra(PlayAudioActivity.pathExtraKey, path);
            startActivity(intent);
            return;
        } else if (fileType != null && fileType.equals("2")) {
            Intent intent = new Intent(this, ShowPhotoActivity.class);
            intent.putExtra(ShowPhotoActivity.typeExtraKey, 2);
            intent.putExtra(ShowPhotoActivity.pathExtraKey, path);
            startActivity(intent);
            return;
        } else if (fileType != null && fileType.equals("3")) {
            type = "video/mp4";
        } else { // other types
            type = "*/*";
        }

        try {
            Intent intent = new Intent();
            // Read permission lets the receiving app open the content uri that is used on Android
            // N and later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_VIEW);
            // Android N 起需通过 FileProvider 提供 content uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match a FileProvider that the app registers; otherwise
                // getUriForFile throws, and the catch below shows the failure toast.
                intent.setDataAndType(FileProvider.getUriForFile(this, "com.melderio.mischool.fileprovider", new File(path)), type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)), type);
            }
            startActivity(intent);
        } catch (Exception exception) {
            showShortToast("打开文件失败");
            exception.printStackTrace();
        }
    }

    private OnDownloadFileChangeListener fileChangeListener = new OnDownloadFileChangeListener() {

        @Override
        public void onDownloadFileUpdated(DownloadFileInfo downloadTask, Type type) {
        }

        @Override
        public void onDownloadFileCreated(DownloadFileInfo downloadTasks) {
        }

        @Override
        public void onDownloadFileDeleted(DownloadFileInfo arg0) {
        }
    };

    /**
     * Only the completed and failed callbacks act; the other states are left empty.
     */
    private OnFileDownloadStatusListener downloadStatusListener = new org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadTask) {

        }

        @Override
        public void onFileDownloadStatusDownloading(
                DownloadFileInfo downloadTask, float progress, long downloadSpeed) {

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadTask, int remainingTime) {
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadTask) {
            com.orhanobut.logger.Logger.d("onFileDownloadStatusCompleted:" + downloadTask.getUrl());

            if (downloadTask != null && downloadTask.getUrl() != null) {
                // The handler was created with the activity on its thread, so the file is opened
                // on that looper and not on the downloader's callback thread.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = downloadTask.getUrl();
                // The URL is later matched against the attachment paths in openDownloadedFile.
                messageHandler.sendMessage(message);
            }
            // The loading indicator is dismissed after both completion and failure.
            dismissProgress();
        }

        @Override
        public void onFileDownloadStatusFailed(
                String url, DownloadFileInfo downloadTask,
                FileDownloadStatusFailReason failReason) {
            try {
                String failType = failReason.getType();
                String failUrl = failReason.getUrl();

                // None of these branches does anything, so every failure type ends in the same
                // what=2 message.
                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {

                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL
                        .equals(failType)) {

                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED
                        .equals(failType)) {
                    // 下载失败是因为网络问题

                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT
                        .equals(failType)) {

                }
                String failMsg = failReason.getMessage();
                com.orhanobut.logger.Logger.e("onFileDownloadStatusFailed", "failUrl:"
                        + failUrl);
                com.orhanobut.logger.Logger.e("onFileDownloadStatusFailed",
                        "failMsg:" + failMsg);

                Message message = Message.obtain();
                message.what = 2;
                messageHandler.sendMessage(message);

            } catch (Exception e) {

            }
            // Runs even if reading the failure reason threw, so the loading indicator is still
            // dismissed.
            dismissProgress();
        }
    };

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Code 1 opens a file by URL and code 2 shows the download failure toast; 0 and any
            // other code do nothing.
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    if (msg.obj != null) {
                        String path = (String) msg.obj;
                        openDownloadedFile(path);
                    }
                    break;
                case 2:
                    showShortToast(getResources().getString(R.string.files_download_fail));
                    break;
            }
        }

    };

    /**
     * 打开下载后的文件
     */
    public void openDownloadedFile(String filepath) {
        String fileType;
        // Linear search for the first attachment whose full URL matches; it opens only if the file
        // now exists under attachmentDir.
        for (int i = 0; i < attachments.size(); i++) {
            if (filepath.equals(attachments.get(i).getFilePath())) {
                String[] split = attachments.get(i).getFilePath().split("/");
                if (split != null && split.length > 0) {
                    String filename = split[split.length - 1];
                    File file = new File(attachmentDir + "/" + filename);
                    if (file.exists()) {
                        fileType = attachments.get(i).getFileType();
                        openFileByPath(attachmentDir + "/" + filename, fileType);
                    }
                }
                // The search stops at the first URL match, even when no local file was found.
                break;
            }
        }
    }

    // 申请存储权限以下载文件
    public void requestPermissionAndDownload(int position) {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The row position is used as the request code, which onRequestPermissionsResult turns
            // back into a row.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    position);
        } else {
            // 如果当前权限已经开启，直接进行下载操作
            startDownload(position);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission counts as granted only if there is at least one result and every result is
        // granted, so an empty array from a cancelled request counts as denied.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        // 用户给予权限后开启下载
        if (granted && requestCode >= 0 && requestCode < attachments.size()) {
            startDownload(requestCode);
        }
    }

    /**
     * 开启下载
     */
    public void startDownload(int position) {
        // Rows without a path are skipped, so no loading indicator is shown for them.
        if (attachments.get(position) != null && !TextUtils.isEmpty(attachments.get(position).getFilePath())) {
            // The matching dismissProgress runs in the download listener's completed or failed
            // callback.
            showLoading();
            com.orhanobut.logger.Logger.e("startDownLoad: URL=" + attachments.get(position).getFilePath());
            // The download is keyed by URL, and the completion callback reports the same URL back.
            FileDownloader.start(attachments.get(position).getFilePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the status listener so later download events no longer reach this destroyed
        // screen.
        FileDownloader.unregisterDownloadStatusListener(downloadStatusListener);
    }
}
