/*
 * Shows an audio file's name and plays the file from the path in the launching intent, starting as
 * soon as the player is set up; one button pauses and resumes it. The player lives in one field
 * from initData to onDestroy. A null player means setup failed, so the button then does nothing.
 */
package com.melderio.mischool.school.ui;

import android.media.MediaPlayer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melderio.mischool.R;
import com.melderio.mischool.base.BaseActivity;

import java.io.File;

/**
 * Plays one audio file given under pathExtraKey (a local path; typeExtraKey 2 says so).
 */
public class PlayAudioActivity extends BaseActivity {
    public static String typeExtraKey = "AUDIO_SOURCE_TYPE_KEY";
    public static String pathExtraKey = "AUDIO_FILE_PATH_KEY";

    private MediaPlayer player;
    private Button playBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_audio;
    }

    @Override
    protected void initViews() {
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        playBtn = (Button) findViewById(R.id.play_btn);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                // The label follows the new state: pausing shows the play label and starting shows
                // the pause label.
                if (player.isPlaying()) {
                    player.pause();
                    playBtn.setText("播放");
                } else {
                    player.start();
                    playBtn.setText("暂停");
                }
            }
        });
    }

    @Override
    protected void initData() {
        String path = getIntent().getStringExtra(pathExtraKey);
        ((TextView) findViewById(R.id.play_name_tv)).setText(path == null ? "" : new File(path).getName());
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            if (player != null) {
                player.release();
            }
            player = null;
            showShortToast("打开文件失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
