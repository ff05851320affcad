/*
 * Checks playing a video from a category row, downloading it, and the Library tab that lists saved
 * videos. The helper downloadStarryRoad sets a listener on ManagerDW that records each progress
 * and completion message in heard, opens the Love list, taps the first row's download button, and
 * waits for completion. The helper playedPath builds the player from an intent and returns the
 * path its VideoView was given. The first test checks the played remote address, the saved bytes,
 * the database mark and the completion notification with its intent. The second checks the
 * library's play, share and delete actions.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentVideo;

import static com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivityTest.tabList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.MainActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.VideoViewActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv.VideoStatusActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv.VideoStatusActivityTest;
import com.video.song.status.statusdownloader.videoplayer.nv.FeedTestBase;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.ImageStorage;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.ManagerDW;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.database.Database;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Play a video, download it, and the library. */
public class DownloadFragmentTest extends FeedTestBase {
    /**
     * This holds the listener's messages in arrival order. JUnit makes a new instance for each
     * test method, so it starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    private static String playedPath(Intent intent) {
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        // The player's VideoView is taken as the first child of the content view, and its shadow
        // reports whatever path was set, either a remote address or a file path.
        return shadowOf((VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getVideoPath();
    }

    /** Downloads the newest video of "Love" from its row, as a user would. */
    private VideoStatusActivity downloadStarryRoad() throws Exception {
        // The listener is set through a static call before the tap, so no callback can arrive
        // before it is in place.
        ManagerDW.setDownloadStatusIndicationInterface(new ManagerDW.DownloadStatusIndication() {
            @Override
            public void onDownloadComplete(String downid, String fileName) {
                // Notification 12 matches the video id "12". Reading it inside the completion
                // callback captures its text at that moment, before the final update.
                Notification progress = shadowOf(notificationManager()).getNotification(12);
                heard.add("complete " + downid + " after " + progress.extras.getString(Notification.EXTRA_TEXT));
            }

            @Override
            public void onDownloadUpdate(String downid, String fileName, int progress) {
                heard.add("progress " + progress);
            }
        });
        VideoStatusActivity activity = VideoStatusActivityTest.openLove();
        VideoStatusActivityTest.waitForFirstRows(activity, 10, "Starry Road", "Train Goodbye", "Coffee Date");
        RecyclerView list = activity.findViewById(R.id.category_recycler_view);
        list.getChildAt(0).findViewById(R.id.btnDownloadVideo).performClick();
        // The awaited message includes the notification text, so this also checks that the
        // notification still showed progress when completion was reported.
        waitFor(() -> heard.contains("complete 12 after Download in progress"));
        return activity;
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aRowPlaysItsUrlAndItsDownloadSavesTheFileNotifiesAndThenPlaysTheFile() throws Exception {
        // The destination file is resolved before the download, from the title plus ".mp4".
        File saved = ImageStorage.getDownloadedImage("Starry Road.mp4");
        VideoStatusActivity activity = VideoStatusActivityTest.openLove();
        VideoStatusActivityTest.waitForFirstRows(activity, 10, "Starry Road", "Train Goodbye", "Coffee Date");
        ((RecyclerView) activity.findViewById(R.id.category_recycler_view)).getChildAt(0).performClick();
        // Tapping the row itself, not its download button, plays the video from its remote
        // address.
        assertEquals("http://media-feed.example/media/clip.mp4", playedPath(shadowOf(activity).getNextStartedActivity()));

        downloadStarryRoad();

        // The saved file must match the served media byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/feed/media/clip.mp4").toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(heard.contains("progress 100"));
        // The download marks id "12" in the database, and the library test below checks that
        // deletion removes the mark.
        assertTrue(new Database(activity).checkFavourite("12"));
        Notification complete = shadowOf(notificationManager()).getNotification(12);
        assertEquals("Starry Road.mp4", complete.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Download complete", complete.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent. That
        // intent carries the model under "array" and plays the local file instead of the remote
        // address.
        Intent fromNotification = shadowOf(complete.contentIntent).getSavedIntent();
        assertEquals(VideoViewActivity.class.getName(), fromNotification.getComponent().getClassName());
        assertEquals("12", ((ModelVideoList) fromNotification.getSerializableExtra("array")).getId());
        assertEquals(saved.getPath(), playedPath(fromNotification));
    }

    @Test
    public void theLibraryListsPlaysSharesAndDeletesTheSavedVideo() throws Exception {
        downloadStarryRoad();
        File saved = ImageStorage.getDownloadedImage("Starry Road.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(5).select();
        // Tab 5 is Library, whose recycler has its own id.
        RecyclerView library = tabList(main, 5, R.id.download_recycler_view);
        // The empty-state view is found from the root view. It must be hidden while a saved video
        // is listed and visible again after the delete.
        View empty = library.getRootView().findViewById(R.id.relNoFavouriteRecode);
        waitFor(() -> rowTexts(library, R.id.txtVideoTitle).contains("Starry Road"));
        assertEquals(View.GONE, empty.getVisibility());
        View row = library.getChildAt(0);

        row.performClick();
        // A tap on a library row plays the saved file's path.
        assertEquals(saved.getPath(), playedPath(shadowOf(main).getNextStartedActivity()));

        row.findViewById(R.id.imgShareWhatsappListItem).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        // The share intent is addressed to one app package and carries the file as a stream.
        assertEquals("com.whatsapp", share.getPackage());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's FileProvider authority, ending in the file
        // name.
        assertEquals("com.video.song.status.statusdownloader.videoplayer.nv.provider", shared.getAuthority());
        assertEquals("Starry Road.mp4", shared.getLastPathSegment());
        // With checkActivities on, Robolectric throws when no activity resolves a started intent,
        // so the second share tap must end in the toast below instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.findViewById(R.id.imgShareWhatsappListItem).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.imgDeleteVideo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This runs the work posted by the confirm button before the list, the file and the
        // database are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, library.getAdapter().getItemCount());
        assertFalse(saved.exists());
        assertFalse(new Database(main).checkFavourite("12"));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
