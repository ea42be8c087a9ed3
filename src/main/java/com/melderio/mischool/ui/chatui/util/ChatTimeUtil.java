package com.melderio.mischool.ui.chatui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.melderio.mischool.bean.MessageBean;
import com.melderio.mischool.util.DateUtil;
import com.melderio.mischool.util.DensityUtil;
import com.melderio.mischool.util.TimeFormatter;
import com.melderio.mischool.util.TimeUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import android.support.v4.content.FileProvider;

/**
 * Time labels, durations and file helpers of the chat screens.
 */
public class ChatTimeUtil {
    /** A message more than this long after the one before it gets a time label. */
    private static final long LABEL_GAP = 5 * 60 * 1000;

    /** The label shown above cur, or null when cur follows prev within five minutes. */
    public static String getTimeLabel(MessageBean prev, MessageBean cur) {
        long time = TimeUtils.parseMillis(cur.getCreateTime());
        if (prev != null && time - TimeUtils.parseMillis(prev.getCreateTime()) <= LABEL_GAP) {
            return null;
        }
        return TimeFormatter.formatTime(new Date(time));
    }

    /** 15000 ms gives 15". */
    public static String formatDuration(Long ms) {
        return ms / 1000 + "\"";
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    /** A stamp for file names, e.g. 20240105093012. */
    public static String getTimeString() {
        return DateUtil.format(new Date(), "yyyyMMddHHmmss");
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** An intent that opens the local file with an app for its type. */
    public static Intent createOpenIntent(String path, Context context) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.melderio.mischool.fileprovider", file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
