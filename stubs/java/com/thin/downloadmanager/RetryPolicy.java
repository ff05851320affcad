// Replacement for the ThinDownloadManager library, which no registry here serves: the members
// that the app calls, downloading for real.
package com.thin.downloadmanager;

/** How often a failed download is tried again. */
public interface RetryPolicy {
    int getMaxRetries();
}
