package com.melderio.mischool.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Takes the audio focus while the app plays or records, so other players pause, and gives it back after.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private static AudioFocusManager instance;

    private final AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    private AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    /** The screen that now plays gets the focus changes. */
    public void setFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
        this.listener = listener;
    }

    public boolean requestFocus() {
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    /** Gives the focus back and forgets the screen's listener. */
    public void release() {
        abandonFocus();
        listener = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (listener != null) {
            listener.onAudioFocusChange(focusChange);
        }
    }
}
