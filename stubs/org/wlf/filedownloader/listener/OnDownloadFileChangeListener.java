// Small working stand-in for file-downloader (org.wlf, not served by any registry), written from the app's callers:
// the listener type one screen declares; FileDownloader here has no way to register it, as no caller does.
package org.wlf.filedownloader.listener;

import org.wlf.filedownloader.DownloadFileInfo;

public interface OnDownloadFileChangeListener {
    void onDownloadFileCreated(DownloadFileInfo downloadFileInfo);

    void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type);

    void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo);

    /** What changed; no caller names a kind. */
    enum Type {
    }
}
