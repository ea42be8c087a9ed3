/*
 * Keeps a single static MediaPlayer. play releases any current player before creating a new one,
 * and stop releases the player and clears the field, so isPlaying reads false afterwards.
 */
package com.melderio.mischool.ui.chatui.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice note at a time.
 */
public class VoicePlayer {
    private static MediaPlayer player;

    public static boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Stops what plays and plays path; listener runs when it ends. */
    public static void play(String path, final MediaPlayer.OnCompletionListener listener) {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released before the caller's listener runs, so isPlaying already
                // reads false inside it.
                stop();
                listener.onCompletion(mp);
            }
        });
        try {
            player.setDataSource(path);
            // prepare is synchronous, so play blocks the calling thread until the source is ready.
            // An IOException releases the player, and the completion listener is never called.
            player.prepare();
            player.start();
        } catch (IOException e) {
            LogUtils.error("VoicePlayer", e.toString());
            stop();
        }
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
