// Small working stand-in for file-downloader (org.wlf, not served by any registry), written from the app's callers:
// downloads a URL over HTTP in the background into <download dir>/<last part of the URL> and reports each step
// to the registered listeners on the main thread.
package org.wlf.filedownloader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener.FileDownloadStatusFailReason;
import org.wlf.filedownloader.listener.OnRetryableFileDownloadStatusListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * This stub has no way to pause a download, so onFileDownloadStatusPaused is never reported; the
 * real file-downloader library can pause a running download and then reports it as paused.
 */
public final class FileDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<OnFileDownloadStatusListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final Set<String> RUNNING = ConcurrentHashMap.newKeySet();
    private static FileDownloadConfiguration configuration;
    private static ExecutorService executor;

    private FileDownloader() {
    }

    public static synchronized void init(FileDownloadConfiguration config) {
        configuration = config;
        if (executor != null) executor.shutdown();
        executor = Executors.newFixedThreadPool(config.taskSize);
    }

    public static void registerDownloadStatusListener(OnFileDownloadStatusListener listener) {
        if (!LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    public static void unregisterDownloadStatusListener(OnFileDownloadStatusListener listener) {
        LISTENERS.remove(listener);
    }

    private static void report(Consumer<OnFileDownloadStatusListener> call) {
        MAIN.post(() -> {
            for (OnFileDownloadStatusListener listener : LISTENERS) call.accept(listener);
        });
    }

    /** Starts downloading url; a URL that is already downloading is left to go on, one already on disk is reported completed. */
    public static synchronized void start(String url) {
        final FileDownloadConfiguration config = configuration;
        if (config == null) throw new IllegalStateException("FileDownloader.init was not called");
        String name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
        final DownloadFileInfo info = new DownloadFileInfo(url, config.downloadDir, name);
        if (name.isEmpty() || !(url.startsWith("http://") || url.startsWith("https://"))) {
            fail(info, config, new FileDownloadStatusFailReason(url, "illegal url: " + url,
                    FileDownloadStatusFailReason.TYPE_URL_ILLEGAL, null));
            return;
        }
        if (!RUNNING.add(url)) return;
        report(l -> l.onFileDownloadStatusWaiting(info));
        executor.execute(() -> {
            try {
                File file = new File(config.downloadDir, info.getFileName());
                for (int attempt = 0; !file.exists(); attempt++) {
                    try {
                        download(info, file, config);
                    } catch (FileDownloadStatusFailReason reason) {
                        if (!(reason.getCause() instanceof IOException) || attempt >= config.retryTimes) {
                            fail(info, config, reason);
                            return;
                        }
                        final int retry = attempt + 1;
                        report(l -> {
                            if (l instanceof OnRetryableFileDownloadStatusListener)
                                ((OnRetryableFileDownloadStatusListener) l).onFileDownloadStatusRetrying(info, retry);
                        });
                    }
                }
                if (config.debug) Log.d("FileDownloader", "completed " + info);
                report(l -> l.onFileDownloadStatusCompleted(info));
            } finally {
                RUNNING.remove(url);
            }
        });
    }

    private static void fail(DownloadFileInfo info, FileDownloadConfiguration config, FileDownloadStatusFailReason reason) {
        if (config.debug) Log.d("FileDownloader", "failed " + info, reason);
        report(l -> l.onFileDownloadStatusFailed(info.getUrl(), info, reason));
    }

    /**
     * Each attempt requests the whole file again, and the finally block deletes the .temp file, so
     * an interrupted download starts over from zero; the real file-downloader library resumes
     * interrupted downloads from where they stopped.
     */
    private static void download(DownloadFileInfo info, File file, FileDownloadConfiguration config)
            throws FileDownloadStatusFailReason {
        String url = info.getUrl();
        report(l -> l.onFileDownloadStatusPreparing(info));
        File temp = new File(file.getPath() + ".temp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.connectTimeout);
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new FileDownloadStatusFailReason(url, "HTTP " + code, code / 100 == 4
                        ? FileDownloadStatusFailReason.TYPE_URL_ILLEGAL : FileDownloadStatusFailReason.TYPE_NETWORK_DENIED,
                        code / 100 == 4 ? null : new IOException("HTTP " + code));
            }
            long total = connection.getContentLengthLong();
            File dir = file.getParentFile();
            dir.mkdirs();
            if (total > 0 && dir.getUsableSpace() < total) {
                throw new FileDownloadStatusFailReason(url, "not enough space for " + total + " bytes",
                        FileDownloadStatusFailReason.TYPE_STORAGE_SPACE_IS_FULL, null);
            }
            report(l -> l.onFileDownloadStatusPrepared(info));
            long start = System.nanoTime() / 1000000, lastReport = start, done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = System.nanoTime() / 1000000;
                    if (now - lastReport >= 500) {
                        lastReport = now;
                        final float speed = done / 1024f / Math.max(1, now - start) * 1000;
                        final long remaining = total > 0 ? (long) ((total - done) / 1024f / speed) : -1;
                        report(l -> l.onFileDownloadStatusDownloading(info, speed, remaining));
                    }
                }
            }
            if (!temp.renameTo(file)) throw new IOException("cannot move " + temp + " to " + file);
        } catch (SocketTimeoutException e) {
            throw new FileDownloadStatusFailReason(url, e.getMessage(), FileDownloadStatusFailReason.TYPE_NETWORK_TIMEOUT, e);
        } catch (IOException e) {
            throw new FileDownloadStatusFailReason(url, e.getMessage(), FileDownloadStatusFailReason.TYPE_NETWORK_DENIED, e);
        } finally {
            temp.delete();
            if (connection != null) connection.disconnect();
        }
    }
}
