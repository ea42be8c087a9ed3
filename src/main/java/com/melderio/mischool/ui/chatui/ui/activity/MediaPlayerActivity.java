/*
 * Plays one video in a VideoView with standard media controls, downloading it first when videoPath
 * does not name an existing local file. setupPlayer reads the intent extras and either starts
 * playback at once or starts a FileDownloader download of videoPath. The download listener turns
 * completion and failure into Handler messages that carry the URL. The handler plays the finished
 * file from the download directory and writes that path back to the chat message in the database.
 * Lifecycle methods keep the screen on and hold audio focus while the video is visible, and
 * onDestroy tears down playback, the listener and pending messages.
 */
package com.melderio.mischool.ui.chatui.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.base.DatabaseManager;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.ui.chatui.util.ChatTimeUtil;
import com.melderio.mischool.ui.chatui.util.LogUtils;
import com.melderio.mischool.util.AudioFocusManager;
import com.melderio.mischool.util.FileUtil;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;

public class MediaPlayerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private VideoView videoView;
    /**
     * Set in setupPlayer and passed to every AudioFocusManager call in the lifecycle methods.
     */
    private Context context;
    private MediaController mediaController;
    private String videoPath;
    private int videoPathType = 0;

    /**
     * The chat message the video belongs to; if present, its local path is saved after a download.
     */
    private MessageBean messageBean = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mediaplayer;
    }

    @Override
    protected void initViews() {
        setupPlayer();
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setKeepScreenOn(true);
        // Focus is requested each time the screen becomes visible and abandoned in onPause, so it
        // is held only while the video is on screen.
        AudioFocusManager.getInstance(context).requestFocus();
        if (videoView != null) {
            videoView.start();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        getWindow().getDecorView().setKeepScreenOn(false);
        AudioFocusManager.getInstance(context).abandonFocus();
        if (videoView != null) {
            videoView.pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases audio focus and stops playback. It then unregisters the same download
        // listener that setupPlayer registered.
        AudioFocusManager.getInstance(context).release();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }

        FileDownloader.unregisterDownloadStatusListener(downloadListener);
        // Drops queued download messages so the handler never uses videoView after it has been set
        // to null above.
        messageHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoView != null) {
            // Rewinds when the video ends, so the next start from the controller plays from the
            // beginning.
            videoView.seekTo(0);
        }
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error to VideoView's default handling.
        return false;
    }


    private void setupPlayer() {
        context = this;
        videoView = findViewById(R.id.videoView);
        videoView.setOnErrorListener(this);
        videoView.setOnCompletionListener(this);
        AudioFocusManager.getInstance(context).setFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        });
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);

        // Registered before any download can start, so a completion or failure callback is not
        // missed.
        FileDownloader.registerDownloadStatusListener(downloadListener);

        Intent intent = getIntent();
        if (intent != null) {
            videoPath = intent.getStringExtra("videoPath");
            videoPathType = intent.getIntExtra("videoPathType", 0);
            messageBean = intent.getParcelableExtra("messageBean");
        }

        // A path for which fileExists is true is played directly; anything else is treated as a
        // URL to download.
        if (ChatTimeUtil.fileExists(videoPath)) {
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
        } else {
            downloadVideo();
        }
    }


    public void downloadVideo() {
        showLoading();
        FileDownloader.start(videoPath);
    }


    /**
     * Created on the main thread when the activity is constructed and bound to that thread's
     * looper. Playback, the database update and progress dismissal therefore run on the main
     * thread, whatever thread posts the message. A what of 1 means the download finished and 2
     * means it failed; both carry the URL.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:

                    // The listener can report downloads other than this one, so a message is
                    // ignored unless its URL equals videoPath.
                    if (msg.obj != null && ((String) msg.obj).equals(videoPath)) {

                        String tempPath = null;
                        // The local file takes the last segment of videoPath. For example,
                        // ".../media/abc.mp4" plays from getDownloadDirectory() + "/abc.mp4".
                        String[] pathArray = videoPath.split("/");
                        if (pathArray != null && pathArray.length > 0) {
                            tempPath = pathArray[pathArray.length - 1];
                            String localPath = FileUtil.getDownloadDirectory() + "/" + tempPath;
                            tempPath = localPath;
                            videoView.setVideoURI(Uri.parse(localPath));
                            videoView.start();
                        }

                        if (messageBean != null) {//将下载后的文件路径保存到数据库中
                            messageBean.setLocalityContent(tempPath);
                            DatabaseManager.getInstance().getDaoSession().getMessageBeanDao().update(messageBean);
                        }
                        dismissProgress();
                    }
                    break;
                case 2:
                    if (msg.obj != null && ((String) msg.obj).equals(videoPath)) {
                        dismissProgress();
                    }
                    break;
            }
        }
    };

    //=============================文件下载
    private OnFileDownloadStatusListener downloadListener = new OnSimpleFileDownloadStatusListener() {
        @Override
        public void onFileDownloadStatusPrepared(DownloadFileInfo downloadTask) {
            LogUtils.log("onFileDownloadStatusPrepared", downloadTask.toString());
        }

        @Override
        public void onFileDownloadStatusPreparing(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusDownloading(DownloadFileInfo downloadTask, float downloadSpeed, long remainingTime) {
            LogUtils.log("onFileDownloadStatusDownloading", downloadTask.toString());
        }

        @Override
        public void onFileDownloadStatusPaused(DownloadFileInfo downloadTask) {
        }

        @Override
        public void onFileDownloadStatusCompleted(DownloadFileInfo downloadTask) {
            LogUtils.log("onFileDownloadStatusCompleted", downloadTask.getUrl());

            // Only downloads with a URL are posted, because the handler matches on that URL.
            if (downloadTask != null && downloadTask.getUrl() != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = downloadTask.getUrl();
                messageHandler.sendMessage(msg);
            }
        }


        @Override
        public void onFileDownloadStatusWaiting(DownloadFileInfo downloadTask) {

        }

        @Override
        public void onFileDownloadStatusRetrying(DownloadFileInfo downloadTask, int status) {
        }

        @Override
        public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadTask, FileDownloadStatusFailReason failReason) {
            try {
                // 下载失败的类型
                final String failType = failReason.getType();
                // 下载失败的URL
                final String failUrl = failReason.getUrl();
                // The message is posted before the logging below, so the loading indicator is
                // dismissed even if a later step throws and the empty catch swallows it.
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = failUrl;
                messageHandler.sendMessage(msg);

                if (FileDownloadStatusFailReason.TYPE_URL_ILLEGAL.equals(failType)) {
                } else if (FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL.equals(failType)) {
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_DENIED.equals(failType)) {
                } else if (FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT.equals(failType)) {
                }
                Throwable failCause = failReason.getCause();
                String failMsg = failReason.getMessage();
                LogUtils.log("onFileDownloadStatusFailed", "failUrl:" + failUrl);
                LogUtils.log("onFileDownloadStatusFailed", "failMsg:" + failMsg);
            } catch (Exception ignored) {
            }
        }
    };
}
