/*
 * Builds an ACTION_SEND intent aimed at one app package. For type 1 it writes the bitmap as a PNG
 * to a fixed file in the image folder and shares a FileProvider content URI with read access; any
 * other type sends plain text. A failed save or a missing target app ends in a toast instead of an
 * exception.
 */
package com.melderio.mischool.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares an image (type 1) or a text to QQ or WeChat through the system share intent.
 */
public class ShareUtils {

    /**
     * Used to start the share and as the context for toasts and FileProvider.
     */
    private final Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public void shareImageQQ(String title, String text, int type, Bitmap bitmap) {
        share("com.tencent.mobileqq", "QQ", title, text, type, bitmap);
    }

    public void shareImageWeChat(String title, String text, int type, Bitmap bitmap) {
        share("com.tencent.mm", "微信", title, text, type, bitmap);
    }

    private void share(String packageName, String appName, String title, String text, int type, Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (type == 1) {
            // Fixed file name, so each image share overwrites the previous one.
            File file = new File(FileUtil.ensureDir(FileUtil.getImageDirPath()), "share.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Toast.makeText(activity, "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The authority must match a provider declared in the manifest, otherwise
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(activity, "com.melderio.mischool.fileprovider", file);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            // A null text falls back to the title.
            intent.putExtra(Intent.EXTRA_TEXT, text != null ? text : title);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "请先安装" + appName, Toast.LENGTH_SHORT).show();
        }
    }
}
