// Small working stand-in for file-downloader (org.wlf, not served by any registry), written from the app's callers:
// one download: the URL it was started with and the file it goes to.
package org.wlf.filedownloader;

public class DownloadFileInfo {
    private final String url;
    private final String fileDir;
    private final String fileName;

    DownloadFileInfo(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileDir() {
        return fileDir;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return "DownloadFileInfo{url=" + url + ", file=" + fileDir + "/" + fileName + "}";
    }
}
