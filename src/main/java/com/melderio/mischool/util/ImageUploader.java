/*
 * Sends a local file's bytes as the body of a POST to the file server's upload endpoint, on a new
 * background thread, and hands the reply body (the stored path) back on the main thread through
 * UploadCallback. getFullUrl turns such stored paths into absolute URLs against the same
 * configured server base. getFileKey derives a name from the file's content that callers can pass
 * as the upload name. The one shared instance owns the main-thread Handler that delivers every
 * result.
 */
package com.melderio.mischool.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melderio.mischool.config.AppConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Uploads files to the file server (POST /upload?name=..., the answer is the stored path) and builds full
 * URLs of stored paths.
 */
public class ImageUploader {

    private static final ImageUploader instance = new ImageUploader();

    /**
     * Bound to the main looper, so results are posted to the UI thread whichever thread created
     * the instance.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        /** Code 0 with the stored path and the name, or code 1 with null and the error. Runs on the main thread. */
        void onUploadResult(int code, String path, String info);
    }

    public static ImageUploader getInstance() {
        return instance;
    }

    /** The full URL of a stored path such as "/files/3/a.jpg"; null for none, URLs as they are. */
    public static String getFullUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Absolute URLs come back untouched, so callers may pass either stored paths or full URLs.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A slash is inserted only when the path lacks one, e.g. "files/3/a.jpg" becomes base +
        // "/files/3/a.jpg" and "/files/3/a.jpg" becomes base + "/files/3/a.jpg".
        return AppConfigManager.getInstance().getFileServerUrl() + (path.startsWith("/") ? "" : "/") + path;
    }

    /** A name for the file from its content: MD5 in hex plus the file's extension. */
    public String getFileKey(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            StringBuilder key = new StringBuilder();
            for (byte b : md5.digest()) {
                // %02x on a byte yields two lower-case hex digits even for negative bytes, so the
                // hash part is always 32 characters.
                key.append(String.format("%02x", b));
            }
            String type = FileUtil.getFileType(file.getName());
            // Without an extension the bare hash is returned; with one the result has the form
            // hash + ".jpg".
            return type == null ? key.toString() : key + "." + type;
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so callers handle a single exception type.
            throw new IOException(e);
        }
    }

    /**
     * Returns at once; all network work runs on a new thread.
     */
    public void upload(final String localPath, final String name, final UploadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as failure and is set to 0 only after a 200 response body has been read
                // completely.
                int code = 1;
                String path = null;
                String info;
                try {
                    URL url = new URL(AppConfigManager.getInstance().getFileServerUrl() + "/upload?name="
                            + URLEncoder.encode(name, "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Connect limit 10 s, read limit 30 s; a timeout surfaces as an IOException
                    // and so as code 1.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(30000);
                    // The whole file goes out as the raw request body, and both streams are closed
                    // before the response code is asked for.
                    try (InputStream in = new FileInputStream(localPath); OutputStream out = conn.getOutputStream()) {
                        FileUtil.copyStream(in, out);
                    }
                    // Only 200 counts as success; for example a 201 reply gives code 1 with info
                    // "HTTP 201".
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        try (InputStream in = conn.getInputStream()) {
                            FileUtil.copyStream(in, body);
                        }
                        code = 0;
                        // The body is decoded as UTF-8 and used verbatim as the stored path.
                        path = body.toString("UTF-8");
                        info = name;
                    } else {
                        info = "HTTP " + conn.getResponseCode();
                    }
                    conn.disconnect();
                } catch (IOException e) {
                    // On any I/O failure info carries the exception's toString and path stays
                    // null.
                    info = e.toString();
                }
                // Copied into final locals so the posted Runnable can capture them.
                final int resultCode = code;
                final String resultPath = path;
                final String resultInfo = info;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onUploadResult(resultCode, resultPath, resultInfo);
                    }
                });
            }
        }).start();
    }
}
