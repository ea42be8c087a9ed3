/*
 * Records microphone audio to a new AMR file in the download directory, named by a time stamp, and
 * hands the file's path back to the caller. The recorder field drives the button: while it is null
 * a tap starts recording, otherwise a tap stops, sets the result and finishes. Without the record
 * permission the first tap only asks for it, and a grant starts recording from
 * onRequestPermissionsResult.
 */
package com.melderio.mischool.school.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.TimeUtils;

import java.io.File;

/**
 * Records one voice clip: the first tap starts, the second stops and returns the file's path with
 * result code 404 under RESULT_RECORDAUDIO_FILEPATH.
 */
public class RecordAudioActivity extends BaseActivity {
    private MediaRecorder recorder;
    private String path;
    private Button recordBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_audio;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        recordBtn = (Button) findViewById(R.id.record_btn);
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 404 is not checked when the answer comes back; any grant of the first
            // permission starts recording.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 404);
            return;
        }
        // Each start picks a new path from the current time stamp.
        path = new File(FileUtil.ensureDir(FileUtil.getDownloadDirectory()), TimeUtils.getTimeStamp() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, output format, encoder and output file, then
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recordBtn.setText("停止录音");
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            showShortToast("录音失败");
        }
    }

    private void stopRecording() {
        try {
            // stop throws a RuntimeException when too little was recorded; the release, result and
            // finish below still run.
            recorder.stop();
        } catch (RuntimeException e) {
            // too short a clip leaves no file; the caller then skips it
        }
        recorder.release();
        recorder = null;
        Intent intent = new Intent();
        intent.putExtra("RESULT_RECORDAUDIO_FILEPATH", path);
        setResult(404, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
