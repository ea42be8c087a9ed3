package com.melderio.mischool.ui.chatui.util;

import com.melderio.mischool.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoji keys that message text carries, in panel order, with the icon drawn for each.
 */
public class EmojiResources {
    public static final Map<String, Integer> emojiIcons = new LinkedHashMap<>();

    static {
        emojiIcons.put("[微笑]", R.drawable.emoji_smile);
        emojiIcons.put("[大笑]", R.drawable.emoji_laugh);
        emojiIcons.put("[难过]", R.drawable.emoji_sad);
        emojiIcons.put("[生气]", R.drawable.emoji_angry);
        emojiIcons.put("[惊讶]", R.drawable.emoji_surprised);
        emojiIcons.put("[点赞]", R.drawable.emoji_thumbs_up);
    }
}
