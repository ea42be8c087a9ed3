/*
 * Records a short portrait video with the legacy Camera and MediaRecorder APIs onto a SurfaceView
 * preview, can play media on that surface with MediaPlayer, and hands the recorded file path back
 * as the "data" extra of a RESULT_OK result when the send button is pressed. The CircleProgress
 * ring drives recording. onStartRecording checks permission code 107 and then calls
 * startRecording, which opens the camera if needed, gives it to the recorder, writes a
 * timestamp-named MP4 and starts timerTask. onStopRecording, or the timer's 21st tick, calls
 * stopRecording, which releases the recorder and camera and shows send and reset. The camera,
 * recorder and player fields are shared by the surface callbacks, these methods and onDestroy, and
 * every release nulls its field so the next path reopens it.
 */
package com.melderio.mischool.school.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.ui.chatui.util.LogUtils;
import com.melderio.mischool.ui.chatui.widget.CircleProgress;
import com.melderio.mischool.util.AudioFocusManager;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.PermissionUtils;
import com.melderio.mischool.util.TimeUtils;
import org.wlf.filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Implements the surface, click and progress-ring callbacks so surface lifecycle, button taps and
 * ring start/stop events all arrive at this one object.
 */
public class RecordVideoActivity extends BaseActivity implements SurfaceHolder.Callback,
        View.OnClickListener, CircleProgress.StatusChangeListener {

    private ImageView exitIv;
    private Context context;
    private SurfaceHolder surfaceHolder;
    /**
     * Filled in initView from Camera.getNumberOfCameras. A value under 2 makes switchCamera return
     * at once, and exactly 1 swaps the switch icon for its normal drawable.
     */
    private int cameraCount = 0;
    private TextView timeTv;
    private TextView tipTv;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private ImageView changeCameraIv;
    private SurfaceView surfaceView;
    private Button resetBtn;
    private Button sendBtn;
    private MediaRecorder mediaRecorder;
    private Camera camera;
    private Camera.CameraInfo cameraInfo;
    private MediaPlayer mediaPlayer;
    /**
     * Tick counter for timerTask. stopRecording and resetRecording set it back to 0.
     */
    private int seconds = 0;
    /**
     * Set by playVideo. The player teardowns in startRecording and resetRecording run only while
     * this is true, and they clear it.
     */
    private boolean isPlaying = false;
    private CircleProgress startProgress;

    /**
     * Absolute path of the current output file. startRecording sets it before prepare and sets it
     * to null if any recorder step throws. The send button returns it unchanged, so the result can
     * carry null.
     */
    private String videoPath = null;
    private String localPath = null;
    /**
     * When localPath is set, surfaceChanged calls downloadVideo() if this is 1 and playVideo for
     * any other value.
     */
    private int previewState = 0;
    private MessageBean message = null;
    /** True while the system-stream mute that startRecording takes is held. */
    private boolean systemMuted = false;

    @Override
    protected void initViews() {
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the progress ring so recording progress does not keep running while the screen is
        // hidden.
        startProgress.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.exit_shooting_IM:

                finish();

                break;

            case R.id.camera_change_iv:

                switchCamera();
                break;

            case R.id.btn_reset_shooting:

                resetRecording();
                break;

            case R.id.btnsend:

                // The caller reads the recorded path from the result intent under the "data" key.
                Intent ite = new Intent();
                ite.putExtra("data", videoPath);
                setResult(RESULT_OK, ite);
                finish();
                break;

            // initView registers this click only when localPath is set, so a tap on the playback
            // surface closes the screen.
            case R.id.surfaceview:

                finish();
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        surfaceHolder = holder;

        LogUtils.info("RecordVideoActivity", "surfaceCreated   path    " + videoPath);
        // The camera is opened only in recording mode. When a localPath is present, surfaceChanged
        // takes over the surface for playback instead.
        if (localPath == null) {
            if (backCamera) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);// 得到摄像头的控制权
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
            if (camera != null) {
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    // Rotates the landscape sensor image by 90 degrees so the preview shows
                    // upright in portrait.
                    camera.setDisplayOrientation(90);
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);//1连续对焦
                    camera.setParameters(parameters);
                    camera.startPreview();
                } catch (Exception e) {

                    // After a failure the preview is not started but the camera stays open.
                    // startRecording then reuses it, because it only opens a camera when the field
                    // is null.
                    LogUtils.info("RecordVideoActivity", "wdh  surfaceCreated" + e);
                }

            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        LogUtils.info("RecordVideoActivity",
                "surfaceChanged format" + format
                        + " width" + width
                        + " height" + height);
        surfaceHolder = holder;// SurfaceHolder是SurfaceView的控制接口
        // surfaceChanged runs after creation and again on every size or format change, and each
        // run restarts playback or the download.
        if (localPath != null) {
            if (previewState != 1) {
                playVideo(localPath);
            } else {
                downloadVideo();
            }
        }
    }

    /**
     * Shows the loading state and starts the download of localPath. Case 1 of handler plays the
     * downloaded copy once it receives a message whose obj equals that same path.
     */
    public void downloadVideo() {
        showLoading();
        FileDownloader.start(this.localPath);
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // The surface is gone, so the timer is cancelled and the recorder, camera and player are
        // released. Their fields are nulled so a later start reopens them.
        surfaceView = null;
        surfaceHolder = null;
        handler.removeCallbacks(timerTask);

        if (mediaRecorder != null) {

            mediaRecorder.release();
            mediaRecorder = null;
            LogUtils.debug("RecordVideoActivity", "surfaceDestroyed release mRecorder");
        }
        if (camera != null) {

            camera.release();
            camera = null;
        }

        if (mediaPlayer != null) {

            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onStatusReset() {

    }

    @Override
    public void onStopRecording() {

        // The progress ring's stop event ends the recording through the same path as the timer
        // limit.
        stopRecording();
    }

    /**
     * 初始化View控件
     */
    private void initView() {

        context = RecordVideoActivity.this;
        topLayout = (LinearLayout) findViewById(R.id.LL_top);
        bottomLayout = (LinearLayout) findViewById(R.id.LL_bottom);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        exitIv = (ImageView) findViewById(R.id.exit_shooting_IM);
        changeCameraIv = (ImageView) findViewById(R.id.camera_change_iv);

        exitIv.setOnClickListener(this);
        changeCameraIv.setOnClickListener(this);

        resetBtn = (Button) findViewById(R.id.btn_reset_shooting);
        resetBtn.setOnClickListener(this);

        sendBtn = (Button) findViewById(R.id.btnsend);
        sendBtn.setOnClickListener(this);

        timeTv = (TextView) findViewById(R.id.time_TV);
        tipTv = (TextView) findViewById(R.id.tip_TV);
        startProgress = (CircleProgress) findViewById(R.id.start_shooting);
        startProgress.setOnStatusChangeListener(this);

        // In playback mode both control bars are hidden and only the surface tap, which closes the
        // screen, stays active.
        if (localPath != null) {
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            surfaceView.setOnClickListener(this);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        SurfaceHolder holder = surfaceView.getHolder(); // 取得holder
        holder.addCallback(this); // holder加入回调接口
        // SURFACE_TYPE_PUSH_BUFFERS is the legacy surface type that older Android versions need
        // for camera preview. Newer versions ignore it.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // request focus listener
        AudioFocusManager.getInstance(context).setFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        });

        cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();// 得到摄像头的个数
        if (1 == cameraCount) {
            changeCameraIv.setImageDrawable(getResources().getDrawable(R.mipmap.camera_change_normal_icon));
        }
    }

    /**
     * Posted 2 s after startRecording, then it re-posts itself every second and shows seconds as
     * "00:ss". For example 7 shows "00:07" and 15 shows "00:15". On tick 21, about 22 s after
     * start, it calls stopRecording, which cancels the repost just made. The recorder's own 20000
     * ms limit is set separately.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {

            seconds++;
            if (seconds < 10) {
                timeTv.setText("00:" + "0" + seconds);
            } else {
                timeTv.setText("00:" + seconds);
            }

            // The repost happens before the limit check. This is why stopRecording's
            // removeCallbacks finds a pending post to remove.
            handler.postDelayed(this, 1000);

            if (seconds == 21) {
                stopRecording();
            }
        }
    };

    /**
     * A Handler built with the no-argument constructor binds to the looper of the thread that
     * creates the activity, so handleMessage runs on the main thread and may touch views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case 1:

                    if (msg.obj != null && ((String) msg.obj).equals(localPath)) {

                        // Takes the last path segment as the file name. A path ending in
                        // "/v/clip.mp4" plays download-directory + "/clip.mp4".
                        String[] strings = localPath.split("/");
                        if (strings != null && strings.length > 0) {

                            String resourceName = strings[strings.length - 1];
                            String pathName = FileUtil.getDownloadDirectory() + "/" + resourceName;

                            playVideo(pathName);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * 播放视频
     */
    private void playVideo(String path) {

        AudioFocusManager.getInstance(context).requestFocus();
        if (path == null) {
            showShortToast(getResources().getString(R.string.reshoot));
            return;
        }
        isPlaying = true;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Returns any existing player to the idle state before the new source is checked.
        mediaPlayer.reset();

        Uri uri = Uri.parse(path);
        if (uri == null) { // 如果uri为null，则尝试重录
            showShortToast(getResources().getString(R.string.reshoot));
            return;
        }

        // create is a static factory. It returns a new, already prepared player for the uri, or
        // null when the source cannot be opened, and the result replaces the field.
        mediaPlayer = mediaPlayer.create(this, uri);
        if (mediaPlayer == null) { // 如果uri虽然不为null但是mediaplay为null，则尝试重录

            showShortToast(getResources().getString(R.string.reshoot));
            // Playback failed, so the screen falls back to recording mode and the camera preview
            // is reopened.
            resetRecording();
            return;
        }
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceHolder);

        // Any exception from prepare is only printed, and start still runs.
        try {
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaPlayer.start();
        // Looping keeps playback repeating until startRecording, resetRecording, surfaceDestroyed
        // or onDestroy tears the player down.
        mediaPlayer.setLooping(true);
    }

    /**
     * 开始录制
     */
    private void startRecording() {

        AudioFocusManager.getInstance(context).requestFocus();

        AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        amanager.setStreamMute(AudioManager.STREAM_SYSTEM, true);// 设置开始录制不播放系统声
        // The flag lets unmuteSystem undo the mute exactly once, even though both stopRecording
        // and onDestroy call it.
        systemMuted = true;

        timeTv.setVisibility(View.VISIBLE);
        tipTv.setVisibility(View.GONE);
        startProgress.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.INVISIBLE);
        resetBtn.setVisibility(View.INVISIBLE);
        // A playing preview is torn down so the recorder can use the surface.
        if (isPlaying) {
            if (mediaPlayer != null) {

                isPlaying = false;
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // The camera may still be open from surfaceCreated or resetRecording and is reused then.
        // After stopRecording has released it, the camera is reopened here with the current
        // facing.
        if (camera == null) {
            if (backCamera) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);// 得到摄像头的控制权
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }

            if (camera == null) {
                showShortToast("相机初始化失败");
                return;
            }
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(90);
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);//1连续对焦
                camera.setParameters(parameters);

            } catch (Exception e) {

                LogUtils.info("RecordVideoActivity", "startShooting  Camera" + e);
                showShortToast("相机初始化失败");
                return;
            }
        }

        // The first timer tick comes 2 s after recording starts, so the on-screen time lags the
        // recording.
        handler.postDelayed(timerTask, 2000L);// 延迟2秒就执行次runnable(run方法)

        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        }
        try {

            // MediaRecorder requires this order: sources before the output format, the format
            // before encoders, size and rate, the output file before prepare, and prepare before
            // start. Any other order throws IllegalStateException.
            mediaRecorder.reset();//重置
            // The camera must be unlocked before setCamera so the recorder can take control of it.
            camera.unlock();//相机解锁
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER); // 声音
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA); // 影像
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoFrameRate(30);
            // 3 * 1024 * 1024 = 3,145,728 bits per second.
            mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            // The hint is stored in the MP4 so players rotate the frames: 90 degrees for the back
            // sensor, 270 for the front one.
            if (backCamera) {

                mediaRecorder.setOrientationHint(90);
            } else {

                mediaRecorder.setOrientationHint(270);
            }
            // At 20000 ms the recorder stops writing on its own. The UI is only updated later, by
            // the timer's tick 21 or the ring's stop event.
            mediaRecorder.setMaxDuration(20000);

            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            // The file name is the timestamp plus ".mp4" inside the video directory. A file
            // already at that name is deleted first.
            String path = TimeUtils.getTimeStamp() + ".mp4";
            File file = new File(FileUtil.getVideoDirectory(), path);
            if (file.exists()) {
                file.delete();
            }
            videoPath = file.getAbsolutePath();
            mediaRecorder.setOutputFile(videoPath);// 视频存储文件名（路径）
            mediaRecorder.prepare();// 准备录制
            mediaRecorder.start();// 开始录制
        } catch (Exception e) {

            e.printStackTrace();
            // On any failure the path is cleared so send cannot return a broken file.
            // stopRecording restores the buttons and the mute, the null checks release whatever it
            // left open, and resetRecording reopens the preview.
            videoPath = null;
            startProgress.reset();
            stopRecording();
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (camera != null) {
                camera.release();
                camera = null;
            }
            resetRecording();
        }
    }

    /**
     * 结束录制
     */
    private void stopRecording() {

        // Reached from the ring's stop event, from timer tick 21, and from the failure path of
        // startRecording.
        AudioFocusManager.getInstance(context).abandonFocus();
        unmuteSystem();
        seconds = 0;
        timeTv.setVisibility(View.INVISIBLE);
        sendBtn.setVisibility(View.VISIBLE);
        resetBtn.setVisibility(View.VISIBLE);
        startProgress.setVisibility(View.INVISIBLE);
        // If any call in this block throws, the exception is printed and the remaining steps of
        // the block are skipped.
        try {
            handler.removeCallbacks(timerTask);
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 重置，清空所有数据，重新录制
     */
    private void resetRecording() {

        // Returns the screen to its pre-recording state: tip shown, time reset to "00:00", send
        // and reset hidden. It also drops any player or recorder and restarts the camera preview
        // with the current facing.
        seconds = 0;
        timeTv.setText("00:00");
        timeTv.setVisibility(View.INVISIBLE);
        tipTv.setVisibility(View.VISIBLE);
        startProgress.setVisibility(View.VISIBLE);//播放按钮,用来录制,启动surfaceview
        sendBtn.setVisibility(View.INVISIBLE);
        resetBtn.setVisibility(View.INVISIBLE);

        if (isPlaying) {

            if (mediaPlayer != null) {

                isPlaying = false;
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera == null) {

            if (backCamera) {

                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {

                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        }
        if (camera != null) {

            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(90);
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);//1连续对焦
                camera.setParameters(parameters);
                camera.startPreview();
            } catch (Exception e) {

                LogUtils.info("RecordVideoActivity", "resetShooting surfaceCreated:" + e);
            }
        }
    }

    // 1: next switch opens a front-facing camera, 0: next switch opens a back-facing camera
    private int cameraFacing = 1;
    /**
     * Chooses the facing that surfaceCreated, startRecording and resetRecording open. switchCamera
     * flips it.
     */
    private boolean backCamera = true;

    /**
     * 切换前后置摄像头
     */
    private void switchCamera() {

        // Switching is refused with fewer than two cameras, or while a recorder object exists,
        // which means a recording has been started and not yet released.
        if (cameraCount < 2 || mediaRecorder != null) {
            return;
        }
        if (backCamera) {

            backCamera = false;
        } else {

            backCamera = true;
        }

        if (camera == null) {

            if (backCamera) {

                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            } else {

                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }
        }

        // Scans the camera ids for the facing named by cameraFacing and releases the open camera
        // before opening that id. With id 0 back, id 1 front and cameraFacing 1, id 0 is skipped,
        // id 1 is reopened with preview started, and cameraFacing becomes 0.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraFacing == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                        camera.setDisplayOrientation(90);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    camera.startPreview();
                    cameraFacing = 0;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    camera = Camera.open(i);
                    try {
                        camera.setPreviewDisplay(surfaceHolder);
                        camera.setDisplayOrientation(90);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    camera.startPreview();
                    cameraFacing = 1;
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 107 is handled. Granting everything starts recording, any other grant
        // outcome closes the screen, and a denial shows a toast.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> grantedPermissions, boolean allGranted) {
                if (requestCode == 107) {
                    if (allGranted) {
                        startRecording();
                    } else {
                        finish();
                    }
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> deniedPermissions, boolean allGranted) {
                if (requestCode == 107) {
                    showShortToast("请开启摄像头和录音权限");
                }
            }
        });
    }

    @Override
    public void onStartRecording() {
        // Recording starts here only when checkPermission returns true. Otherwise the permission
        // callback above starts it once all permissions are granted.
        if (PermissionUtils.checkPermission(this, 107)) {

            startRecording();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtils.log("onDestroy", "onDestroy");
        // Stops the timer, ends the looping player, restores the system sound mute and releases
        // the audio focus manager.
        handler.removeCallbacks(timerTask);
        if (mediaPlayer != null) {

            isPlaying = false;
            mediaPlayer.setLooping(false);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        LogUtils.log("onDestroy", "onDestroy");
        unmuteSystem();
        AudioFocusManager.getInstance(context).release();
    }

    /** Gives back the mute that startRecording took, once. */
    private void unmuteSystem() {
        if (systemMuted) {
            systemMuted = false;
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_SYSTEM, false);
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that initView looks up.
        return R.layout.activity_shooting;
    }
}
