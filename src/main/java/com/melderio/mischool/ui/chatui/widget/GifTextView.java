package com.melderio.mischool.ui.chatui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melderio.mischool.ui.chatui.util.EmojiResources;

import java.util.Map;

/**
 * Message text in which emoji keys such as "[微笑]" are drawn as their pictures.
 */
public class GifTextView extends TextView {

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text with each emoji key replaced by its picture, sized to the text. The pictures
     * are still images, so the handler and the animation flag have nothing to drive.
     */
    public void setSpanText(Handler handler, String text, boolean animated) {
        if (text == null) {
            setText("");
            return;
        }
        SpannableString span = new SpannableString(text);
        int size = (int) (getTextSize() * 1.3f);
        for (Map.Entry<String, Integer> emoji : EmojiResources.emojiIcons.entrySet()) {
            String key = emoji.getKey();
            for (int at = text.indexOf(key); at >= 0; at = text.indexOf(key, at + key.length())) {
                Drawable picture = getResources().getDrawable(emoji.getValue());
                picture.setBounds(0, 0, size, size);
                span.setSpan(new ImageSpan(picture), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(span);
    }
}
