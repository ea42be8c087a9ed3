package com.melderio.mischool.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's working folders (under external storage, made by AppStarter at start) and file path helpers.
 */
public class FileUtil {

    private static String dir(String name) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/mischool/" + name;
    }

    /** Downloaded attachments, voices and videos. */
    public static String getDownloadDirectory() {
        return dir("download");
    }

    /** Photos taken with the camera. */
    public static String getImageDirPath() {
        return dir("image");
    }

    /** Recorded videos. */
    public static String getVideoDirectory() {
        return dir("video");
    }

    /** Compressed copies of images before upload. */
    public static String getCompressDir() {
        return dir("compress");
    }

    /** Makes the folder if needed and returns it. */
    public static File ensureDir(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    /**
     * The local file path of a picked or cropped file: file:// as is; content:// through its _data column, or
     * else copied into the cache folder. Null when it cannot be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).exists()) {
                    return cursor.getString(data);
                }
                int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) {
                    name = getUploadName(cursor.getString(display));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        File copy = new File(context.getCacheDir(), name != null ? name : System.currentTimeMillis() + "");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            copyStream(in, out);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The extension of a file path in lower case ("jpg"), or null when it has none. */
    public static String getFileType(String path) {
        String name = getUploadName(path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? null : name.substring(dot + 1).toLowerCase();
    }

    /** The name a file is uploaded under: its own name, or null when the path has none. */
    public static String getUploadName(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        return name.isEmpty() ? null : name;
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
