package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A running download is stopped, one by its id or all when the task is removed. */
public class ManagerDWTest extends FeedTestBase {
    private final List<String> completed = new ArrayList<>();

    private void startDownload(Application app, String id, String name) {
        ModelVideoList video = new ModelVideoList();
        video.setId(id);
        video.setName(name);
        video.setVideourl("http://media-feed.example/media/clip.mp4");
        ManagerDW.setDownloadStatusIndicationInterface(new ManagerDW.DownloadStatusIndication() {
            @Override
            public void onDownloadComplete(String downid, String fileName) {
                completed.add(downid);
            }

            @Override
            public void onDownloadUpdate(String downid, String fileName, int progress) {
            }
        });
        ManagerDW.getInstance().callDownload(app, id, video.getVideourl(), name + ".mp4", video);
    }

    private static void runFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void cancellingOneOrRemovingTheTaskStopsTheDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        startDownload(app, "13", "Dancing Cat");
        ManagerDW.getInstance().cancleSpecifiedFile(Preferance.getDownloadFileValue(app, "13"));
        runFor(1000);
        assertTrue(completed.isEmpty());

        OnClearFromRecentService service = Robolectric.buildService(OnClearFromRecentService.class).create().get();
        startDownload(app, "14", "Silly Uncle");
        startDownload(app, "15", "Pillow Fight");
        service.onTaskRemoved(null);
        runFor(1000);
        assertTrue(completed.isEmpty());
        assertEquals(0, shadowOf(notifications).size());

        startDownload(app, "13", "Dancing Cat");
        waitFor(() -> completed.contains("13"));
    }
}
