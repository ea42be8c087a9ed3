package com.melderio.mischool.ui.chatui.util;

import com.melderio.mischool.util.PinyinUtils;

/**
 * Pinyin of member names, for sorting and filtering member lists.
 */
public class ChatUtil {
    private static final ChatUtil instance = new ChatUtil();

    public static ChatUtil getInstance() {
        return instance;
    }

    public String getPinyin(String text) {
        return PinyinUtils.getInstance().getPinyin(text);
    }
}
