/*
 * Binds one sent chat message to a row: the avatar from the full URL of the user picture, a
 * send-state mark, and one content view chosen by message type (0 text, 1 voice, 2 image, 3 video,
 * 4 file). Content comes from the local file path rather than a server copy. Each tap or long tap
 * is passed on with the row's position at tap time, not bind time, so it stays right after rows
 * move.
 */
package com.melderio.mischool.ui.chatui.adapter.message;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.melderio.mischool.R;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.ui.chatui.adapter.MessageAdapter;
import com.melderio.mischool.ui.chatui.util.ChatTimeUtil;
import com.melderio.mischool.ui.chatui.util.VideoThumbLoader;
import com.melderio.mischool.ui.chatui.widget.GifTextView;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.image.ImageLoader2;

/**
 * Holder for a message the user sent: content from the local file, and its state (isSend 4 failed,
 * tap the mark to send again; 5 sent; else sending). Taps go to the listener as in
 * ReceivedMessageHolder, so ChatActivity handles both rows alike.
 */
public class ChatSendViewHolder extends BaseViewHolder<MessageBean> {
    public TextView dateText;
    private ImageView header;
    private View contentLayout;
    private GifTextView contentText;
    private ImageView voice;
    private TextView voiceTime;
    private ImageView contentImage;
    private ImageView contentFile;
    private ImageView contentVideo;
    private ProgressBar progress;
    private ImageView failed;
    /**
     * Receives every tap on the row; the holder does no handling of its own.
     */
    private MessageAdapter.MessageItemClickListener listener;
    private Handler handler;

    public ChatSendViewHolder(ViewGroup parent, MessageAdapter.MessageItemClickListener listener, Handler handler) {
        super(parent, R.layout.item_chat_send);
        this.listener = listener;
        this.handler = handler;
        dateText = itemView.findViewById(R.id.chat_item_date);
        header = itemView.findViewById(R.id.chat_item_header);
        contentLayout = itemView.findViewById(R.id.chat_item_layout_content);
        contentText = itemView.findViewById(R.id.chat_item_content_text);
        voice = itemView.findViewById(R.id.chat_item_voice);
        voiceTime = itemView.findViewById(R.id.chat_item_voice_time);
        contentImage = itemView.findViewById(R.id.chat_item_content_image);
        contentFile = itemView.findViewById(R.id.chat_item_content_file);
        contentVideo = itemView.findViewById(R.id.chat_item_content_vedio);
        progress = itemView.findViewById(R.id.chat_item_progress);
        failed = itemView.findViewById(R.id.chat_item_fail);
    }

    @Override
    public void setData(final MessageBean message) {
        // The default head image is used both while loading and when the picture fails to load.
        ImageLoader2.getInstance().loadImage(getContext(), header, ImageUploader.getFullUrl(message.getUserPic()),
                R.mipmap.chat_default_head, R.mipmap.chat_default_head);
        header.setOnClickListener(v -> listener.onAvatarClick(getDataPosition()));
        failed.setOnClickListener(v -> listener.onResendClick(getDataPosition()));
        // isSend 4 shows the failed mark and hides the spinner, 5 hides both, and any other value
        // shows only the spinner.
        failed.setVisibility(message.getIsSend() == 4 ? View.VISIBLE : View.GONE);
        progress.setVisibility(message.getIsSend() == 4 || message.getIsSend() == 5 ? View.GONE : View.VISIBLE);

        int type = message.getMessageType();
        // Text and voice share contentLayout, while image, video and file use their own views, so
        // contentLayout is hidden for types 2 to 4.
        contentLayout.setVisibility(type == 0 || type == 1 ? View.VISIBLE : View.GONE);
        contentText.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        voice.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        voiceTime.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        contentImage.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        contentVideo.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        contentFile.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        // A recycled holder may still carry the voice click from an earlier bind; clearing it
        // keeps a text row from starting playback.
        contentLayout.setOnClickListener(null);
        switch (type) {
            case 0: // text
                contentText.setSpanText(handler, message.getMcontent(), false);
                // Each long-tap listener returns false, so the long tap is not consumed and a
                // click listener on the same view can also fire on release.
                contentLayout.setOnLongClickListener(v -> { listener.onTextLongClick(v, getDataPosition()); return false; });
                break;
            case 1: // voice, messageSize in seconds
                // messageSize holds seconds, so 15 becomes 15000 ms and shows as 15".
                voiceTime.setText(ChatTimeUtil.formatDuration(message.getMessageSize() * 1000L));
                contentLayout.setOnClickListener(v -> listener.onVoiceClick(voice, getDataPosition()));
                contentLayout.setOnLongClickListener(v -> { listener.onVoiceLongClick(v, getDataPosition()); return false; });
                break;
            case 2: // image
                // Loads the picture from the local path the user sent, not from a server URL.
                ImageLoader2.getInstance().loadImage(getContext(), contentImage, message.getLocalityContent());
                contentImage.setOnClickListener(v -> listener.onImageClick(v, getDataPosition()));
                contentImage.setOnLongClickListener(v -> { listener.onImageLongClick(v, getDataPosition()); return false; });
                break;
            case 3: // video
                // The message id, as text, goes to the thumbnail loader along with the local path.
                VideoThumbLoader.getInstance(getContext()).loadThumb(message.getLocalityContent(),
                        String.valueOf(message.getMessageId()), 1, contentVideo);
                contentVideo.setOnClickListener(v -> listener.onVideoClick(contentVideo, getDataPosition()));
                contentVideo.setOnLongClickListener(v -> { listener.onVideoLongClick(v, getDataPosition()); return false; });
                break;
            case 4: // file
                // No preview is loaded for files; only the icon view takes taps.
                contentFile.setOnClickListener(v -> listener.onFileClick(contentFile, getDataPosition()));
                contentFile.setOnLongClickListener(v -> { listener.onFileLongClick(v, getDataPosition()); return false; });
                break;
        }
    }
}
