// Replacement for the ThinDownloadManager library, which no registry here serves: the members
// that the app calls, downloading for real.
package com.thin.downloadmanager;

/** Told on the main thread how a download goes. */
public interface DownloadStatusListener {
    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
