/*
 * Renders one incoming chat message into the received-message row layout. The constructor looks up
 * every view once and keeps the click listener and the Handler. setData receives the row's data
 * from the list, casts it to MessageBean and hands it to bind. bind fills the date, the avatar
 * and, for chatType 0, the sender name, then switches on messageType to pick the content view,
 * size it, load its media and attach click handlers. Every handler passes getDataPosition() to the
 * MessageAdapter listener at click time, so it follows the row's current position rather than one
 * captured at bind.
 */
package com.melderio.mischool.ui.chatui.adapter.message;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melderio.mischool.R;
import com.melderio.mischool.base.DaemonApplication;
import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.config.AppConfigManager;
import com.melderio.mischool.ui.chatui.adapter.MessageAdapter;
import com.melderio.mischool.ui.chatui.util.ChatTimeUtil;
import com.melderio.mischool.ui.chatui.util.VideoThumbLoader;
import com.melderio.mischool.ui.chatui.widget.GifTextView;
import com.melderio.mischool.util.FileUtil;
import com.melderio.mischool.util.ImageUploader;
import com.melderio.mischool.util.image.ContextBitmapTransform;
import com.melderio.mischool.util.image.ImageLoader2;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.io.File;

/**
 * Holder for an incoming chat message. It is reused across rows, so every messageType branch sets the
 * visibility of every content view, not just the one it shows.
 */
public class ReceivedMessageHolder extends BaseViewHolder {

    public TextView date;

    ImageView header;

    // text msg
    GifTextView contentText;

    // image msg
    ImageView contentImage;

    //file msg
    ImageView contentFile;
    /**
     * Shows the download progress of an image; only the image branch makes it visible and passes
     * it to the loader.
     */
    TextView imageLoadingPercent;
    // video msg
    ImageView contentVideo;
    RelativeLayout videoLayout;
    // voice msg
    ImageView voice;
    /**
     * Bubble around text, voice and file content. Its click handlers and width are rewritten for
     * each message type, which is why the text and file branches clear listeners the voice branch
     * may have left.
     */
    LinearLayout contentLayout;
    TextView voiceTime;

    // group
    TextView name;

    /**
     * Marks an unplayed voice message.
     */
    TextView voiceDot;

    private MessageAdapter.MessageItemClickListener listener;

    /**
     * Voice bubble bounds in pixels, fixed at construction as 36% and 15% of the screen width,
     * e.g. 388 and 162 on a screen 1080 pixels wide.
     */
    private int bubbleMaxWidth;
    private int bubbleMinWidth;
    /**
     * Handed to GifTextView when text is set; the holder itself never posts to it.
     */
    private Handler handler;

    @Override
    public void setData(Object data) {
        // Data that is not a MessageBean fails the cast with a ClassCastException.
        bind((MessageBean) data);
    }

    public  ReceivedMessageHolder(ViewGroup parent, MessageAdapter.MessageItemClickListener listener, Handler handler){
        super(parent, R.layout.item_chat_accept);
        bubbleMaxWidth = (int)(0.36F*DaemonApplication.getScreenWidth());
        bubbleMinWidth = (int)(0.15F * DaemonApplication.getScreenWidth());

        date = (TextView) itemView.findViewById(R.id.chat_item_date);
        header = (ImageView) itemView.findViewById(R.id.chat_item_header);
        contentText = (GifTextView) itemView.findViewById(R.id.chat_item_content_text);
        contentImage = (ImageView) itemView.findViewById(R.id.chat_item_content_image);
        contentFile = (ImageView) itemView.findViewById(R.id.chat_item_content_file);
        imageLoadingPercent = (TextView)itemView.findViewById(R.id.chat_item_content_image_loading_percent);
        contentVideo = (ImageView) itemView.findViewById(R.id.chat_item_content_vedio);
        videoLayout = (RelativeLayout)itemView.findViewById(R.id.chat_item_content_vedio_re);
        voice = (ImageView) itemView.findViewById(R.id.chat_item_voice);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.chat_item_layout_content);
        voiceTime = (TextView) itemView.findViewById(R.id.chat_item_voice_time);
        name = (TextView) itemView.findViewById(R.id.chat_item_name);
        voiceDot = (TextView)itemView.findViewById(R.id.chat_item_voice_dot);
        this.listener = listener;
        this.handler = handler;
    }


    public void bind(final MessageBean message){
        // A missing creation time is shown as an empty string.
        date.setText(message.getCreateTime() != null? message.getCreateTime() : "");
        // load user info
        // 加载头像.

        String url = ImageUploader.getFullUrl(message.getReuserPic());
        // The avatar uses the default chat head image both while loading and on failure.
        ImageLoader2.getInstance().loadImage(getContext(), header, url, R.mipmap.chat_default_head, R.mipmap.chat_default_head);

        // Only chatType 0 shows the sender's name above the bubble; other chat types hide it.
        if (message.getChatType() == 0) {
            name.setText(message.getReuserName());
            name.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.GONE);
        }

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(getDataPosition());
            }
        });

        // messageType values are 0 text, 1 voice, 2 image, 3 video and 4 file. Any other value leaves
        // the views as the previous bind left them.
        switch (message.getMessageType()) {
            case 0: // text
                contentText.setSpanText(handler,message.getMcontent(), false);

                voice.setVisibility(View.GONE);
                contentText.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                voiceTime.setVisibility(View.GONE);
                contentImage.setVisibility(View.GONE);
                contentFile.setVisibility(View.GONE);
                imageLoadingPercent.setVisibility(View.GONE);
                contentVideo.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                voiceDot.setVisibility(View.GONE);

                // Text and file reset the bubble to wrap its content, because the voice branch may
                // have given this view a fixed width.
                ViewGroup.LayoutParams textParams = contentLayout.getLayoutParams();
                textParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                textParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(textParams);

                // An earlier voice bind may have put a click listener on this bubble, so it is
                // cleared here; text reacts only to long clicks.
                contentLayout.setOnClickListener(null);
                contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onTextLongClick(v, getDataPosition());
                        // Returning false leaves the long press unconsumed, so any click listener
                        // on the same view also runs on release; the same holds for every
                        // long-click handler in this class.
                        return false;
                    }
                });
                break;
            case 2: // image
                voice.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                voiceTime.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.VISIBLE);
                contentFile.setVisibility(View.GONE);
                imageLoadingPercent.setVisibility(View.VISIBLE);
                contentVideo.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                voiceDot.setVisibility(View.GONE);
                // width in the high 16 bits, height in the low 16 bits
                int xx = message.getMessageSize()>>16;
                int yy = message.getMessageSize()&0xffff;
                // Starts from a 220-pixel box and scales the other side to keep the aspect ratio.
                // The longer side becomes 220, or 170 when it is under 170 pixels; e.g. 800x400
                // gives 220x110 and 100x50 gives 170x85. Equal sides take the else branch, so
                // 300x300 gives 220x220.
                int width = 220;
                int height = 220;
                if (xx > yy){
                    width = xx < 170 ? 170 : width;
                    height = (int)(yy/((float)xx/width));
                }else{
                    height = yy < 170 ? 170 : height;
                    width = (int)(xx/((float)yy/height));
                }

                // Image content holds a path on the file server, so the configured server address
                // is put in front of it.
                String imgUrl = AppConfigManager.getInstance().getFileServerUrl() + message.getMcontent();
                // The loader gets the computed size and the percent view to report progress into.
                ImageLoader2.getInstance().loadImageWithProgress(getContext(), contentImage, imgUrl, width, height, imageLoadingPercent);
                // Image and video take clicks on their own views, since the bubble is hidden for
                // them and its old handlers cannot fire.
                contentImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onImageClick(v, getDataPosition());
                    }
                });

                contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onImageLongClick(v, getDataPosition());
                        return false;
                    }
                });
                break;
            case 1: // voice

                voice.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                contentText.setVisibility(View.GONE);
                voiceTime.setVisibility(View.VISIBLE);
                contentImage.setVisibility(View.GONE);
                contentFile.setVisibility(View.GONE);
                imageLoadingPercent.setVisibility(View.GONE);
                contentVideo.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                // audioPlay 0 marks a voice message not yet played, which is shown by the dot.
                if (message.getAudioPlay() == 0){
                    voiceDot.setVisibility(View.VISIBLE);
                }else {
                    voiceDot.setVisibility(View.GONE);
                }
                // For voice, messageSize is the duration in seconds. It is multiplied in int
                // arithmetic before boxing, so 15 becomes 15000 ms.
                voiceTime.setText(ChatTimeUtil.formatDuration(Long.valueOf(message.getMessageSize()*1000)));

                // bubble grows with the voice length in seconds
                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                // Width grows linearly from the minimum, adding bubbleMaxWidth for every 60
                // seconds; e.g. with 162 and 388, 10 s gives 162 + 64.7, about 226 px, and 60 s
                // gives 550 px.
                params.width = (int)(bubbleMinWidth + (float)bubbleMaxWidth/60*message.getMessageSize());
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(params);

                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVoiceClick(voice, getDataPosition());
                    }
                });

                contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onVoiceLongClick(v, getDataPosition());
                        return false;
                    }
                });
                break;
            case 4: // file
                voice.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                voiceTime.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.GONE);
                contentFile.setVisibility(View.VISIBLE);
                imageLoadingPercent.setVisibility(View.GONE);
                contentVideo.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
                voiceDot.setVisibility(View.GONE);

                ViewGroup.LayoutParams fileParams = contentLayout.getLayoutParams();
                fileParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                fileParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(fileParams);
                // For files the bubble is only a container, so handlers left by a text or voice
                // bind are removed and the file icon takes the clicks.
                contentLayout.setOnClickListener(null);
                contentLayout.setOnLongClickListener(null);

                contentFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onFileClick(contentFile, getDataPosition());
                    }
                });
                contentFile.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onFileLongClick(v,getDataPosition());
                        return false;
                    }
                });
                // The suffix is everything after the last dot. With no dot, lastIndexOf gives -1,
                // so the whole content string is compared. Matching is case-sensitive, so PDF
                // matches none of the branches.
                String suffix = message.getMcontent().substring(message.getMcontent().lastIndexOf(".")+1);
                // An unmatched suffix sets no drawable, so the icon keeps whatever the recycled
                // view showed last.
                if (suffix.equals("apk") ){
                    contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apk));
                }else if (suffix.equals("ppt")){
                    contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ppt));
                }else if (suffix.equals("txt")){
                    contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.txt));
                }else if (suffix.equals("doc")){
                    contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.doc));
                }else if (suffix.equals("pdf")){
                    contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pdf));
                }else if (suffix.equals("xls")){
                    contentFile.setImageDrawable(getContext().getResources().getDrawable(R.drawable.xls));
                }
                break;
            case 3: // video
                voice.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                voiceTime.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                contentImage.setVisibility(View.GONE);
                contentFile.setVisibility(View.GONE);
                imageLoadingPercent.setVisibility(View.GONE);
                contentVideo.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.VISIBLE);
                voiceDot.setVisibility(View.GONE);
                // A locally saved copy is looked up by message id in the video directory. If it
                // exists, its picture is drawn with Glide; otherwise a thumbnail is loaded from
                // the server copy.
                String videoPath = FileUtil.getVideoDirectory() + "/" + message.getMessageId();
                File file = new File(videoPath);
                if(file.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the header is read and no pixels are decoded; for a file BitmapFactory
                    // cannot read, the bounds come back as -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(videoPath,options);
                    int width1 = options.outWidth;
                    int height1 = options.outHeight;
                    if (width1 <= 0 || height1 <= 0) {
                        // A video has no bitmap bounds; its size comes packed in the message, as
                        // an image's does.
                        width1 = message.getMessageSize()>>16;
                        height1 = message.getMessageSize()&0xffff;
                    }
                    // The smaller side is divided by 170 and rounded up to a whole scale; e.g.
                    // 1280x720 gives ceil(720/170) = 5 and a 256x144 target, while a smaller side
                    // of 170 or less keeps scale 1.
                    int size1 = Math.min(height1,width1);
                    float scale1 = size1>170 ?(int)Math.ceil(size1/(float)170) : 1;
                    int height2 = (int)(height1/scale1);
                    int width2 = (int)(width1/scale1);
                    // A zero packed size would give a zero override, so in that case Glide loads
                    // at its own size.
                    if (width2 > 0 && height2 > 0) {
                        Glide.with(getContext()).load(videoPath).transform(new BitmapTransformation[]{new ContextBitmapTransform(getContext())}).override(width2, height2).into(contentVideo);
                    } else {
                        Glide.with(getContext()).load(videoPath).transform(new BitmapTransformation[]{new ContextBitmapTransform(getContext())}).into(contentVideo);
                    }
                }else {
                    String videoUrl = AppConfigManager.getInstance().getFileServerUrl() +message.getMcontent();
                    VideoThumbLoader.getInstance(getContext()).loadThumb(videoUrl, String.valueOf(message.getMessageId()), 1, contentVideo);
                }
                // The video click passes the thumbnail view, while the long click passes the view
                // the event came from; here both are contentVideo.
                contentVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onVideoClick(contentVideo,getDataPosition());
                    }
                });
                contentVideo.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onVideoLongClick(v, getDataPosition());
                        return false;
                    }
                });
                break;
        }
    }
}
