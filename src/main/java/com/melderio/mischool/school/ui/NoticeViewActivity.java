/*
 * Shows one notice passed in the intent under "notice_entity" and lets the user open its
 * attachments. initViews reads the notice. When a current class exists, initData registers
 * downloadListener and fills the text fields and the attachment grid from the notice's attach
 * string. A grid click opens the file if a copy named by the URL's last path segment exists in the
 * download directory. Otherwise it requests write-storage permission, using the attachment
 * position as request code, then starts a FileDownloader task. Download callbacks post to
 * messageHandler, which opens the finished file or shows a failure toast.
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
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassNoticeBean;
import com.melderio.mischool.bean.FilesEntity;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassNoticeManager;
import com.melderio.mischool.school.classes.ClassNoticeSender;
import com.melderio.mischool.ui.view.MainFunGirdView;
import com.melderio.mischool.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class NoticeViewActivity extends BaseActivity {
    public static final String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "DamiDownloader";
    /**
     * Local copies are found under this directory by the last segment of the attachment URL, not
     * by the attachment's file name field.
     */
    private static final String attachmentDir = FileUtil.getDownloadDirectory();

    /**
     * These views are not assigned in this class; bindNoticeData and initAttachmentGrid need them
     * set before they run.
     */
    TextView noticeDateTv;
    TextView noticeCreateTv;
    TextView noticeClassTv;
    TextView noticeCourseTv;
    TextView noticeContent;
    MainFunGirdView contentGv;

    /**
     * Null when the intent lacks the "notice_entity" extra; bindNoticeData then fills no text and
     * builds an empty grid.
     */
    private ClassNoticeBean notice;

    private FileViewAdapter attachmentAdapter;
    /**
     * Grid positions, permission request codes and download lookups all index into this list; only
     * bindNoticeData appends to it.
     */
    private List<FilesEntity> attachments = new ArrayList<>();
    private ClassBean currentClass;
    private long currentClassId;
    private ClassNoticeSender noticePresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_view;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        readNoticeFromIntent();
    }

    /**
     * A missing intent or extra leaves notice null instead of failing here.
     */
    private void readNoticeFromIntent() {
        Intent intent = getIntent();
        if(intent != null){
            notice = intent.getParcelableExtra("notice_entity");
        }
    }

    @Override
    protected void initData() {
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            currentClassId = currentClass.getClassId();
            // A new ClassNoticeManager is constructed here, while the list screen uses the shared
            // getInstance().
            noticePresenter = new ClassNoticeManager();
            // downloadListener is handed to the downloader only when a current class exists.
            // onDestroy unregisters it in either case.
            FileDownloader.registerDownloadStatusListener(downloadListener);
            bindNoticeData();
        } else {
            com.orhanobut.logger.Logger.d("currentClass == NULL");
        }
    }

    private void bindNoticeData() {
        if(notice != null){
            noticeDateTv.setText(notice.getDate());
            noticeCreateTv.setText(notice.getName());
            // The class name comes from the current class, not from the notice.
            noticeClassTv.setText(currentClass.getClassName());
            noticeCourseTv.setText(notice.getCourse());
            noticeContent.setText(notice.getContent());
            String attach = notice.getAttach();
            com.orhanobut.logger.Logger.d("attach=" + attach);
            // Entries are split on ";" and fields on ",". For example,
            // "2,a.jpg,/up/a.jpg;1,b.amr,/up/b.amr" gives two attachments, the first with type
            // "2", name "a.jpg", and its third field appended to the file server's address as the path.
            if(attach != null && attach.length() > 0){
                String[] files = attach.split(";");
                if(files != null && files.length > 0){
                    for (String item : files){
                        // String.split drops trailing empty entries, so a final ";" adds nothing,
                        // but an empty middle entry in "x;;y" still adds an attachment.
                        FilesEntity fileItem = new FilesEntity();
                        if(item != null){
                            String[] records = item.split(",");
                            // An entry with fewer than three fields still adds a FilesEntity whose
                            // setters were never called, which keeps grid positions matching entry
                            // positions.
                            if(records != null && records.length > 2){
                                fileItem.setFileType(records[0]);
                                fileItem.setFileName(records[1]);
                                // The third field is appended with no separator added, so the
                                // slash between the server address and the path must come from one
                                // of them.
                                fileItem.setFilePath(AppConfigManager.getInstance().getFileServerUrl() + records[2]);
                            }
                        }
                        attachments.add(fileItem);
                    }
                }
            }
        }
        // The grid is set up even when notice is null, then with an empty list.
        initAttachmentGrid();
    }

    public void initAttachmentGrid() {
        //设置适配器
        attachmentAdapter = new FileViewAdapter(this, attachments);
        contentGv.setAdapter(attachmentAdapter);
        contentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilesEntity file = attachments.get(position);
                String fileType = file.getFileType();
                String filePath = file.getFilePath();

                if (file != null) {
                    if(filePath != null && fileType != null){
                        // Example: a path ending in "/up/a.jpg" has last segment "a.jpg", so the
                        // local copy is attachmentDir + "/a.jpg". It opens at once if it exists,
                        // and is downloaded otherwise.
                        String []items = filePath.split("/");
                        // A path made only of slashes, such as "//", splits to an empty array and
                        // shows the not-found toast.
                        if(items != null && items.length > 0) {
                            File targetFile = new File(attachmentDir + "/" + items[items.length - 1]);
                            if(targetFile.exists()){
                                openFileByPath(attachmentDir + "/" + items[items.length - 1], file.fileType);
                            } else {
                                // The position, not the path, is passed on, so the permission
                                // result can find the attachment again.
                                checkPermissionAndDownload(position);
                            }
                        } else {
                            showShortToast(getResources().getString(R.string.files_not_exit));
                        }
                    } else {
                        showShortToast(getResources().getString(R.string.files_not_exit));
                    }
                } else {
                    showShortToast(getResources().getString(R.string.files_not_exit));
                }
                com.orhanobut.logger.Logger.d("onItemClick:" + filePath);
            }
        });
    }

    /**
     * Example: type "2" with attachmentDir + "/a.jpg" opens ShowPhotoActivity on that path; type
     * "3" builds an ACTION_VIEW intent typed "video/mp4".
     */
    public void openFileByPath(String filePath, String fileType){
        com.orhanobut.logger.Logger.e("openFileByPath" + "  path:" + filePath + ", fileType:" + fileType);
        // type is left unset only for "1" and "2", which return after opening an in-app viewer;
        // every other case reaches the ACTION_VIEW intent below.
        String type;
        //判断文件是否是文本文件
        if (fileType != null && fileType.equals("0")) {
            type = "text/plain";
        } else {
            //判断文件是否是音频
            if (fileType != null && fileType.equals("1")) {
                Intent intent = new Intent(this, PlayAudioActivity.class);
                // Both in-app viewers receive 2 as their type extra; its meaning is decided by
                // those activities.
                intent.putExtra(PlayAudioActivity.typeExtraKey, 2);
                intent.putExtra(PlayAudioActivity.pathExtraKey, filePath);
                startActivity(intent);
                return;
            } else {
                //判断是否是图片
                if (fileType != null && fileType.equals("2")) {
                    Intent intent = new Intent(this, ShowPhotoActivity.class);
                    intent.putExtra(ShowPhotoActivity.typeExtraKey, 2);
                    intent.putExtra(ShowPhotoActivity.pathExtraKey, filePath);
                    startActivity(intent);
                    return;
                } else {
                    //判断是否是视频
                    if (fileType != null && fileType.equals("3")) {
                        type = "video/mp4";
                    } else {
                        type = "*/*";
                    }
                }
            }
        }
        try {
            File file = new File(filePath);
            Intent intent = new Intent();
            // The receiving app needs this read grant to open the content URI that FileProvider
            // returns on API 24 and later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置intent的Action属性
            intent.setAction(Intent.ACTION_VIEW);
            // 设置intent的data和Type属性。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //android7.0 之后使用FileProvider代替file：//direct access。
                Uri uri = FileProvider.getUriForFile(this, "com.melderio.mischool.fileprovider", file);
                // The authority must match the provider declared for the app, or getUriForFile
                // throws and the catch below shows the failure toast.
                intent.setDataAndType(uri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(file), type);
            }
            //跳转
            startActivity(intent);
        } catch (Exception e) {
            // This also catches the ActivityNotFoundException that startActivity throws when no
            // app handles the type.
            showShortToast("打开文件失败");
            e.printStackTrace();
        }
    }
    /**
     * Permission is checked on each click; when it is already granted, the download starts without
     * a prompt.
     */
    public void checkPermissionAndDownload(int downInfoPosition) {
        int permissionResult = android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            //申请写存储权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, downInfoPosition);
        } else {
            startDownload(downInfoPosition);
        }
    }

    /**
     * 处理权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断是否授权
        boolean isPermit = grantResults.length > 0;
        // An empty grantResults counts as not granted and starts nothing.
        for (int permitFlag : grantResults) {
            if (permitFlag != PackageManager.PERMISSION_GRANTED) {
                isPermit = false;
                break;
            }
        }
        if (isPermit) {
            // requestCode is the attachment position chosen in checkPermissionAndDownload.
            startDownload(requestCode);
        }
    }

    public void startDownload(int downInfoPosition) {
        // An attachment without a path returns before showLoading, so no loading view is left
        // open.
        if (attachments.get(downInfoPosition) == null
                || TextUtils.isEmpty(attachments.get(downInfoPosition).getFilePath())) {
            return;
        }
        // The URL is the download key: onFileDownloadStatusCompleted reports it back, and
        // openDownloadedFile matches it against each attachment path.
        showLoading();
        com.orhanobut.logger.Logger.e("startDownLoad: URL=" + attachments.get(downInfoPosition).getFilePath());

        //开启下载任务
        FileDownloader.start(attachments.get(downInfoPosition).getFilePath());
    }

    /**
     * This handler is created together with the activity, so downloader callbacks reach the UI
     * through it. what 1 carries the finished URL, what 2 means failure, and what 0 does nothing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    if (msg.obj != null) {
                        String downloadPath = (String) msg.obj;
                        openDownloadedFile(downloadPath);
                    }
                    break;
                case 2:
                    showShortToast(getResources().getString(R.string.files_download_fail));
                    break;
            }
        }
    };

    public void openDownloadedFile(String downloadPath) {
        // Opens the first attachment whose path equals downloadPath, and only if its local copy
        // now exists; a URL that matches no attachment does nothing.
        int position = 0;
        for (; position < attachments.size(); position++) {
            // Matching is exact string equality against the full URL built in bindNoticeData.
            if (downloadPath.equals(attachments.get(position).getFilePath())) {
                String []items = attachments.get(position).getFilePath().split("/");
                if(items != null && items.length > 0) {
                    File targetFile = new File(attachmentDir + "/" + items[items.length - 1]);
                    if(targetFile.exists()){
                        openFileByPath(attachmentDir + "/" +items[items.length - 1], attachments.get(position).getFileType());
                    }
                }
                break;
            }
        }
    }

    /**
     * Of all the statuses overridden here, only Failed and Completed act, and both call
     * dismissProgress.
     */
    private OnFileDownloadStatusListener downloadListener = new org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo task, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
            try {
                String failType = failReason.getType();
                String failUrl = failReason.getUrl();

                if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                    // url错误
                } else if (OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType) ||
                        OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType) ||
                        OnFileDownloadStatusListener.FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                    // 存储空间不足、无网络或网络连接超时
                } else {
                    // 其它异常，一般看failType描述
                }

                String failMsg = failReason.getMessage();

                com.orhanobut.logger.Logger.e("onFileDownloadStatusFailed", "failUrl:" + failUrl);
                com.orhanobut.logger.Logger.e("onFileDownloadStatusFailed", "failMsg:" + failMsg);

                // Every failure is posted as what 2, whatever failType was.
                Message completeMessage = Message.obtain();
                completeMessage.what = 2;
                messageHandler.sendMessage(completeMessage);
            } catch (Exception e) {
            }
            dismissProgress();
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo task) {

        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo task) {

        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo task, float downloadSpeed, long remainingTime) {

        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo task) {

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo task, int status) {

        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo task) {

        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo task) {
            com.orhanobut.logger.Logger.d("onFileDownloadStatusCompleted:" + task.getUrl());
            if (task != null && task.getUrl() != null) {
                Message completeMessage = Message.obtain();
                completeMessage.what = 1;
                // task.getUrl() is sent as msg.obj, and openDownloadedFile compares it with the
                // attachment paths.
                completeMessage.obj = task.getUrl();
                messageHandler.sendMessage(completeMessage);
            }
            dismissProgress();

        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener from the downloader when the activity is destroyed, so later status
        // changes do not reach it.
        FileDownloader.unregisterDownloadStatusListener(downloadListener);
    }
}
