/*
 * Wraps Glide for three plain loading styles and one style that shows download progress.
 * loadImageWithProgress keeps each URL as a file under the app's cache folder, downloads a missing
 * one on its own thread with HttpURLConnection, posts percentages to the main thread, and only
 * then hands the file to Glide. A weak map from each view to the URL it last asked for is checked
 * in every main-thread post, so a view reused for another URL ignores updates from an older
 * download. Entries vanish once a view is no longer referenced elsewhere.
 */
package com.melderio.mischool.util.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melderio.mischool.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows images (URLs or local paths) in ImageViews through Glide.
 */
public class ImageLoader2 {

    private static final ImageLoader2 instance = new ImageLoader2();

    /**
     * All progress and completion updates go through this main-looper handler, since views may
     * only be touched on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The URL each view waits for, so a recycled row does not get an older image. */
    private final Map<ImageView, String> pending = new WeakHashMap<>();

    public static ImageLoader2 getInstance() {
        return instance;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public void loadImage(Context context, ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    /** The progress bar shows until the image is loaded or has failed. */
    public void loadImage(Context context, ImageView imageView, String url, final ProgressBar progressBar) {
        // Shown before the request starts; both listener methods hide it and return false so Glide
        // still applies the image or its error handling.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    /**
     * Downloads the image into the cache folder while percentView shows how much has arrived, then shows it at
     * width x height.
     */
    public void loadImageWithProgress(final Context context, final ImageView imageView, final String url,
                                      final int width, final int height, final TextView percentView) {
        // The name is the URL's hashCode in hex plus its length, e.g. a 20-character URL whose
        // hash is 0x1a2b maps to "1a2b_20".
        final File file = new File(FileUtil.ensureDir(context.getCacheDir() + "/images"),
                Integer.toHexString(url.hashCode()) + "_" + url.length());
        // Recorded before the cache check, so even a cached load stops updates from an older
        // download for this view.
        pending.put(imageView, url);
        // The final file appears only by rename after a finished download, so its presence means a
        // complete copy.
        if (file.exists()) {
            percentView.setVisibility(View.GONE);
            Glide.with(context).load(file).override(width, height).into(imageView);
            return;
        }
        percentView.setText("0%");
        percentView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the download ends or fails.
                final boolean done = download(url, file, imageView, percentView);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only if the view still waits for this URL; otherwise the result is
                        // dropped, though the file stays cached for a later call.
                        if (url.equals(pending.get(imageView))) {
                            percentView.setVisibility(View.GONE);
                            if (done) {
                                Glide.with(context).load(file).override(width, height).into(imageView);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private boolean download(final String url, File file, final ImageView imageView, final TextView percentView) {
        // The thread id in the temporary name keeps two concurrent downloads of one URL from
        // writing the same file.
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // -1 when the server sends no length, in which case no percentages are posted and the
            // view stays at "0%".
            int total = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                long read = 0;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (total > 0) {
                        // Computed in long, e.g. 4096 of 16384 bytes gives "25%".
                        final String percent = read * 100 / total + "%";
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (url.equals(pending.get(imageView))) {
                                    percentView.setText(percent);
                                }
                            }
                        });
                    }
                }
            } finally {
                // Runs after both streams are closed, on success and on failure.
                conn.disconnect();
            }
            // Rename publishes the file only once it is complete; a failed rename returns false,
            // so the image is not shown.
            return part.renameTo(file);
        } catch (IOException e) {
            // Removes the partial file so a failed download leaves nothing behind.
            part.delete();
            return false;
        }
    }
}
