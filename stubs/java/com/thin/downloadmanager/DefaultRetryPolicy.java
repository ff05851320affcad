// Replacement for the ThinDownloadManager library, which no registry here serves: the members
// that the app calls, downloading for real.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
    @Override
    public int getMaxRetries() {
        return 1;
    }
}
