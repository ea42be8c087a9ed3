/*
 * One shared instance keeps up to 30 thumbnails in an LruCache keyed by the caller's key; they are
 * counted by entry because sizeOf is not overridden. A cache hit is set on the view at once. A
 * miss starts a new thread that reads a frame with MediaMetadataRetriever, scales it, caches it
 * and posts it back to the main thread.
 */
package com.melderio.mischool.ui.chatui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Loads a frame of a video URL in the background as its thumbnail, kept in memory by key.
 */
public class VideoThumbLoader {
    private static VideoThumbLoader instance;
    private final LruCache<String, Bitmap> cache = new LruCache<>(30);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized VideoThumbLoader getInstance(Context context) {
        if (instance == null) {
            instance = new VideoThumbLoader();
        }
        return instance;
    }

    /** kind is a MediaStore.Video.Thumbnails kind: MINI_KIND (1) is 512x384, others 96x96. */
    public void loadThumb(final String url, final String key, final int kind, final ImageView imageView) {
        // Tagging the view with key before anything else lets the posted result check that the
        // view still wants this key. On a miss the view keeps its current image until the frame
        // arrives.
        imageView.setTag(key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frame = null;
            try {
                // The header map selects the overload of setDataSource that takes a URI with
                // request headers, so url is read as a URI, not as a local file path.
                retriever.setDataSource(url, new HashMap<String, String>());
                frame = retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                LogUtils.error("VideoThumbLoader", url + ": " + e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            // A failed read caches nothing and leaves the view untouched, so a later call for the
            // same key tries again.
            if (frame == null) {
                return;
            }
            boolean mini = kind == MediaStore.Video.Thumbnails.MINI_KIND;
            // extractThumbnail scales and centre-crops to the target size. For example, a 1280x720
            // frame becomes 512x384 for MINI_KIND.
            final Bitmap thumb = ThumbnailUtils.extractThumbnail(frame, mini ? 512 : 96, mini ? 384 : 96);
            cache.put(key, thumb);
            mainHandler.post(() -> {
                // The view may have been bound to another message meanwhile.
                if (key.equals(imageView.getTag())) {
                    imageView.setImageBitmap(thumb);
                }
            });
        }).start();
    }
}
