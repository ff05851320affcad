// Replacement for the ThinDownloadManager library, which no registry here serves: the members
// that the app calls. It downloads for real on worker threads and tells the listener on the
// main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads each added request on a fixed pool of worker threads, retrying a failed copy up to the
 * request's retry limit with no wait between tries, and posts progress and the outcome to the main
 * thread. The running map decides delivery: cancel removes the id, so callbacks already posted
 * find it gone and are dropped, while the final callback removes the id itself. Failures always
 * report error code 0.
 */
public class ThinDownloadManager {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, DownloadRequest> running = new ConcurrentHashMap<>();

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    /** Queues the request and returns its download id. */
    public int add(final DownloadRequest request) {
        final int id = nextId.getAndIncrement();
        running.put(id, request);
        executor.execute(() -> download(id, request));
        return id;
    }

    /**
     * Stops the download: its partial file is removed and its listener hears nothing more. A
     * download counts as running until its listener has heard the end.
     */
    public void cancel(int id) {
        DownloadRequest request = running.remove(id);
        if (request != null) {
            request.cancelled = true;
        }
    }

    public void cancelAll() {
        for (Integer id : running.keySet()) {
            cancel(id);
        }
    }

    private void download(int id, DownloadRequest request) {
        File file = new File(request.destinationUri.getPath());
        IOException failure = null;
        for (int attempt = 0; attempt <= request.retryPolicy.getMaxRetries() && !request.cancelled; attempt++) {
            try {
                copy(id, request, file);
                failure = null;
                break;
            } catch (IOException e) {
                failure = e;
            }
        }
        if (request.cancelled) {
            file.delete();
        } else if (failure != null) {
            file.delete();
            String message = failure.toString();
            tell(id, true, () -> request.listener.onDownloadFailed(id, 0, message));
        } else {
            tell(id, true, () -> request.listener.onDownloadComplete(id));
        }
    }

    private void copy(int id, DownloadRequest request, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                int read;
                while (!request.cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long downloaded = done;
                        tell(id, false, () -> request.listener.onProgress(id, total, downloaded, progress));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the call on the main thread unless the download is cancelled by then. */
    private void tell(final int id, final boolean last, final Runnable call) {
        mainHandler.post(() -> {
            if (last ? running.remove(id) != null : running.containsKey(id)) {
                call.run();
            }
        });
    }
}
