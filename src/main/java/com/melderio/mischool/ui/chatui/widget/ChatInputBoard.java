/*
 * Coordinates the views of a chat input bar; the caller hands them over through the chained
 * setters, and build wires them up. Text changes swap the send button with the function button.
 * Clicks switch between typing, voice mode and a two-page panel under the bar, whose pages change
 * on the pager. Touches on the voice text drive a MediaRecorder from finger down to finger up.
 * Every setter must run before build, because build and the handlers use each view without null
 * checks. A finished note goes to InputBoardListener with its length and file path, and any
 * dropped note has its file deleted.
 */
package com.melderio.mischool.ui.chatui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.easyrecyclerview.EasyRecyclerView;

import java.io.File;

/**
 * Input bar of a chat: text with a send button, an emoji page and a function page under the bar,
 * and hold-to-talk voice notes.
 */
public class ChatInputBoard implements View.OnClickListener, View.OnTouchListener {
    /** Voice notes shorter than this are dropped. */
    private static final long MIN_VOICE_MILLIS = 1000;

    /**
     * Created in build and null before then; stopRecording checks for that.
     */
    public PopupWindow recordingPopup;
    private final Activity activity;
    private final InputMethodManager inputManager;
    private RelativeLayout emotionLayout;
    private NoScrollViewPager viewPager;
    private EasyRecyclerView recyclerView;
    private EditText editText;
    private ImageView emotionButton;
    private ImageView functionButton;
    private StateButton sendButton;
    private ImageView voiceButton;
    private TextView voiceText;
    private TextView recordingHint;
    /**
     * Optional. While it is null, text sends are dropped and voice files are deleted.
     */
    private InputBoardListener listener;
    /**
     * Non-null only between a successful start and the next stop, so stopRecording uses it to tell
     * whether anything was recorded.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    /**
     * Uses elapsedRealtime, so the duration is not affected by changes to the wall clock.
     */
    private long recordStart;

    public interface InputBoardListener {
        void onSendText(String text);

        void onSendVoice(long durationMillis, String filePath);
    }

    private ChatInputBoard(Activity activity) {
        this.activity = activity;
        inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static ChatInputBoard with(Activity activity) {
        return new ChatInputBoard(activity);
    }

    public ChatInputBoard emotionLayout(RelativeLayout emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public ChatInputBoard viewPager(NoScrollViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public ChatInputBoard recyclerView(EasyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public ChatInputBoard editText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public ChatInputBoard emotionButton(ImageView emotionButton) {
        this.emotionButton = emotionButton;
        return this;
    }

    public ChatInputBoard functionButton(ImageView functionButton) {
        this.functionButton = functionButton;
        return this;
    }

    public ChatInputBoard sendButton(StateButton sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    public ChatInputBoard voiceButton(ImageView voiceButton) {
        this.voiceButton = voiceButton;
        return this;
    }

    public ChatInputBoard voiceText(TextView voiceText) {
        this.voiceText = voiceText;
        return this;
    }

    public ChatInputBoard build() {
        // The bar starts in text mode: the panel, the voice text and the send button stay hidden
        // until input or clicks show them.
        emotionLayout.setVisibility(View.GONE);
        voiceText.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        emotionButton.setOnClickListener(this);
        functionButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        voiceText.setOnTouchListener(this);
        editText.setOnTouchListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After each edit exactly one of the two is visible: send when the box has text,
                // function when it is empty.
                boolean hasText = s.length() > 0;
                sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                functionButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        recordingHint = new TextView(activity);
        recordingHint.setBackgroundColor(Color.argb(200, 0, 0, 0));
        recordingHint.setTextColor(Color.WHITE);
        recordingHint.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels; for example, density 2 gives 48 px.
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        recordingHint.setPadding(pad, pad, pad, pad);
        // The popup wraps the hint text and is shown centred over the window while a note is being
        // recorded.
        recordingPopup = new PopupWindow(recordingHint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public void setInputListener(InputBoardListener listener) {
        this.listener = listener;
    }

    public void setEmotionVisible(boolean visible) {
        emotionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideKeyboard() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Closes the page under the bar if it is open; true when the back press was used so. */
    public boolean consumeBackPress() {
        if (emotionLayout.getVisibility() == View.VISIBLE) {
            setEmotionVisible(false);
            return true;
        }
        return false;
    }

    /** Drops a voice note being recorded and closes its popup. */
    public void cancelRecording() {
        stopRecording(false);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            if (listener != null) {
                // The send button is only visible while the box has text, so a click here normally
                // carries non-empty text.
                listener.onSendText(editText.getText().toString());
            }
            // Clearing the box fires afterTextChanged, which hides send and shows the function
            // button again.
            editText.setText("");
        } else if (v == voiceButton) {
            // Toggles on the current visibility of the voice text. Entering voice mode hides the
            // edit box and the keyboard; leaving it shows them again. The panel closes either way.
            boolean toVoice = voiceText.getVisibility() != View.VISIBLE;
            setEmotionVisible(false);
            voiceText.setVisibility(toVoice ? View.VISIBLE : View.GONE);
            editText.setVisibility(toVoice ? View.GONE : View.VISIBLE);
            if (toVoice) {
                hideKeyboard();
            } else {
                showKeyboard();
            }
        } else {
            // The only other views registered here are the emotion and function buttons; emotion
            // opens page 0 and function opens page 1.
            togglePage(v == emotionButton ? 0 : 1);
        }
    }

    /** Opens page 0 (emoji) or 1 (functions) under the bar, or closes it when already open there. */
    private void togglePage(int page) {
        // A second click on the button of the page already shown closes the panel and brings the
        // keyboard back.
        if (emotionLayout.getVisibility() == View.VISIBLE && viewPager.getCurrentItem() == page) {
            setEmotionVisible(false);
            showKeyboard();
            return;
        }
        // The keyboard is hidden and voice mode is left before the panel opens, so the edit box
        // sits directly above the panel.
        hideKeyboard();
        voiceText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(page);
        setEmotionVisible(true);
        // After the panel opens, the message list scrolls to its last item so that item stays in
        // view. A list with no adapter or no items is skipped.
        RecyclerView.Adapter adapter = recyclerView.getRecyclerView().getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void showKeyboard() {
        editText.requestFocus();
        inputManager.showSoftInput(editText, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == editText) {
            // Tapping the edit box closes the panel on finger up. Returning false lets the edit
            // box handle the touch itself, so the cursor and keyboard still work.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setEmotionVisible(false);
            }
            return false;
        }
        // All other touches come from the voice text, the only other view given this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                // y is relative to the voice text, so a negative value means the finger is above
                // its top edge; the hint switches between its two messages on that test.
                recordingHint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                break;
            case MotionEvent.ACTION_UP:
                // Releasing above the top edge cancels, and releasing on or below it sends. For
                // example, y -40 cancels and y 10 sends.
                stopRecording(event.getY() >= 0);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                break;
        }
        // Returning true keeps the rest of the gesture coming here, so MOVE and UP arrive.
        return true;
    }

    private void startRecording() {
        // Each recording gets a new file in the app cache, named after the current time in
        // milliseconds.
        voiceFile = new File(activity.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // On any setup failure the recorder is released and cleared, so a later stopRecording
            // finds nothing to stop, and no popup is shown.
            recorder.release();
            recorder = null;
            Toast.makeText(activity, "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The clock starts only after start succeeds, so the duration covers the recording alone.
        recordStart = SystemClock.elapsedRealtime();
        voiceText.setText("松开 结束");
        recordingHint.setText("手指上滑，取消发送");
        recordingPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** Ends the recording; a long enough note goes to the listener when send is true. */
    private void stopRecording(boolean send) {
        // The popup and the label are reset before the recorder check, so a release after a failed
        // start still restores the bar.
        if (recordingPopup != null && recordingPopup.isShowing()) {
            recordingPopup.dismiss();
        }
        voiceText.setText("按住 说话");
        if (recorder == null) {
            return;
        }
        // The duration is measured before stop, so the time taken by the stop call is not counted.
        long duration = SystemClock.elapsedRealtime() - recordStart;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded; such a
            // note is discarded.
            send = false;
        }
        recorder.release();
        recorder = null;
        // For example, a 600 ms hold that would send is rejected with a toast, while a 1500 ms
        // hold passes.
        if (send && duration < MIN_VOICE_MILLIS) {
            Toast.makeText(activity, "说话时间太短", Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send && listener != null) {
            listener.onSendVoice(duration, voiceFile.getAbsolutePath());
        } else {
            // Any note that is not handed over, whether cancelled, too short, failed or without a
            // listener, has its file deleted.
            voiceFile.delete();
        }
    }
}
