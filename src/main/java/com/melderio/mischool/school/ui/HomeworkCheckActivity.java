/*
 * Shows one student's homework submission, lets the grade be set from a dialog and saved, and
 * opens the submission's attachments. readIntentExtras takes the submission and homework beans
 * from the intent. initData then reads the current class, registers the download listener and
 * fills the text, grade and attachment grid. Tapping an attachment opens a local copy in
 * downloadDir if one exists; otherwise it asks for storage permission and downloads the file. The
 * download listener posts its result to downloadHandler, which finds the attachment by URL and
 * opens it. The chosen grade lives in score and is sent by saveScore; an EventBus callback reports
 * the outcome.
 */
package com.melderio.mischool.school.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.logger.core.AppLogger;
import com.melderio.mischool.R;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.ClassBean;
import com.melderio.mischool.bean.ClassHomeworkBean;
import com.melderio.mischool.bean.FilesEntity;
import com.melderio.mischool.bean.HomeworkSubmitBean;
import com.melderio.mischool.school.CurrentClassManager;
import com.melderio.mischool.school.classes.ClassHomeworkSync;
import com.melderio.mischool.school.classes.HomeworkResponse;
import com.melderio.mischool.school.classes.HomeworkService;
import com.melderio.mischool.ui.view.MainFunGirdView;
import com.melderio.mischool.util.FileUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class HomeworkCheckActivity extends BaseActivity {

    TextView toolbarTitle;

    TextView mSaveTv;
    TextView mDateTv;
    TextView mCreateTv;
    TextView mScoreTv;
    RelativeLayout mScoreRL;

    TextView mContentTv;

    MainFunGirdView mContentGv;

    ImageView mScoreIv;

    /**
     * Shared by the grid adapter, the click handler, startDownload and openDownloadedFile. A grid
     * position indexes this list and is also used as the permission request code.
     */
    private List<FilesEntity> attachments = new ArrayList<>();
    private HomeworkSubmitBean submitBean;
    private ClassHomeworkBean homeworkBean;
    private ClassBean currentClass;
    private HomeworkService scoreSubmitter;
    private long classId;
    private FileViewAdapter attachmentAdapter;
    /**
     * Resolved once when the class loads. Each attachment's local copy is looked up here under the
     * last '/' segment of its URL.
     */
    private final static String downloadDir = FileUtil.getDownloadDirectory();

    /**
     * 0 means not graded; 1, 2 and 3 show as 差, 良 and 优. Filled from the submission, then changed
     * by the dialog in setScore.
     */
    private int score;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework_check;
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        // Fills submitBean and homeworkBean, which bindHomeworkData and the course checks read.
        readIntentExtras();
    }

    /**
     * getParcelableExtra returns null for a missing extra. A null submitBean makes
     * bindHomeworkData return before binding anything.
     */
    public void readIntentExtras () {
        Intent intent = getIntent();
        if (intent != null) {
            submitBean = intent.getParcelableExtra("homework_submit_entity");
            homeworkBean = intent.getParcelableExtra("homework_entity");
        }
    }


    @Override
    protected void initData() {

        // With no current class, nothing is bound and no download listener is registered; only a
        // log line is written.
        currentClass = CurrentClassManager.getInstance().getCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();

            scoreSubmitter = ClassHomeworkSync.getInstance();

            // Paired with the unregister call in onDestroy. Completion and failure reach this
            // screen through downloadHandler.
            FileDownloader.registerDownloadStatusListener(this.downloadListener);
            bindHomeworkData();

            // If the homework's course differs from the class's course, the save view and score
            // icon are hidden; setScore makes the same check and returns early.
            if (!homeworkBean.getCourse().equals(currentClass.getCourse())) {
                mSaveTv.setVisibility(View.GONE);
                mScoreIv.setVisibility(View.GONE);
            }
        } else {
            AppLogger.log("currentClass == NULL");
        }
    }

    /**
     * 绑定作业的附件，文本等数据
     */
    private void bindHomeworkData() {

        if (submitBean == null) {
            return;
        }
        // A result outside 0 to 3 leaves the score text as the layout set it.
        score = submitBean.getResult();
        if (score == 0) {
            mScoreTv.setText("未评价");
        } else if (score == 1) {
            mScoreTv.setText("差");
        } else if (score == 2) {
            mScoreTv.setText("良");
        } else if (score == 3) {
            mScoreTv.setText("优");
        }


        mCreateTv.setText(submitBean.getName());
        mDateTv.setText(submitBean.getSubTime());

        mContentTv.setText(submitBean.getContent());


        String attach = submitBean.getAttach();

        AppLogger.log("attach=" + attach);
        if (attach != null && attach.length() > 0) {
            // 附件之间以 ";" 分隔，每个附件为 类型,名称,路径
            String[] attachTemp = attach.split(";");
            if (attachTemp != null && attachTemp.length > 0) {
                for (String aTemp : attachTemp) {
                    FilesEntity fileInfo = new FilesEntity();

                    if (aTemp != null) {
                        String[] fileTemp = aTemp.split(",");
                        // A piece with fewer than three comma fields still adds an unfilled
                        // FilesEntity, so the grid keeps one cell per ';' piece. Example:
                        // "2,a.jpg,/up/a.jpg" gives type 2, name a.jpg, and a path of the file
                        // server URL followed by /up/a.jpg.
                        if (fileTemp != null && fileTemp.length > 2) {
                            fileInfo.setFileType(fileTemp[0]);
                            fileInfo.setFileName(fileTemp[1]);
                            // The full URL stored here is the string openDownloadedFile later
                            // compares with the finished download's URL, so the two must match
                            // exactly.
                            fileInfo.setFilePath(AppConfigManager.getInstance().getFileServerUrl() + fileTemp[2]);
                        }

                    }
                    attachments.add(fileInfo);
                }
            }
        }


        // Runs even when no attachments were parsed; the grid then has no cells.
        initAttachmentGrid();
    }

    /**
     * 显示作业附件列表
     */
    public void initAttachmentGrid() {


        attachmentAdapter = new FileViewAdapter(this, attachments);
        mContentGv.setAdapter(attachmentAdapter);
        mContentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same list the adapter was built from.
                FilesEntity fileItem = attachments.get(position);
                String fileType = fileItem.getFileType();
                String filePath = fileItem.getFilePath();


                if (fileItem != null && filePath != null && fileType != null) {

                    // The last segment names the local file: a path ending in /up/a.jpg maps to
                    // downloadDir/a.jpg. split drops trailing empty pieces, so a path made only of
                    // slashes gives length 0 and shows the not-exist toast.
                    String[] pathSplits = filePath.split("/");
                    if (pathSplits != null) {
                        if (pathSplits.length > 0) {
                            File file = new File(downloadDir + "/" + pathSplits[pathSplits.length - 1]);
                            if (file.exists()) {
                                openFile(downloadDir + "/" + pathSplits[pathSplits.length - 1], fileItem.fileType);
                            } else {
                                // The file opens later, once downloadHandler receives the
                                // completed URL.
                                checkPermissionAndDownload(position);
                            }

                        } else {
                            showShortToast(getResources().getString(R.string.files_not_exit));
                        }
                    }

                } else {
                    showShortToast(getResources().getString(R.string.files_not_exit));
                }

                AppLogger.log("onItemClick:" + filePath);

            }
        });
    }

    /**
     * 根据文件类型匹对打开文档
     */
    public void openFile(String path, String fileType) {
        AppLogger.print("openFileByPath path:" +path+ ",fileType:" + fileType );
        String type = "*/*";
        if (fileType != null && fileType.equals("0")) {
            type = "text/plain";
        } else if (fileType != null && fileType.equals("1")) {
            Intent intent = new Intent(this, PlayAudioActivity.class);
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
        }
        try {
            Intent intent = new Intent();
            // Lets the receiving app read the content URI handed to it below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(android.content.Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, "com.melderio.mischool.fileprovider", new File(path));
                intent.setDataAndType(contentUri, type);
            } else {
                intent.setDataAndType(Uri.fromFile(new File(path)), type);
            }

            startActivity(intent);
        } catch (Exception e) {
            showShortToast("打开文件失败");
            e.printStackTrace();
        }
    }

    /**
     * 检查SDK是否有本地存储写入操作权限
     */
    public void checkPermissionAndDownload(int position) {
        // The attachment position doubles as the request code, which is how
        // onRequestPermissionsResult knows which attachment to download.
        if (ContextCompat.checkSelfPermission(HomeworkCheckActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(HomeworkCheckActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    position);
        } else {
            startDownload(position);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array (dialog dismissed) counts as not granted.
        boolean allgranted = grantResults.length > 0;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                allgranted = false;
                break;
            }
        }

        // requestCode 为附件的位置
        if (allgranted) {
            // On denial nothing happens; the user must tap the attachment again to be asked again.
            startDownload(requestCode);

        }

    }

    /**
     * 文档文件下载
     */
    public void startDownload(int position) {
        // Skips attachments with an empty URL. A position outside the list makes get throw.
        if (attachments.get(position) != null && !TextUtils.isEmpty(attachments.get(position).filePath)) {
            showLoading();
            AppLogger.print("urlList", "URL:" + attachments.get(position).filePath);
            FileDownloader.start(attachments.get(position).filePath);
        }
    }

    /**
     * 文档下载成功后处理
     */
    public void openDownloadedFile(String filepath) {
        // Compares the completed URL with each attachment's full path. Only the first match is
        // handled, and nothing opens if its file is not in downloadDir.
        for (int i = 0; i < attachments.size(); ++i) {
            if (!filepath.equals(attachments.get(i).getFilePath())) {
                continue;
            }

            String[] pathSplits = attachments.get(i).filePath.split("/");

            if (pathSplits != null) {
                if (pathSplits.length > 0) {
                    File file = new File(downloadDir + "/" + pathSplits[pathSplits.length - 1]);
                    if (file.exists()) {
                        openFile(downloadDir + "/" + pathSplits[pathSplits.length - 1], attachments.get(i).fileType);
                    }
                }

            }
            break;
        }
    }

    /**
     * 销毁文档下载监听器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops download callbacks from reaching this activity after it is destroyed.
        FileDownloader.unregisterDownloadStatusListener(this.downloadListener);
    }

    /**
     * 保存评分
     */
    public void saveScore() {
        // Only grades 1 to 3 are sent; 0 means still ungraded and shows a prompt instead. A
        // HomeworkResponse event is handled by setHomeworkScoreCallback.
        if (score > 0 && score <= 3) {
            scoreSubmitter.saveHomeworkScore(submitBean.getClassId(), submitBean.getDetailId(),
                    submitBean.getResourceId(), score);
        } else {
            showShortToast("请评分后再保存");
        }
    }

    /**
     * 显示弹框设置评分
     */
    public void setScore() {

        if (!homeworkBean.getCourse().equals(currentClass.getCourse())) {
            return;
        }
        // Dialog positions 0, 1 and 2 set score to 1, 2 and 3, with the same labels
        // bindHomeworkData uses. Picking a grade only changes local state; saveScore must still be
        // called.
        String[] items = {"差", "良", "优"};
        CircleDialog.Builder builder = new CircleDialog.Builder(this);

        builder.configDialog(new com.mylhyl.circledialog.callback.ConfigDialog() {
            @Override
            public void onConfig(DialogParams params) {

            }
        }).setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    score = 1;
                    mScoreTv.setText("差");

                } else if (position == 1) {
                    score = 2;
                    mScoreTv.setText("良");

                } else if (position == 2) {
                    score = 3;
                    mScoreTv.setText("优");

                }
            }
        }).setNegative("取消", null)
                .configNegative(new com.mylhyl.circledialog.callback.ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = ContextCompat.getColor(HomeworkCheckActivity.this, R.color.colorSkyBlue);
                    }
                })
                .show();
    }

    /**
     * 处理文档下载结果消息
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        String filepath = (String) msg.obj;
                        openDownloadedFile(filepath);
                    }
                    break;
                case 2:
                    showShortToast(getResources().getString(R.string.files_download_fail));
                    break;
            }
        }
    };


    /**
     * 教师评分文档下载监听器
     */
    private OnFileDownloadStatusListener downloadListener = new OnSimpleFileDownloadStatusListener() {

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadTask) {

            AppLogger.log("onFileDownloadStatusCompleted" + downloadTask.getUrl());
            // Completions without a URL post nothing, but progress is still dismissed.
            if (downloadTask != null && downloadTask.getUrl() != null) {
                Message signalMsg = Message.obtain();
                signalMsg.what = 1;
                signalMsg.obj = downloadTask.getUrl();
                downloadHandler.sendMessage(signalMsg);
            }
            dismissProgress();
        }

        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadTask) {

        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadTask) {

        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadTask, float downloadSpeed, long remainingTime) {

        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadTask) {

        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadTask, FileDownloadStatusFailReason failReason) {
            // The type branches take no action. A failure that gets past logging posts message 2,
            // while any exception here, such as a null failReason, skips the toast. Progress is
            // dismissed either way.
            try {
                String type = failReason.getType();
                String failUrl = failReason.getUrl();
                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(type)) {
                    // 下载地址错误

                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(type)) {
                    // 存储空间满

                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(type)) {
                    // 网络不允许

                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(type)) {
                    // 网络超时
                }

                String failMsg = failReason.getMessage();

                AppLogger.print("onFileDownloadStatusFailed", "failUrl:" + failUrl);
                AppLogger.print("onFileDownloadStatusFailed", "failMsg:" + failMsg);

                Message signalMsg = Message.obtain();
                signalMsg.what = 2;
                downloadHandler.sendMessage(signalMsg);
            } catch (Exception e) {
            }
            dismissProgress();
        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadTask, int retryTimes) {

        }

    };

    /**
     * 教师评分保存结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHomeworkScoreCallback(HomeworkResponse response) {
        // Code 0 returns result code 205 to the caller and closes the screen. Any other code shows
        // the response's info text and keeps the screen open.
        if (response.getCode() == 0) {
            showShortToast("保存成功");
            setResult(205);
            finish();
        }  else {
            showShortToast(response.getInfo());
        }
    }
}
